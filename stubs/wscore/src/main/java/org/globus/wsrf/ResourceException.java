/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf;

/** A resource could not be reached or handled. */
public class ResourceException extends Exception {

    public ResourceException() {
    }

    public ResourceException(String message) {
        super(message);
    }

    public ResourceException(Throwable cause) {
        super(cause);
    }
}
