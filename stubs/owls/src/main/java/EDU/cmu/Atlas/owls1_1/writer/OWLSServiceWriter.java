/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.writer;

import static EDU.cmu.Atlas.owls1_1.writer.OWLSVocabulary.*;

import java.io.OutputStream;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.OWL;
import com.hp.hpl.jena.vocabulary.RDF;

import EDU.cmu.Atlas.owls1_1.core.OWLS_Object;
import EDU.cmu.Atlas.owls1_1.process.AtomicProcess;
import EDU.cmu.Atlas.owls1_1.process.Parameter;
import EDU.cmu.Atlas.owls1_1.profile.Actor;
import EDU.cmu.Atlas.owls1_1.profile.Profile;
import EDU.cmu.Atlas.owls1_1.profile.ServiceCategory;
import EDU.cmu.Atlas.owls1_1.service.Service;
import EDU.cmu.Atlas.owls1_1.service.ServiceList;

/**
 * Writes services as an OWL-S document in RDF/XML. Objects named by a local name are put under
 * the base URI (base#name); categories and contacts are anonymous.
 */
public class OWLSServiceWriter {

    public static void write(ServiceList services, String base, OutputStream out) {
        write(services, base, new String[0], out);
    }

    /**
     * @param imports ontologies that the document imports
     */
    public static void write(ServiceList services, String base, String[] imports, OutputStream out) {
        Model m = ModelFactory.createDefaultModel();
        m.setNsPrefix("service", SERVICE);
        m.setNsPrefix("profile", PROFILE);
        m.setNsPrefix("process", PROCESS);
        m.setNsPrefix("actor", ACTOR);
        m.setNsPrefix("owl", OWL.NS);
        m.setNsPrefix("", base + "#");
        Resource ontology = m.createResource(base, OWL.Ontology);
        for (String imported : imports) {
            ontology.addProperty(OWL.imports, m.createResource(imported));
        }
        for (Service service : services) {
            Resource s = named(m, base, service, Service);
            if (service.getDescribes() != null) {
                s.addProperty(describedBy, process(m, base, service.getDescribes()));
            }
            for (Profile profile : service.getPresents()) {
                s.addProperty(presents, profile(m, base, profile));
            }
        }
        m.write(out, "RDF/XML-ABBREV");
    }

    private static Resource named(Model m, String base, OWLS_Object object, Resource type) {
        String uri = object.getURI();
        if (!java.net.URI.create(uri).isAbsolute()) {
            uri = base + "#" + uri;
        }
        return m.createResource(uri, type);
    }

    private static void literal(Resource r, Property p, String value) {
        if (value != null) {
            r.addProperty(p, value);
        }
    }

    private static Resource process(Model m, String base, AtomicProcess process) {
        Resource p = named(m, base, process, AtomicProcess);
        for (Parameter input : process.getInputList()) {
            p.addProperty(hasInput, parameter(m, base, input, Input));
        }
        for (Parameter output : process.getOutputList()) {
            p.addProperty(hasOutput, parameter(m, base, output, Output));
        }
        return p;
    }

    private static Resource parameter(Model m, String base, Parameter parameter, Resource type) {
        Resource r = named(m, base, parameter, type);
        literal(r, parameterType, parameter.getParameterType());
        literal(r, parameterValue, parameter.getParameterValue());
        return r;
    }

    private static Resource profile(Model m, String base, Profile profile) {
        Resource p = named(m, base, profile, Profile);
        literal(p, serviceName, profile.getServiceName());
        literal(p, textDescription, profile.getTextDescription());
        if (profile.getServiceClassifications() != null) {
            for (String c : profile.getServiceClassifications()) {
                literal(p, serviceClassification, c);
            }
        }
        if (profile.getServiceProducts() != null) {
            for (String product : profile.getServiceProducts()) {
                literal(p, serviceProduct, product);
            }
        }
        if (profile.getContactInformation() != null) {
            for (Actor actor : profile.getContactInformation()) {
                Resource a = m.createResource(Actor);
                literal(a, name, actor.getName());
                literal(a, title, actor.getTitle());
                literal(a, physicalAddress, actor.getAddress());
                literal(a, phone, actor.getPhone());
                literal(a, fax, actor.getFax());
                literal(a, email, actor.getEmail());
                literal(a, webURL, actor.getWebURL());
                p.addProperty(contactInformation, a);
            }
        }
        if (profile.getServiceCategory() != null) {
            for (ServiceCategory category : profile.getServiceCategory()) {
                Resource c = m.createResource(ServiceCategory);
                literal(c, categoryName, category.getCategoryName());
                literal(c, taxonomy, category.getTaxonomy());
                literal(c, value, category.getValue());
                literal(c, code, category.getCode());
                p.addProperty(serviceCategory, c);
            }
        }
        if (profile.getHasProcess() != null) {
            p.addProperty(has_process, process(m, base, profile.getHasProcess()));
        }
        for (Parameter input : profile.getInputList()) {
            p.addProperty(profileHasInput, parameter(m, base, input, Input));
        }
        for (Parameter output : profile.getOutputList()) {
            p.addProperty(profileHasOutput, parameter(m, base, output, Output));
        }
        return p;
    }
}
