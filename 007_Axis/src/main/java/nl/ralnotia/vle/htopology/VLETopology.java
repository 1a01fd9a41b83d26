/*
 * Holds a whole workflow: an RTSM URL and a repository URL, and zero or more atomic modules,
 * composite modules, connections and task farmings. The URLs use Axis's own URI type, mapped to
 * xsd:anyURI. Composite modules carry a VLETopology of their own, so a topology is the root of a
 * tree of beans.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.types.URI;

/** The workflow bean VLETopology (namespace http://vle.ralnotia.nl/topology). */
public class VLETopology extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(VLETopology.class, NAMESPACE,
            "rtsmURL xsd:anyURI",
            "repositoryURL xsd:anyURI",
            "amodule VLEAtomicModule[]",
            "cmodule VLECompositeModule[]",
            "connection VLEConnection[]",
            "taskFarming TaskFarming[]");

    /**
     * The bean itself accepts a null rtsmURL. The test shows the topology wrapper refusing such a
     * bean in setXMLObject with IllegalArgumentException and keeping its old modules.
     */
    private URI rtsmURL;
    private URI repositoryURL;
    /**
     * Arrays may be null or empty, but equality treats those two cases as different, because
     * Arrays.deepEquals matches null only with null.
     */
    private VLEAtomicModule[] amodule;
    private VLECompositeModule[] cmodule;
    private VLEConnection[] connection;
    private TaskFarming[] taskFarming;

    public URI getRtsmURL() {
        return rtsmURL;
    }

    public void setRtsmURL(URI rtsmURL) {
        this.rtsmURL = rtsmURL;
    }

    public URI getRepositoryURL() {
        return repositoryURL;
    }

    public void setRepositoryURL(URI repositoryURL) {
        this.repositoryURL = repositoryURL;
    }

    public VLEAtomicModule[] getAmodule() {
        return amodule;
    }

    public void setAmodule(VLEAtomicModule[] amodule) {
        this.amodule = amodule;
    }

    public VLECompositeModule[] getCmodule() {
        return cmodule;
    }

    public void setCmodule(VLECompositeModule[] cmodule) {
        this.cmodule = cmodule;
    }

    public VLEConnection[] getConnection() {
        return connection;
    }

    public void setConnection(VLEConnection[] connection) {
        this.connection = connection;
    }

    public TaskFarming[] getTaskFarming() {
        return taskFarming;
    }

    public void setTaskFarming(TaskFarming[] taskFarming) {
        this.taskFarming = taskFarming;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
