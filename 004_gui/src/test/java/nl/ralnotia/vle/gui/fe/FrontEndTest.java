package nl.ralnotia.vle.gui.fe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;

import javax.swing.JTable;

import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.gui.GridFixture;
import nl.ralnotia.vle.gui.Ui;
import nl.ralnotia.vle.gui.monitor.MonitorExecution;
import nl.ralnotia.vle.standin.GridServices;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class FrontEndTest {

    private static GridServices services;

    private Main main;

    @BeforeClass
    public static void servicesAndProxy() throws Exception {
        // The proxy path is set before any test opens the composer.
        services = GridFixture.services(true);
        System.setProperty("X509_USER_PROXY", GridFixture.proxy(new File(GridFixture.HOME, "proxy.pem")).getAbsolutePath());
    }

    @After
    public void close() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * farmed values go to GridFixture.topology with the file name; the wait for a title ending in
     * the file's absolute path confirms the topology was loaded before the test goes on.
     */
    private void open(String topologyFile, String... farmed) throws Exception {
        File topology = GridFixture.topology(topologyFile, farmed);
        Ui.later(new Runnable() {
            public void run() {
                Main.main(new String[0]);
            }
        });
        main = (Main) Ui.window("VLe Composer");
        Ui.click(main, "Open...");
        Ui.chooseFile(topology);
        Ui.window("VLe Composer - " + topology.getAbsolutePath());
    }

    /**
     * The selection is made through Ui.later and followed by Ui.sync, so the split pane's bottom
     * viewer reflects it by the time the caller reads it.
     */
    private void select(final int cell) throws Exception {
        Ui.later(new Runnable() {
            public void run() {
                main.mainGraphPane.getGraph().setSelectionCell(main.mainGraphPane.getGraph().getModel().getRootAt(cell));
            }
        });
        Ui.sync();
    }

    /**
     * Fetches the broker service's whole response as UTF-8 text; the tests expect it to be empty
     * when no path is reserved.
     */
    private static String broker() throws Exception {
        return new String(new URL(services.getBase() + "/wsrf/services/NetBrokerService").openStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void openShowsTheTopologyAsAGraph() throws Exception {
        open("graph.xml");
        assertEquals(3, main.mainGraphPane.getGraph().getModel().getRootCount());
        JGraph graph = main.mainGraphPane.getGraph();
        Object reader = ((DefaultGraphCell) graph.getModel().getRootAt(0)).getUserObject();
        assertEquals("reader (r1)", graph.convertValueToString(graph.getGraphLayoutCache().getMapping(graph.getModel().getRootAt(0), false)));
        assertTrue(reader instanceof nl.ralnotia.vle.wfd.ModuleI);
    }

    @Test
    public void viewersAndPathReservation() throws Exception {
        open("paths.xml");
        // In paths.xml root 0 is a module on hostA and root 2 the connection from hostA to hostB.
        select(0);
        assertTrue(main.split.getBottomComponent() instanceof ModuleViewer);
        assertTrue(Ui.text((ModuleViewer) main.split.getBottomComponent()).contains("Host: hostA"));

        select(2);
        ConnectionViewer viewer = (ConnectionViewer) main.split.getBottomComponent();
        String text = Ui.text(viewer);
        assertTrue(text, text.contains("Source host: hostA") && text.contains("Target Host: hostB"));
        Ui.click(viewer, "Reserve path");
        Ui.sync();
        assertTrue(broker(), broker().contains("hostA -> hostB on fast"));
        Ui.click(viewer, "Release path");
        Ui.sync();
        assertEquals("", broker());

        // With NOS switched off, Reserve path must only print a notice and leave the broker empty;
        // System.out and the setting are restored in finally, so a failing click does not carry
        // either into later tests.
        Configuration.getInstance().setUseNOS(false);
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Ui.click(viewer, "Reserve path");
            Ui.sync();
        } finally {
            System.setOut(old);
            Configuration.getInstance().setUseNOS(true);
        }
        assertTrue(out.toString().contains("NOS is configured not to be used"));
        assertEquals("", broker());
    }

    @Test
    public void submitListsTheFarmedRunsAndMonitorsOne() throws Exception {
        open("farm.xml", "a", "b", "c");
        Ui.click(main, "Submit");
        Ui.sync();
        MonitorFarming farmed = (MonitorFarming) main.tabs.getSelectedComponent();
        final JTable runs = Ui.all(farmed, JTable.class).get(0);
        assertEquals(3, runs.getRowCount());
        assertEquals("b", runs.getValueAt(1, 0));

        // No row is selected yet, so this click must fail with an error window, which is dismissed
        // before a row is chosen.
        Ui.click(farmed, "Start Monitoring");
        Window error = Ui.window(" ACTION Failed");
        Ui.click(error, "OK");
        Ui.gone(error);

        Ui.later(new Runnable() {
            public void run() {
                runs.setRowSelectionInterval(2, 2);
            }
        });
        Ui.click(farmed, "Start Monitoring");
        MonitorExecution monitor = null;
        // Polls every 50 ms, at most 200 times (about ten seconds), until the selected tab is a
        // MonitorExecution whose text shows the run as FINISHED.
        for (int i = 0; i < 200 && !(monitor != null && Ui.text(monitor).contains("Run: FINISHED")); i++) {
            Thread.sleep(50);
            if (main.tabs.getSelectedComponent() instanceof MonitorExecution) {
                monitor = (MonitorExecution) main.tabs.getSelectedComponent();
            }
        }
        assertTrue(Ui.text(monitor).contains("Run: FINISHED"));
        assertEquals("FINISHED", Ui.all(monitor, JTable.class).get(0).getValueAt(1, 2));
    }

    @Test
    public void aFailedMonitoringStartShowsWhy() throws Exception {
        open("broken.xml");
        final nl.ralnotia.vle.wfd.TopologyI topology = main.mainGraphPane.getTopology();
        // an RM answer that lacks the run's RTSM
        final MonitorFarming farmed = new MonitorFarming(new nl.ralnotia.vle.rt.RMClientImpl(
                new nl.ralnotia.vle.wfd.TopologyI[]{topology}, new String[]{"w1,q,a;"}, new String[0]), main);
        // Selecting row 0 and clicking startMonitoring run together through Ui.later; the failure
        // must then show in its own window.
        Ui.later(new Runnable() {
            public void run() {
                farmed.table.setRowSelectionInterval(0, 0);
                farmed.startMonitoring.doClick();
            }
        });
        Window error = Ui.window("Monitor action failed");
        assertTrue(Ui.text(error), Ui.text(error).contains("Monitoring could not start"));
    }

    @Test
    public void toolsOpenTheConfigurationAndTheEditors() throws Exception {
        open("tools.xml");
        Ui.click(main, "Configuration...");
        Window config = Ui.window("VLe Configuration");
        Ui.click(config, "Cancel");
        Ui.gone(config);
        Ui.click(main, "Module Editor (Clamp)");
        Ui.window("VL-e Clamp - (New module)");
        Ui.click(main, "Annotation Editor (SAW)");
        Ui.window("WS-VLAM SAW 1.1 - (New annotation)");
    }
}
