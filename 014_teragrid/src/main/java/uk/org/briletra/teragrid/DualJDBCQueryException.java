package uk.org.briletra.teragrid;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/**
 * Exception thrown when there is a problem executing the DualJDBCQuery
 * 
 * 
 */
public class DualJDBCQueryException extends DAIException {

    /** Copyright statement. */
    @SuppressWarnings("unused")
    private final static String COPYRIGHT_NOTICE =
        "(c) University of Edinburgh 2006";
    
    /** NO_ROWS_FROM_FIRST_QUERY */
    public static final ErrorID NO_ROWS_FROM_FIRST_QUERY =
        new ErrorID("uk.org.briletra.teragrid.NO_ROWS_FROM_FIRST_QUERY");

    /** MULTIPLE_ROWS_FROM_FIRST_QUERY */
    public static final ErrorID MULTIPLE_ROWS_FROM_FIRST_QUERY =
        new ErrorID("uk.org.briletra.teragrid.MULTIPLE_ROWS_FROM_FIRST_QUERY");
    
    /** SQL_ERROR_FROM_FIRST_QUERY */
    public static final ErrorID SQL_ERROR_FROM_FIRST_QUERY =
        new ErrorID("uk.org.briletra.teragrid.SQL_ERROR_FROM_FIRST_QUERY");
    
    /** SQL_ERROR_FROM_SECOND_QUERY */
    public static final ErrorID SQL_ERROR_FROM_SECOND_QUERY =
        new ErrorID("uk.org.briletra.teragrid.SQL_ERROR_FROM_SECOND_QUERY");
    
    /** SQL_ERROR_BUILDING_SECOND_QUERY */
    public static final ErrorID SQL_ERROR_BUILDING_SECOND_QUERY =
        new ErrorID("uk.org.briletra.teragrid.SQL_ERROR_BUILDING_SECOND_QUERY");
    
    /** SQL_ERROR_IN_CLEAN_UP */
    public static final ErrorID SQL_ERROR_IN_CLEAN_UP =
        new ErrorID("uk.org.briletra.teragrid.SQL_ERROR_IN_CLEAN_UP");
    
    /**
     * Create exception with error id
     * 
     * @param errorID
     *            error id
     */
    public DualJDBCQueryException(ErrorID errorID) {
        // Used for conditions that have no underlying exception, such as a wrong row count.
        super(errorID);
    }

    /**
     * Create exception with error id and cause
     * 
     * @param errorID
     *            error id
     * @param cause
     *            cause
     */
    public DualJDBCQueryException(ErrorID errorID, Throwable cause) {
        // The cause is attached with initCause after the ID-only constructor runs.
        super(errorID);
        // Throwable allows initCause only once, so a later initCause on this exception throws
        // IllegalStateException.
        super.initCause(cause);
    }

}
