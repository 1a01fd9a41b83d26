-- Audit records of grid jobs: who submitted them and their local job ids.
CREATE TABLE IF NOT EXISTS audit (
    grid_job_id VARCHAR(512) PRIMARY KEY,
    subject_name VARCHAR(512) NOT NULL,
    local_job_id VARCHAR(64) NOT NULL
);
MERGE INTO audit KEY (grid_job_id) VALUES
    ('https://tg-login.example.org:8443/wsrf/services/ManagedJobFactoryService?job=1001', '/O=VLe/CN=Test User', '1001'),
    ('https://tg-login.example.org:8443/wsrf/services/ManagedJobFactoryService?job=1002', '/O=VLe/CN=Test User', '1002');
