/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.dataresource;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/** The metadata of a data resource is wrong. */
public class DataResourceAccessorMetaDataException extends DAIException {

    private static final ErrorID ID = new ErrorID("uk.org.briletra.dataresource.METADATA_ERROR");

    public DataResourceAccessorMetaDataException(String resource, Throwable cause) {
        super(ID, new Object[]{resource, cause.getMessage()});
        initCause(cause);
    }
}
