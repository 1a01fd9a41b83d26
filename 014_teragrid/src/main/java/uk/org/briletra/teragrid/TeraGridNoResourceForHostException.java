package uk.org.briletra.teragrid;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

public class TeraGridNoResourceForHostException extends DAIException {
    
    /** Copyright notice. */
    private static final String COPYRIGHT_NOTICE =
        "(c) Sample Institute 2006";
	
	private static final ErrorID NO_RESOURCE_FOR_HOST = new ErrorID("uk.org.briletra.teragrid.NO_RESOURCE_FOR_HOST");
    
    /**
    * Constructs an exception for a host that has no resource.
    *
    * @param hostName     
    *             The host name for which no resource is configured
    */
    public TeraGridNoResourceForHostException(String hostName) {
    	super(NO_RESOURCE_FOR_HOST, new Object[] {hostName});
    }
}
