/*
 * Describes a module built from a nested workflow. It holds repeated composite input ports, output
 * ports, parameters and categories; a VLETopology with its own modules and connections; and the
 * strings arguments, instance id, name and classification. Unlike VLEAtomicModule it has no host.
 * Because VLETopology can itself list VLECompositeModule beans, the beans nest to any depth, and
 * TopologyBean's equals and hashCode walk the whole tree through the getters.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean VLECompositeModule (namespace http://vle.ralnotia.nl/topology). */
public class VLECompositeModule extends TopologyBean {

    private static final long serialVersionUID = 1L;

    /**
     * Only the port, parameter and category entries carry [] and so may repeat. Topology is a
     * single element, and like every field given to describe it gets minOccurs 0 and is nillable.
     */
    private static final TypeDesc typeDesc = describe(VLECompositeModule.class, NAMESPACE,
            "VLECompositeModuleInputPort VLECompositeModuleInputPort[]",
            "VLECompositeModuleOutputPort VLECompositeModuleOutputPort[]",
            "VLECompositeModuleParameter VLECompositeModuleParameter[]",
            "category CategoryType[]",
            "topology VLETopology",
            "arguments xsd:string",
            "instanceID xsd:string",
            "name xsd:string",
            "classification xsd:string");

    private VLECompositeModuleInputPort[] VLECompositeModuleInputPort;
    private VLECompositeModuleOutputPort[] VLECompositeModuleOutputPort;
    private VLECompositeModuleParameter[] VLECompositeModuleParameter;
    private CategoryType[] category;
    /**
     * The nested beans must form a tree. Equals and hashCode follow nested beans with no record of
     * those already visited, so a topology reaching back to this module would recurse without end.
     */
    private VLETopology topology;
    private String arguments;
    private String instanceID;
    private String name;
    private String classification;

    /**
     * Each getter returns the stored array itself, so changes the caller makes show up in this
     * bean, its equality and its hash.
     */
    public VLECompositeModuleInputPort[] getVLECompositeModuleInputPort() {
        return VLECompositeModuleInputPort;
    }

    public void setVLECompositeModuleInputPort(VLECompositeModuleInputPort[] VLECompositeModuleInputPort) {
        this.VLECompositeModuleInputPort = VLECompositeModuleInputPort;
    }

    public VLECompositeModuleOutputPort[] getVLECompositeModuleOutputPort() {
        return VLECompositeModuleOutputPort;
    }

    public void setVLECompositeModuleOutputPort(VLECompositeModuleOutputPort[] VLECompositeModuleOutputPort) {
        this.VLECompositeModuleOutputPort = VLECompositeModuleOutputPort;
    }

    public VLECompositeModuleParameter[] getVLECompositeModuleParameter() {
        return VLECompositeModuleParameter;
    }

    public void setVLECompositeModuleParameter(VLECompositeModuleParameter[] VLECompositeModuleParameter) {
        this.VLECompositeModuleParameter = VLECompositeModuleParameter;
    }

    public CategoryType[] getCategory() {
        return category;
    }

    public void setCategory(CategoryType[] category) {
        this.category = category;
    }

    public VLETopology getTopology() {
        return topology;
    }

    public void setTopology(VLETopology topology) {
        this.topology = topology;
    }

    public String getArguments() {
        return arguments;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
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
