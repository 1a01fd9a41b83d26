package nl.ralnotia.vle.gui;

import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Arrays;

import nl.ralnotia.vle.standin.GridServices;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;


/**
 * What the front end's and the launcher's tests share: the grid services stand-in, the settings
 * that point at it, a test user's certificate and proxy (made at run time, never kept), and
 * topology files.
 */
public final class GridFixture {

    public static final File HOME = new File(System.getProperty("user.home"));
    public static final File MODULES = new File(HOME, "modules");
    public static final String PASS_PHRASE = TestCredentials.PASS_PHRASE;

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

    public static void userCredentials() throws Exception {
        TestCredentials.userCredentials();
    }

    public static File proxy(File file) throws Exception {
        return TestCredentials.proxy(file);
    }

    public static String certificates() {
        return TestCredentials.certificates();
    }

    /** Runs the class's main in a new JVM with this test's class path, home and proxy. */
    public static Program launch(File proxy, String mainClass, String... args) throws Exception {
        return Program.run(Arrays.asList("-DX509_USER_PROXY=" + proxy.getAbsolutePath(),
                "-DX509_CERT_DIR=" + certificates()), mainClass, args);
    }
}
