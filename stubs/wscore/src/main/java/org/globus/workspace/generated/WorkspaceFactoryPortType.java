/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated;

import java.rmi.RemoteException;

import org.globus.workspace.generated.types.AccountInformation;
import org.globus.workspace.generated.types.AccountLimitFaultType;
import org.globus.workspace.generated.types.AccountReference;

/** The workspace factory: creates a workspace for the caller. */
public interface WorkspaceFactoryPortType {

    AccountReference createAccount(AccountInformation request) throws RemoteException, AccountLimitFaultType;
}
