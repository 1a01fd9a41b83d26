/*
 * Swing form that edits a set of settings: a directory for module definitions, four service URIs,
 * a VNC port, and demo, NOS and UPnP flags. Each setting has a getter that reads its widget and a
 * setter that writes the widget and fires a property change carrying the previous value. Turning
 * on demo mode disables the path and URI fields. Toggling UPnP starts or cancels a discovery task
 * that lives in a field and is shared with the progress bar through synchronized methods. The
 * constructor must build the widgets before it creates the task and applies demo mode.
 */
package nl.ralnotia.vle.gui;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import nl.ralnotia.vle.upnp.IGDProgressBar;

/**
 * Widgets declared final are created by their field initializers, which run before the constructor
 * body; all other widgets are created in initComponents.
 */
public class ConfigurationPanel extends javax.swing.JPanel {

    /**
     * Shared by the four URI text fields. Empty text is accepted so a field may be left blank; any
     * other text must parse as a java.net.URI. A false result makes Swing keep focus in the field,
     * so text such as "a b" (a space is illegal in a URI) holds the user there until it is
     * corrected or cleared.
     */
    private InputVerifier urlVerifier = new InputVerifier() {

        @Override
        public boolean verify(JComponent input) {
            JTextField tf = (JTextField) input;
            String t = tf.getText();
            if (t.isEmpty()) {
                return true;
            }
            try {
                new URI(t);
                return true;
            } catch (URISyntaxException ex) {
                // The parse error is logged at SEVERE every time verification fails, which can be
                // on each attempt to move focus.
                Logger.getLogger(ConfigurationPanel.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }
        }

    };

    /**
     * Creates new form ConfigurationPanel
     */
    public ConfigurationPanel() {
        // Must run first: it creates the progress bar the task is bound to and the demo mode check
        // box that checkDemoMode reads.
        initComponents();
        // Replaces the null from the field initializer, which ran before this constructor body, so
        // getTask has a task right after construction.
        task = new IGDProgressBar.FindIGDTask(iGDProgressBar1);
        // Syncs the fields with the check box's initial state, which is unselected for a new
        // JCheckBox, so all fields start enabled.
        checkDemoMode();
    }
    
    /**
     * The MDF directory field and the four URI fields are enabled only when demo mode is off; the
     * VNC port, NOS and UPnP controls stay editable in both modes. Called from the constructor and
     * from the demo box's change listener, so setDemoMode updates the fields as well.
     */
    private void checkDemoMode() {
        hammerUrlTextField.setEnabled(!isDemoMode());
        mdfRepFileField.setEnabled(!isDemoMode());
        repUrlTextField.setEnabled(!isDemoMode());
        rmUrlTextField.setEnabled(!isDemoMode());
        rtsmUrlTextField.setEnabled(!isDemoMode());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        vncPortSpinner = new javax.swing.JSpinner();
        jLabel5 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        demoModeCheckBox = new javax.swing.JCheckBox();
        jLabel3 = new javax.swing.JLabel();
        repUrlTextField = new javax.swing.JTextField();
        useNOSCheckBox = new javax.swing.JCheckBox();
        iGDProgressBar1 = new nl.ralnotia.vle.upnp.IGDProgressBar();

        jLabel1.setText("MDF repository");
        jLabel1.setToolTipText("Path  to  the  directory  where \nmodules definitions are saved");

        rtsmUrlTextField.setInputVerifier(urlVerifier);

        jLabel2.setText("RTSM Service URL");
        jLabel2.setToolTipText("URL of a service where RTSM is installed");

        // Directory-only selection matches getPathToMDF, which turns the field's text into a File
        // naming that directory.
        mdfRepFileField.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);

        // The spinner keeps JSpinner's default SpinnerNumberModel, which getVncPort casts to; the
        // -1 named in the label is stored as a plain number.
        jLabel5.setText("VNC port (-1 for autoassign)");

        enableUPNPCheckBox.setText("Enable UPNP");
        // An ActionListener fires on user clicks but not on setSelected, so setUseUPNP changes the
        // box without starting or cancelling discovery.
        enableUPNPCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableUPNPCheckBoxActionPerformed(evt);
            }
        });

        rmUrlTextField.setInputVerifier(urlVerifier);

        jLabel7.setText("RM Service URL");
        jLabel7.setToolTipText("URL of a service where RM is installed");

        jLabel8.setText("Hammer URL");
        jLabel8.setToolTipText("URL of a service where HAMMER is running");

        hammerUrlTextField.setInputVerifier(urlVerifier);

        demoModeCheckBox.setText("Demo mode");
        // Unlike the UPnP box's ActionListener, a ChangeListener also fires when setSelected
        // changes the state, so both user clicks and setDemoMode re-run checkDemoMode. It also
        // fires on press and rollover, which only re-applies the same enabled states.
        demoModeCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                demoModeCheckBoxStateChanged(evt);
            }
        });

        jLabel3.setText("Repository URL");

        repUrlTextField.setInputVerifier(urlVerifier);

        useNOSCheckBox.setText("Use Network Operating System (NOS)");

        // The progress bar starts idle with a not-found message; clicking it acts like clicking
        // the UPnP box.
        iGDProgressBar1.setIndeterminate(false);
        iGDProgressBar1.setString("IGD not found");
        iGDProgressBar1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                iGDProgressBar1MouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // Horizontal layout: a column of labels, an 18-pixel gap, then a column holding the
        // progress bar and input fields. Each of those prefers 289 pixels and stretches to fill
        // the width. The VNC row and the NOS box each take a row of their own.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(useNOSCheckBox))
                    .add(layout.createSequentialGroup()
                        .add(41, 41, 41)
                        .add(jLabel5)
                        .add(6, 6, 6)
                        .add(vncPortSpinner, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(demoModeCheckBox))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jLabel1)
                            .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(enableUPNPCheckBox))
                            .add(jLabel7)
                            .add(jLabel8)
                            .add(jLabel3))
                        .add(18, 18, 18)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(iGDProgressBar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                            .add(repUrlTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                            .add(hammerUrlTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                            .add(rmUrlTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                            .add(rtsmUrlTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                            .add(mdfRepFileField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Vertical layout: one row per label and field pair from the MDF directory down, then the
        // VNC port row with demo mode, the NOS box, and last the UPnP box beside the progress bar.
        // Extra height goes below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(mdfRepFileField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(rtsmUrlTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(rmUrlTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(hammerUrlTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(10, 10, 10)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(repUrlTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(vncPortSpinner, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(demoModeCheckBox))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(useNOSCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(enableUPNPCheckBox)
                    .add(iGDProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void demoModeCheckBoxStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_demoModeCheckBoxStateChanged
        checkDemoMode();
    }//GEN-LAST:event_demoModeCheckBoxStateChanged
    /**
     * Current discovery task. The constructor sets its first value; after that getTask, discover
     * and cancel read and replace it under this panel's lock.
     */
    private IGDProgressBar.FindIGDTask task = null;
    private javax.swing.JCheckBox demoModeCheckBox;

    /**
     * Synchronized so callers on other threads see the task most recently stored by discover or
     * cancel.
     */
    public synchronized IGDProgressBar.FindIGDTask getTask() {
        return task;
    }

    /**
     * Hands the current task to the progress bar and keeps whatever task it returns; later calls
     * to cancel and getTask use that task.
     */
    public synchronized void discover() {
        task = iGDProgressBar1.discover(task);
    }

    /**
     * Same swap as discover: the task the bar returns replaces the field.
     */
    public synchronized void cancel() {
        task = iGDProgressBar1.cancel(task);
    }

    /**
     * evt is never read, so the progress bar's click handler may pass null. Selecting the box
     * starts discovery. Clearing it cancels only when the current task has not finished, so a
     * completed discovery is left as it is.
     */
    private void enableUPNPCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableUPNPCheckBoxActionPerformed
        if (enableUPNPCheckBox.isSelected()) {
            discover();
        } else if (!getTask().isDone()) {
            cancel();
        }
    }//GEN-LAST:event_enableUPNPCheckBoxActionPerformed

    private void iGDProgressBar1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_iGDProgressBar1MouseClicked
        // Flipping the box first makes the handler see the new state; for example, a click while
        // the box is cleared selects it and starts discovery. The handler is called directly
        // because setSelected does not fire an ActionEvent.
        enableUPNPCheckBox.setSelected(!enableUPNPCheckBox.isSelected());
        enableUPNPCheckBoxActionPerformed(null);
    }//GEN-LAST:event_iGDProgressBar1MouseClicked
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private final javax.swing.JCheckBox enableUPNPCheckBox = new javax.swing.JCheckBox();
    private final javax.swing.JTextField hammerUrlTextField = new javax.swing.JTextField();
    private nl.ralnotia.vle.upnp.IGDProgressBar iGDProgressBar1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private final de.brivemex.xdbm.ui.widgets.JFileField mdfRepFileField = new de.brivemex.xdbm.ui.widgets.JFileField();
    private javax.swing.JTextField repUrlTextField;
    private final javax.swing.JTextField rmUrlTextField = new javax.swing.JTextField();
    private final javax.swing.JTextField rtsmUrlTextField = new javax.swing.JTextField();
    private javax.swing.JCheckBox useNOSCheckBox;
    private javax.swing.JSpinner vncPortSpinner;
    // End of variables declaration//GEN-END:variables

    public File getPathToMDF() {
        // Builds a File from the raw text without any check; an empty field gives a File with an
        // empty path.
        return new File(mdfRepFileField.getText());
    }

    public void setPathToMDF(File pathToMDF) {
        // The old value is read before the text changes so listeners receive both states. The
        // field stores the absolute path, while the event carries the argument as given; a null
        // argument throws before the widget changes.
        File oldValue = getPathToMDF();
        mdfRepFileField.setText(pathToMDF.getAbsolutePath());
        firePropertyChange("pathToMDF", oldValue, pathToMDF);
    }

    public nl.ralnotia.vle.upnp.IGDProgressBar getiGDProgressBar() {
        return iGDProgressBar1;
    }

    /**
     * Returns null when the text is not a valid URI and logs the error, so callers must handle
     * null. The Hammer, RM and repository getters follow the same pattern.
     */
    public URI getRtsmURI() {
        URI res = null;
        try {
            String value = rtsmUrlTextField.getText();
            res = new URI(value);
        } catch (URISyntaxException ex) {
            Logger.getLogger(ConfigurationPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }

    public void setRtsmURI(URI serviceURI) {
        URI oldValue = getRtsmURI();
        // toASCIIString percent-encodes non-ASCII characters, so the shown text can differ from
        // serviceURI.toString(); for example, a path containing "é" appears as "%C3%A9".
        rtsmUrlTextField.setText(serviceURI.toASCIIString());
        // The event is named "serviceURI", not "rtsmURI", so listeners must register for that
        // name. Component.firePropertyChange skips equal non-null values, so setting the same URI
        // again notifies no one.
        firePropertyChange("serviceURI", oldValue, serviceURI);
    }

    public int getVncPort() {
        SpinnerNumberModel sm = (SpinnerNumberModel) vncPortSpinner.getModel();
        // Works for any Number the model holds by taking its int value.
        return sm.getNumber().intValue();
    }

    public void setVncPort(int port) {
        int oldValue = getVncPort();
        vncPortSpinner.setValue(port);
        // If the old and new ports are equal, no event fires.
        firePropertyChange("vncPort", Integer.valueOf(oldValue), Integer.valueOf(port));
    }

    public boolean isDemoMode() {
        return demoModeCheckBox.isSelected();
    }

    public void setDemoMode(boolean demoMode) {
        boolean oldValue = isDemoMode();
        demoModeCheckBox.setSelected(demoMode);
        // setSelected triggers the change listener first, so the fields are already enabled or
        // disabled when property listeners hear of the change.
        firePropertyChange("demoMode", oldValue, demoMode);
    }
    
    public boolean isUseNOS() {
        return useNOSCheckBox.isSelected();
    }
    
    public void setUseNOS(boolean useNOS) {
        boolean oldValue = isUseNOS();
        useNOSCheckBox.setSelected(useNOS);
        firePropertyChange("useNOS", oldValue, useNOS);
    }

    public boolean isUseUpnp() {
        return enableUPNPCheckBox.isSelected();
    }

    public void setUseUPNP(boolean useUPNP) {
        boolean oldValue = isUseUpnp();
        // Starts and cancels nothing, because setSelected raises no ActionEvent; call discover or
        // cancel separately if discovery should follow.
        enableUPNPCheckBox.setSelected(useUPNP);
        firePropertyChange("useUPNP", oldValue, useUPNP);
    }

    public URI getHammerURI() {
        URI res = null;
        try {
            String value = hammerUrlTextField.getText();
            res = new URI(value);
        } catch (URISyntaxException ex) {
            Logger.getLogger(ConfigurationPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }

    public void setHammerURI(URI serviceHammerURI) {
        URI oldValue = getHammerURI();
        hammerUrlTextField.setText(serviceHammerURI.toASCIIString());
        // Named "hammerURI"; like the other URI setters, it stores the ASCII form of the URI.
        firePropertyChange("hammerURI", oldValue, serviceHammerURI);
    }

    public URI getRmURI() {
        URI res = null;
        try {
            String value = rmUrlTextField.getText();
            res = new URI(value);
        } catch (URISyntaxException ex) {
            Logger.getLogger(ConfigurationPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }

    public void setRmURI(URI serviceURI) {
        URI oldValue = getRmURI();
        rmUrlTextField.setText(serviceURI.toASCIIString());
        firePropertyChange("rmURI", oldValue, serviceURI);
    }

    public URI getRepURI() {
        URI res = null;
        try {
            String value = repUrlTextField.getText();
            res = new URI(value);
        } catch (URISyntaxException ex) {
            Logger.getLogger(ConfigurationPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }

    public void setRepURI(URI repURI) {
        URI oldValue = getRepURI();
        repUrlTextField.setText(repURI.toASCIIString());
        firePropertyChange("repURI", oldValue, repURI);
    }
}
