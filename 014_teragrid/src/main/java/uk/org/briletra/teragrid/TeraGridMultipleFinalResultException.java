/*
 * A DAIException with a fixed error ID and no message parameters, raised by the charge activity
 * when its query result holds more than one row.
 */
package uk.org.briletra.teragrid;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

public class TeraGridMultipleFinalResultException extends DAIException {
    
	/** Copyright notice. */
    private static final String COPYRIGHT_NOTICE =
        "(c) Sample Institute 2006";
	
	private static final ErrorID MULTIPLE_FINAL_RESULT = new ErrorID("uk.org.briletra.teragrid.MULTIPLE_FINAL_RESULT");
    
    /**
    * Constructs an exception with no message params.
    *
    */
    public TeraGridMultipleFinalResultException() {
    	// Only the error ID is passed, with no parameter array.
    	super(MULTIPLE_FINAL_RESULT);
    }
}
