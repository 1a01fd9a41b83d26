/*
 * Identifies a port by an instance id and a name, with its type. Connections and composite module
 * ports refer to ports through this bean. In the test, the first connection's to end must still
 * read Module Id2 after going through XML.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean VLEPortDescr (namespace http://vle.ralnotia.nl/topology). */
public class VLEPortDescr extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(VLEPortDescr.class, NAMESPACE,
            "instanceID xsd:string",
            "name xsd:string",
            "type xsd:string");

    /**
     * TopologyBean reads these values in the order describe listed them, the same order for both
     * beans being compared.
     */
    private String instanceID;
    private String name;
    private String type;

    public String getInstanceID() {
        return instanceID;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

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
