/*
 * Checks that launching a topology without a proxy file brings up the Grid Proxy Init dialog, and
 * that entering the pass phrase there writes a proxy for the test user. The saved configuration
 * points every service at localhost port 1, so the launcher, run on its own thread, is expected to
 * fail after the proxy step and only prints its exception.
 */
package nl.ralnotia.vle.gui.monitor;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.URI;

import javax.swing.JPasswordField;

import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.gui.GridFixture;
import nl.ralnotia.vle.gui.Ui;

import org.globus.gsi.GlobusCredential;
import org.junit.Test;

public class ProxyDialogTest {

    @Test
    public void withoutAProxyTheDialogMakesOne() throws Exception {
        GridFixture.userCredentials();
        final File proxy = new File(GridFixture.HOME, "dialog-proxy.pem");
        // Deleting the file and naming it in X509_USER_PROXY leaves the launcher without a proxy.
        proxy.delete();
        System.setProperty("X509_USER_PROXY", proxy.getAbsolutePath());
        // no services here: after the proxy the launcher stops at the delegation
        GridFixture.MODULES.mkdirs();
        URI nowhere = new URI("http://localhost:1");
        Ui.save(new Configuration(GridFixture.MODULES, nowhere, nowhere, nowhere, nowhere, -1, false, false, false));
        final File topology = GridFixture.topology("proxy.xml");
        Thread launcher = new Thread() {
            public void run() {
                try {
                    SetupAndLaunchTopology.main(new String[]{topology.getAbsolutePath()});
                } catch (Exception expected) {
                    System.out.println("Launcher stopped: " + expected);
                }
            }
        };
        launcher.start();
        Window dialog = Ui.window("Grid Proxy Init");
        Ui.all(dialog, JPasswordField.class).get(0).setText(GridFixture.PASS_PHRASE);
        Ui.click(dialog, "Create");
        Ui.gone(dialog);
        // Waits up to a minute for the launcher to stop before the file is checked.
        launcher.join(60000);
        assertTrue(proxy.isFile());
        String identity = new GlobusCredential(proxy.getAbsolutePath()).getIdentity();
        assertTrue(identity, identity.contains("CN=Test User"));
    }
}
