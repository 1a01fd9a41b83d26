/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated;

/** The local account names that a policy query found. */
public class QueryAccessPolicyResponse {

    private final String[] username;

    public QueryAccessPolicyResponse(String[] username) {
        this.username = username;
    }

    public String[] getUsername() {
        return username;
    }
}
