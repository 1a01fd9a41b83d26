/*
 * Atom linking an individual subject to an individual object through a Jena object property
 * predicate, with separate accessors for all three parts.
 */
package edu.cmu.atlas.swrl.atoms;

import com.hp.hpl.jena.ontology.ObjectProperty;

import edu.cmu.atlas.swrl.objects.IndividualObject;

public interface IndividualPropertyAtom extends Atom {

	public void setPredicate(ObjectProperty predicate);

	public ObjectProperty getPredicate();

	public void setSubject(IndividualObject subject);

	public IndividualObject getSubject();

	public void setObject(IndividualObject object);

	public IndividualObject getObject();

}
