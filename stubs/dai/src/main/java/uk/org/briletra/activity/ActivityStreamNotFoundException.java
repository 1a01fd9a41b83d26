/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.activity;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/** An activity has no stream of that name. */
public class ActivityStreamNotFoundException extends DAIException {

    private static final ErrorID ID = new ErrorID("uk.org.briletra.activity.STREAM_NOT_FOUND");

    public ActivityStreamNotFoundException(String stream) {
        super(ID, new Object[]{stream});
    }
}
