/*
 * Wraps a required Jena OntModel as a knowledge base and hands it back from getImplementation,
 * where the evaluation code casts it to OntModel; a Reasoner can be attached and read separately.
 */
package edu.cmu.atlas.swrl.impl.owl;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.reasoner.Reasoner;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.exceptions.SWRLException;

public class KnowledgeBaseImpl implements KnowledgeBase {

	OntModel model;

	Reasoner reasoner;
	
	public KnowledgeBaseImpl(OntModel model) throws SWRLException {
		if (model == null)
			throw new SWRLException("model parameter cannot be null");
		this.model = model;
	}

	public void setReasoner(Reasoner reasoner) {
		this.reasoner = reasoner;
	}

	public Reasoner getReasoner() {
		return reasoner;
	}

	public Object getImplementation() {
		return model;
	}
}
