/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated.types;

import org.apache.axis.AxisFault;

/** The caller has as many workspaces as the service allows. */
public class AccountLimitFaultType extends AxisFault {

    public AccountLimitFaultType(String message) {
        super(message);
    }
}
