/*
 * Tests the leased mechanism from start to end on a pool of three accounts. An account is leased
 * from the head of the pool. A pool-low program is called once the pool falls to the threshold. An
 * account whose expiry program succeeds goes back to the tail of the pool, and one whose expiry
 * program fails is quarantined.
 */
package org.globus.workspace.impl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.globus.workspace.WorkspaceException;
import org.globus.workspace.WorkspaceFixture;
import org.globus.workspace.database.PersistenceAdapter;
import org.junit.Test;

public class LeasedAccountsTest {

    /**
     * The creator attributes are set directly to an empty vector before creation; the location
     * "/unused" isn't needed by this mechanism.
     */
    private static LeasedAccountsResource lease(String dn) throws Exception {
        LeasedAccountsResource r = new LeasedAccountsResource();
        r.initialize("leased", dn, "user", "/unused", null, null);
        r.creatorAttributesVector = new Vector();
        r.createAccountUsingMech();
        return r;
    }

    @Test
    public void leasesFromTheHeadReturnsToTheTailQuarantinesAndAlertsALowPool() throws Exception {
        File location = WorkspaceFixture.globusLocation("leased");
        File alerts = new File(location, "alerts");
        File alert = new File(location, "bin/pool-low");
        // The script appends its arguments to the alerts file, so each call of the pool-low
        // program leaves one line.
        Files.write(alert.toPath(), ("#!/bin/sh\necho \"$@\" >> " + alerts.getAbsolutePath() + "\n").getBytes());
        alert.setExecutable(true);
        WorkspaceFixture.configure(location, WorkspaceFixture.leased(location, "jndi.home.leasedExpireProgram=/bin/true", "jndi.home.poolLowEventThreshold=1",
                "jndi.home.poolLowEventProgram=" + alert.getAbsolutePath(), "jndi.home.factoryURL=http://localhost/factory"));
        PersistenceAdapter adapter = WorkspaceResourceImpl.getPersistenceAdapter();

        LeasedAccountsResource ann = lease("/O=VLe/CN=Ann");
        assertEquals("l1", ann.getLocalAccountName());
        // Leasing takes l1 from the head, leaving l2 and l3 in the pool.
        assertEquals(Arrays.asList("l2", "l3"), adapter.getPoolAccounts("pool1"));
        assertTrue(!alerts.exists());
        LeasedAccountsResource bob = lease("/O=VLe/CN=Bob");
        assertEquals("l2", bob.getLocalAccountName());
        // Bob's lease leaves one account, which meets the threshold of 1; the program is called
        // with the pool name, the count left and the factory URL.
        assertEquals("pool1 1 http://localhost/factory\n", new String(Files.readAllBytes(alerts.toPath())));

        ann.deleteAccountUsingMech();
        // Ann's account, once its expiry succeeds, goes back to the tail of the pool.
        assertEquals(Arrays.asList("l3", "l1"), adapter.getPoolAccounts("pool1"));

        // an expiry program that fails leaves the account quarantined
        WorkspaceHome failing = WorkspaceHome.getHome();
        failing.setLeasedExpireProgram("/bin/false");
        // Changing the home alone isn't enough: initMech has to run again so the mechanism picks
        // up the new expiry program.
        LeasedAccountsResource.initMech(failing);
        try {
            bob.deleteAccountUsingMech();
            fail("the expiry callout fails");
        } catch (WorkspaceException expected) {
            assertTrue(expected.getMessage().contains("EXIT CODE: 1"));
        }
        // The failed expiry quarantines l2 and leaves the free pool unchanged.
        assertEquals(Arrays.asList("l2"), adapter.getQuarantined().get("pool1"));
        assertEquals(Arrays.asList("l3", "l1"), adapter.getPoolAccounts("pool1"));
    }
}
