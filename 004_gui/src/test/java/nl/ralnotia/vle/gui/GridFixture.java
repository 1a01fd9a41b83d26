package nl.ralnotia.vle.gui;

import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nl.ralnotia.vle.standin.GridServices;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.globus.gsi.GSIConstants;
import org.globus.gsi.OpenSSLKey;
import org.globus.gsi.bc.BouncyCastleCertProcessingFactory;
import org.globus.gsi.bc.BouncyCastleOpenSSLKey;
import org.globus.gsi.util.CertificateLoadUtil;

/**
 * What the front end's and the launcher's tests share: the grid services stand-in, the settings
 * that point at it, a test user's certificate and proxy (made at run time, never kept), and
 * topology files.
 */
public final class GridFixture {

    public static final File HOME = new File(System.getProperty("user.home"));
    public static final File MODULES = new File(HOME, "modules");
    public static final String PASS_PHRASE = "test pass phrase";

    private static GridServices services;

    private GridFixture() {
    }

    /** Starts the stand-in services once and writes the settings that point at them. */
    public static synchronized GridServices services(boolean useNOS) throws Exception {
        if (services == null) {
            services = new GridServices(0);
        }
        MODULES.mkdirs();
        System.setProperty("GLOBUS_LOCATION", HOME.getAbsolutePath());
        URI base = new URI(services.getBase());
        Ui.save(new Configuration(MODULES, base, base, base, base, -1, false, false, useNOS));
        return services;
    }

    private static String run(String... command) throws Exception {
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

    private static AtomicModuleI module(VLEXMLFactory factory, String name, String id, String host, String parameter) {
        AtomicModuleI m = factory.createAtomicModule();
        m.setName(name);
        m.setInstanceID(id);
        m.setHost(host);
        ParameterI p = factory.createParameter();
        p.setName(parameter);
        p.setType("int");
        p.setValue("0");
        m.getParameters().add(p);
        m.getOutputPorts().add(factory.createOutputPort());
        m.getOutputPorts().get(0).setName("out");
        m.getInputPorts().add(factory.createInputPort());
        m.getInputPorts().get(0).setName("in");
        return m;
    }

    /**
     * A topology file (java.beans XML) of a reader r1 on hostA connected to a writer w1 on hostB,
     * with a task farming over the writer's parameter q when values are given.
     */
    public static File topology(String fileName, String... farmedValues) throws Exception {
        VLEXMLFactory factory = GetXMLFactory.get("Axis");
        TopologyI topology = factory.createTopology();
        topology.setRtsmURI(new URI("http://localhost/wsrf/services/RTSMService"));
        topology.setRepositoryURI(MODULES.toURI());
        topology.getModules().add(module(factory, "reader", "r1", "hostA", "p"));
        topology.getModules().add(module(factory, "writer", "w1", "hostB", "q"));
        ConnectionI c = factory.createConnection();
        c.getFrom().setInstanceID("r1");
        c.getFrom().setName("out");
        c.getTo().setInstanceID("w1");
        c.getTo().setName("in");
        topology.getConnections().add(c);
        if (farmedValues.length > 0) {
            TaskFarmingI farming = factory.createTaskFarming();
            farming.getParameter().setInstanceID("w1");
            farming.getParameter().setName("q");
            farming.setList(factory.createTaskFarmingList());
            farming.getList().setElement(farmedValues);
            topology.getTaskFarming().add(farming);
        }
        File file = new File(MODULES, fileName);
        XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file));
        factory.configureXMLEncoder(encoder);
        encoder.writeObject(topology);
        encoder.close();
        return file;
    }

    /** Runs the class's main in a new JVM with this test's class path, home and proxy. */
    public static Result launch(File proxy, String mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + HOME.getAbsolutePath(),
                "-DX509_USER_PROXY=" + proxy.getAbsolutePath(), "-DX509_CERT_DIR=" + certificates(), mainClass));
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; (line = in.readLine()) != null;) {
            out.append(line).append('\n');
        }
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        return new Result(p.exitValue(), out.toString());
    }

    public static final class Result {
        public final int exit;
        public final String out;

        Result(int exit, String out) {
            this.exit = exit;
            this.out = out;
        }
    }

}
