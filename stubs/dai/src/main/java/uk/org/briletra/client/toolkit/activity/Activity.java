/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.client.toolkit.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * A client-side activity: the request XML that it generates and the outputs that the service
 * fills. Its name is its class name, starting in lower case, and a number.
 */
public abstract class Activity {

    private static int count = 0;

    private final String name;
    private final List<ActivityOutput> outputs = new ArrayList<ActivityOutput>();

    protected Activity() {
        String type = getClass().getSimpleName();
        synchronized (Activity.class) {
            name = Character.toLowerCase(type.charAt(0)) + type.substring(1) + "-" + (++count);
        }
    }

    public String getName() {
        return name;
    }

    protected void addOutput(String output) {
        outputs.add(new ActivityOutput(name + "-" + output));
    }

    public ActivityOutput[] getOutputs() {
        return outputs.toArray(new ActivityOutput[0]);
    }

    protected abstract String generateXML();

    /** The request element of this activity, as the data service receives it. */
    public String getRequestXML() {
        return generateXML();
    }
}
