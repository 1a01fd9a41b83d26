/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.common.files;

import java.io.File;

import uk.org.briletra.exception.ErrorID;

/** A file cannot be read. */
public class DAIFileReadIOException extends DAIFileException {

    private static final ErrorID ID = new ErrorID("uk.org.briletra.common.files.FILE_READ_ERROR");

    public DAIFileReadIOException(File file) {
        super(ID, file);
    }
}
