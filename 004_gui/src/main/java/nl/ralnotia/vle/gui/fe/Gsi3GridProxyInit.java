/*
 * Dialog that turns the user's grid certificate and private key into a proxy credential. Pressing
 * Create, or Enter in the pass-phrase field, runs the same listener. It loads both files named by
 * the default CoG properties, decrypts the key when needed, signs a proxy and writes it to the
 * configured proxy file. The outcome is shown in the message label rather than thrown. The
 * credential stays available through getProxy, and the dialog closes itself on success only when
 * asked to.
 */
package nl.ralnotia.vle.gui.fe;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.cert.X509Certificate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import org.globus.common.CoGProperties;
import org.globus.gsi.GSIConstants;
import org.globus.gsi.GlobusCredential;
import org.globus.gsi.OpenSSLKey;
import org.globus.gsi.bc.BouncyCastleCertProcessingFactory;
import org.globus.gsi.bc.BouncyCastleOpenSSLKey;
import org.globus.gsi.util.CertificateLoadUtil;
import org.globus.util.Util;

/**
 * Makes a grid proxy from the user's certificate and key with the pass phrase typed in, and saves
 * it where the default credential is looked for.
 */
public class Gsi3GridProxyInit extends JDialog {

    /**
     * 20 columns wide; getPassword gives a char array, which is turned into a String only for
     * decrypt.
     */
    private final JPasswordField passPhrase = new JPasswordField(20);
    /**
     * Starts as a single space so the label already takes its row height before any message.
     */
    private final JLabel message = new JLabel(" ");
    private boolean closeOnSuccess = false;
    /**
     * Set as soon as the credential is signed, before it is saved, and kept from an earlier
     * attempt if a later one fails.
     */
    private GlobusCredential proxy = null;

    public Gsi3GridProxyInit() {
        setTitle("Grid Proxy Init");
        final CoGProperties properties = CoGProperties.getDefault();
        JPanel fields = new JPanel(new GridLayout(0, 1));
        fields.add(new JLabel("Certificate: " + properties.getUserCertFile()));
        fields.add(new JLabel("Key: " + properties.getUserKeyFile()));
        fields.add(new JLabel("Pass phrase:"));
        fields.add(passPhrase);
        fields.add(message);
        JButton create = new JButton("Create");
        JButton cancel = new JButton("Cancel");
        JPanel buttons = new JPanel();
        buttons.add(create);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        ActionListener createProxy = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    X509Certificate cert = CertificateLoadUtil.loadCertificate(properties.getUserCertFile());
                    OpenSSLKey key = new BouncyCastleOpenSSLKey(properties.getUserKeyFile());
                    // An unencrypted key needs no pass phrase, so in that case the field is
                    // ignored.
                    if (key.isEncrypted()) {
                        key.decrypt(new String(passPhrase.getPassword()));
                    }
                    // The lifetime property is in hours, and multiplying by 3600 gives seconds;
                    // for example, 12 hours gives 43200.
                    proxy = BouncyCastleCertProcessingFactory.getDefault().createCredential(new X509Certificate[]{cert},
                            key.getPrivateKey(), properties.getProxyStrength(), properties.getProxyLifeTime() * 3600,
                            GSIConstants.GSI_4_IMPERSONATION_PROXY);
                    OutputStream out = new FileOutputStream(properties.getProxyFile());
                    // Access is limited to the owner right after the file is opened and before any
                    // credential bytes are written to it.
                    Util.setOwnerAccessOnly(properties.getProxyFile());
                    proxy.save(out);
                    out.close();
                    message.setText("Proxy created: " + proxy.getSubject());
                    // Unless setCloseOnSuccess(true) was called, the dialog stays open and shows
                    // the proxy's subject.
                    if (closeOnSuccess) {
                        dispose();
                    }
                } catch (Exception ex) {
                    // Any failure, such as a wrong pass phrase or a missing file, only updates the
                    // message, so the user can correct it and try again.
                    message.setText("Cannot create the proxy: " + ex.getMessage());
                }
            }
        };
        create.addActionListener(createProxy);
        passPhrase.addActionListener(createProxy);
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        // Sizes the dialog after all its parts have been added.
        pack();
    }

    /**
     * The listener reads this flag when Create is pressed, so it must be set before then.
     */
    public void setCloseOnSuccess(boolean closeOnSuccess) {
        this.closeOnSuccess = closeOnSuccess;
    }

    /** The proxy made, or null when none was. */
    public GlobusCredential getProxy() {
        return proxy;
    }
}
