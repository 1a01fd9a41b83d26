/*
 * Wraps a Jena Individual as a constant individual term; the no-argument constructor leaves it
 * null until setIndividual is called.
 */
package edu.cmu.atlas.swrl.impl.owl.objects;

import com.hp.hpl.jena.ontology.Individual;

import edu.cmu.atlas.swrl.impl.owl.OWLImplObject;
import edu.cmu.atlas.swrl.objects.IndividualID;

public class IndividualIDImpl extends OWLImplObject implements IndividualID {

    /**
     * The wrapped individual, which getIndividual returns as is.
     */
    Individual individual;

    public IndividualIDImpl() {
        super();
    }

    public IndividualIDImpl(Individual individual) {
        super();
        this.individual = individual;
    }

    public Individual getIndividual() {
        return individual;
    }

    public void setIndividual(Individual individual) {
        this.individual = individual;
    }

}
