package org.globus.workspace;

/**
 * A workspace (dynamic account) could not be created, found or changed.
 */
public class WorkspaceException extends Exception {

    public WorkspaceException() {
    }

    public WorkspaceException(String message) {
        super(message);
    }

    public WorkspaceException(String message, Throwable cause) {
        super(message, cause);
    }

    public WorkspaceException(Throwable cause) {
        super(cause);
    }
}
