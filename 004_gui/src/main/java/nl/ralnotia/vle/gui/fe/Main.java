/*
 * Builds the front end's window: a "Workflow" tab holds a vertical split with the topology graph
 * on top and, below it, whatever the graph selection handler puts there. The graph panel holds the
 * one open topology, which Open replaces with a topology decoded from java.beans XML, and which
 * Submit and the Configuration action read. Submit gets a proxy, either the default one or one
 * from a modal dialog, then a delegated credential. It then sends the topology to the resource
 * manager and adds a farmed-jobs tab built from the answer. Run monitors come in through
 * setMonitorExecution, which swaps them into a single "Execution" tab.
 */
package nl.ralnotia.vle.gui.fe;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import nl.ralnotia.vle.clamp.Clamp_gui;
import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.gui.fe.rt.DelegationCredential;
import nl.ralnotia.vle.gui.jg.MainGraphPanel;
import nl.ralnotia.vle.gui.monitor.MonitorExecution;
import nl.ralnotia.vle.rt.RMClientI;
import nl.ralnotia.vle.rt.RMClientImpl;
import nl.ralnotia.vle.saw.Saw_gui;
import nl.ralnotia.vle.util.VleFileFilter;
import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.gsi.GlobusCredential;
import org.globus.gsi.GlobusCredentialException;

/**
 * The front end's main window: the open topology as a graph above the viewer of the selected
 * module or connection; submission with farming, the farmed runs and the monitor of a run.
 */
public class Main extends JFrame {

    private static final long serialVersionUID = 1L;

    MainGraphPanel mainGraphPane = new MainGraphPanel();
    /**
     * The lower half starts as an empty placeholder; the split itself is handed to the selection
     * handler below, together with this window.
     */
    final JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainGraphPane, new JPanel());
    final JTabbedPane tabs = new JTabbedPane();

    public Main() {
        super("VLe Composer");
        tabs.add("Workflow", split);
        add(tabs);
        // The divider sits 250 pixels from the top, so that height goes to the graph and the rest
        // to the viewer.
        split.setDividerLocation(250);
        // Selections in the graph are what drive the lower half of the split.
        mainGraphPane.getGraph().addGraphSelectionListener(new GraphSelectionHandler(split, this));

        JMenuBar menus = new JMenuBar();
        JMenu file = new JMenu("File");
        item(file, "Open...", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                open();
            }
        });
        item(file, "Submit", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                submit();
            }
        });
        item(file, "Exit", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JMenu tools = new JMenu("Tools");
        item(tools, "Configuration...", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The action is fetched on each click with the topology open at that moment, which
                // is null until a file has been opened.
                Configuration.getInstance().getAction(mainGraphPane.getTopology()).actionPerformed(e);
            }
        });
        item(tools, "Module Editor (Clamp)", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The editors open on their own with an empty string; nothing from the open
                // topology is passed to them.
                Clamp_gui.openGUI("");
            }
        });
        item(tools, "Annotation Editor (SAW)", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Saw_gui.openGUI("", true);
            }
        });
        menus.add(file);
        menus.add(tools);
        setJMenuBar(menus);
        // Closing the window ends the JVM, whereas the Exit item only disposes the frame.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(800, 600);
    }

    /**
     * Items appear in the menu in the order of these calls.
     */
    private static void item(JMenu menu, String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        menu.add(item);
    }

    /** Opens a topology file (java.beans XML) and shows it as a graph. */
    void open() {
        // The chooser starts in the configured MDF path.
        JFileChooser chooser = new JFileChooser(Configuration.getInstance().getPathToMDF());
        chooser.setFileFilter(new VleFileFilter("xml", "WS-VLAM topologies"));
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            // Only the first object in the file is read and cast, so a file holding another type
            // fails here and the previous topology stays on screen.
            XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(chooser.getSelectedFile())));
            mainGraphPane.setTopology((TopologyI) decoder.readObject());
            decoder.close();
            // The title changes only after the topology has been set, so a failed open keeps the
            // old title.
            setTitle("VLe Composer - " + chooser.getSelectedFile().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Cannot open the topology: " + e, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Gets a proxy, delegates it and submits the topology; the farmed runs then get a tab. */
    void submit() {
        TopologyI topology = mainGraphPane.getTopology();
        if (topology == null) {
            JOptionPane.showMessageDialog(this, "Open a topology first.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            GlobusCredential proxy;
            // The default credential is tried first; if it cannot be loaded, a checked or runtime
            // exception sends the user to the proxy dialog instead.
            try {
                proxy = GlobusCredential.getDefaultCredential();
            } catch (GlobusCredentialException | RuntimeException e) {
                Gsi3GridProxyInit proxyDialog = new Gsi3GridProxyInit();
                proxyDialog.setModal(true);
                proxyDialog.setCloseOnSuccess(true);
                // Because the dialog is modal, setVisible blocks, so getProxy is read only after
                // the user has closed it.
                proxyDialog.setVisible(true);
                proxy = proxyDialog.getProxy();
            }
            // With no proxy from the dialog, submission stops without a message.
            if (proxy == null) {
                return;
            }
            // DelegationCredential loads the default credential again by itself; the proxy object
            // obtained here is not passed to it.
            EndpointReferenceType delegation = DelegationCredential.getDelegationCredential();
            // The configured RTSM factory URI is written into the topology before sending, so the
            // submitted form carries it.
            topology.setRtsmURI(Configuration.getInstance().getRtsmFactoryURI());
            RMClientI rmClient = RMClientImpl.getRmClientByTopologySubmission(topology, delegation);
            // Each successful submission adds one more "Farmed Jobs" tab, leaves earlier ones in
            // place, and selects the newest.
            tabs.add("Farmed Jobs", new MonitorFarming(rmClient, this));
            tabs.setSelectedIndex(tabs.getTabCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Submission failed: " + e, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Shows the monitor of a run in the Execution tab. */
    public void setMonitorExecution(final MonitorExecution monitor) {
        // The work is queued on the event dispatch thread, so callers on other threads can use
        // this method.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Removing any earlier tab before adding keeps indexOfTab, which returns the first
                // match, pointing at the single Execution tab.
                int old = tabs.indexOfTab("Execution");
                if (old >= 0) {
                    tabs.removeTabAt(old);
                }
                tabs.add("Execution", monitor);
                tabs.setSelectedComponent(monitor);
            }
        });
    }

    public static void main(String[] args) {
        new Main().setVisible(true);
    }
}
