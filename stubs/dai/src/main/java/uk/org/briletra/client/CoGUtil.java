/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.client;

import org.globus.axis.util.Util;

/** Client set-up for the Globus transports. */
public class CoGUtil {

    /** Registers the GSI transports (httpg, https) with Axis. */
    public static void registerTransport() {
        Util.registerTransport();
    }
}
