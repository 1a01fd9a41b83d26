-- The job audit table that CompleteRecord is mapped to (META-INF/audit-orm.xml).
CREATE TABLE IF NOT EXISTS gram_audit_table (
    job_grid_id VARCHAR(512) NOT NULL PRIMARY KEY,
    local_job_id VARCHAR(512),
    subject_name VARCHAR(512),
    username VARCHAR(64),
    idempotence_id VARCHAR(128),
    stage_in_grid_id VARCHAR(512),
    stage_out_grid_id VARCHAR(512),
    clean_up_grid_id VARCHAR(512),
    globus_toolkit_version VARCHAR(16),
    resource_manager_type VARCHAR(16),
    job_description VARCHAR(10000),
    success_flag BOOLEAN NOT NULL,
    finished_flag BOOLEAN NOT NULL,
    creation_time TIMESTAMP,
    queued_time TIMESTAMP
);
