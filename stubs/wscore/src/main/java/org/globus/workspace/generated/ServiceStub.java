/*
 * Stand-in for the WSDL-generated client classes of the workspace services, which no registry
 * serves: only the members that the project calls. The ports carry each call to the service
 * container stand-in (org.globus.wsrf.container.ServiceContainer) at the endpoint address.
 */
package org.globus.workspace.generated;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;

import org.apache.axis.client.Stub;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.common.CoGProperties;
import org.globus.gsi.GlobusCredential;
import org.globus.workspace.generated.types.AccountLimitFaultType;

/** The transport of the ports: a form POST of the operation and its arguments. */
class ServiceStub extends Stub {

    /** The message security that the client asks for; with it, calls carry the caller's identity. */
    static final String SECURE_MESSAGE = "org.globus.security.secMsg.msg.type";

    final EndpointReferenceType epr;

    ServiceStub(EndpointReferenceType epr) {
        this.epr = epr;
    }

    /** The resource key of the endpoint, or null. */
    String key() {
        return epr.getProperties() == null || epr.getProperties().isEmpty() ? null : epr.getProperties().get(0).getValue();
    }

    /** The identity of the caller's proxy, when secure messages are asked for. */
    String caller() throws RemoteException {
        if (_getProperty(SECURE_MESSAGE) == null) {
            return null;
        }
        try {
            return new GlobusCredential(CoGProperties.getDefault().getProxyFile()).getIdentity();
        } catch (Exception e) {
            throw new RemoteException("no credential to sign with: " + e.getMessage());
        }
    }

    String call(String operation, String... args) throws RemoteException {
        try {
            StringBuilder form = new StringBuilder("op=").append(operation);
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null) {
                    form.append("&a").append(i).append('=').append(URLEncoder.encode(args[i], "UTF-8"));
                }
            }
            HttpURLConnection c = (HttpURLConnection) new URL(epr.getAddress().toString()).openConnection();
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            boolean ok = c.getResponseCode() == 200;
            InputStream in = ok ? c.getInputStream() : c.getErrorStream();
            String reply = new String(in.readAllBytes(), "UTF-8");
            in.close();
            if (ok) {
                return reply;
            }
            throw reply.startsWith("LimitException") ? new AccountLimitFaultType(reply) : new RemoteException(reply);
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.toString(), e);
        }
    }
}
