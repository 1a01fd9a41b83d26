/*
 * Atom over two individual arguments, first and second, each read and replaced through its own
 * accessor pair.
 */
package edu.cmu.atlas.swrl.atoms;

import edu.cmu.atlas.swrl.objects.IndividualObject;

public interface DifferentIndividualsAtom extends Atom {

	public void setFirstInvidual(IndividualObject firstIndividual);

	public IndividualObject getFirstIndividual();

	public void setSecondIndividual(IndividualObject secondIndividual);

	public IndividualObject getSecondIndividual();

}
