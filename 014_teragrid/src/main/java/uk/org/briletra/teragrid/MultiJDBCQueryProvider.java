package uk.org.briletra.teragrid;

import uk.org.briletra.dataresource.JDBCConnectionProvider;

/**
 * Provides information about a resource usable for executing a TeraGrid
 * query.
 * 
 */
public interface MultiJDBCQueryProvider {

    /**
     * Returns the number of queries that can be executed.
     * 
     * @return the number of queries that can be executed.
     */
    public int getNumberOfQueries();
    
    /**
     * Returns the query at the given index.
     * 
     * @param queryIndex
     *            index of required query.
     * @return the query at the given index.
     */
    public String getQuery(int queryIndex);
    
    /**
     * Returns the connection provider at the given index.
     * 
     * @param connectionProviderIndex
     *            index of required connection provider.
     * @return the connection provider at the given index.
     */
    public JDBCConnectionProvider getConnectionProvider(int connectionProviderIndex);
    
    /**
     * Returns a regular expression for parsing grid job ids.
     * 
     * @return a regular expression for parsing grid job ids.
     */
    public String getGridJobIdRegularExpression();
    
    /**
     * Maps the given host string to a resource name.
     * 
     * @param host
     *            the host string to map.
     * 
     * @return the resource name to which the host string is mapped to.
     */
    public String mapHostToResource(String host);
}
