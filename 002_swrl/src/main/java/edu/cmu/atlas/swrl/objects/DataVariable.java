/*
 * Marks a variable that ranges over data values.
 */
package edu.cmu.atlas.swrl.objects;

public interface DataVariable extends SWRLVariable, DatavaluedObject {
}
