/*
 * Stand-in for the grid services that the front end and SetupAndLaunchTopology talk to: the
 * delegation service, the resource manager (RM), one run-time system manager (RTSM) per run and
 * the network broker. They run on grid servers and command other machines, so they are not
 * rebuilt: this plain HTTP server on this machine answers the project's client classes. The RM
 * farms a submitted topology into one copy per combination of its task farming values; each
 * copy's RTSM reports RTSM/STATUS RUNNING, each module RUNNING then FINISHED, and RTSM/STATUS
 * FINISHED, and keeps those events for late subscribers. The broker keeps the reserved streams.
 */
package nl.ralnotia.vle.standin;

import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.RangeI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.impl.Axis.TopologyAxis;
import nl.ralnotia.vle.wfd.impl.Axis.VLEXMLFactoryAxis;

import org.globus.wsrf.encoding.ObjectDeserializer;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class GridServices {

    /** Milliseconds between two events of a run. */
    static final long STEP = 300;

    private final HttpServer server;
    private final String base;
    private int delegations = 0;
    /** per run: its events, each "namespace\tname\tvalue\tsource\ttime" */
    private final List<List<String>> runs = new ArrayList<List<String>>();
    private final Map<String, String> streams = new LinkedHashMap<String, String>();

    public GridServices(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        base = "http://localhost:" + server.getAddress().getPort();
        context("/wsrf/services/DelegationFactoryService", new Answer() {
            public String answer(Map<String, String> query, byte[] body) {
                return base + "/wsrf/services/DelegationService?id=" + (++delegations);
            }
        });
        context("/wsrf/services/wtcw/vle/RMFactoryService", new Answer() {
            public String answer(Map<String, String> query, byte[] body) throws Exception {
                return submit(body);
            }
        });
        context("/wsrf/services/RTSMService", new Answer() {
            public String answer(Map<String, String> query, byte[] body) {
                return events(Integer.parseInt(query.get("run")), Integer.parseInt(query.get("from")));
            }
        });
        context("/wsrf/services/NetBrokerService", new Answer() {
            public String answer(Map<String, String> query, byte[] body) {
                return broker(query);
            }
        });
        server.start();
    }

    public String getBase() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    interface Answer {
        String answer(Map<String, String> query, byte[] body) throws Exception;
    }

    private void context(String path, final Answer answer) {
        server.createContext(path, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply;
                int status = 200;
                try {
                    Map<String, String> query = new LinkedHashMap<String, String>();
                    String raw = exchange.getRequestURI().getRawQuery();
                    for (String pair : raw == null ? new String[0] : raw.split("&")) {
                        String[] kv = pair.split("=", 2);
                        query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                    synchronized (GridServices.this) {
                        reply = answer.answer(query, read(exchange.getRequestBody())).getBytes("UTF-8");
                    }
                } catch (Exception e) {
                    status = 500;
                    reply = String.valueOf(e).getBytes("UTF-8");
                }
                exchange.sendResponseHeaders(status, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** The values that one task farming entry takes: its range from begin to end, or its list. */
    private static List<String> values(TaskFarmingI farming) {
        List<String> values = new ArrayList<String>();
        RangeI range = farming.getRange();
        if (range != null) {
            for (BigDecimal v = range.getBegin(); v.compareTo(range.getEnd()) <= 0; v = v.add(range.getInterval())) {
                values.add(v.toPlainString());
            }
        } else if (farming.getList() != null && farming.getList().getElement() != null) {
            for (String v : farming.getList().getElement()) {
                values.add(v);
            }
        }
        return values;
    }

    /**
     * Farms the submitted topology: one copy per combination of the farmed values, each with
     * those values set and without task farming, its description and its RTSM. Answers the copies,
     * descriptions and RTSM addresses as java.beans XML.
     */
    private String submit(byte[] body) throws Exception {
        TopologyAxis submitted = new TopologyAxis();
        VLETopology bean = (VLETopology) ObjectDeserializer.deserialize(
                new InputSource(new java.io.ByteArrayInputStream(body)), VLETopology.class);
        submitted.setXMLObject(bean);
        List<String> descriptions = new ArrayList<String>();
        descriptions.add("");
        for (TaskFarmingI farming : submitted.getTaskFarming()) {
            ParameterDescrI p = farming.getParameter();
            List<String> next = new ArrayList<String>();
            for (String done : descriptions) {
                for (String v : values(farming)) {
                    next.add(done + p.getInstanceID() + "," + p.getName() + "," + v + ";");
                }
            }
            descriptions = next;
        }
        TopologyI[] copies = new TopologyI[descriptions.size()];
        String[] rtsms = new String[copies.length];
        for (int i = 0; i < copies.length; i++) {
            TopologyAxis copy = new TopologyAxis();
            copy.setXMLObject(bean);
            copy.getTaskFarming().clear();
            for (String entry : descriptions.get(i).split(";")) {
                String[] f = entry.split(",", 3);
                for (ModuleI m : copy.getModules()) {
                    for (ParameterI parameter : m.getParameters()) {
                        if (f.length == 3 && f[0].equals(m.getInstanceID()) && f[1].equals(parameter.getName())) {
                            parameter.setValue(f[2]);
                        }
                    }
                }
            }
            copies[i] = copy;
            rtsms[i] = base + "/wsrf/services/RTSMService?run=" + startRun(copy);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XMLEncoder encoder = new XMLEncoder(out);
        new VLEXMLFactoryAxis().configureXMLEncoder(encoder);
        encoder.writeObject(copies);
        encoder.writeObject(descriptions.toArray(new String[0]));
        encoder.writeObject(rtsms);
        encoder.close();
        return out.toString("UTF-8");
    }

    private int startRun(TopologyI topology) {
        List<String> events = new ArrayList<String>();
        long t = System.currentTimeMillis();
        String source = "RTSM-" + runs.size();
        events.add("RTSM\tSTATUS\tRUNNING\t" + source + "\t" + t);
        for (String status : new String[]{"RUNNING", "FINISHED"}) {
            t += STEP;
            for (ModuleI m : topology.getModules()) {
                events.add(m.getInstanceID() + "\tSTATUS\t" + status + "\t" + m.getName() + "\t" + t);
            }
        }
        events.add("RTSM\tSTATUS\tFINISHED\t" + source + "\t" + (t + STEP));
        runs.add(events);
        return runs.size() - 1;
    }

    /** The run's events from the given index on that have happened by now, one a line. */
    private String events(int run, int from) {
        StringBuilder sb = new StringBuilder();
        List<String> events = runs.get(run);
        for (int i = from; i < events.size(); i++) {
            String event = events.get(i);
            if (Long.parseLong(event.substring(event.lastIndexOf('\t') + 1)) > System.currentTimeMillis()) {
                break;
            }
            sb.append(event).append('\n');
        }
        return sb.toString();
    }

    /** op=create (id, src, dst, network) or op=remove (id); without op, the reserved streams. */
    private String broker(Map<String, String> query) {
        String op = query.get("op");
        if ("create".equals(op)) {
            streams.put(query.get("id"), query.get("src") + " -> " + query.get("dst") + " on " + query.get("network"));
        } else if ("remove".equals(op) && streams.remove(query.get("id")) == null) {
            throw new IllegalArgumentException("no stream " + query.get("id"));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> s : streams.entrySet()) {
            sb.append(s.getKey()).append(": ").append(s.getValue()).append('\n');
        }
        return sb.toString();
    }

    /** Starts the services on the given port (default 8443) of this machine. */
    public static void main(String[] args) throws IOException {
        GridServices services = new GridServices(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Grid services stand-in listening at " + services.getBase());
    }
}
