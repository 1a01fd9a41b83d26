/*
 * Drives the configuration dialog from start to end. Configuration.main runs with no settings file
 * and shows the defaults; the test leaves demo mode and fills every field. OK with two unparsable
 * URLs must keep the dialog open with one message per field. After the URLs are corrected, OK
 * saves the settings and main shows the dialog again with them. Finally the cached singleton is
 * cleared so that getInstance must read the saved file back.
 */
package nl.ralnotia.vle.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;

import javax.swing.JSpinner;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigurationTest {

    private static File modules;

    @BeforeClass
    public static void globusLocation() {
        File globus = new File(System.getProperty("user.home"), "globus");
        modules = new File(globus, "modules");
        // The MDF repository path must exist before it is typed into the dialog.
        modules.mkdirs();
        System.setProperty("GLOBUS_LOCATION", globus.getAbsolutePath());
    }

    private static void set(Window d, String label, String text) {
        Ui.fieldBeside(d, label).setText(text);
    }

    @Test
    public void okSavesTheSettingsAndTheNextStartReadsThemBack() throws Exception {
        // Without a settings file, the dialog starts from its defaults.
        Configuration.CONFIG_FILE.delete();
        // main shows a modal dialog and would block the test thread, so it is queued on the event
        // thread instead.
        Ui.later(new Runnable() {
            public void run() {
                Configuration.main(new String[0]);
            }
        });
        Window d = Ui.window("VLe Configuration");
        // the defaults are in demo mode, which disables the path and URL fields
        assertFalse(Ui.fieldBeside(d, "RTSM Service URL").isEnabled());
        Ui.click(d, "Demo mode");
        // The click was only queued; waiting for the event thread makes the enabled state current
        // before it is checked.
        Ui.sync();
        assertTrue(Ui.fieldBeside(d, "RTSM Service URL").isEnabled());
        assertTrue(Ui.fieldBeside(d, "MDF repository").isEnabled());

        set(d, "MDF repository", modules.getAbsolutePath());
        set(d, "RTSM Service URL", "http://localhost:18443");
        set(d, "RM Service URL", "http://bad host");
        set(d, "Hammer URL", "http://bad host");
        set(d, "Repository URL", "http://localhost:18446");
        // The first spinner found in depth-first order, which later comes back as getVncPort.
        Ui.all(d, JSpinner.class).get(0).setValue(5901);
        // Each of these clicks flips a default, shown later by isUseNOS and isUseUPNP being true.
        Ui.click(d, "Use Network Operating System (NOS)");
        Ui.click(d, "Enable UPNP");
        Ui.click(d, "OK");

        // an unparsable RM or Hammer URL keeps the dialog open with its message
        for (String field : new String[]{"RM Service field", "Hammer Service field"}) {
            // A single OK gives both messages one after the other, RM first and then Hammer;
            // window waits on each title in that order.
            Window error = Ui.window("Fail to configure ws-Composer");
            assertTrue(Ui.text(error).contains(field));
            Ui.click(error, "OK");
            Ui.gone(error);
        }
        // Found again, since the error dialogs came first.
        d = Ui.window("VLe Configuration");
        set(d, "RM Service URL", "http://localhost:18444");
        set(d, "Hammer URL", "http://localhost:18445");
        Ui.click(d, "OK");
        Ui.gone(d);
        assertTrue(Configuration.CONFIG_FILE.isFile());
        // main shows the dialog once more with what was saved
        d = Ui.window("VLe Configuration");
        assertEquals("http://localhost:18445", Ui.fieldBeside(d, "Hammer URL").getText());
        Ui.click(d, "Cancel");
        Ui.gone(d);

        // Clears the static instance by reflection; otherwise getInstance could return the object
        // already in memory rather than reading the file.
        Field instance = Configuration.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Configuration c = Configuration.getInstance();
        assertEquals(modules.getAbsoluteFile(), c.getPathToMDF());
        assertEquals(new URI("http://localhost:18443"), c.getRtsmURI());
        assertEquals(new URI("http://localhost:18444"), c.getServiceRmURI());
        assertEquals(new URI("http://localhost:18445"), c.getServiceHammerURI());
        assertEquals(new URI("http://localhost:18446"), c.getRepURI());
        assertEquals(5901, c.getVncPort());
        assertTrue(c.isUseUPNP());
        assertFalse(c.isDemoMode());
        assertTrue(c.isUseNOS());
        assertEquals(new URI("http://localhost:18444/wsrf/services/wtcw/vle/RMFactoryService"), c.getRmURI());
    }
}
