/*
 * Holds a parameter's name, type and value, all kept as strings whatever the type names; an atomic
 * module carries zero or more of these. After a round trip the test expects the sample module's
 * first parameter to read Parameter1 value.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean VLEParameter (namespace http://vle.ralnotia.nl/topology). */
public class VLEParameter extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(VLEParameter.class, NAMESPACE,
            "name xsd:string",
            "type xsd:string",
            "value xsd:string");

    /**
     * Null fields may be left out or sent as nil, because describe marks each element optional and
     * nillable.
     */
    private String name;
    private String type;
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
