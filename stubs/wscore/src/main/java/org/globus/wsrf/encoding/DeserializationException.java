/*
 * Stand-in for Globus WS-Core's org.globus.wsrf.encoding, which no registry serves: XML could not
 * be read into an object.
 */
package org.globus.wsrf.encoding;

public class DeserializationException extends Exception {

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
