/*
 * Marks a term that is a constant, not a variable.
 */
package edu.cmu.atlas.swrl.objects;

public interface SWRLConstant extends SWRLObject{

}
