/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.client.toolkit.exception;

/** Data that an activity gave back is not in the expected form. */
public class DataFormatException extends Exception {

    public DataFormatException(Throwable cause) {
        super(cause);
    }
}
