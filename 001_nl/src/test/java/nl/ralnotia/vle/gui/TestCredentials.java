package nl.ralnotia.vle.gui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.globus.gsi.GSIConstants;
import org.globus.gsi.OpenSSLKey;
import org.globus.gsi.bc.BouncyCastleCertProcessingFactory;
import org.globus.gsi.bc.BouncyCastleOpenSSLKey;
import org.globus.gsi.util.CertificateLoadUtil;

/**
 * A test CA, a test user's certificate and a proxy of the user, made at run time with openssl and
 * jglobus in the test home and never kept. Shared with the other parts' tests through this part's
 * test jar.
 */
public final class TestCredentials {

    public static final File HOME = new File(System.getProperty("user.home"));
    public static final String PASS_PHRASE = "test pass phrase";

    private TestCredentials() {
    }

    static String run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + Arrays.toString(command) + "\n" + out);
        }
        return out.trim();
    }

    /**
     * A test CA, trusted through the folder that X509_CERT_DIR names, and ~/.globus/usercert.pem
     * of a test user that it signed, with the user's key encrypted with PASS_PHRASE.
     */
    public static void userCredentials() throws Exception {
        File globus = new File(HOME, ".globus");
        File ca = new File(HOME, "ca");
        new File(ca, "certificates").mkdirs();
        String caKey = new File(ca, "ca.key").getAbsolutePath();
        String caCert = new File(ca, "ca.pem").getAbsolutePath();
        String key = new File(globus, "userkey.pem").getAbsolutePath();
        String request = new File(ca, "user.csr").getAbsolutePath();
        run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", caKey, "-out", caCert,
                "-days", "2", "-subj", "/O=VLe/CN=Test CA");
        globus.mkdirs();
        run("openssl", "genrsa", "-traditional", "-aes128", "-passout", "pass:" + PASS_PHRASE, "-out", key, "2048");
        run("openssl", "req", "-new", "-key", key, "-passin", "pass:" + PASS_PHRASE, "-subj", "/O=VLe/CN=Test User",
                "-out", request);
        run("openssl", "x509", "-req", "-in", request, "-CA", caCert, "-CAkey", caKey, "-CAcreateserial", "-days", "2",
                "-out", new File(globus, "usercert.pem").getAbsolutePath());
        String hash = run("openssl", "x509", "-hash", "-noout", "-in", caCert);
        java.nio.file.Files.copy(new File(caCert).toPath(), new File(ca, "certificates/" + hash + ".0").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        java.nio.file.Files.write(new File(ca, "certificates/" + hash + ".signing_policy").toPath(), (
                "access_id_CA X509 '/O=VLe/CN=Test CA'\npos_rights globus CA:sign\ncond_subjects globus '\"/O=VLe/*\"'\n")
                .getBytes("UTF-8"));
        System.setProperty("X509_CERT_DIR", certificates());
    }

    /** The folder of trusted CA certificates. */
    public static String certificates() {
        return new File(HOME, "ca/certificates").getAbsolutePath();
    }

    /** A proxy of the test user, saved in the given file. */
    public static File proxy(File file) throws Exception {
        userCredentials();
        File globus = new File(HOME, ".globus");
        X509Certificate cert = CertificateLoadUtil.loadCertificate(new File(globus, "usercert.pem").getAbsolutePath());
        OpenSSLKey key = new BouncyCastleOpenSSLKey(new File(globus, "userkey.pem").getAbsolutePath());
        key.decrypt(PASS_PHRASE);
        OutputStream out = new FileOutputStream(file);
        BouncyCastleCertProcessingFactory.getDefault().createCredential(new X509Certificate[]{cert},
                key.getPrivateKey(), 1024, 3600, GSIConstants.GSI_4_IMPERSONATION_PROXY).save(out);
        out.close();
        return file;
    }
}
