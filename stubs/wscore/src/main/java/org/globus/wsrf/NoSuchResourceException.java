/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf;

/** No resource has the key. */
public class NoSuchResourceException extends ResourceException {

    public NoSuchResourceException() {
    }

    public NoSuchResourceException(String message) {
        super(message);
    }
}
