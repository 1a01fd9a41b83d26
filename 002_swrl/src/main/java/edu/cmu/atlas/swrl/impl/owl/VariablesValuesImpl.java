/*
 * Maps each SWRL variable to the constant bound to it, as a plain HashMap; a missing key means the
 * variable is unbound.
 */
package edu.cmu.atlas.swrl.impl.owl;

import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.objects.SWRLConstant;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.HashMap;

public class VariablesValuesImpl extends HashMap<SWRLVariable, SWRLConstant>
		implements VariablesValues {

	private static final long serialVersionUID = 2760710798869483063L;

}
