/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated;

import java.rmi.RemoteException;
import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.encoding.ser.CalendarSerializer;
import org.globus.workspace.generated.types.VoidType;
import org.globus.wsrf.WSRFConstants;
import org.oasis.wsrf.lifetime.SetTerminationTime;
import org.oasis.wsrf.properties.GetResourcePropertyResponse;

/** Gives the port of the workspace service at an endpoint. */
public class WorkspaceServiceAddressingLocator {

    public WorkspacePortType getWorkspacePortTypePort(EndpointReferenceType epr) {
        return new Port(epr);
    }

    static class Port extends ServiceStub implements WorkspacePortType {

        Port(EndpointReferenceType epr) {
            super(epr);
        }

        public QueryAccessPolicyResponse queryAccessPolicy(PolicyQuery query) throws RemoteException {
            String names = call("queryAccessPolicy", query.getDN(), query.getAttribute(), String.valueOf(query.isAllMappings()));
            return new QueryAccessPolicyResponse(names.isEmpty() ? new String[0] : names.split("\n"));
        }

        public void addAuthzIdentity(String dn) throws RemoteException {
            call("addAuthzIdentity", key(), dn);
        }

        public void removeAuthzIdentity(String dn) throws RemoteException {
            call("removeAuthzIdentity", key(), dn);
        }

        public void addAccessIdentity(String dn) throws RemoteException {
            call("addAccessIdentity", key(), dn);
        }

        public void removeAccessIdentity(String dn) throws RemoteException {
            call("removeAccessIdentity", key(), dn);
        }

        public String getLocalAccountName(VoidType request) throws RemoteException {
            return call("getLocalAccountName", key());
        }

        /** Only the TerminationTime property: an xsd:dateTime element. */
        public GetResourcePropertyResponse getResourceProperty(QName property) throws RemoteException {
            // Any other property name fails here before a request is sent, unlike the generated
            // client, which sends the GetResourceProperty request for any name and leaves the
            // answer to the service.
            if (!WSRFConstants.TERMINATION_TIME.equals(property)) {
                throw new RemoteException("no resource property " + property);
            }
            Calendar time = Calendar.getInstance();
            // The service answers the time in epoch milliseconds, and this stub builds the
            // xsd:dateTime element itself.
            time.setTimeInMillis(Long.parseLong(call("getTerminationTime", key())));
            MessageElement element = new MessageElement(property);
            element.setValue(new CalendarSerializer().getValueAsString(time, null));
            return new GetResourcePropertyResponse(new MessageElement[]{element});
        }

        public void setTerminationTime(SetTerminationTime request) throws RemoteException {
            call("setTerminationTime", key(), String.valueOf(request.getRequestedTerminationTime().getTimeInMillis()));
        }
    }
}
