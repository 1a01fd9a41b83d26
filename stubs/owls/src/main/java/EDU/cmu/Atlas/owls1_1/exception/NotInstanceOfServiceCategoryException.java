/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.exception;

/** The object asked for cannot be made as a ServiceCategory. */
public class NotInstanceOfServiceCategoryException extends Exception {

    public NotInstanceOfServiceCategoryException(String message) {
        super(message);
    }
}
