/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.process;

/** An input parameter of a process. */
public class Input extends Parameter {

    public Input(String uri) {
        super(uri);
    }
}
