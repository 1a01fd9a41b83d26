package edu.cmu.atlas.swrl;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.ProfileRegistry;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import edu.cmu.atlas.swrl.uri.SWRLBEntitiesOWL;
import edu.cmu.atlas.swrl.uri.SWRLEntitiesOWL;

/**
 * Creates the ontology models that SWRL rules are written in.
 */
public class SWRLModelFactory {

	/**
	 * An OWL model with the swrl and swrlb prefixes, holding the ontology read from the given URI
	 * unless it is empty.
	 */
	public static OntModel createSWRLOntoModel(String uri) {
		OntModel model = ModelFactory.createOntologyModel(ProfileRegistry.OWL_LANG);
		model.setNsPrefix("swrl", SWRLEntitiesOWL.URI_SWRL_NS);
		model.setNsPrefix("swrlb", SWRLBEntitiesOWL.URI_SWRLB_NS);
		if (uri != null && uri.length() != 0) {
			model.read(uri);
		}
		return model;
	}
}
