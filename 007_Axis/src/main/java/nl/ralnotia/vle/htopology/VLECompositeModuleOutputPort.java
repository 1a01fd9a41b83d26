/*
 * Pairs an output port's own name and type with realPort, a VLEPortDescr holding an instance id,
 * name and type. The two sets of values are stored independently and need not agree.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean VLECompositeModuleOutputPort (namespace http://vle.ralnotia.nl/topology). */
public class VLECompositeModuleOutputPort extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(VLECompositeModuleOutputPort.class, NAMESPACE,
            "name xsd:string",
            "type xsd:string",
            "realPort VLEPortDescr");

    private String name;
    private String type;
    /**
     * Nested bean compared field by field, so output ports are equal only when their own strings
     * and all three realPort strings match.
     */
    private VLEPortDescr realPort;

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

    public VLEPortDescr getRealPort() {
        return realPort;
    }

    public void setRealPort(VLEPortDescr realPort) {
        this.realPort = realPort;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
