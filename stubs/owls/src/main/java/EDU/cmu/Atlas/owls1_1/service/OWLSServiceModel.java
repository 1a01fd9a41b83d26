/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.service;

/** What the parser read: the services of one document. */
public class OWLSServiceModel {

    private final ServiceList serviceList = new ServiceList();

    public ServiceList getServiceList() {
        return serviceList;
    }
}
