/*
 * Tests the charge lookup for a grid job through the data service at a file: URL, with resource
 * TeraGridResource. DataService maps the URL path plus resource ID to a folder, reads
 * resource.properties there and runs the activity with the caller DN taken from the default
 * credential. The demo client runs as a separate program. TeraGridGetChargeForJob is performed in
 * this JVM to check each error message. The usage output and URLStringMapping's reload of an
 * edited file are checked as well.
 */
package uk.org.briletra.teragrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import nl.ralnotia.vle.gui.Program;
import nl.ralnotia.vle.gui.TestCredentials;

import org.junit.BeforeClass;
import org.junit.Test;

import uk.org.briletra.client.toolkit.GenericServiceFetcher;
import uk.org.briletra.exception.DAIException;

/** Runs in the repository's root, where the example resource names its files from. */
public class TeraGridChargeTest {

    /**
     * DataService takes the URL's path, so this resolves to 014_teragrid/example/TeraGridResource
     * below the working directory.
     */
    private static final String SERVICE = "file:014_teragrid/example";
    /**
     * Job IDs are this prefix plus a number, such as JOB + "1001".
     */
    private static final String JOB = "https://tg-login.example.org:8443/wsrf/services/ManagedJobFactoryService?job=";

    private static File proxy;

    @BeforeClass
    public static void testUsersProxy() throws Exception {
        proxy = TestCredentials.proxy(new File(TestCredentials.HOME, "proxy.pem"));
        // In-process performs read the default credential, so this JVM needs the same proxy that
        // the child programs get through -D.
        System.setProperty("X509_USER_PROXY", proxy.getAbsolutePath());
    }

    @Test
    public void demoClientPrintsTheChargeOfAKnownJob() throws Exception {
        Program p = Program.run(Arrays.asList("-DX509_USER_PROXY=" + proxy.getAbsolutePath(),
                "-DX509_CERT_DIR=" + TestCredentials.certificates()), DemoClient.class.getName(), SERVICE, "TeraGridResource", JOB + "1001");
        // The output is the failure message, so a non-zero exit shows what the client printed.
        assertEquals(p.out, 0, p.exit);
        assertTrue(p.out, p.out.contains("The charge for this job is: 12.5"));
    }

    private static void expectError(String jobId, String message) throws Exception {
        // fail throws an AssertionError, which the DAIException handler does not catch, so a
        // perform that succeeds fails the test.
        try {
            GenericServiceFetcher.getInstance().getWSRFDataService(SERVICE, "TeraGridResource")
                    .perform(new TeraGridGetChargeForJob(jobId));
            fail("no charge for " + jobId);
        } catch (DAIException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void eachFailureIsReportedToTheClient() throws Exception {
        // The cases cover malformed IDs, an unknown host, a host without an audit database, a
        // missing row, a quote in the ID, and two matching rows.
        expectError("tg-job-1001", "The grid job id tg-job-1001 is not valid");
        expectError("gram:1001", "The grid job id gram:1001 is not valid");
        expectError("https://elsewhere.example.org/job=1", "No resource is known for the host elsewhere.example.org");
        expectError("https://unaudited.example.org/job=1", "No audit database is known for the resource unaudited.example");
        expectError(JOB + "9999", "No charge was found for the job");
        expectError(JOB + "O'Brien", "No charge was found for the job");
        expectError(JOB + "1002", "More than one charge was found for the job");
    }

    @Test
    public void twoArgumentsGiveTheUsage() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Autoflush is on so everything main prints reaches the buffer; finally restores
        // System.out even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            DemoClient.main(new String[]{SERVICE, "TeraGridResource"});
        } finally {
            System.setOut(old);
        }
        assertEquals("Usage: java DemoClient serviceURL dataServiceResourceID gridJobID\n", out.toString());
    }

    @Test
    public void urlStringMappingMapsAndReadsAnEditedFileAgain() throws Exception {
        File file = new File(TestCredentials.HOME, "mapping");
        Files.write(file.toPath(), "a.example.org -> resourceA\n".getBytes());
        // Backdating by 10 s ensures the second write's modification time is clearly later, so the
        // mapping can see the edit.
        file.setLastModified(System.currentTimeMillis() - 10000);
        URLStringMapping mapping = new URLStringMapping(file.getPath());
        assertEquals("resourceA", mapping.map("a.example.org"));
        // A host with no mapping gives null.
        assertNull(mapping.map("b.example.org"));
        Files.write(file.toPath(), "a.example.org -> resourceA\nb.example.org -> resourceB\n".getBytes());
        file.setLastModified(System.currentTimeMillis());
        // The same instance picks up the new line after the file changes.
        assertEquals("resourceB", mapping.map("b.example.org"));
    }
}
