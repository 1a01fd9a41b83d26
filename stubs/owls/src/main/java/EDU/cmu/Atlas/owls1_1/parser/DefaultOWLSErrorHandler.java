/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.parser;

import java.util.ArrayList;
import java.util.List;

/** Collects the problems that the parser met; its text lists them. */
public class DefaultOWLSErrorHandler {

    private final List<String> errors = new ArrayList<String>();

    public void error(String message) {
        errors.add(message);
    }

    @Override
    public String toString() {
        return errors.isEmpty() ? "no OWL-S parse errors" : "OWL-S parse errors: " + errors;
    }
}
