/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.profile;

import java.util.ArrayList;

/** ServiceCategory objects in order. */
public class ServiceCategoriesList extends ArrayList<ServiceCategory> {

    public void addServiceCategory(ServiceCategory item) {
        add(item);
    }

    public ServiceCategory getServiceCategoryAt(int index) {
        return get(index);
    }
}
