/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.common.files;

import java.io.File;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/** A file of the data service could not be used. */
public class DAIFileException extends DAIException {

    protected DAIFileException(ErrorID id, File file) {
        super(id, new Object[]{file.getPath()});
    }
}
