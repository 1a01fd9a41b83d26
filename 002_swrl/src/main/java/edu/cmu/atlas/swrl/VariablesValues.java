package edu.cmu.atlas.swrl;

import edu.cmu.atlas.swrl.objects.SWRLConstant;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.Map;

/**
 * Bindings of variables to constants; a variable that is no key is unbound.
 */
public interface VariablesValues extends Map<SWRLVariable, SWRLConstant> {
}
