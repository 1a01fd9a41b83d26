/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.profile;

import java.util.ArrayList;

/** Actor objects in order. */
public class ActorsList extends ArrayList<Actor> {

    public void addActor(Actor item) {
        add(item);
    }

    public Actor getNthActor(int index) {
        return get(index);
    }
}
