/*
 * Checks how the audit record is stored through the "audit" persistence unit. One factory is
 * opened before the tests and closed after them. Each test uses its own job grid id, so a persist
 * never meets a key that another test already stored. Records are compared by their toString text.
 */
package org.globus.exec.utils.audit.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CompleteRecordTest {

    private static EntityManagerFactory emf;

    @BeforeClass
    public static void open() {
        emf = Persistence.createEntityManagerFactory("audit");
    }

    @AfterClass
    public static void close() {
        emf.close();
    }

    /**
     * Fills every field but the finished flag with fixed values; only the job grid id varies.
     */
    private static CompleteRecord record(String id) {
        CompleteRecord r = new CompleteRecord();
        r.setJobGridId(id);
        r.setLocalJobId("4711");
        r.setSubjectName("/O=VLe/CN=Test User");
        r.setUserName("test");
        r.setIdempotenceId("idem-1");
        r.setStageInGridId("stage-in");
        r.setStageOutGridId("stage-out");
        r.setCleanUpGridId("clean-up");
        r.setGlobusToolkitVersion("4.0.8");
        r.setResourceManagerType("PBS");
        r.setJobDescription("<job/>");
        r.setCreationTime(Timestamp.valueOf("2026-12-01 10:00:00"));
        r.setQueuedTime(Timestamp.valueOf("2026-12-01 10:00:05"));
        r.setSuccessFlag(true);
        return r;
    }

    /**
     * Commits in its own entity manager and closes it, so a later find runs in a new persistence
     * context.
     */
    private static void persist(CompleteRecord r) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.persist(r);
        em.getTransaction().commit();
        em.close();
    }

    @Test
    public void persistedRecordIsFoundByItsJobGridId() {
        CompleteRecord r = record("job-find");
        persist(r);
        EntityManager em = emf.createEntityManager();
        // A different entity manager from the one that persisted finds the row by its primary key.
        CompleteRecord found = em.find(CompleteRecord.class, "job-find");
        assertEquals(r.toString(), found.toString());
        em.close();
    }

    @Test
    public void updateOfAManagedRecordWritesOnlyTheChange() throws Exception {
        persist(record("job-update"));
        EntityManager em = emf.createEntityManager();
        CompleteRecord managed = em.find(CompleteRecord.class, "job-update");
        // A plain JDBC connection to the same in-memory database changes a column without going
        // through JPA.
        Connection db = DriverManager.getConnection("jdbc:h2:mem:audit");
        // a column changed behind the entity manager's back stays as it is
        db.createStatement().executeUpdate("UPDATE gram_audit_table SET local_job_id = 'elsewhere' WHERE job_grid_id = 'job-update'");
        em.getTransaction().begin();
        managed.setFinishedFlag(true);
        // The commit must write only the changed flag; if every column were written, local_job_id
        // would go back to 4711 and the check below would fail.
        em.getTransaction().commit();
        em.close();

        ResultSet row = db.createStatement().executeQuery("SELECT finished_flag, local_job_id FROM gram_audit_table WHERE job_grid_id = 'job-update'");
        assertTrue(row.next());
        assertTrue(row.getBoolean(1));
        assertEquals("elsewhere", row.getString(2));
        db.close();

        em = emf.createEntityManager();
        // A new entity manager reads the committed flag back.
        assertTrue(em.find(CompleteRecord.class, "job-update").getFinishedFlag());
        em.close();
    }

    @Test
    public void javaSerializationKeepsTheValues() throws Exception {
        CompleteRecord r = record("job-serial");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(r);
        out.close();
        // Round-trips the record through Java serialization; equal toString text shows that each
        // field it prints survived.
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(r.toString(), back.toString());
    }
}
