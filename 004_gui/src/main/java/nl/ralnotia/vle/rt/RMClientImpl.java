/*
 * Holds the resource manager's answer as three parallel arrays: farmed topologies, their
 * descriptions and the RTSM addresses, with index i of each belonging to the same run.
 * getRmClientByTopologySubmission POSTs the serialized topology and decodes the reply as three
 * java.beans XML objects in that order. Addresses are kept as strings and turned into endpoint
 * references anew on each getRTSMEPRs call. Because the class has no setters, configureEncoder has
 * to be applied before an XMLEncoder writes an instance, so that it is rebuilt through its
 * constructor.
 */
package nl.ralnotia.vle.rt;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.htopology.TopologyBean;
import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.globus.wsrf.encoding.ObjectSerializer;

/**
 * Submits a topology to the resource manager and keeps its answer. It is saved with the topology
 * by java.beans XML, through configureEncoder.
 */
public class RMClientImpl implements RMClientI {

    private final TopologyI[] farmedTopologies;
    private final String[] farmedTopologyDesc;
    private final String[] RTSMAddresses;

    public RMClientImpl(TopologyI[] farmedTopologies, String[] farmedTopologyDesc, String[] RTSMAddresses) {
        this.farmedTopologies = farmedTopologies;
        this.farmedTopologyDesc = farmedTopologyDesc;
        this.RTSMAddresses = RTSMAddresses;
    }

    /**
     * Sends the topology, in its XML form, to the resource manager at Configuration.getRmURI(),
     * with the delegated credential's endpoint, and keeps what it answers.
     */
    public static RMClientI getRmClientByTopologySubmission(TopologyI topology, EndpointReferenceType delegation)
            throws Exception {
        // The delegated credential's address travels URL-encoded in the delegation query
        // parameter.
        HttpURLConnection rm = (HttpURLConnection) new java.net.URL(Configuration.getInstance().getRmURI()
                + "?delegation=" + URLEncoder.encode(String.valueOf(delegation.getAddress()), "UTF-8")).openConnection();
        // Enabling output makes the request a POST with the topology as its body.
        rm.setDoOutput(true);
        Writer out = new OutputStreamWriter(rm.getOutputStream(), "UTF-8");
        // The topology's XML object is written under a VLETopology element in TopologyBean's
        // namespace.
        ObjectSerializer.serialize(out, topology.getXMLObject(), new QName(TopologyBean.NAMESPACE, "VLETopology"));
        // Closing flushes the writer's buffer; without it, the tail of the body would never be
        // sent.
        out.close();
        // Any status other than 200 throws with its code and message, which Main shows in its
        // error dialog.
        if (rm.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("Resource manager refused the topology: " + rm.getResponseCode() + " " + rm.getResponseMessage());
        }
        InputStream in = rm.getInputStream();
        XMLDecoder decoder = new XMLDecoder(in);
        // The reply must hold a TopologyI array and two String arrays, in that order; a wrong type
        // throws ClassCastException, and a missing object throws ArrayIndexOutOfBoundsException
        // from readObject.
        RMClientImpl client = new RMClientImpl((TopologyI[]) decoder.readObject(), (String[]) decoder.readObject(),
                (String[]) decoder.readObject());
        decoder.close();
        return client;
    }

    public static void configureEncoder(XMLEncoder encoder) {
        // Each name resolves to the getter of the same property, so renaming a getter breaks
        // saving; the names must match the constructor's argument order.
        encoder.setPersistenceDelegate(RMClientImpl.class, new DefaultPersistenceDelegate(
                new String[]{"farmedTopologies", "farmedTopologyDesc", "RTSMAddresses"}));
    }

    public TopologyI[] getFarmedTopologies() {
        return farmedTopologies;
    }

    public String[] getFarmedTopologyDesc() {
        return farmedTopologyDesc;
    }

    public String[] getRTSMAddresses() {
        return RTSMAddresses;
    }

    public EndpointReferenceType[] getRTSMEPRs() {
        // Addresses and EPRs share the same order; one malformed address fails the whole call with
        // an IllegalStateException wrapping the parse error.
        EndpointReferenceType[] eprs = new EndpointReferenceType[RTSMAddresses.length];
        try {
            for (int i = 0; i < eprs.length; i++) {
                eprs[i] = new EndpointReferenceType(new Address(RTSMAddresses[i]));
            }
        } catch (org.apache.axis.types.URI.MalformedURIException e) {
            throw new IllegalStateException(e);
        }
        return eprs;
    }
}
