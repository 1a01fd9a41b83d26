/*
 * Tests Bootstrap and the helpers it uses. With settings saved, Bootstrap runs the named class's
 * main with the remaining arguments and sets up the Globus properties. With no class given, it
 * asks whether to correct the paths and offers the configuration dialog. A third test checks how
 * Unzip handles a small archive and how setCA fails with no CA certificate. Every test shares the
 * GLOBUS folder, the GLOBUS_LOCATION property and the configuration saved once before all of them.
 */
package nl.ralnotia.vle.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.globus.common.CoGProperties;
import org.junit.BeforeClass;
import org.junit.Test;

public class BootstrapTest {

    /**
     * The GLOBUS_LOCATION for the whole class, under the test's home folder.
     */
    private static final File GLOBUS = new File(System.getProperty("user.home"), ".wsvlam-miniglobus");

    /**
     * Static because Bootstrap reaches Target.main only by its class name; it holds the arguments
     * that main received.
     */
    static String[] received;

    public static class Target {
        public static void main(String[] args) {
            received = args;
        }
    }

    @BeforeClass
    public static void demoConfiguration() throws Exception {
        System.setProperty("GLOBUS_LOCATION", GLOBUS.getAbsolutePath());
        URI service = new URI("http://localhost:18443");
        // Saves settings before any test runs, so that Bootstrap finds a configuration; these are
        // the same arguments that Ui.demoSettings passes.
        new Configuration(new File(GLOBUS, "modules"), service, service, service, service, -1, false, true, false).save();
    }

    @Test
    public void runsTheNamedClassWithTheGlobusSetUp() throws Exception {
        // The first argument names the class to run; the rest, here "-a" and "b", must reach its
        // main unchanged.
        Bootstrap.main(new String[]{Target.class.getName(), "-a", "b"});

        assertArrayEquals(new String[]{"-a", "b"}, received);
        assertTrue(new File(GLOBUS, "modules").isDirectory());
        String ca = CoGProperties.getDefault().getCaCertLocations();
        // The CA location must lie inside grid-security and end with ".0", the form of a
        // hash-named certificate file.
        assertTrue(ca, ca.startsWith(new File(GLOBUS, "grid-security").getAbsolutePath()) && ca.endsWith(".0"));
        File clientConfig = new File(System.getProperty("axis.ClientConfigFile"));
        assertEquals(new File(GLOBUS, "client-config.wsdd").getAbsolutePath(), clientConfig.getAbsolutePath());
        assertTrue(clientConfig.isFile());
        // Checked with contains because this property can list several packages, separated by '|'.
        assertTrue(System.getProperty("java.protocol.handler.pkgs").contains("org.globus.net.protocol"));
    }

    @Test
    public void withoutTheFrontEndOffersTheConfiguration() throws Exception {
        // Bootstrap.main blocks in modal dialogs, so it runs on its own thread. Making that thread
        // a daemon lets the JVM exit while the last question is still open.
        Thread t = new Thread() {
            public void run() {
                Bootstrap.main(new String[0]);
            }
        };
        t.setDaemon(true);
        t.start();
        Window ask = Ui.window("Correct Paths?");
        assertTrue(Ui.text(ask).contains("Couldn't run the application."));
        Ui.click(ask, "Yes");
        Window config = Ui.window("VLe Configuration");
        Ui.click(config, "Cancel");
        Ui.gone(config);
        // it tries again and asks again; the question is left open, since No exits
        Ui.window("Correct Paths?");
    }

    @Test
    public void unzipMakesTheFoldersSkipsAnEntryOutsideAndReportsAFailure() throws Exception {
        File dir = new File(System.getProperty("user.home"), "unzip/globus");
        dir.mkdirs();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        // One entry climbs out with "..", one lies at the top and one needs two nested folders
        // created.
        for (String name : new String[]{"../outside.txt", "inside.txt", "sub/folder/inside.txt"}) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(name.getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        String old = System.getProperty("GLOBUS_LOCATION");
        System.setProperty("GLOBUS_LOCATION", dir.getAbsolutePath());
        try {
            Unzip.unziptoTmpGlobus(new ByteArrayInputStream(bytes.toByteArray()));
            assertTrue(new File(dir, "inside.txt").isFile());
            assertTrue(new File(dir, "sub/folder/inside.txt").isFile());
            // The escaping entry would land in dir's parent folder, the "unzip" folder.
            assertFalse(new File(dir.getParentFile(), "outside.txt").exists());
            // a file that can't be written, as a folder stands in its place
            new File(dir, "inside.txt").delete();
            new File(dir, "inside.txt").mkdir();
            try {
                Unzip.unziptoTmpGlobus(new ByteArrayInputStream(bytes.toByteArray()));
                fail("a file unzipped over a folder");
            } catch (IOException expected) {
            }
            // Removes the folder so that a later run starts without it.
            new File(dir, "inside.txt").delete();

            // no CA certificate in grid-security
            new File(dir, "grid-security").mkdir();
            try {
                // grid-security now exists but is empty; the test requires exactly this exception.
                Bootstrap.setCA();
                fail("a CA list without any CA");
            } catch (StringIndexOutOfBoundsException expected) {
            }
        } finally {
            // Never null here, since demoConfiguration set it before any test ran; restoring it
            // keeps the other tests on GLOBUS.
            System.setProperty("GLOBUS_LOCATION", old);
        }
    }
}
