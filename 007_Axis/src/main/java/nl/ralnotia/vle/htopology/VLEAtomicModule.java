/*
 * Describes one module as a bean: repeated input ports, output ports, parameters and categories,
 * plus strings for its arguments, host, instance id, name and classification. The four repeated
 * parts are marked unbounded, so each becomes zero or more XML elements named after the property.
 * TopologyBean compares two modules by all nine properties, arrays element by element and in
 * order. The same ports listed in another order are therefore not equal.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean VLEAtomicModule (namespace http://vle.ralnotia.nl/topology). */
public class VLEAtomicModule extends TopologyBean {

    private static final long serialVersionUID = 1L;

    /**
     * The first three property names start with two capitals, so they stay as written.
     * PropertyDescriptor turns VLEInputPort into the getter getVLEInputPort, and the XML element
     * is also named VLEInputPort, the same as its bean type.
     */
    private static final TypeDesc typeDesc = describe(VLEAtomicModule.class, NAMESPACE,
            "VLEInputPort VLEInputPort[]",
            "VLEOutputPort VLEOutputPort[]",
            "VLEParameter VLEParameter[]",
            "category CategoryType[]",
            "arguments xsd:string",
            "host xsd:string",
            "instanceID xsd:string",
            "name xsd:string",
            "classification xsd:string");

    private VLEInputPort[] VLEInputPort;
    private VLEOutputPort[] VLEOutputPort;
    private VLEParameter[] VLEParameter;
    private CategoryType[] category;
    /**
     * Plain strings. A null one, like a null array, is still handled by equals and by
     * deepHashCode, since both accept nulls.
     */
    private String arguments;
    private String host;
    private String instanceID;
    private String name;
    private String classification;

    public VLEInputPort[] getVLEInputPort() {
        return VLEInputPort;
    }

    public void setVLEInputPort(VLEInputPort[] VLEInputPort) {
        this.VLEInputPort = VLEInputPort;
    }

    public VLEOutputPort[] getVLEOutputPort() {
        return VLEOutputPort;
    }

    public void setVLEOutputPort(VLEOutputPort[] VLEOutputPort) {
        this.VLEOutputPort = VLEOutputPort;
    }

    public VLEParameter[] getVLEParameter() {
        return VLEParameter;
    }

    public void setVLEParameter(VLEParameter[] VLEParameter) {
        this.VLEParameter = VLEParameter;
    }

    public CategoryType[] getCategory() {
        return category;
    }

    public void setCategory(CategoryType[] category) {
        this.category = category;
    }

    public String getArguments() {
        return arguments;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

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

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
