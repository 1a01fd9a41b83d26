package nl.ralnotia.vle.saw;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import nl.ralnotia.vle.util.SwingUtil;

/**
 * The modal dialog for a port of the annotation: its name, syntactic type and semantic type.
 */
public class Saw_parameter {

    /**
     * @param initialValues name, syntactic type and semantic type to start from, or null
     * @return the three values in that order, or null when the dialog is closed without Accept
     */
    public static String[] returnValues(String[] initialValues) {
        JTextField[] fields = {new JTextField(50), new JTextField(50), new JTextField(50)};
        if (initialValues != null) {
            for (int i = 0; i < fields.length; i++) {
                fields[i].setText(initialValues[i]);
            }
        }
        JLabel[] labels = {new JLabel("Name: "), new JLabel("Syntactic Type: "), new JLabel("Semantic Type: ")};
        if (!accepted("Port", labels, fields)) {
            return null;
        }
        return new String[]{fields[0].getText().trim(), fields[1].getText().trim(), fields[2].getText().trim()};
    }

    /** Shows a modal dialog of the labelled fields; true when it was closed with Accept. */
    static boolean accepted(String title, JLabel[] labels, JTextField[] fields) {
        JDialog info = new JDialog((JFrame) null, title, true);
        final boolean[] accepted = {false};
        JButton ok = new JButton("Accept");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accepted[0] = true;
                ((Window) ((JComponent) e.getSource()).getTopLevelAncestor()).dispose();
            }
        });
        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(), BoxLayout.Y_AXIS));
        info.getContentPane().add(new SwingUtil().createTableLayout(labels, fields));
        info.getContentPane().add(ok);
        ok.setAlignmentX(Component.CENTER_ALIGNMENT);
        info.pack();
        info.setResizable(false);
        SwingUtil.centerFrame(info);
        info.setVisible(true);
        return accepted[0];
    }
}
