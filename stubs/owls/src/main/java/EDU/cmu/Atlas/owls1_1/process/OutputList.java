/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.process;

import java.util.ArrayList;

/** The outputs of a process or profile, in order. */
public class OutputList extends ArrayList<Output> {

    public void addOutput(Output parameter) {
        add(parameter);
    }

    public Output getNthOutput(int index) {
        return get(index);
    }
}
