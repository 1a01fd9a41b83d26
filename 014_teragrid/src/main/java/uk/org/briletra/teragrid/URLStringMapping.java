/*
 * Looks up a string for a key in a text file of "key -> value" lines, rereading the file only when
 * its modification time is newer than the last load. config records the file and resets the stored
 * time to -1, so the next map call rebuilds the table; map returns null until config has been
 * called. map is synchronized, so a reload and lookups never interleave on the shared table.
 */
package uk.org.briletra.teragrid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.org.briletra.common.files.DAIFileException;
import uk.org.briletra.common.files.DAIFileNotFoundException;
import uk.org.briletra.common.files.DAIFileReadIOException;
import uk.org.briletra.common.msgs.DAILogger;
import uk.org.briletra.common.msgs.MessageID;

public class URLStringMapping implements ConfigurableStringMapping {
    
    /** Copyright notice. */
    private static final String COPYRIGHT_NOTICE =
        "(c) Sample Institute 2006";

    private static DAILogger LOG =
        DAILogger.getLogger(URLStringMapping.class);
    
    protected File mConfigurationFile = null;
    protected long mLastModifiedTime;
    protected HashMap mMapping;
    
    public URLStringMapping() {
    }
    
    public URLStringMapping(String filename) throws DAIFileException {
        this();
        config(filename);
    }
    
    public void config(String filename) throws DAIFileException {
    	
        File configurationFile = new File(filename);
        
        if (!configurationFile.exists()) {
            throw new DAIFileNotFoundException(configurationFile);
        }
        
        // Reconfiguring with the same file keeps the stored time, so it forces no reload; a
        // different file resets it.
        if (!configurationFile.equals(mConfigurationFile)) {
            mConfigurationFile = configurationFile;
            mLastModifiedTime  = -1;
        }
    }
    
	public synchronized String map(String hostname) throws DAIFileReadIOException {
		try {
			String result = null;
			
			if (mConfigurationFile == null) {
				return result;
			}
			
			// A missing file reports time 0, which still beats -1, so the reader then fails and
			// the call throws.
			if (mLastModifiedTime < mConfigurationFile.lastModified()) {
				// We need to reload the config
				BufferedReader configurationReader = new BufferedReader(new FileReader(mConfigurationFile));
				try {
					mMapping = new HashMap();
					int problems = 0;
					String line = configurationReader.readLine();
					while (line != null) {
						// Each line has the form "key -> value"
						Pattern myPattern = Pattern.compile("\\s*(\\S+)\\s*->\\s*(\\S+)\\s*");
						Matcher myMatcher = myPattern.matcher(line);
						if (myMatcher.matches()) {
							String key = myMatcher.group(1);
							String value = myMatcher.group(2);
							if (mMapping.containsKey(key)) {
								// You might want to notice such a possibility
								LOG.warn(new IOException("\"" + key +  "\" already present in config file, " + "skipping duplicate entry."));
							}
						    // The put still runs, so the last line for a repeated key holds its
						    // value.
						    mMapping.put(key, value);
						} else {
							LOG.warn(new IOException("\""+ line +  "\" does not match the expected configuration format"));
						    problems++;
						}
						line = configurationReader.readLine();
					}
					LOG.info(MessageID.MSG_WITH_TWO_PARAMETERS, new Object[] {"Successfully parsed file ", new Integer(problems)});
				} finally {
					configurationReader.close();
				}
				
				// Set only after a full read, so a read that fails is retried on the next call.
				mLastModifiedTime = mConfigurationFile.lastModified();

			}
			
			if (mMapping.containsKey(hostname)) {
				result = (String) mMapping.get(hostname);
			}
			
		    return result;
		} catch (IOException e) {
			throw new DAIFileReadIOException(mConfigurationFile);
		}
	}
}
