package uk.org.briletra.teragrid;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

public class TeraGridNoConnectionForResourceException extends DAIException {
    
	private static final ErrorID NO_CONNECTION_FOR_RESOURCE = new ErrorID("uk.org.briletra.teragrid.NO_CONNECTION_FOR_RESOURCE");
    
    /**
    * Constructs an exception for a resource that has no connection.
    *
    * @param resourceId     
    *             The resource ID for which no connection is configured
    */
    public TeraGridNoConnectionForResourceException(String resourceId) {
    	super(NO_CONNECTION_FOR_RESOURCE, new Object[] {resourceId});
    }
}
