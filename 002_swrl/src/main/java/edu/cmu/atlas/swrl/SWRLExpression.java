package edu.cmu.atlas.swrl;

import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.Set;

/**
 * An expression that can be evaluated against a knowledge base under a set of bindings, asserted
 * into it, and turned into a query condition.
 */
public interface SWRLExpression extends KBDependent {
	public boolean isTrue(KnowledgeBase kb, VariablesValues values) throws SWRLExprEvalException;

	public boolean isTrue(VariablesValues values) throws SWRLExprEvalException;

	public boolean assertToKB(KnowledgeBase kb, VariablesValues values) throws SWRLExprEvalException;

	public boolean assertToKB(VariablesValues values) throws SWRLExprEvalException;

	/**
	 * The query pattern or filter that this expression stands for under the bindings.
	 */
	public Object getQueryCondition(VariablesValues values) throws SWRLExprEvalException;

	public Set<SWRLVariable> getVariables();
}
