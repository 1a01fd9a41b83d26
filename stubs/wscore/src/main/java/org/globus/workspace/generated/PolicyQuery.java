/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated;

/** A query for the workspaces that a DN or an attribute may use. */
public class PolicyQuery {

    private final boolean allMappings;
    private final String DN;
    private final String attribute;

    public PolicyQuery(boolean allMappings, String DN, String attribute) {
        this.allMappings = allMappings;
        this.DN = DN;
        this.attribute = attribute;
    }

    public boolean isAllMappings() {
        return allMappings;
    }

    public String getDN() {
        return DN;
    }

    public String getAttribute() {
        return attribute;
    }
}
