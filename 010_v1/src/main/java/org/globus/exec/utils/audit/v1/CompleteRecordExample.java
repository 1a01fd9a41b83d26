/*
 * Uses two entity managers from one factory. The first persists the new record and is closed
 * before the second finds the record by its job grid id. The flags set on the found, managed
 * record are written at the second commit with no explicit merge.
 */
package org.globus.exec.utils.audit.v1;

import java.sql.Timestamp;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Stores an audit record through the persistence unit "audit", reads it back by its job grid
 * id, marks it finished and prints it.
 */
public class CompleteRecordExample {

    public static void main(String[] args) {
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("audit");
        EntityManager em = emf.createEntityManager();

        CompleteRecord record = new CompleteRecord();
        record.setJobGridId("https://localhost:8443/wsrf/services/ManagedExecutableJobService?job-1");
        record.setLocalJobId("4711");
        record.setSubjectName("/O=VLe/OU=Mini CA/CN=Example User");
        record.setUserName("example");
        record.setGlobusToolkitVersion("4.0.8");
        record.setResourceManagerType("Fork");
        record.setJobDescription("<job><executable>/bin/date</executable></job>");
        record.setCreationTime(new Timestamp(System.currentTimeMillis()));
        em.getTransaction().begin();
        em.persist(record);
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        // The job grid id is the primary key; find returns null when no row has it.
        CompleteRecord found = em.find(CompleteRecord.class, record.getJobGridId());
        em.getTransaction().begin();
        found.setSuccessFlag(true);
        found.setFinishedFlag(true);
        em.getTransaction().commit();
        System.out.println(found);
        em.close();
        // The factory is closed last, after every entity manager made from it.
        emf.close();
    }
}
