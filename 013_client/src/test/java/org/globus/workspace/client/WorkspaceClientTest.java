package org.globus.workspace.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.ralnotia.vle.gui.Program;
import nl.ralnotia.vle.gui.TestCredentials;

import org.globus.workspace.WorkspaceFixture;
import org.globus.workspace.impl.service.WorkspaceHome;
import org.globus.workspace.impl.service.WorkspaceResourceImpl;
import org.globus.wsrf.container.ServiceContainer;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorkspaceClientTest {

    private static ServiceContainer container;
    private static File proxy;

    @BeforeClass
    public static void containerAndProxy() throws Exception {
        // Port 0 lets the container take a free port, which client() reads back through getPort.
        container = new ServiceContainer(0, WorkspaceFixture.config(WorkspaceFixture.globusLocation("client")));
        proxy = TestCredentials.proxy(new File(TestCredentials.HOME, "proxy.pem"));
    }

    private static Program client(String... args) throws Exception {
        String[] all = new String[args.length + 5];
        System.arraycopy(new String[]{"-nosec", "-h", "localhost", "-p", String.valueOf(container.getPort())}, 0, all, 0, 5);
        System.arraycopy(args, 0, all, 5, args.length);
        // The proxy path reaches the child JVM as a system property.
        return Program.run(Arrays.asList("-DX509_USER_PROXY=" + proxy.getAbsolutePath()), WorkspaceClient.class.getName(), all);
    }

    private static String create() throws Exception {
        Program p = client("create", "30");
        // The key is taken from the "Resource key:" line, and the whole output serves as the
        // assertion message when that line is missing.
        Matcher key = Pattern.compile("Resource key: (\\S+)").matcher(p.out);
        assertTrue(p.out, key.find());
        return key.group(1);
    }

    @Test
    public void createUpdateUsernameAccessAuthzAndErrors() throws Exception {
        // The time is taken before create, so 30 minutes gives a difference from 1800000 ms up to
        // just under 1860000 ms; the extra minute allows for the client run.
        long now = System.currentTimeMillis();
        String key = create();
        assertEquals("testuser", key);
        long termination = WorkspaceHome.getHome().find(key).getTerminationTime().getTimeInMillis();
        assertTrue(termination - now >= 30 * 60000 && termination - now < 31 * 60000);
        // The second workspace gets a different key from the first.
        String second = create();
        assertFalse(second.equals(key));
        // the configuration allows two workspaces a caller
        assertTrue(client("create", "30").out.contains("Error creating workspace: Account limit reached"));

        Program update = client("update", key, "60");
        assertTrue(update.out, update.out.contains("New termination time: "));
        assertTrue(client("username", key).out.contains("Username: testuser\n"));
        // each action of a command line addresses the workspace of its own key
        Program both = client("username", key, "username", second);
        // The two usernames appear in the order of their actions.
        assertTrue(both.out, both.out.contains("Username: testuser\nUsername: " + second + "\n"));

        String dn = "/O=VLe/CN=Friend";
        client("access_add_dn", key, dn);
        // Querying by the added DN lists the workspace it was given access to; after removal
        // nothing is found.
        assertTrue(client("query", dn).out.contains("Username: testuser\n"));
        client("access_rm_dn", key, dn);
        assertTrue(client("query", dn).out.contains("No workspaces found"));

        client("authz_add_dn", key, dn);
        // The policy is read from storage into a fresh resource object rather than from the home.
        WorkspaceResourceImpl w = new WorkspaceResourceImpl();
        WorkspaceResourceImpl.getPersistenceAdapter().load(w, key);
        assertEquals(dn, w.getAuthzPolicy().getDNs().next());
        client("authz_rm_dn", key, dn);
        // Reloading into the same object must replace its policy for the DN iterator to come back
        // empty.
        WorkspaceResourceImpl.getPersistenceAdapter().load(w, key);
        assertFalse(w.getAuthzPolicy().getDNs().hasNext());

        Program unknown = client("username", "nobody");
        // An unknown key is reported in the output rather than through the exit code.
        assertTrue(unknown.out, unknown.out.contains("Error getting username: NoSuchResourceException: no workspace nobody"));
        // No arguments at all, not even the connection options, give the usage text and exit code
        // 255.
        Program usage = Program.run(Arrays.<String>asList(), WorkspaceClient.class.getName());
        assertEquals(255, usage.exit);
        assertTrue(usage.out.startsWith("./bin/workspace <options> <action>"));
        // An update without its new time also falls back to the usage text.
        Program missing = client("update", key);
        assertEquals(255, missing.exit);
        assertTrue(missing.out.startsWith("./bin/workspace <options> <action>"));
    }
}
