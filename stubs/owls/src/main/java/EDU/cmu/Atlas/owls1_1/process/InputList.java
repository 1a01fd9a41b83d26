/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.process;

import java.util.ArrayList;

/** The inputs of a process or profile, in order. */
public class InputList extends ArrayList<Input> {

    public void addInput(Input parameter) {
        add(parameter);
    }

    public Input getNthInput(int index) {
        return get(index);
    }
}
