/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.core;

/**
 * An OWL-S object named by a URI, or by a local name that the writer puts under the base URI.
 */
public class OWLS_Object {

    private String uri;

    public OWLS_Object(String uri) {
        this.uri = uri;
    }

    public String getURI() {
        return uri;
    }

    public void setURI(String uri) {
        this.uri = uri;
    }
}
