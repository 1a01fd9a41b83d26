/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.globus.workspace.generated.types.VoidType;
import org.oasis.wsrf.lifetime.SetTerminationTime;
import org.oasis.wsrf.properties.GetResourcePropertyResponse;

/** The operations of the workspace service on the workspace of the endpoint. */
public interface WorkspacePortType {

    QueryAccessPolicyResponse queryAccessPolicy(PolicyQuery query) throws RemoteException;

    void addAuthzIdentity(String dn) throws RemoteException;

    void removeAuthzIdentity(String dn) throws RemoteException;

    void addAccessIdentity(String dn) throws RemoteException;

    void removeAccessIdentity(String dn) throws RemoteException;

    String getLocalAccountName(VoidType request) throws RemoteException;

    GetResourcePropertyResponse getResourceProperty(QName property) throws RemoteException;

    void setTerminationTime(SetTerminationTime request) throws RemoteException;
}
