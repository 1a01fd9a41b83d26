/*
 * Stand-in for Globus WS-Core's org.globus.wsrf.encoding, which no registry serves: an object
 * could not be written as XML.
 */
package org.globus.wsrf.encoding;

public class SerializationException extends Exception {

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
