/*
 * Stand-in for the outside OWL-S library (EDU.cmu.Atlas.owls1_1), which no registry serves: only
 * the classes and members that the annotation editor calls, written from those calls.
 */
package EDU.cmu.Atlas.owls1_1.parser;

import static EDU.cmu.Atlas.owls1_1.writer.OWLSVocabulary.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;

import EDU.cmu.Atlas.owls1_1.process.AtomicProcess;
import EDU.cmu.Atlas.owls1_1.process.Input;
import EDU.cmu.Atlas.owls1_1.process.Output;
import EDU.cmu.Atlas.owls1_1.process.Parameter;
import EDU.cmu.Atlas.owls1_1.profile.Actor;
import EDU.cmu.Atlas.owls1_1.profile.ActorsList;
import EDU.cmu.Atlas.owls1_1.profile.Profile;
import EDU.cmu.Atlas.owls1_1.profile.ServiceCategoriesList;
import EDU.cmu.Atlas.owls1_1.profile.ServiceCategory;
import EDU.cmu.Atlas.owls1_1.service.OWLSServiceModel;
import EDU.cmu.Atlas.owls1_1.service.Service;

/**
 * Reads an OWL-S document in RDF/XML into services, as the writer writes them. Parameters and
 * categories come in the order of their URIs and names. A document that cannot be read gives no
 * service, and the handler tells why.
 */
public class OWLSServiceParser {

    public OWLSServiceModel read(String uri, DefaultOWLSErrorHandler handler) {
        OWLSServiceModel result = new OWLSServiceModel();
        try {
            Model m = ModelFactory.createDefaultModel();
            m.read(uri);
            for (Resource s : sorted(m.listSubjectsWithProperty(RDF.type, Service).toList())) {
                Service service = new Service(s.getURI());
                if (s.getPropertyResourceValue(describedBy) != null) {
                    service.setDescribes(process(s.getPropertyResourceValue(describedBy)));
                }
                for (Resource p : objects(s, presents)) {
                    service.getPresents().addProfile(profile(p));
                }
                result.getServiceList().addService(service);
            }
        } catch (Exception e) {
            handler.error(uri + ": " + e);
        }
        return result;
    }

    private static List<Resource> sorted(List<Resource> resources) {
        Collections.sort(resources, new Comparator<Resource>() {
            public int compare(Resource a, Resource b) {
                return String.valueOf(a.getURI()).compareTo(String.valueOf(b.getURI()));
            }
        });
        return resources;
    }

    private static List<Resource> objects(Resource r, Property p) {
        List<Resource> res = new ArrayList<Resource>();
        for (Statement s : r.listProperties(p).toList()) {
            if (s.getObject().isResource()) {
                res.add(s.getResource());
            }
        }
        return sorted(res);
    }

    private static String text(Resource r, Property p) {
        Statement s = r.getProperty(p);
        if (s == null) {
            return null;
        }
        RDFNode o = s.getObject();
        return o.isLiteral() ? s.getString() : o.asNode().getURI();
    }

    private static Vector<String> texts(Resource r, Property p) {
        Vector<String> res = new Vector<String>();
        for (Statement s : r.listProperties(p).toList()) {
            res.add(s.getObject().isLiteral() ? s.getString() : s.getObject().asNode().getURI());
        }
        return res.isEmpty() ? null : res;
    }

    private static <T extends Parameter> T parameter(T parameter, Resource r) {
        parameter.setParameterType(text(r, parameterType));
        parameter.setParameterValue(text(r, parameterValue));
        return parameter;
    }

    private static AtomicProcess process(Resource r) {
        AtomicProcess process = new AtomicProcess(r.getURI());
        for (Resource i : objects(r, hasInput)) {
            process.getInputList().addInput(parameter(new Input(i.getURI()), i));
        }
        for (Resource o : objects(r, hasOutput)) {
            process.getOutputList().addOutput(parameter(new Output(o.getURI()), o));
        }
        return process;
    }

    private static Profile profile(Resource r) {
        Profile profile = new Profile(r.getURI());
        profile.setServiceName(text(r, serviceName));
        profile.setTextDescription(text(r, textDescription));
        profile.setServiceClassifications(texts(r, serviceClassification));
        profile.setServiceProducts(texts(r, serviceProduct));
        List<Resource> actors = objects(r, contactInformation);
        if (!actors.isEmpty()) {
            profile.setContactInformation(new ActorsList());
            for (Resource a : actors) {
                Actor actor = new Actor(a.getURI());
                actor.setName(text(a, name));
                actor.setTitle(text(a, title));
                actor.setAddress(text(a, physicalAddress));
                actor.setPhone(text(a, phone));
                actor.setFax(text(a, fax));
                actor.setEmail(text(a, email));
                actor.setWebURL(text(a, webURL));
                profile.getContactInformation().addActor(actor);
            }
        }
        List<Resource> categories = objects(r, serviceCategory);
        if (!categories.isEmpty()) {
            List<ServiceCategory> read = new ArrayList<ServiceCategory>();
            for (Resource c : categories) {
                ServiceCategory category = new ServiceCategory(c.getURI());
                category.setCategoryName(text(c, categoryName));
                category.setTaxonomy(text(c, taxonomy));
                category.setValue(text(c, value));
                category.setCode(text(c, code));
                read.add(category);
            }
            Collections.sort(read, new Comparator<ServiceCategory>() {
                public int compare(ServiceCategory a, ServiceCategory b) {
                    return String.valueOf(a.getCategoryName()).compareTo(String.valueOf(b.getCategoryName()));
                }
            });
            profile.setServiceCategory(new ServiceCategoriesList());
            profile.getServiceCategory().addAll(read);
        }
        if (r.getPropertyResourceValue(has_process) != null) {
            profile.setHasProcess(process(r.getPropertyResourceValue(has_process)));
        }
        for (Resource i : objects(r, profileHasInput)) {
            profile.getInputList().addInput(parameter(new Input(i.getURI()), i));
        }
        for (Resource o : objects(r, profileHasOutput)) {
            profile.getOutputList().addOutput(parameter(new Output(o.getURI()), o));
        }
        return profile;
    }
}
