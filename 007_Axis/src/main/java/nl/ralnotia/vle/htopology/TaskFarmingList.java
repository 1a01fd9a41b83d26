/*
 * Wraps one repeated string element, element, as a plain array.
 */
package nl.ralnotia.vle.htopology;

import org.apache.axis.description.TypeDesc;

/** The workflow bean TaskFarmingList (namespace http://vle.ralnotia.nl/topology). */
public class TaskFarmingList extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(TaskFarmingList.class, NAMESPACE,
            "element xsd:string[]");

    private String[] element;

    public String[] getElement() {
        return element;
    }

    public void setElement(String[] element) {
        this.element = element;
    }

    /**
     * Reads straight from the stored array. A null array throws NullPointerException, and an index
     * outside it throws ArrayIndexOutOfBoundsException.
     */
    public String getElement(int index) {
        return element[index];
    }

    /**
     * Writes into the array that setElement(String[]) stored, which is the caller's own array.
     * {"a","b"} followed by setElement(1, "c") leaves the caller holding {"a","c"}.
     */
    public void setElement(int index, String value) {
        element[index] = value;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
