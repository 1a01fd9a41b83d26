package edu.cmu.atlas.swrl.objects;

import edu.cmu.atlas.swrl.VariablesValues;

/**
 * Base of all atom arguments; binding state depends on the supplied values.
 */
public interface SWRLObject {
    /**
     * Object is bound in the context of particular set of bindings of the
     * variables.
     */
    public boolean isBound(VariablesValues values);
}
