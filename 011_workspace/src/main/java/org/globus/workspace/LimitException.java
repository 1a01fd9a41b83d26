package org.globus.workspace;

/**
 * The caller already has as many workspaces as the service allows.
 */
public class LimitException extends Exception {

    public LimitException() {
    }

    public LimitException(String message) {
        super(message);
    }
}
