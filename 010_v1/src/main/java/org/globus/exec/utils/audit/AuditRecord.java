package org.globus.exec.utils.audit;

/**
 * An audit record of one grid job; each version of the record format implements it.
 */
public interface AuditRecord {
}
