/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.common.msgs;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The framework's logger, over java.util.logging. */
public class DAILogger {

    private final Logger log;

    private DAILogger(Logger log) {
        this.log = log;
    }

    public static DAILogger getLogger(Class<?> type) {
        return new DAILogger(Logger.getLogger(type.getName()));
    }

    public boolean isDebugEnabled() {
        return log.isLoggable(Level.FINE);
    }

    public void debug(Object message) {
        log.fine(String.valueOf(message));
    }

    public void info(MessageID id, Object[] parameters) {
        log.info(MessageLoader.getMessage(id.getID(), parameters));
    }

    public void warn(Object message) {
        log.warning(String.valueOf(message));
    }

    public void error(Object message) {
        log.severe(String.valueOf(message));
    }
}
