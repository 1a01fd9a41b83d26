/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.process;

/** An output parameter of a process. */
public class Output extends Parameter {

    public Output(String uri) {
        super(uri);
    }
}
