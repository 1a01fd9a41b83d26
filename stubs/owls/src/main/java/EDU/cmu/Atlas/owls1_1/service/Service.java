/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.service;

import EDU.cmu.Atlas.owls1_1.core.OWLS_Object;
import EDU.cmu.Atlas.owls1_1.process.AtomicProcess;
import EDU.cmu.Atlas.owls1_1.profile.ProfileList;

/** A service: the profiles it presents and the process it is described by. */
public class Service extends OWLS_Object {

    private AtomicProcess describes;
    private ProfileList presents = new ProfileList();

    public Service(String uri) {
        super(uri);
    }

    public AtomicProcess getDescribes() {
        return describes;
    }

    public void setDescribes(AtomicProcess describes) {
        this.describes = describes;
    }

    public ProfileList getPresents() {
        return presents;
    }

    public void setPresents(ProfileList presents) {
        this.presents = presents;
    }
}
