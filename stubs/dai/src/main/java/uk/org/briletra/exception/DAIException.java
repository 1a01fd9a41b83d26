/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.exception;

import uk.org.briletra.common.msgs.MessageLoader;

/** An error of the data service, with its message looked up by its ID and filled with its parameters. */
public class DAIException extends Exception {

    private final ErrorID errorID;

    public DAIException(ErrorID errorID) {
        this(errorID, new Object[0]);
    }

    public DAIException(ErrorID errorID, Object[] parameters) {
        super(MessageLoader.getMessage(errorID.getID(), parameters));
        this.errorID = errorID;
    }

    public ErrorID getErrorID() {
        return errorID;
    }
}
