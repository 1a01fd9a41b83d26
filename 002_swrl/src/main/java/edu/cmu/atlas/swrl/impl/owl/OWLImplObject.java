/*
 * Base for objects tied to a Jena individual: it keeps the individual, a URI, a default knowledge
 * base and a dirty flag. It also decides whether the object counts as bound under given variable
 * values. Constructors fill different subsets of these fields, leaving the rest null.
 */
package edu.cmu.atlas.swrl.impl.owl;

import com.hp.hpl.jena.ontology.Individual;

import edu.cmu.atlas.swrl.KBDependent;
import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.objects.DatavaluedObject;
import edu.cmu.atlas.swrl.objects.IndividualID;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

public class OWLImplObject implements KBDependent {
	protected Individual individual;

	protected KnowledgeBase defaultKB;

	protected String uri;

	/**
	 * Set by setURI and makeDirty and cleared only by makeClean; setIndividual and setDefaultKB
	 * leave it alone.
	 */
	private boolean dirty = false;

	public OWLImplObject() {
	}

	/**
	 * A null individual leaves both individual and uri null; otherwise the URI is taken from the
	 * individual.
	 */
	public OWLImplObject(Individual individual) {
		if (individual != null) {
			this.individual = individual;
			this.uri = individual.getURI();
		}
	}

	public OWLImplObject(String uri) {
		this.uri = uri;
	}

	public OWLImplObject(KnowledgeBase kb) {
		defaultKB = kb;
	}

	public OWLImplObject(String uri, KnowledgeBase kb) {
		this.uri = uri;
		defaultKB = kb;
	}

	public Individual getIndividual() {
		return individual;
	}

	/**
	 * Returns the knowledge base it replaced, which is null the first time unless a constructor
	 * set one.
	 */
	public KnowledgeBase setDefaultKB(KnowledgeBase kb) {
		KnowledgeBase oldKB = defaultKB;
		defaultKB = kb;
		return oldKB;
	}

	public KnowledgeBase getDefaultKB() {
		return defaultKB;
	}

	public void setIndividual(Individual individual) {
		this.individual = individual;
	}

	public void setURI(String uri) {
		this.uri = uri;
		makeDirty();
	}

	public String getURI() {
		return uri;
	}

	public void makeDirty() {
		dirty = true;
	}

	public void makeClean() {
		dirty = false;
	}

	public boolean isDirty() {
		return dirty;
	}

	/**
	 * IDs and data-valued objects always count as bound. Any other object is cast to SWRLVariable
	 * and looked up among the bound variables, so any other type throws ClassCastException.
	 */
	public boolean isBound(VariablesValues values) {
		if (this instanceof IndividualID || this instanceof DatavaluedObject)
			return true;
		return values.containsKey((SWRLVariable) this);
	}
}
