/*
 * Builds a read-only view of one module in three tabs: labels for name, instance ID, host and
 * arguments, a parameter table, and a port table. Every value is copied into labels and table
 * models when the viewer is built, so later changes to the module do not show, and edits made in
 * the tables do not reach the module.
 */
package nl.ralnotia.vle.gui.fe;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterI;

/**
 * Viewer of a module: its name, ID, host and arguments, its parameters and its ports.
 */
public class ModuleViewer extends JTabbedPane {

    private static final long serialVersionUID = 1L;

    ModuleI module;
    Main main;

    public ModuleViewer(ModuleI module, Main main) {
        this.module = module;
        this.main = main;
        // The 100 by 300 size is only a hint to the enclosing layout.
        setPreferredSize(new Dimension(100, 300));

        // A GridLayout with zero rows and one column gives each label its own row, however many
        // there are.
        JPanel description = new JPanel(new GridLayout(0, 1));
        description.add(new JLabel("Name: " + module.getName()));
        description.add(new JLabel("Instance ID: " + module.getInstanceID()));
        // Only atomic modules expose a host, so other modules get no Host line.
        if (module instanceof AtomicModuleI) {
            description.add(new JLabel("Host: " + ((AtomicModuleI) module).getHost()));
        }
        description.add(new JLabel("Arguments: " + module.getArguments()));
        add("Module", description);

        // The model starts with no rows and gets one row per parameter.
        DefaultTableModel parameters = new DefaultTableModel(new String[]{"Name", "Type", "Value"}, 0);
        for (ParameterI p : module.getParameters()) {
            parameters.addRow(new String[]{p.getName(), p.getType(), p.getValue()});
        }
        add("Parameters", new JScrollPane(new JTable(parameters)));

        DefaultTableModel ports = new DefaultTableModel(new String[]{"Port", "Name", "Type"}, 0);
        // Input and output ports share one table, inputs first, and the first column tells the
        // direction.
        for (InputPortI p : module.getInputPorts()) {
            ports.addRow(new String[]{"input", p.getName(), p.getType()});
        }
        for (OutputPortI p : module.getOutputPorts()) {
            ports.addRow(new String[]{"output", p.getName(), p.getType()});
        }
        add("Ports", new JScrollPane(new JTable(ports)));
    }
}
