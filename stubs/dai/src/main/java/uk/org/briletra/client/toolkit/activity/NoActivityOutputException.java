/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.client.toolkit.activity;

/** An activity's output has no data (yet). */
public class NoActivityOutputException extends Exception {

    public NoActivityOutputException(String output) {
        super("no data in output " + output);
    }
}
