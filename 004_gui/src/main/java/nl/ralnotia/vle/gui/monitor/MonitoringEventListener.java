package nl.ralnotia.vle.gui.monitor;

import nl.ralnotia.vle.htopology.RTSM.EventType;

/**
 * Receives the events that run-time system managers send about their runs.
 */
public interface MonitoringEventListener {

    void notificationOccured(EventType e);
}
