/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated;

import java.rmi.RemoteException;
import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.workspace.generated.types.AccountInformation;
import org.globus.workspace.generated.types.AccountReference;
import org.globus.wsrf.impl.SimpleResourceKey;
import org.globus.wsrf.utils.AddressingUtils;

/** Gives the port of the workspace factory service at an endpoint. */
public class WorkspaceFactoryServiceAddressingLocator {

    /** The reference property that names a workspace in its endpoint. */
    static final QName ACCOUNT_KEY = new QName("http://www.globus.org/03/2005/workspace", "AccountKey");

    public WorkspaceFactoryPortType getWorkspaceFactoryPortTypePort(EndpointReferenceType epr) {
        return new Port(epr);
    }

    static class Port extends ServiceStub implements WorkspaceFactoryPortType {

        Port(EndpointReferenceType epr) {
            super(epr);
        }

        /**
         * The service answers the new workspace's key and termination time; its endpoint is the
         * workspace service beside the factory.
         */
        public AccountReference createAccount(AccountInformation request) throws RemoteException {
            String ttl = request.getTTL() == null ? null : String.valueOf(request.getTTL().getHours() * 60 + request.getTTL().getMinutes());
            String[] reply = call("createAccount", caller(), ttl).split("\n");
            Calendar termination = Calendar.getInstance();
            termination.setTimeInMillis(Long.parseLong(reply[1]));
            try {
                String service = epr.getAddress().toString().replace("WorkspaceFactoryService", "WorkspaceService");
                return new AccountReference(AddressingUtils.createEndpointReference(service,
                        new SimpleResourceKey(ACCOUNT_KEY, reply[0])), termination);
            } catch (Exception e) {
                throw new RemoteException(e.toString(), e);
            }
        }
    }
}
