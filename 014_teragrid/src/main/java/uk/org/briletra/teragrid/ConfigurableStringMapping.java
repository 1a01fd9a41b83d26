package uk.org.briletra.teragrid;

import uk.org.briletra.common.files.DAIFileException;
import uk.org.briletra.common.files.DAIFileReadIOException;

/**
 * Provides mapping from one string to another.
 * The mapping is configured from a file.
 * 
 */
public interface ConfigurableStringMapping
{
    /**
     * Configures the string mapping using information 
     * from the given file.
     * 
     * @param filename
     *            the full path to the configuration file.
     * 
     * @throws DAIFileException
     *             if there is a problem with the file.
     */
    public void config(String filename)
        throws DAIFileException;
    
    /**
     * Performs a mapping from one string to another using the previously
     * set up configuration.
     * 
     * @param str
     *            string to be mapped.
     * 
     * @return a string that is mapped from <code>str</code> according to
     *         the mapping configuration.
     * 
     * @throws DAIFileReadIOException
     *             if there is an IO exception.
     */
    public String map(String str)
        throws DAIFileReadIOException;
}
