/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated.types;

import java.util.Calendar;

import org.apache.axis.message.addressing.EndpointReferenceType;

/** A new workspace: its endpoint and its termination time. */
public class AccountReference {

    private final EndpointReferenceType endpointReference;
    private final Calendar actualTerminationTime;

    public AccountReference(EndpointReferenceType endpointReference, Calendar actualTerminationTime) {
        this.endpointReference = endpointReference;
        this.actualTerminationTime = actualTerminationTime;
    }

    public EndpointReferenceType getEndpointReference() {
        return endpointReference;
    }

    public Calendar getActualTerminationTime() {
        return actualTerminationTime;
    }
}
