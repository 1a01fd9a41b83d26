/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.client.toolkit.activity;

/** An output of a client activity: its name in the request and the data the service wrote to it. */
public class ActivityOutput {

    private final String name;
    private String data;

    ActivityOutput(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getData() throws NoActivityOutputException {
        if (data == null) {
            throw new NoActivityOutputException(name);
        }
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
