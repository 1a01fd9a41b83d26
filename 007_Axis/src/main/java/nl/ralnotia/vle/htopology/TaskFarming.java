/*
 * Groups a parameter descriptor with a Range and a TaskFarmingList, each a nested topology bean
 * that may be left null. The test fills the range for one instance and the list for another.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean TaskFarming (namespace http://vle.ralnotia.nl/topology). */
public class TaskFarming extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(TaskFarming.class, NAMESPACE,
            "parameter VLEParameterDescr",
            "range Range",
            "list TaskFarmingList");

    /**
     * Equality recurses into these beans, so two task farmings match only if parameter, range and
     * list all match field by field.
     */
    private VLEParameterDescr parameter;
    private Range range;
    private TaskFarmingList list;

    public VLEParameterDescr getParameter() {
        return parameter;
    }

    public void setParameter(VLEParameterDescr parameter) {
        this.parameter = parameter;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public TaskFarmingList getList() {
        return list;
    }

    public void setList(TaskFarmingList list) {
        this.list = list;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
