/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.builder;

import EDU.cmu.Atlas.owls1_1.process.InputList;
import EDU.cmu.Atlas.owls1_1.process.OutputList;
import EDU.cmu.Atlas.owls1_1.profile.ActorsList;
import EDU.cmu.Atlas.owls1_1.profile.ProfileList;
import EDU.cmu.Atlas.owls1_1.profile.ServiceCategoriesList;
import EDU.cmu.Atlas.owls1_1.service.ServiceList;

/** Creates empty lists of OWL-S objects. */
public class OWLS_Store_Builder {

    public ServiceCategoriesList createServiceCategoriesList() {
        return new ServiceCategoriesList();
    }

    public InputList createInputList() {
        return new InputList();
    }

    public OutputList createOutputList() {
        return new OutputList();
    }

    public ActorsList createActorsList() {
        return new ActorsList();
    }

    public ProfileList createProfileList() {
        return new ProfileList();
    }

    public ServiceList createServiceList() {
        return new ServiceList();
    }
}
