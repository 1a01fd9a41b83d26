package uk.org.briletra.teragrid;

import uk.org.briletra.client.toolkit.activity.Activity;
import uk.org.briletra.client.toolkit.activity.ActivityOutput;
import uk.org.briletra.client.toolkit.activity.NoActivityOutputException;
import uk.org.briletra.client.toolkit.exception.DataFormatException;

/**
 * Client side activity of getting charge for a job.
 * 
 */
public class TeraGridGetChargeForJob extends Activity {

    /** Copyright statement. */
    @SuppressWarnings("unused")
    private static final String COPYRIGHT_NOTICE =
        "(c) University of Edinburgh 2006";
    
    /** Grid job id. */
    private String mGridJobId;
    
    /**
     * Constructor.
     * 
     * @param gridJobId
     *            a grid job id (from a TeraGrid job record).
     */
    public TeraGridGetChargeForJob(String gridJobId) {
        // "Charge" is the only output. getOutput, getCharge and generateXML all depend on it
        // staying at index 0.
        addOutput("Charge");
        mGridJobId = gridJobId;
    }
    
    /**
     * Returns the output.
     * 
     * @return the output.
     */
    public ActivityOutput getOutput() {
        return getOutputs()[0];
    }

    /**
     * Returns the charge for the job.
     * 
     * @return the charge for the job.
     * 
     * @throws DataFormatException
     *             if the charge data is not a double (shouldn't happen).
     * @throws NoActivityOutputException
     *             shouldn't happen.
     */
    public double getCharge() throws DataFormatException,
            NoActivityOutputException {
        double charge = 0.;
        ActivityOutput activityOutput = getOutputs()[0];
        String result = activityOutput.getData();
        try {
            // The output text is parsed as a double, so "12.5" gives 12.5. Text that is not a
            // number is rethrown as DataFormatException.
            charge = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            throw new DataFormatException(e);
        }
        return charge;
    }

    /**
     * {@inheritDoc}
     */
    protected String generateXML() {
    
        StringBuffer xml = new StringBuffer();
        
        xml.append("<teraGridGetChargeForJob name=\"");
        xml.append(getName());
        xml.append("\">\n");
        xml.append("<gridJobId>");
        // The job id is escaped because it is written as element text. A null id is appended as
        // the literal text "null".
        xml.append(escapeXml(mGridJobId));
        xml.append("</gridJobId>");
        xml.append("<chargeOutput name=\"");
        xml.append(getOutputs()[0].getName());
        xml.append("\"/>\n");
        xml.append("</teraGridGetChargeForJob>");
    
        return xml.toString();
    }

    /**
     * Escapes XML markup characters in element text.
     * 
     * @param text
     *            text to escape, may be <code>null</code>.
     * @return the escaped text, or <code>null</code> if <code>text</code>
     *         is <code>null</code>.
     */
    private static String escapeXml(String text) {
        // Null passes straight through unchanged.
        if (text == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only &, < and > are replaced, which is enough for element text. For example, "a<b&c"
            // becomes "a&lt;b&amp;c".
            if (c == '&') {
                escaped.append("&amp;");
            } else if (c == '<') {
                escaped.append("&lt;");
            } else if (c == '>') {
                escaped.append("&gt;");
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

}
