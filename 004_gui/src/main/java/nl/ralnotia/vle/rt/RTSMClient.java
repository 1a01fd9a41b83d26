package nl.ralnotia.vle.rt;

import nl.ralnotia.vle.gui.monitor.MonitoringEventListener;
import nl.ralnotia.vle.gui.monitor.ServiceNotificationConsumer;
import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.message.addressing.EndpointReferenceType;

/**
 * The run-time system manager of one farmed run: its topology, and the events it sends about the
 * run.
 */
public class RTSMClient {

    private final EndpointReferenceType epr;
    private final TopologyI topology;

    public RTSMClient(EndpointReferenceType epr, TopologyI topology) {
        this.epr = epr;
        this.topology = topology;
    }

    public TopologyI getTopology() {
        return topology;
    }

    /** Hands each event of the run, from its start, to the listener. */
    public void addMonitoringEventListener(MonitoringEventListener listener) {
        ServiceNotificationConsumer consumer = new ServiceNotificationConsumer();
        consumer.addMonitoringEventListener(listener);
        consumer.subscribeNotification(epr);
    }
}
