package org.globus.workspace.database;

import org.globus.workspace.WorkspaceException;

/**
 * The workspace database could not be read or written.
 */
public class WorkspaceDatabaseException extends WorkspaceException {

    public WorkspaceDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public WorkspaceDatabaseException(Throwable cause) {
        super(cause);
    }
}
