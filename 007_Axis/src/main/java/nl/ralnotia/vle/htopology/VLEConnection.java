/*
 * Joins two port descriptors, from and to, each naming an instance id, a port name and a type.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean VLEConnection (namespace http://vle.ralnotia.nl/topology). */
public class VLEConnection extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(VLEConnection.class, NAMESPACE,
            "from VLEPortDescr",
            "to VLEPortDescr");

    /**
     * Ends are compared field by field. Instance 1 with port 2out and instance 12 with port out
     * differ, even though the joined strings would read the same.
     */
    private VLEPortDescr from;
    private VLEPortDescr to;

    public VLEPortDescr getFrom() {
        return from;
    }

    public void setFrom(VLEPortDescr from) {
        this.from = from;
    }

    public VLEPortDescr getTo() {
        return to;
    }

    public void setTo(VLEPortDescr to) {
        this.to = to;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
