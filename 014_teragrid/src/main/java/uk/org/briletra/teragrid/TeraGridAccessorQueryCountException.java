package uk.org.briletra.teragrid;

import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/**
 * Exception thrown when the number of queries returned by a 
 * MultiJDBCQueryProvider is not as expected.
 * 
 * 
 */
public class TeraGridAccessorQueryCountException extends DAIException {
        
    /** Copyright statement. */
    @SuppressWarnings("unused")
    private final static String COPYRIGHT_NOTICE =
        "(c) University of Edinburgh 2006";
    
    /** UNEXPECTED_QUERY_COUNT */
    private static final ErrorID UNEXPECTED_QUERY_COUNT =
        new ErrorID("uk.org.briletra.teragrid.UNEXPECTED_QUERY_COUNT");


    /**
     * Create exception.
     * @param expectedQueryCount the number of queries that is expected.
     * @param actualQueryCount the number of queries that is actually found.
     */
    public TeraGridAccessorQueryCountException(
            int expectedQueryCount, 
            int actualQueryCount) {
        
        // The expected count comes first and the actual count second, boxed for the message
        // arguments. The ID is private, so this constructor is its only source.
        super(UNEXPECTED_QUERY_COUNT, 
                new Object[]{new Integer(expectedQueryCount), 
                             new Integer(actualQueryCount)});
    }
}
