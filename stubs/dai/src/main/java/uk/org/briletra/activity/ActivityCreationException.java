/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.activity;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/** An activity could not be created. */
public class ActivityCreationException extends DAIException {

    private static final ErrorID ID = new ErrorID("uk.org.briletra.activity.CREATION_ERROR");

    public ActivityCreationException(String activity, Throwable cause) {
        super(ID, new Object[]{activity, cause.getMessage()});
        initCause(cause);
    }
}
