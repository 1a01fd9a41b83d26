package uk.org.briletra.teragrid;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

import uk.org.briletra.activity.Activity;
import uk.org.briletra.activity.ActivityCreationException;
import uk.org.briletra.activity.ActivityExecutionException;
import uk.org.briletra.activity.ActivitySpecificationException;
import uk.org.briletra.activity.ActivityStreamNotFoundException;
import uk.org.briletra.common.BlockWriter;
import uk.org.briletra.common.msgs.DAILogger;
import uk.org.briletra.common.msgs.MessageLoader;
import uk.org.briletra.common.xml.XMLUtilities;
import uk.org.briletra.exception.DAIException;

public class TeraGridGetChargeForJobActivity extends
        Activity {

    /** Copyright. */
    private static final String COPYRIGHT_NOTICE =
        "(c) Sample Institute 2006";

    static {
        /* Define the message bundle, make sure we only do it once */
        MessageLoader
        .registerMessageBundle(
        "uk.org.briletra.teragrid.messages", Locale.getDefault());
    }

    /** Debugging. */
    private static DAILogger LOG =
        DAILogger.getLogger(TeraGridGetChargeForJobActivity.class);

    private BlockWriter mOutput;
    private String mJobGridId;
    private ConfigurableStringMapping mHostToResourceMapping;
    

    public TeraGridGetChargeForJobActivity(Element request)
	throws ActivityCreationException, ActivitySpecificationException {
    	
    	super(request);

    	String outputName = ((Element)(request.getElementsByTagNameNS("http://briletra.org.uk/namespaces/2005/10/types", "chargeOutput").item(0))).getAttribute("name");

	    mInternalInputs = new String[] { 
	    };

	    mInternalOutputs = new String[] {
	    	outputName
        };
	    
	    //
	    // Parse request
	    //
	    Element gridJobIdE = (Element) request.getElementsByTagNameNS("http://briletra.org.uk/namespaces/2005/10/types", "gridJobId").item(0);  
        mJobGridId      = XMLUtilities.getTextContent(gridJobIdE);
    }
    
    public void initialise() throws ActivitySpecificationException, ActivityExecutionException {
        try {
            mOutput = mContext.getOutput(mInternalOutputs[0]);            
        }
        catch (ActivityStreamNotFoundException e) {
            throw new ActivitySpecificationException(getName(), e);
        }
    }
    
    public void processBlock() {
        MultiJDBCQueryDataResourceAccessor accessor = (MultiJDBCQueryDataResourceAccessor) mContext.getDataResourceAccessor();
        //
        // First, validate the gridJobId, then extract the hostname
        //

        if (!validateGridJobId(mJobGridId, accessor.getGridJobIdRegularExpression())) {
        	DAIException      e = new TeraGridIllegalGridJobIdException(mJobGridId);
        	setError(new ActivitySpecificationException(getName(), e));
        	return;        	
        }

        String hostname;
        try {
        	URL url = new URL(mJobGridId);
        	hostname = url.getHost();
        } catch (MalformedURLException e) {
	    	DAIException      e2 = new TeraGridIllegalGridJobIdException(mJobGridId);
	    	setError(new ActivitySpecificationException(getName(), e2));
	    	return; 
        }

        //
        // Second, find the resource-ID/Resource Name for the hostname
        //

        String resourceId = accessor.mapHostToResource(hostname);
        if (resourceId == null) {
        	DAIException e = new TeraGridNoResourceForHostException(hostname);
        	setError(new ActivityExecutionException(getName(), e));
        	return;
        }

        //
        // Third, find out which connection to use for getting the audit information
        //
        
        String auditConnectionName = accessor.mapResourceToConnection(resourceId);
        if (auditConnectionName == null) {
        	DAIException e = new TeraGridNoConnectionForResourceException(resourceId);
        	setError(new ActivityExecutionException(getName(), e));
        	return;
        }
        
        //
        // Fourth, get the client's DN-String
        //
        
        String userDN = mContext.getSecurityContext().getDN();
        
        //
        // Fifth, get the accounting query
        //
                
        String accountingQuery = accessor.getAccountingQuery();
        String auditQuery      = accessor.getAuditQuery(auditConnectionName);
        
        accountingQuery = accountingQuery.replaceAll("\\$RESOURCE-ID\\$", resourceId);
        LOG.debug("Accounting Query: " + accountingQuery);
        
        //
        // Sixth, get the audit query
        //
     
        // Each placeholder, quoted or not, becomes a parameter bound to its value in turn
        List<String> auditValues = new ArrayList<String>();
        Matcher placeholder = Pattern.compile("'?\\$(OGSA-DAI-DN|GRID-JOB-ID)\\$'?").matcher(auditQuery);
        while (placeholder.find()) {
            auditValues.add(placeholder.group(1).equals("OGSA-DAI-DN") ? userDN : mJobGridId);
        }
        auditQuery = placeholder.replaceAll("?");
        LOG.debug("Audit Query: " + auditQuery);
        
        //
        // Seventh, execute the dual query
        //
        
        Connection accountingConnection = null;
        Connection auditConnection      = null;
        DualJDBCQuery  query = null;
    	try {
    		// Open the connections and create the query
    		accountingConnection = accessor.getAccountingConnectionProvider().getJDBCConnection(userDN);
    		auditConnection      = accessor.getAuditConnectionProvider(auditConnectionName).getJDBCConnection(userDN);
    		query = new DualJDBCQuery(auditQuery, accountingQuery, auditConnection, accountingConnection,
    		        auditValues.toArray());

    		// Now, execute the query
    		ResultSet result = query.executeQuery();
    		
    		// Next, parse the resultset for a single cell
    		if (result.next() == false) {
    			// We got no result at all
            	DAIException e = new TeraGridNoResultException();
            	setError(new ActivitySpecificationException(getName(), e));
            	return;
    		}
    		if (result.isLast() == false) {
    			// We got more rows than we expected. I expect there's at most one ROW, and in this row we expect one column
            	DAIException e = new TeraGridMultipleFinalResultException();
            	setError(new ActivityExecutionException(getName(), e));
            	return;
    		}
    	
    		// Finally, get the result
    		double charge = result.getDouble(1);
    		mOutput.put(Double.toString(charge));
    		setCompleted();
    		
    	} catch (DualJDBCQueryException e) {
    		if (e.getErrorID() == DualJDBCQueryException.NO_ROWS_FROM_FIRST_QUERY) {
            	DAIException e2 = new TeraGridNoResultException();
               	setError(new ActivitySpecificationException(getName(), e2));        		
    		} else {
            	setError(new ActivityExecutionException(getName(), e));
    		}
    	} catch (Exception e) {
        	setError(new ActivityExecutionException(getName(), e));
    	} finally {
            try {
        		if (query != null) {
        			query.close();
        		}
            } catch (Exception e) {
            	// Ignore, we can't do much about this...
            }
            try {
            	accountingConnection.close();
            	auditConnection.close();
            } catch (Exception e) {
            	// Ignore, we can't do much about this...
            }
    	}
    }
    
    /**
     * Checks <code>gridJobId</code> to see if it has the required structure.
     * 
     * @param gridJobId The <code>Grid Job ID</code> to be checked.
     * @param regExp A regular expression verifying the Grid Job ID.
     * 
     * @return true iff <code>gridJobId</code> matches the gridJobIdRegularExpressions.
     */
    private boolean validateGridJobId(String gridJobId, String regExp) {
    	Pattern pattern = Pattern.compile(regExp, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL );
    	
    	Matcher matcher = pattern.matcher(mJobGridId);
    	return matcher.matches();
    }
}
