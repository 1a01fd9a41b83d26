/*
 * Shows one row per module of the client's topology, along with a run-status label, and registers
 * itself with the client so that events update both. Events arrive on the polling thread, and
 * notificationOccured moves each update onto the event dispatch thread. An event whose namespace
 * is "RTSM" sets the label, and an event whose namespace equals a row's instance ID sets that
 * row's status.
 */
package nl.ralnotia.vle.gui.monitor;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import nl.ralnotia.vle.gui.fe.Main;
import nl.ralnotia.vle.htopology.RTSM.EventType;
import nl.ralnotia.vle.rt.RTSMClient;
import nl.ralnotia.vle.wfd.ModuleI;

/**
 * Shows one run as its RTSM reports it: the status of each module and the run's STATUS.
 */
public class MonitorExecution extends JPanel implements MonitoringEventListener {

    private static final long serialVersionUID = 1L;

    /**
     * The label reads SUBMITTED until the first RTSM event arrives.
     */
    final JLabel runStatus = new JLabel("Run: SUBMITTED");
    final DefaultTableModel modules = new DefaultTableModel(new String[]{"Module", "Instance ID", "Status"}, 0);
    Main main;

    public MonitorExecution(RTSMClient rtsmClient, Main main) {
        super(new BorderLayout());
        this.main = main;
        for (ModuleI m : rtsmClient.getTopology().getModules()) {
            // Column 1 holds the instance ID that event namespaces are matched against, and the
            // status column starts empty.
            modules.addRow(new String[]{m.getName(), m.getInstanceID(), ""});
        }
        add(runStatus, BorderLayout.NORTH);
        add(new JScrollPane(new JTable(modules)), BorderLayout.CENTER);
        // Registration comes last, so the rows already exist when the first event lands; each call
        // starts a new polling thread in RTSMClient.
        rtsmClient.addMonitoringEventListener(this);
    }

    public void notificationOccured(final EventType e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if ("RTSM".equals(e.getNamespace())) {
                    runStatus.setText("Run: " + e.getValue());
                }
                for (int i = 0; i < modules.getRowCount(); i++) {
                    // The event's name is not checked, so any event for the module overwrites its
                    // status; namespace w1 with value RUNNING sets w1's status to RUNNING.
                    if (modules.getValueAt(i, 1).equals(e.getNamespace())) {
                        modules.setValueAt(e.getValue(), i, 2);
                    }
                }
            }
        });
    }
}
