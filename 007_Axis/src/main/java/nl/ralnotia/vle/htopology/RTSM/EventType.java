/*
 * Holds one run event (namespace, name, value, source and time) as a bean that Axis can write to
 * and read from XML. Unlike the other topology beans, its XML type sits in the RTSM namespace. All
 * five elements are XML Schema types, so none of them resolves to a topology bean. Equality and
 * hashing come from TopologyBean and compare these five properties.
 */
package nl.ralnotia.vle.htopology.RTSM;

import java.util.Calendar;

import nl.ralnotia.vle.htopology.TopologyBean;

import org.apache.axis.description.TypeDesc;

/**
 * An event that a run-time system manager (RTSM) sends about a run: its namespace (RTSM for the
 * run itself), name (such as STATUS), value, source and time.
 */
public class EventType extends TopologyBean {

    private static final long serialVersionUID = 1L;

    public static final String RTSM_NAMESPACE = "http://vle.ralnotia.nl/topology/RTSM";

    private static final TypeDesc typeDesc = describe(EventType.class, RTSM_NAMESPACE,
            "namespace xsd:string",
            "name xsd:string",
            "value xsd:string",
            "source xsd:string",
            "timestamp xsd:dateTime");

    private String namespace;
    private String name;
    private String value;
    private String source;
    /**
     * Mapped from xsd:dateTime. Equality uses Calendar.equals, so the same instant held in another
     * time zone or calendar setup does not count as equal.
     */
    private Calendar timestamp;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Calendar getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Calendar timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Axis finds the metadata through this static method. TopologyBean's equals and hashCode read
     * their property list from it.
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
