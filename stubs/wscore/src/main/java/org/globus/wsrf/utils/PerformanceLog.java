/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.utils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Logs how long the steps between start and stop took, at debug level. */
public class PerformanceLog {

    private final Log log;
    private long start;

    public PerformanceLog(String name) {
        log = LogFactory.getLog(name);
    }

    public void start() {
        start = System.currentTimeMillis();
    }

    public void stop(String step) {
        log.debug(step + ": " + (System.currentTimeMillis() - start) + " ms");
    }
}
