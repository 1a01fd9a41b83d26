/*
 * Holds a port's name and type as two optional strings, listed zero or more times by an atomic
 * module. After a round trip the test expects the sample module's second output port to keep the
 * type Output Port2 type.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean VLEOutputPort (namespace http://vle.ralnotia.nl/topology). */
public class VLEOutputPort extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(VLEOutputPort.class, NAMESPACE,
            "name xsd:string",
            "type xsd:string");

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
