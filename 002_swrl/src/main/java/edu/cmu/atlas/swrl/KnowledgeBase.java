package edu.cmu.atlas.swrl;

import com.hp.hpl.jena.reasoner.Reasoner;

/**
 * The knowledge base that expressions are evaluated against and asserted into; the OWL
 * implementation wraps a Jena OntModel.
 */
public interface KnowledgeBase {
	public void setReasoner(Reasoner reasoner);

	public Reasoner getReasoner();

	/**
	 * The model that holds the knowledge, such as an OntModel.
	 */
	public Object getImplementation();
}
