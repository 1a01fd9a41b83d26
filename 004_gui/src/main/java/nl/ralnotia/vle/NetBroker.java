package nl.ralnotia.vle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.TopologyI;

/**
 * Client of the network broker, which reserves network paths (streams) between the hosts of a
 * topology's connections. The broker is reached on the RTSM service's server, at
 * /wsrf/services/NetBrokerService.
 */
public class NetBroker {

    /** The network class of a fast, reserved path. */
    public static String fastNetwork = "fast";

    private final TopologyI topology;
    private final String broker;

    public NetBroker(TopologyI topology) {
        this.topology = topology;
        this.broker = Configuration.getInstance().getRtsmURI() + "/wsrf/services/NetBrokerService";
    }

    /** The ID of the stream of a connection: the same for connections between the same ports. */
    public static int getConnectionID(ConnectionI connection) {
        return (connection.getFrom().getInstanceID() + connection.getFrom().getName()
                + connection.getTo().getInstanceID() + connection.getTo().getName()).hashCode();
    }

    /** Reserves a path both ways between the two hosts. */
    public void createBiStream(int id, String source, String target, String network) {
        call("op=create&id=" + id + "&src=" + encode(source) + "&dst=" + encode(target) + "&network=" + encode(network));
    }

    public void removeStream(int id) {
        call("op=remove&id=" + id);
    }

    /** Ends this session with the broker; the streams stay reserved. */
    public void disconnect() {
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void call(String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(broker + "?" + query).openConnection();
            c.setRequestMethod("POST");
            InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream();
            String answer = new String(in.readAllBytes(), "UTF-8");
            in.close();
            System.out.println("Network broker (" + topology.getModules().size() + " modules): "
                    + c.getResponseCode() + "\n" + answer);
        } catch (Exception e) {
            System.out.println("Network broker not reached: " + e);
        }
    }
}
