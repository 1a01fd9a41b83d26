/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.common.files;

import java.io.File;

import uk.org.briletra.exception.ErrorID;

/** A file's content is wrong. */
public class DAIFileContentError extends DAIFileException {

    private static final ErrorID ID = new ErrorID("uk.org.briletra.common.files.FILE_CONTENT_ERROR");

    public DAIFileContentError(File file, Throwable cause) {
        super(ID, file);
        initCause(cause);
    }
}
