/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.builder;

/** Gives the builder of OWL-S objects. */
public class OWLS_Object_BuilderFactory {

    public static OWLS_Object_Builder instance() {
        return new OWLS_Object_Builder();
    }
}
