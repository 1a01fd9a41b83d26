/*
 * A DAIException with a fixed error ID and no message parameters, raised when the charge query
 * yields no row at all.
 */
package uk.org.briletra.teragrid;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

public class TeraGridNoResultException extends DAIException {
    
	/** Copyright notice. */
    private static final String COPYRIGHT_NOTICE =
        "(c) Sample Institute 2006";
	
	private static final ErrorID NO_RESULT = new ErrorID("uk.org.briletra.teragrid.NO_RESULT");
    
    /**
    * Constructs an exception with no message params.
    *
    */
    public TeraGridNoResultException() {
    	super(NO_RESULT);
    }
}
