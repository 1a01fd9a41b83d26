/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.common.msgs;

/** The identity of a log message: the key of its text in the registered message bundles. */
public class MessageID {

    public static final MessageID MSG_WITH_TWO_PARAMETERS = new MessageID("uk.org.briletra.MSG_WITH_TWO_PARAMETERS");

    private final String id;

    public MessageID(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
