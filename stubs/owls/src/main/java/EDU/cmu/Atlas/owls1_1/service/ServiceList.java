/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.service;

import java.util.ArrayList;

/** Services in order. */
public class ServiceList extends ArrayList<Service> {

    public void addService(Service service) {
        add(service);
    }

    public Service getNthService(int index) {
        return get(index);
    }
}
