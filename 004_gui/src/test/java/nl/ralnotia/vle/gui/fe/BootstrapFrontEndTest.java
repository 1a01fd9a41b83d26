/*
 * Runs the bootstrap on its own thread with no settings file in the user's home, accepts the
 * configuration window that must appear first, then expects the composer window, and the thread to
 * end within twenty seconds.
 */
package nl.ralnotia.vle.gui.fe;

import static org.junit.Assert.assertFalse;

import java.awt.Window;

import nl.ralnotia.vle.gui.Bootstrap;
import nl.ralnotia.vle.gui.Ui;

import org.junit.Test;

public class BootstrapFrontEndTest {

    @Test
    public void withoutSettingsTheConfigurationComesFirstThenTheMainWindow() throws Exception {
        new java.io.File(System.getProperty("user.home"), ".vlecomposer").delete();
        Thread bootstrap = new Thread() {
            public void run() {
                Bootstrap.main(new String[0]);
            }
        };
        bootstrap.start();
        Window config = Ui.window("VLe Configuration");
        Ui.click(config, "OK");
        Ui.gone(config);
        Ui.window("VLe Composer");
        bootstrap.join(20000);
        assertFalse(bootstrap.isAlive());
    }
}
