/*
 * Tests the persistence adapter against a database configured from the shipped JNDI settings under
 * a fresh Globus location. Together they cover storing, loading, listing and removing workspaces;
 * per-caller quotas; access and authorization identities; termination updates; LCMAPS counters;
 * and leased account pools and their statuses. Every test works on the single adapter that is set
 * up once for the class, so each test uses its own local names and DNs to keep its rows apart from
 * the others.
 */
package org.globus.workspace.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Vector;

import org.globus.workspace.LimitException;
import org.globus.workspace.WorkspaceFixture;
import org.globus.workspace.impl.service.LCMAPSResource;
import org.globus.workspace.impl.service.WorkspaceResourceImpl;
import org.globus.wsrf.NoSuchResourceException;
import org.junit.BeforeClass;
import org.junit.Test;

public class PersistenceAdapterTest {

    private static File location;
    private static PersistenceAdapter adapter;

    /**
     * Runs once for the class, so all tests share one database and its rows persist from test to
     * test.
     */
    @BeforeClass
    public static void database() throws Exception {
        location = WorkspaceFixture.globusLocation("persistence");
        WorkspaceFixture.configure(location);
        adapter = WorkspaceResourceImpl.getPersistenceAdapter();
    }

    private static WorkspaceResourceImpl workspace(String localName, String dn) throws Exception {
        WorkspaceResourceImpl w = new WorkspaceResourceImpl();
        // PT1H puts the termination time one hour after creation; the null maximum time to live
        // isn't read by these tests.
        w.initialize("unix", dn, "user", location.getAbsolutePath(), new org.apache.axis.types.Duration("PT1H"), null);
        w.setLocalName(localName);
        return w;
    }

    /**
     * checkForDuplicate is expected to throw in both cases: LimitException when the name is taken
     * and NoSuchResourceException when it is free; a normal return fails the test.
     */
    private static void expectDuplicate(String localName, boolean exists) throws Exception {
        try {
            adapter.checkForDuplicate(localName);
            fail("checkForDuplicate always throws");
        } catch (LimitException e) {
            assertTrue(exists);
        } catch (NoSuchResourceException e) {
            assertFalse(exists);
        }
    }

    @Test
    public void storeLoadListAndRemove() throws Exception {
        // Each call to getNextID returns one more than the last.
        int first = adapter.getNextID();
        assertEquals(first + 1, adapter.getNextID());

        WorkspaceResourceImpl w = workspace("ws-store", "/O=VLe/CN=Store");
        w.setPrimaryAttr("/vle/admin");
        w.setAccessPolicy(new Vector(Arrays.asList("/O=VLe/CN=Friend")));
        w.setCreatorAttributesVector(new Vector(Arrays.asList("/vle/admin", "/vle")));
        // The policy is changed through the object returned by the getter, which the workspace
        // still holds, so adapter.store sees these DNs and attributes.
        w.getAuthzPolicy().setDNs(Arrays.asList("/O=VLe/CN=Authz"));
        w.getAuthzPolicy().setAttrs(Arrays.asList("/vle"));
        w.setVO("vle");
        adapter.store("ws-store", w);

        WorkspaceResourceImpl back = new WorkspaceResourceImpl();
        adapter.load(back, "ws-store");
        assertEquals("/O=VLe/CN=Store", back.getCallerDN());
        assertEquals("/vle/admin", back.getPrimaryAttr());
        // Times are compared as milliseconds, because Calendar.equals also compares settings such
        // as the time zone.
        assertEquals(w.getCreationTime(), back.getCreationTime());
        assertEquals(w.getTerminationTime().getTimeInMillis(), back.getTerminationTime().getTimeInMillis());
        assertEquals(Arrays.asList("/O=VLe/CN=Friend"), back.getAccessPolicy());
        assertEquals(Arrays.asList("/vle/admin", "/vle"), back.getCreatorAttributesVector());
        // getDNs returns an iterator; the first DN stored is the one expected back.
        assertEquals("/O=VLe/CN=Authz", back.getAuthzPolicy().getDNs().next());
        assertEquals("vle", back.getVO());

        assertTrue(adapter.getActiveWorkspaceIDs().contains("ws-store"));
        expectDuplicate("ws-store", true);
        adapter.remove("ws-store");
        assertFalse(adapter.getActiveWorkspaceIDs().contains("ws-store"));
        expectDuplicate("ws-store", false);

        // a child row that can't be written leaves no part of the workspace behind
        WorkspaceResourceImpl partial = workspace("ws-partial", "/O=VLe/CN=Store");
        // A DN of more than 600 characters, which the assertion below expects the access policy
        // column to reject.
        char[] name = new char[600];
        Arrays.fill(name, 'x');
        partial.setAccessPolicy(new Vector(Arrays.asList("/O=VLe/CN=" + new String(name))));
        try {
            adapter.store("ws-partial", partial);
            fail("a DN longer than its column");
        } catch (WorkspaceDatabaseException expected) {
        }
        // The failed store must leave no active ID at all, including the parent row.
        assertFalse(adapter.getActiveWorkspaceIDs().contains("ws-partial"));
    }

    @Test
    public void quotaPoliciesTerminationAndQuery() throws Exception {
        String dn = "/O=VLe/CN=Quota";
        // With no stored workspaces yet, the caller is still under the quota.
        assertTrue(adapter.resolvePolicy(dn, null));
        adapter.store("ws-q1", workspace("ws-q1", dn));
        assertTrue(adapter.resolvePolicy(dn, null));
        adapter.store("ws-q2", workspace("ws-q2", dn));
        // the configuration allows two workspaces a caller
        assertFalse(adapter.resolvePolicy(dn, null));

        adapter.addAccessPolicy("ws-q1", "/O=VLe/CN=Guest");
        // Per the assertion, the "none" attribute matches nothing, so the result comes only from
        // the DN's access entry.
        assertEquals(Arrays.asList("ws-q1"), adapter.queryAccessPolicy("/O=VLe/CN=Guest", "none", true));
        adapter.removeAccessPolicy("ws-q1", "/O=VLe/CN=Guest");
        assertTrue(adapter.queryAccessPolicy("/O=VLe/CN=Guest", "none", true).isEmpty());

        adapter.addAuthzIdentity("ws-q2", "/O=VLe/CN=Auditor");
        WorkspaceResourceImpl back = new WorkspaceResourceImpl();
        adapter.load(back, "ws-q2");
        assertEquals("/O=VLe/CN=Auditor", back.getAuthzPolicy().getDNs().next());
        adapter.removeAuthzIdentity("ws-q2", "/O=VLe/CN=Auditor");
        // Loading into the same object again must replace its authorization DNs, not add to them,
        // so the removed DN is gone.
        adapter.load(back, "ws-q2");
        assertFalse(back.getAuthzPolicy().getDNs().hasNext());

        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR, 5);
        // The loaded termination time must match this instant to the millisecond.
        adapter.updateTerminationTime("ws-q2", later);
        adapter.load(back, "ws-q2");
        assertEquals(later.getTimeInMillis(), back.getTerminationTime().getTimeInMillis());
    }

    /**
     * Runs the full store path of the LCMAPS resource, so the counter is saved with the workspace.
     */
    private static LCMAPSResource lcmaps(String localName, String dn) throws Exception {
        LCMAPSResource r = new LCMAPSResource();
        r.initialize("lcmaps", dn, "user", location.getAbsolutePath(), null, null, "etc/lcmaps.conf", true);
        r.setLocalName(localName);
        r.setPoolIndex(localName + "-index");
        // The counter is taken before store; getNextCounter counts only the workspaces already
        // stored for this DN.
        r.setCounter(adapter.getNextCounter(dn, null));
        r.store();
        return r;
    }

    @Test
    public void lcmapsCountersAreNotHandedOutTwice() throws Exception {
        String dn = "/O=VLe/CN=Counter";
        // Counters are kept per DN and start at 0.
        assertEquals(0, lcmaps("ws-a", dn).getCounter());
        assertEquals(1, lcmaps("ws-b", dn).getCounter());
        // The counter is retired before the workspace row is removed; after that, 0 is free again
        // and the next workspace gets it back.
        adapter.retireCounter("ws-a");
        adapter.remove("ws-a");
        assertEquals(0, lcmaps("ws-c", dn).getCounter());
        // counters taken: 1 (ws-b) and 0 (ws-c), in the order of their workspaces
        assertEquals(2, lcmaps("ws-d", dn).getCounter());

        LCMAPSResource back = new LCMAPSResource();
        // Reads back only the LCMAPS part, that is, the pool index and counter that store wrote.
        adapter.loadLCMAPSResource("ws-d", back);
        assertEquals("ws-d-index", back.getPoolIndex());
        assertEquals(2, back.getCounter());
    }

    @Test
    public void leasedAccountPoolsAndStatus() throws Exception {
        File policies = new File(location, "etc/leased");
        new File(policies, "pools").mkdirs();
        Files.write(new File(policies, "dn-policy").toPath(), "\"/O=VLe/CN=Ann\" .pool1\n".getBytes());
        Files.write(new File(policies, "attr-policy").toPath(), "\"/vle/students\" .pool2\n".getBytes());
        // Per the assertion below, the spaces around "  lease2 " are trimmed and the blank line is
        // dropped, which leaves two accounts.
        Files.write(new File(policies, "pools/pool1").toPath(), "lease1\n  lease2 \n\n".getBytes());
        Files.write(new File(policies, "pools/pool2").toPath(), "student1\n".getBytes());
        adapter.initializeLeasedAccounts(new File(policies, "dn-policy").getPath(), new File(policies, "attr-policy").getPath(),
                new File(policies, "pools").getPath() + File.separator);

        assertEquals("pool1", adapter.getPoolName("/O=VLe/CN=Ann", null, new Vector()));
        // With no DN entry for Bob, the pool is chosen by his attribute; with no attribute either,
        // the line after it gives null.
        assertEquals("pool2", adapter.getPoolName("/O=VLe/CN=Bob", null, new Vector(Arrays.asList("/vle/students"))));
        assertNull(adapter.getPoolName("/O=VLe/CN=Bob", null, new Vector()));
        assertEquals(new LinkedList(Arrays.asList("lease1", "lease2")), adapter.getPoolAccounts("pool1"));

        adapter.storeLeasedAccount("lease1", "pool1", "Free");
        assertEquals(Arrays.asList("lease1"), adapter.getFreeLocalNames("pool1"));
        adapter.setLeasedAccountStatus("lease1", "pool1", "Quarantined");
        assertEquals(Arrays.asList("lease1"), adapter.getQuarantined().get("pool1"));
        // An account holds one status at a time: once it turns Inactive, it is no longer listed as
        // quarantined.
        adapter.setLeasedAccountStatus("lease1", "pool1", "Inactive");
        assertEquals(Arrays.asList("lease1"), adapter.getInactiveAccounts().get("pool1"));
        assertTrue(adapter.getQuarantined().isEmpty());
        assertEquals("pool1", adapter.getLeasedAccountPoolName("lease1"));
        // With the mapping deleted, the account's pool name becomes null.
        adapter.deleteLeasedAccountMapping("pool1", "lease1");
        assertNull(adapter.getLeasedAccountPoolName("lease1"));
    }
}
