/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated.types;

/** An empty request. */
public class VoidType {
}
