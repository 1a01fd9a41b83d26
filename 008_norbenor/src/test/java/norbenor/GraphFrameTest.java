/*
 * Drives the graph window through its own widgets. Each test writes a graph description to a
 * temporary file, types the file's path into the input field and fires the field's action, then
 * clicks an analysis button and checks the text in the display. A description starts with
 * "directed" or "undirected", then a node count, then one edge per line given as two node numbers
 * and a weight. JUnit builds a new test instance, and so a new window, for each test method. The
 * last test skips files and hands a topology model built through the XML factory straight to
 * setGraph.
 */
package norbenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphFrameTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final GraphFrame frame = new GraphFrame();

    /**
     * Writes the text as UTF-8 into a new file in the temporary folder, which the rule deletes
     * after each test.
     */
    private File file(String text) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    /** Types the path and presses Enter, as the user does. */
    private void load(String text) throws Exception {
        frame.FileInput.setText(file(text).getAbsolutePath());
        // postActionEvent calls the field's action listeners on this thread, as Enter would, so
        // the graph is loaded before load returns.
        frame.FileInput.postActionEvent();
    }

    /**
     * doClick runs the button's listeners before it returns, so the display already holds that
     * button's answer.
     */
    private String ask(JButton button) {
        button.doClick();
        return frame.Display.getText();
    }

    @Test
    public void loadsTypedPathAndBrowsedFileAndReportsMissingFile() throws Exception {
        // A blank trailing line is accepted: the graph loads, the display lists the added nodes
        // and the cycle button becomes enabled.
        load("undirected\n2\n1 2 1.0\n\n");
        assertTrue(frame.Display.getText().contains("Adding: 1"));
        assertTrue(frame.CycleButton.isEnabled());

        // An edge line without a weight is rejected: the display asks the user to browse and the
        // cycle button, enabled by the load before, is disabled again.
        load("undirected\n2\n1 2\n");
        assertTrue(frame.Display.getText().contains("Please Browse To Choose A File"));
        assertFalse(frame.CycleButton.isEnabled());

        frame.FileInput.setText(new File(tmp.getRoot(), "missing.txt").getAbsolutePath());
        frame.FileInput.postActionEvent();
        assertTrue(frame.Display.getText().contains("Please Browse To Choose A File"));
        assertFalse(frame.CycleButton.isEnabled());

        final File chosen = file("directed\n2\n1 2 1\n2 1 1\n");
        // The click on BrowseButton is expected not to return until the chooser closes, so a
        // second thread polls every 50 ms until the chooser shows, then picks the file and
        // approves it.
        Thread approver = new Thread() {
            public void run() {
                try {
                    while (!frame.Chooser.isShowing()) {
                        Thread.sleep(50);
                    }
                    // Swing components are changed on the event thread; while the chooser is open
                    // the event thread still runs queued tasks, so this one runs and closes it.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            frame.Chooser.setSelectedFile(chosen);
                            frame.Chooser.approveSelection();
                        }
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        approver.start();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.BrowseButton.doClick();
            }
        });
        // Waits for the approver so that the field is checked only after the selection was made.
        approver.join();
        // After browsing, the field holds only the chosen file's name, not its full path, and the
        // two-node cycle file is loaded.
        assertEquals(chosen.getName(), frame.FileInput.getText());
        assertTrue(ask(frame.CycleButton).contains("There exists a cycle"));
    }

    @Test
    public void cycleAndTopsortOnDirectedGraphs() throws Exception {
        // The chain 1->2->3 has no cycle and only one topological order, so the whole text can be
        // compared.
        load("directed\n3\n1 2 1\n2 3 1\n");
        assertFalse(ask(frame.CycleButton).contains("There exists a cycle"));
        assertEquals("Topsort Order: \n1\n2\n3\n", ask(frame.TopSortButton));

        // a new cyclic graph after an acyclic one, with the two-node cycle 1->2->1
        load("directed\n2\n1 2 1\n2 1 1\n");
        assertTrue(ask(frame.CycleButton).contains("There exists a cycle"));
        assertTrue(ask(frame.TopSortButton).startsWith("No TopSort Available"));
    }

    @Test
    public void cutpointsOfPathAndStar() throws Exception {
        // In the path 1-2-3, removing node 2 cuts 1 off from 3, so 2 is the only cutpoint. In the
        // star, each leaf hangs on node 1 alone.
        load("undirected\n3\n1 2 1\n2 3 1\n");
        assertEquals("Cutpoints:\n2\n", ask(frame.BiconnButton));

        load("undirected\n4\n1 2 1\n1 3 1\n1 4 1\n");
        assertEquals("Cutpoints:\n1\n", ask(frame.BiconnButton));

        // In the triangle each node can be removed and the other two stay joined.
        load("undirected\n3\n1 2 1\n2 3 1\n3 1 1\n");
        assertTrue(ask(frame.BiconnButton).startsWith("No cutpoints"));

        load("directed\n2\n1 2 1\n");
        assertTrue(ask(frame.BiconnButton).startsWith("Please Choose An Undirected Graph"));
    }

    @Test
    public void minimumSpanningTreeOnlyWhenConnected() throws Exception {
        // Edges 1-2 (4), 2-3 (1) and 1-3 (2): the tree keeps 1-3 and 3-2, with a total of 2 + 1 =
        // 3.0, and drops the heaviest edge 1-2.
        load("undirected\n3\n1 2 4\n2 3 1\n1 3 2\n");
        assertEquals("The graph is connected\nMST Edges: \n1,3\n3,2\nTotal Weight: 3.0", ask(frame.ConnButton));

        // Three nodes but only one edge leave node 3 isolated, so no tree is built.
        load("undirected\n3\n1 2 1\n");
        assertEquals("The graph is unconnected, no MST\n", ask(frame.ConnButton));
    }

    private static ConnectionI connect(VLEXMLFactory factory, String from, String to) {
        ConnectionI c = factory.createConnection();
        c.getFrom().setInstanceID(from);
        c.getTo().setInstanceID(to);
        return c;
    }

    @Test
    public void cycleOfATopology() throws Exception {
        VLEXMLFactory factory = GetXMLFactory.get("Axis");
        TopologyI chain = factory.createTopology();
        for (String id : new String[]{"a", "b", "c"}) {
            ModuleI m = factory.createAtomicModule();
            m.setInstanceID(id);
            chain.getModules().add(m);
        }
        chain.getConnections().add(connect(factory, "a", "b"));
        chain.getConnections().add(connect(factory, "b", "c"));
        frame.setGraph(chain);
        assertFalse(frame.checkCycle());

        // the modules were renumbered 1, 2, 3 by the first setGraph
        chain.getConnections().add(connect(factory, "3", "1"));
        // The added connection 3->1 closes the cycle 1->2->3->1.
        frame.setGraph(chain);
        assertTrue(frame.checkCycle());
    }
}
