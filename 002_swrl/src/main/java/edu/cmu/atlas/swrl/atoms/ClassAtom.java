/*
 * Atom pairing a Jena ontology class predicate with an individual subject, each with its own
 * getter and setter.
 */
package edu.cmu.atlas.swrl.atoms;

import com.hp.hpl.jena.ontology.OntClass;

import edu.cmu.atlas.swrl.objects.IndividualObject;

public interface ClassAtom extends Atom {

	public OntClass getClassPredicate();

	public void setClassPredicate(OntClass classPred);

	public IndividualObject getSubject();

	public void setSubject(IndividualObject subject);

}
