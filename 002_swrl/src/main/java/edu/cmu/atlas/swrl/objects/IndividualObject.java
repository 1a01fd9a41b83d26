/*
 * Common supertype of every term that denotes an individual.
 */
package edu.cmu.atlas.swrl.objects;

public interface IndividualObject extends SWRLObject {
}
