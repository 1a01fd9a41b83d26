package edu.cmu.atlas.swrl;

import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;

/**
 * Evaluates one expression against a knowledge base under a set of bindings.
 */
public interface ExpressionEvaluation {
	public boolean isTrue() throws SWRLExprEvalException;

	public Object setProperty(String propertyName, Object propertyValue);

	/**
	 * The bindings that the last evaluation found for the unbound variables.
	 */
	public VariablesValues getVariablesBinding();
}
