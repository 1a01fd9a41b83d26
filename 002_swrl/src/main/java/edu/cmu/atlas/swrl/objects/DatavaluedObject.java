/*
 * Common supertype of every term that denotes a data value.
 */
package edu.cmu.atlas.swrl.objects;

public interface DatavaluedObject extends SWRLObject {

}
