/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.impl.security.authorization.exceptions;

/** An authorization plug-in could not be initialized. */
public class InitializeException extends Exception {

    public InitializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
