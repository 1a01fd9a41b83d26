/*
 * Declares a constant individual term backed by a Jena Individual.
 */
package edu.cmu.atlas.swrl.objects;

import com.hp.hpl.jena.ontology.Individual;

public interface IndividualID extends IndividualObject, SWRLConstant {
    public Individual getIndividual();

    public void setIndividual(Individual individual);
}
