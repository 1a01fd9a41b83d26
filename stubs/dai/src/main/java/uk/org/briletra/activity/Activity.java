/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.activity;

import org.w3c.dom.Element;

import uk.org.briletra.exception.DAIException;

/**
 * A server-side activity, made from its request element (whose name attribute names it),
 * initialised with its context, then asked to process; it ends completed or with an error.
 */
public abstract class Activity {

    protected String[] mInternalInputs = new String[0];
    protected String[] mInternalOutputs = new String[0];
    protected ActivityContext mContext;

    private final String name;
    private DAIException error;
    private boolean completed;

    public Activity(Element request) throws ActivityCreationException, ActivitySpecificationException {
        name = request.getAttribute("name");
    }

    public String getName() {
        return name;
    }

    public String[] getOutputNames() {
        return mInternalOutputs;
    }

    public void setContext(ActivityContext context) {
        mContext = context;
    }

    public abstract void initialise() throws ActivitySpecificationException, ActivityExecutionException;

    public abstract void processBlock();

    protected void setError(DAIException error) {
        this.error = error;
    }

    protected void setCompleted() {
        completed = true;
    }

    /** The error that ended the activity, or null. */
    public DAIException getError() {
        return error;
    }

    public boolean isCompleted() {
        return completed;
    }
}
