/*
 * Atom linking an individual subject to a data-valued object through a Jena datatype property
 * predicate; predicate, subject and object each have their own setter and getter.
 */
package edu.cmu.atlas.swrl.atoms;

import com.hp.hpl.jena.ontology.DatatypeProperty;

import edu.cmu.atlas.swrl.objects.DatavaluedObject;
import edu.cmu.atlas.swrl.objects.IndividualObject;

public interface DatavaluedPropertyAtom extends Atom {
	public void setPredicate(DatatypeProperty predicate);

	public DatatypeProperty getPredicate();

	public void setSubject(IndividualObject subject);

	public IndividualObject getSubject();

	public void setObject(DatavaluedObject object);

	public DatavaluedObject getObject();
}
