/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.impl.security.authorization.exceptions;

/** An authorization plug-in failed. */
public class CloseException extends Exception {

    public CloseException(String message) {
        super(message);
    }
}
