package uk.org.briletra.teragrid;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

public class TeraGridIllegalGridJobIdException extends DAIException {
    
    /** Copyright notice. */
    private static final String COPYRIGHT_NOTICE =
        "(c) Sample Institute 2006";
	
	private static final ErrorID ILLEGAL_GRID_JOB_ID = new ErrorID("uk.org.briletra.teragrid.ILLEGAL_GRID_JOB_ID");
    
    /**
    * Constructs an exception for an illegal Grid Job ID.
    *
    * @param gridJobId     
    *             The Grid Job ID which is illegal
    */
    public TeraGridIllegalGridJobIdException(String gridJobId) {
    	super(ILLEGAL_GRID_JOB_ID, new Object[] {gridJobId});
    }
    
    /**
     * Constructs an exception for an illegal Grid Job ID.
     *
     * @param gridJobId     
     *             The Grid Job ID which is illegal
     * @param cause
     * 		   Cause of this exception
     */     
     public TeraGridIllegalGridJobIdException(String gridJobId, Throwable cause) {
     	super(ILLEGAL_GRID_JOB_ID, new Object[] {gridJobId});
     	initCause(cause);
     }
}
