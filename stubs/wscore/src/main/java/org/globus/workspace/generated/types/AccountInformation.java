/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated.types;

import org.apache.axis.types.Duration;

/** The request for a new workspace: its time to live. */
public class AccountInformation {

    private Duration TTL;

    public Duration getTTL() {
        return TTL;
    }

    public void setTTL(Duration TTL) {
        this.TTL = TTL;
    }
}
