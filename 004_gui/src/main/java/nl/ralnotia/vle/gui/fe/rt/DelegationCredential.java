package nl.ralnotia.vle.gui.fe.rt;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.cert.X509Certificate;
import java.util.Base64;

import nl.ralnotia.vle.gui.Configuration;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.gsi.GlobusCredential;

/**
 * Delegates the user's proxy to the delegation service, so that the services can act for the user.
 */
public class DelegationCredential {

    /**
     * Sends the default proxy's certificate chain to the delegation service at
     * Configuration.getDelegationFactoryServiceURI() and returns the endpoint of the delegated
     * credential.
     */
    public static EndpointReferenceType getDelegationCredential() throws Exception {
        GlobusCredential proxy = GlobusCredential.getDefaultCredential();
        HttpURLConnection service = (HttpURLConnection) Configuration.getInstance()
                .getDelegationFactoryServiceURI().toURL().openConnection();
        service.setDoOutput(true);
        OutputStream out = service.getOutputStream();
        for (X509Certificate cert : proxy.getCertificateChain()) {
            out.write(("-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(cert.getEncoded())
                    + "\n-----END CERTIFICATE-----\n").getBytes("US-ASCII"));
        }
        out.close();
        InputStream in = service.getInputStream();
        String address = new String(in.readAllBytes(), "UTF-8").trim();
        in.close();
        return new EndpointReferenceType(new Address(address));
    }
}
