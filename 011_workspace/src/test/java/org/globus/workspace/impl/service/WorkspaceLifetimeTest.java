/*
 * Tests how workspaces end: each test points WorkspaceFixture.configure at a fresh location, then
 * works through the static WorkspaceHome.getHome() and the persistence adapter that this
 * configuration sets up. The end helper creates a workspace for ANN, moves its termination time
 * into the past and calls removeEnded. It optionally reconfigures first, which the helper treats
 * as a container restart. The tests check that removal releases the account under each mechanism
 * chosen by jndi.home settings (unix, pool, leased, lcmaps), that leases survive a restart, and
 * that a held pool account stops a second create by the same caller.
 */
package org.globus.workspace.impl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import org.globus.workspace.LimitException;
import org.globus.workspace.WorkspaceException;
import org.globus.workspace.WorkspaceFixture;
import org.globus.wsrf.NoSuchResourceException;
import org.junit.Test;

public class WorkspaceLifetimeTest {

    private static final String ANN = "/O=VLe/CN=Ann";

    /**
     * Reads the whole file below the location with the platform charset; the tests compare it with
     * "" to show that a lease file was emptied.
     */
    private static String read(File location, String file) throws Exception {
        return new String(Files.readAllBytes(new File(location, file).toPath()));
    }

    /**
     * Binds the settings with a limit of one workspace a caller, lets Ann's new workspace pass its
     * termination time, restarts the container when asked, and sweeps: the workspace is gone.
     */
    private static void end(File location, boolean restart, String... settings) throws Exception {
        // The copy has one extra slot, so the caller's array stays unchanged and the limit goes
        // last; for example, one unix setting gives an array of two.
        String[] all = Arrays.copyOf(settings, settings.length + 1);
        all[settings.length] = "jndi.persistence.maxWorkspaces=1";
        WorkspaceFixture.configure(location, all);
        // The local account name is the workspace's key, which setTerminationTime and find take
        // below.
        String key = WorkspaceHome.getHome().create(ANN, "30").getLocalAccountName();
        // 5 * 60000 ms is 300000 ms, so the termination time lies five minutes before now, given
        // as a millisecond string, and removeEnded treats the workspace as ended.
        new WorkspaceService().setTerminationTime(key, String.valueOf(System.currentTimeMillis() - 5 * 60000));
        if (restart) {
            // Configuring again with the same settings makes the sweep run on reloaded state, so
            // the ended time must have been persisted.
            WorkspaceFixture.configure(location, all);
        }
        // The sweep must drop the workspace: find throwing NoSuchResourceException is the pass,
        // and returning normally reaches fail.
        WorkspaceHome.getHome().removeEnded();
        try {
            WorkspaceHome.getHome().find(key);
            fail(key + " has ended");
        } catch (NoSuchResourceException expected) {
        }
    }

    @Test
    public void anEndedWorkspaceIsRemovedThroughItsMechanism() throws Exception {
        File unix = WorkspaceFixture.globusLocation("end-unix");
        end(unix, false, "jndi.home.accountResource=unix");
        // Under the unix mechanism, removal deletes the account's entry under var/accounts.
        assertFalse(new File(unix, "var/accounts/ann").exists());
        // at the limit before, Ann gets a workspace again
        WorkspaceHome.getHome().create(ANN, "30");

        File pool = WorkspaceFixture.globusLocation("end-pool");
        end(pool, false, "jndi.home.accountResource=pool");
        // Under the pool mechanism, the lease file is empty once the only lease is released.
        assertEquals("", read(pool, "var/pool_leases"));

        File leased = WorkspaceFixture.globusLocation("end-leased");
        // The expire program /bin/true exits with 0, so expiring the lease succeeds.
        end(leased, false, WorkspaceFixture.leased(leased, "jndi.home.leasedExpireProgram=/bin/true"));
        // The first lease goes to l1 (see the restart test), so l1 standing after l2 and l3 shows
        // it was returned to pool1's list.
        assertEquals(Arrays.asList("l2", "l3", "l1"), WorkspaceResourceImpl.getPersistenceAdapter().getPoolAccounts("pool1"));

        File lcmaps = WorkspaceFixture.globusLocation("end-lcmaps");
        // The configuration file must exist before configure reads it through
        // jndi.home.lcmapsConfFile.
        Files.write(new File(lcmaps, "etc/lcmaps.conf").toPath(), "lc001 users\n".getBytes());
        // Only the lcmaps case sweeps after a restart.
        end(lcmaps, true, "jndi.home.accountResource=lcmaps", "jndi.home.lcmapsConfFile=etc/lcmaps.conf",
                "jndi.home.lcmapsMultipleLeases=true");
        assertEquals("", read(lcmaps, "var/lcmaps_leases"));
        Connection c = WorkspaceResourceImpl.getPersistenceAdapter().getConnection();
        // The cursor starts before the first row, so next() must run before getInt reads the count
        // in column 1; zero rows means no lcmaps counter is left.
        ResultSet counters = c.createStatement().executeQuery("SELECT COUNT(*) FROM LCMAPS_TABLE");
        counters.next();
        assertEquals(0, counters.getInt(1));
        c.close();
    }

    @Test
    public void leasesHeldAcrossARestartAreNotLeasedAgain() throws Exception {
        File location = WorkspaceFixture.globusLocation("restart-leased");
        String[] settings = WorkspaceFixture.leased(location);
        WorkspaceFixture.configure(location, settings);
        // The first lease in a fresh location is l1.
        assertEquals("l1", WorkspaceHome.getHome().create(ANN, "30").getLocalAccountName());
        // After this restart l1 is still held, so the next caller gets l2 and not l1 again.
        WorkspaceFixture.configure(location, settings);
        assertEquals("l2", WorkspaceHome.getHome().create("/O=VLe/CN=Bob", "30").getLocalAccountName());
        try {
            // A third DN has no pool mapping, and the exact message is checked.
            WorkspaceHome.getHome().create("/O=VLe/CN=Cy", "30");
            fail("Cy's DN maps to no pool");
        } catch (WorkspaceException e) {
            assertEquals("Found pool mapping 'null' for client, but no pool configuration for it", e.getMessage());
        }
    }

    @Test
    public void aPoolAccountThatTheCallerHoldsIsTheLimit() throws Exception {
        // No maxWorkspaces setting is given here, so only the held pool account can refuse the
        // second create.
        WorkspaceFixture.configure(WorkspaceFixture.globusLocation("twice-pool"), "jndi.home.accountResource=pool");
        WorkspaceHome home = WorkspaceHome.getHome();
        assertEquals("pool001", home.create(ANN, "30").getLocalAccountName());
        try {
            home.create(ANN, "30");
            fail("Ann holds her pool account");
        } catch (LimitException expected) {
        }
        // The refused create leaves pool001 with ANN.
        assertEquals(ANN, home.find("pool001").getCallerDN());
    }
}
