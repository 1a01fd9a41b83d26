/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.common.xml;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/** A document is not well-formed XML. */
public class XMLParseException extends DAIException {

    private static final ErrorID ID = new ErrorID("uk.org.briletra.common.xml.PARSE_ERROR");

    public XMLParseException(Throwable cause) {
        super(ID, new Object[]{cause.getMessage()});
        initCause(cause);
    }
}
