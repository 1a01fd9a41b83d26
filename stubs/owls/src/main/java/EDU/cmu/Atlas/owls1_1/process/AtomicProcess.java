/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.process;

import EDU.cmu.Atlas.owls1_1.core.OWLS_Object;

/** An atomic process with its inputs and outputs. */
public class AtomicProcess extends OWLS_Object {

    private InputList inputList = new InputList();
    private OutputList outputList = new OutputList();

    public AtomicProcess(String uri) {
        super(uri);
    }

    public InputList getInputList() {
        return inputList;
    }

    public void setInputList(InputList inputList) {
        this.inputList = inputList;
    }

    public OutputList getOutputList() {
        return outputList;
    }

    public void setOutputList(OutputList outputList) {
        this.outputList = outputList;
    }
}
