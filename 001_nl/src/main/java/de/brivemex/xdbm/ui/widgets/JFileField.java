/*
 * A path text field with a "..." button beside it; the button opens a file chooser and writes the
 * chosen file's absolute path into the field.
 */
package de.brivemex.xdbm.ui.widgets;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field for a path with a button beside it that opens a file chooser and puts the chosen
 * path in the field.
 */
public class JFileField extends JPanel {

    private final JTextField textField = new JTextField();
    private final JButton selectButton = new JButton("...");
    /**
     * Read each time the button is clicked, so a call to setFileSelectionMode after construction
     * applies to the next chooser that opens.
     */
    private int fileSelectionMode = JFileChooser.FILES_ONLY;

    public JFileField() {
        super(new BorderLayout());
        add(textField, BorderLayout.CENTER);
        add(selectButton, BorderLayout.EAST);
        selectButton.addActionListener(new JFileFieldSelectListener() {
            public void actionPerformed(ActionEvent e) {
                // The chooser opens at whatever path the field holds; an empty field gives the
                // chooser's default folder.
                JFileChooser chooser = new JFileChooser(textField.getText());
                chooser.setFileSelectionMode(fileSelectionMode);
                // Cancelling or closing the dialog leaves the field's text unchanged.
                if (chooser.showOpenDialog(JFileField.this) == JFileChooser.APPROVE_OPTION) {
                    textField.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
    }

    public void setFileSelectionMode(int mode) {
        fileSelectionMode = mode;
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        textField.setText(text);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        selectButton.setEnabled(enabled);
    }
}
