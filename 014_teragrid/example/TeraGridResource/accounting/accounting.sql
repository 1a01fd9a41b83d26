-- Charges of the jobs per resource; job 1002 was charged twice.
CREATE TABLE IF NOT EXISTS accounting (
    id INT PRIMARY KEY,
    resource_id VARCHAR(64) NOT NULL,
    local_job_id VARCHAR(64) NOT NULL,
    charge DOUBLE NOT NULL
);
MERGE INTO accounting KEY (id) VALUES
    (1, 'teragrid.example', '1001', 12.5),
    (2, 'teragrid.example', '1002', 3.0),
    (3, 'teragrid.example', '1002', 4.0);
