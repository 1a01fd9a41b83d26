/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.writer;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/** The OWL-S 1.1 terms that the writer and the parser use. */
public final class OWLSVocabulary {

    public static final String SERVICE = "http://www.daml.org/services/owl-s/1.1/Service.owl#";
    public static final String PROFILE = "http://www.daml.org/services/owl-s/1.1/Profile.owl#";
    public static final String PROCESS = "http://www.daml.org/services/owl-s/1.1/Process.owl#";
    public static final String ACTOR = "http://www.daml.org/services/owl-s/1.1/ActorDefault.owl#";

    public static final Resource Service = ResourceFactory.createResource(SERVICE + "Service");
    public static final Property presents = ResourceFactory.createProperty(SERVICE, "presents");
    public static final Property describedBy = ResourceFactory.createProperty(SERVICE, "describedBy");

    /**
     * The OWL-S 1.1 profile ontology defines more terms than this stub names, among them
     * hasParameter, hasPrecondition, hasResult and serviceParameter; a profile written here can
     * carry only inputs and outputs.
     */
    public static final Resource Profile = ResourceFactory.createResource(PROFILE + "Profile");
    public static final Property serviceName = ResourceFactory.createProperty(PROFILE, "serviceName");
    public static final Property textDescription = ResourceFactory.createProperty(PROFILE, "textDescription");
    public static final Property serviceClassification = ResourceFactory.createProperty(PROFILE, "serviceClassification");
    public static final Property serviceProduct = ResourceFactory.createProperty(PROFILE, "serviceProduct");
    public static final Property contactInformation = ResourceFactory.createProperty(PROFILE, "contactInformation");
    public static final Property serviceCategory = ResourceFactory.createProperty(PROFILE, "serviceCategory");
    public static final Resource ServiceCategory = ResourceFactory.createResource(PROFILE + "ServiceCategory");
    public static final Property categoryName = ResourceFactory.createProperty(PROFILE, "categoryName");
    public static final Property taxonomy = ResourceFactory.createProperty(PROFILE, "taxonomy");
    public static final Property value = ResourceFactory.createProperty(PROFILE, "value");
    public static final Property code = ResourceFactory.createProperty(PROFILE, "code");
    public static final Property has_process = ResourceFactory.createProperty(PROFILE, "has_process");
    public static final Property profileHasInput = ResourceFactory.createProperty(PROFILE, "hasInput");
    public static final Property profileHasOutput = ResourceFactory.createProperty(PROFILE, "hasOutput");

    /**
     * The OWL-S 1.1 process ontology also defines CompositeProcess, SimpleProcess, hasPrecondition
     * and hasResult; this stub names only atomic processes with inputs and outputs.
     */
    public static final Resource AtomicProcess = ResourceFactory.createResource(PROCESS + "AtomicProcess");
    public static final Resource Input = ResourceFactory.createResource(PROCESS + "Input");
    public static final Resource Output = ResourceFactory.createResource(PROCESS + "Output");
    public static final Property hasInput = ResourceFactory.createProperty(PROCESS, "hasInput");
    public static final Property hasOutput = ResourceFactory.createProperty(PROCESS, "hasOutput");
    public static final Property parameterType = ResourceFactory.createProperty(PROCESS, "parameterType");
    public static final Property parameterValue = ResourceFactory.createProperty(PROCESS, "parameterValue");

    public static final Resource Actor = ResourceFactory.createResource(ACTOR + "Actor");
    public static final Property name = ResourceFactory.createProperty(ACTOR, "name");
    public static final Property title = ResourceFactory.createProperty(ACTOR, "title");
    public static final Property physicalAddress = ResourceFactory.createProperty(ACTOR, "physicalAddress");
    public static final Property phone = ResourceFactory.createProperty(ACTOR, "phone");
    public static final Property fax = ResourceFactory.createProperty(ACTOR, "fax");
    public static final Property email = ResourceFactory.createProperty(ACTOR, "email");
    public static final Property webURL = ResourceFactory.createProperty(ACTOR, "webURL");

    private OWLSVocabulary() {
    }
}
