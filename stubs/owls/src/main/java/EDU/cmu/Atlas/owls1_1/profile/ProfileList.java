/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.profile;

import java.util.ArrayList;

/** Profile objects in order. */
public class ProfileList extends ArrayList<Profile> {

    public void addProfile(Profile item) {
        add(item);
    }

    public Profile getNthProfile(int index) {
        return get(index);
    }
}
