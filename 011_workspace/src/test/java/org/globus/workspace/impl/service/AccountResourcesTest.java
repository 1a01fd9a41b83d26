/*
 * Runs each account mechanism against the helper programs copied into the test Globus location's
 * bin/: Unix accounts, pool accounts, LCMAPS leases, and the home that creates a workspace and
 * finds it again. Each test calls the create and delete hooks directly and checks the account,
 * groups and error messages that come back.
 */
package org.globus.workspace.impl.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.globus.workspace.WorkspaceException;
import org.globus.workspace.WorkspaceFixture;
import org.junit.BeforeClass;
import org.junit.Test;

public class AccountResourcesTest {

    private static File location;

    @BeforeClass
    public static void helpers() throws Exception {
        location = WorkspaceFixture.globusLocation("accounts");
        // Lifts the per-caller workspace quota to five for these tests.
        WorkspaceFixture.configure(location, "jndi.persistence.maxWorkspaces=5");
        // A single line giving the account lc001, the primary group users and the secondary group
        // video, as the LCMAPS test expects.
        Files.write(new File(location, "etc/lcmaps.conf").toPath(), "lc001 users video\n".getBytes());
    }

    /**
     * fail throws an AssertionError, which is an Error, so the catch below doesn't swallow it; the
     * exception's message serves as the assertion text.
     */
    private static void expectFailure(WorkspaceResourceImpl resource, boolean create, String message) {
        try {
            if (create) {
                resource.createAccountUsingMech();
            } else {
                resource.deleteAccountUsingMech();
            }
            fail("the helper should fail");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void unixAccountsThroughAdduser() throws Exception {
        UnixAccountsResource unix = new UnixAccountsResource();
        unix.initialize("unix", "/O=VLe/CN=Ann", "ann", location.getAbsolutePath(), null, null);
        unix.createAccountUsingMech();
        assertEquals("ann", unix.getLocalAccountName());
        assertEquals("workspace", unix.getPrimaryGroup());
        unix.deleteAccountUsingMech();
        // The account was just deleted, so a second delete gets exit code 1 from the helper.
        expectFailure(unix, false, "Error deleting account ann: exit code 1: no account ann");
    }

    @Test
    public void poolAccountsThroughPoolacctsSetuid() throws Exception {
        PoolAccountsResource pool = new PoolAccountsResource();
        pool.initialize("pool", "/O=VLe/CN=Bob", "bob", location.getAbsolutePath(), null, null);
        pool.createAccountUsingMech();
        assertEquals("pool001", pool.getLocalAccountName());
        pool.deleteAccountUsingMech();
        // After the delete, Bob has no mapping left for the helper to remove.
        expectFailure(pool, false, "no mapping for this DN, STDERR: no mapping for /O=VLe/CN=Bob");

        // These three callers take up the pool's remaining accounts, so the late caller finds it
        // exhausted.
        for (String dn : new String[]{"/O=VLe/CN=C1", "/O=VLe/CN=C2", "/O=VLe/CN=C3"}) {
            PoolAccountsResource p = new PoolAccountsResource();
            p.initialize("pool", dn, "c", location.getAbsolutePath(), null, null);
            p.createAccountUsingMech();
        }
        PoolAccountsResource late = new PoolAccountsResource();
        late.initialize("pool", "/O=VLe/CN=Late", "late", location.getAbsolutePath(), null, null);
        expectFailure(late, true, "pool is exhausted");
    }

    @Test
    public void lcmapsLeasesThroughThePoolIndex() throws Exception {
        LCMAPSResource lcmaps = new LCMAPSResource();
        // The index is the account name followed by a lease number, for example "lc001-0".
        lcmaps.initialize("lcmaps", "/O=VLe/CN=Dan", "dan", location.getAbsolutePath(), null, null, "etc/lcmaps.conf", true);
        lcmaps.createAccountUsingMech();
        assertEquals("lc001", lcmaps.getLocalAccountName());
        assertEquals("users", lcmaps.getPrimaryGroup());
        assertArrayEquals(new String[]{"video"}, lcmaps.getSecondaryGroups());
        assertEquals("lc001-0", lcmaps.getPoolIndex());

        LCMAPSResource second = new LCMAPSResource();
        second.initialize("lcmaps", "/O=VLe/CN=Eve", "eve", location.getAbsolutePath(), null, null, "etc/lcmaps.conf", false);
        // lc001 is the only account in lcmaps.conf and Dan still holds it, so no lease is left for
        // Eve.
        expectFailure(second, true, "no lease available");

        // Deleting Dan's account frees the lease, so Eve then gets lc001.
        lcmaps.deleteAccountUsingMech();
        second.createAccountUsingMech();
        assertEquals("lc001", second.getLocalAccountName());
    }

    @Test
    public void homeCreatesStoresAndFindsAWorkspace() throws Exception {
        WorkspaceHome home = WorkspaceHome.getHome();
        long now = System.currentTimeMillis();
        // Per the assertions, "30" means 30 minutes: the termination time falls between 30 and 31
        // minutes after the clock read above.
        WorkspaceResourceImpl created = home.create("/O=VLe/CN=Fay Smith", "30");
        assertEquals("faysmith", created.getLocalAccountName());
        long ttl = created.getTerminationTime().getTimeInMillis() - now;
        assertTrue(String.valueOf(ttl), ttl >= 30 * 60000 && ttl < 31 * 60000);
        WorkspaceResourceImpl found = home.find("faysmith");
        assertEquals("/O=VLe/CN=Fay Smith", found.getCallerDN());
        assertEquals(created.getTerminationTime().getTimeInMillis(), found.getTerminationTime().getTimeInMillis());
        // the executable comes back from the mechanism's stream: deleting works on the found one
        found.deleteAccountUsingMech();
        try {
            // An unknown key must raise NoSuchResourceException; any other WorkspaceException
            // fails the test with its text.
            home.find("nobody");
            fail("no such workspace");
        } catch (org.globus.wsrf.NoSuchResourceException expected) {
        } catch (WorkspaceException e) {
            fail(e.toString());
        }
    }
}
