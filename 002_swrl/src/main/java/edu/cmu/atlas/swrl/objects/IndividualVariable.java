/*
 * Marks a variable that ranges over individuals.
 */
package edu.cmu.atlas.swrl.objects;

public interface IndividualVariable extends SWRLVariable, IndividualObject {
}
