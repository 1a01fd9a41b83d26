/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.utils;

/** Text of a fault for its user. */
public class FaultHelper {

    /** The message of the fault, or of its cause when it has none. */
    public static String getMessage(Throwable fault) {
        for (Throwable t = fault; t != null; t = t.getCause()) {
            if (t.getMessage() != null) {
                return t.getMessage();
            }
        }
        return String.valueOf(fault);
    }
}
