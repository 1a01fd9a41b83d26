package nl.ralnotia.vle.gui.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.beans.XMLDecoder;
import java.io.File;
import java.io.FileInputStream;

import nl.ralnotia.vle.gui.GridFixture;
import nl.ralnotia.vle.gui.Program;
import nl.ralnotia.vle.rt.RMClientI;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.junit.BeforeClass;
import org.junit.Test;

public class SetupAndLaunchTopologyTest {

    /**
     * The class name handed to GridFixture.launch as the program to run.
     */
    private static final String MAIN = SetupAndLaunchTopology.class.getName();

    private static File proxy;

    @BeforeClass
    public static void servicesAndProxy() throws Exception {
        GridFixture.services(false);
        proxy = GridFixture.proxy(new File(GridFixture.HOME, "proxy.pem"));
    }

    /**
     * Counts the matches of part: a split with limit -1 keeps trailing empty pieces, so the pieces
     * minus one give the count; "a-b-" split on "-" gives three pieces, two matches. Pattern.quote
     * makes part match literally.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void withoutArgumentsPrintsItsUsage() throws Exception {
        Program r = GridFixture.launch(proxy, MAIN);
        assertEquals(0, r.exit);
        assertTrue(r.out, r.out.startsWith("Usage : "));
    }

    @Test
    public void submitsFollowsTheRunToTheEndAndSaves() throws Exception {
        File topology = GridFixture.topology("two.xml");
        File saved = new File(GridFixture.HOME, "saved.xml");
        // -paramvalue takes module.id.parameter (all in place of the id targets every module of
        // that name) and then value words, which the output shows joined with spaces; -modulehost
        // takes module.id and a host; -save names the output file.
        Program r = GridFixture.launch(proxy, MAIN, topology.getAbsolutePath(), "-paramvalue", "reader.r1.p", "7",
                "-paramvalue", "writer.all.q", "slow", "and", "steady", "-modulehost", "writer.w1", "hostC",
                "-save", saved.getAbsolutePath());
        assertEquals(r.out, 0, r.exit);
        assertTrue(r.out, r.out.contains("Setup parameter p of module reader into 7"));
        assertTrue(r.out, r.out.contains("Setup parameter q of module writer into slow and steady"));
        assertTrue(r.out, r.out.contains("Topology Submitted"));
        assertTrue(r.out, r.out.contains("Name:         STATUS"));
        assertTrue(r.out, r.out.trim().endsWith("Experiment finished"));

        // The saved file holds the RM client and then the submitted topology, read in that order;
        // module 1 is the writer moved to hostC, and the first parameter of module 0 holds 7.
        XMLDecoder decoder = new XMLDecoder(new FileInputStream(saved));
        RMClientI rm = (RMClientI) decoder.readObject();
        TopologyI submitted = (TopologyI) decoder.readObject();
        decoder.close();
        assertEquals(1, rm.getFarmedTopologies().length);
        assertEquals("hostC", ((AtomicModuleI) submitted.getModules().get(1)).getHost());
        assertEquals("7", submitted.getModules().get(0).getParameters().get(0).getValue());
    }

    @Test
    public void followsOneRunPerFarmedValue() throws Exception {
        File topology = GridFixture.topology("farmed.xml");
        // -farmrange reads start, end and step, and -farmlist a count followed by that many
        // values; each resulting run must report its STATUS as FINISHED.
        Program r = GridFixture.launch(proxy, MAIN, topology.getAbsolutePath(), "-farmrange", "reader.r1.p", "1", "5", "2",
                "-farmlist", "writer.w1.q", "2", "a", "b");
        assertEquals(r.out, 0, r.exit);
        // 1, 3, 5 times a, b
        assertEquals(r.out, 6, count(r.out, "NS:           RTSM\nName:         STATUS\nValue:        FINISHED"));
        assertTrue(r.out.trim().endsWith("Experiment finished"));
    }

    @Test
    public void missingFileAndUnknownModule() throws Exception {
        Program r = GridFixture.launch(proxy, MAIN, new File(GridFixture.HOME, "none.xml").getAbsolutePath());
        assertTrue(r.out, r.out.contains("Failed to open topology xml"));

        File topology = GridFixture.topology("unknown.xml");
        // A module named nosuch matches nothing, so the launch announces the change but sets no
        // value.
        r = GridFixture.launch(proxy, MAIN, topology.getAbsolutePath(), "-paramvalue", "nosuch.all.p", "1");
        assertTrue(r.out, r.out.contains("Changing for all modules named: nosuch"));
        assertFalse(r.out, r.out.contains("into 1"));

        // a range bound that is no number stops the launch before anything is submitted
        r = GridFixture.launch(proxy, MAIN, topology.getAbsolutePath(), "-farmrange", "reader.r1.p", "one", "5", "2");
        assertTrue(r.out, r.out.contains("Failed to setup task farming info"));
        assertFalse(r.out, r.out.contains("Topology Submitted"));
    }
}
