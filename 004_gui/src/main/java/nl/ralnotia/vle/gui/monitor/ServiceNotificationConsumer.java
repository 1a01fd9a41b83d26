/*
 * Polls an RTSM endpoint over HTTP, using one background thread per subscribeNotification call.
 * Each response line is read as a tab-separated event, built into an EventType and passed, in
 * order, to every registered listener. The from query parameter is the count of events received so
 * far, so each poll asks only for lines after those. The thread stops after an RTSM STATUS event
 * valued FINISHED or FAILED, or on any exception. Listeners added after a thread has started miss
 * the events it has already passed on.
 */
package nl.ralnotia.vle.gui.monitor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nl.ralnotia.vle.htopology.RTSM.EventType;

import org.apache.axis.message.addressing.EndpointReferenceType;

/**
 * Subscribes to the events of run-time system managers and hands each event to its listeners,
 * in order, until the run's RTSM/STATUS is FINISHED or FAILED.
 */
public class ServiceNotificationConsumer {

    /**
     * Pause between polls, in milliseconds.
     */
    static final long POLL = 200;

    /**
     * Iteration works on a snapshot, so a listener can be added while the polling thread is going
     * through the list.
     */
    private final List<MonitoringEventListener> listeners = new CopyOnWriteArrayList<MonitoringEventListener>();

    public void addMonitoringEventListener(MonitoringEventListener listener) {
        listeners.add(listener);
    }

    public void subscribeNotification(EndpointReferenceType epr) {
        final String address = epr.getAddress().toString();
        new Thread("RTSM " + address) {
            @Override
            public void run() {
                int received = 0;
                boolean ended = false;
                try {
                    while (!ended) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(
                                new URL(address + (address.contains("?") ? "&" : "?") + "from=" + received).openStream(), "UTF-8"));
                        for (String line; (line = in.readLine()) != null;) {
                            // Each line needs five tab-separated fields: namespace, name, value,
                            // source, and a timestamp in epoch milliseconds; fewer fields or a
                            // non-numeric time throws and ends the thread.
                            String[] f = line.split("\t");
                            EventType event = new EventType();
                            event.setNamespace(f[0]);
                            event.setName(f[1]);
                            event.setValue(f[2]);
                            event.setSource(f[3]);
                            Calendar time = Calendar.getInstance();
                            time.setTimeInMillis(Long.parseLong(f[4]));
                            event.setTimestamp(time);
                            received++;
                            // The ending event is still passed to the listeners, and the rest of
                            // the current response is still read; the outer loop stops only
                            // afterwards.
                            ended = "RTSM".equals(f[0]) && "STATUS".equals(f[1]) && ("FINISHED".equals(f[2]) || "FAILED".equals(f[2]));
                            for (MonitoringEventListener listener : listeners) {
                                listener.notificationOccured(event);
                            }
                        }
                        in.close();
                        Thread.sleep(POLL);
                    }
                } catch (Exception e) {
                    // Any error ends polling with only a stderr line, and the listeners are not
                    // told.
                    System.err.println("Notifications from " + address + " stopped: " + e);
                }
            }
        }.start();
    }
}
