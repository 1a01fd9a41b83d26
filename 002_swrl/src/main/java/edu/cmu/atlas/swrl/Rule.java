package edu.cmu.atlas.swrl;

import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;

/**
 * An implication body -> head, identified by its URI or, without one, an anonymous ID.
 */
public interface Rule extends SWRLExpression {
	public String getURI();

	public void setURI(String ruleURI);

	public String getAnonID();

	public String getID();

	public String getAnnotation();

	public void setAnnotation(String annotation);

	public RuleHead getHead();

	/**
	 * Returns the head it replaces.
	 */
	public RuleHead setHead(RuleHead head);

	public RuleBody getBody();

	/**
	 * Returns the body it replaces.
	 */
	public RuleBody setBody(RuleBody body);

	public boolean canFire(KnowledgeBase kb, VariablesValues valuesMapping) throws SWRLExprEvalException;

	public boolean canFire(VariablesValues valuesMapping) throws SWRLExprEvalException;

	/**
	 * Asserts the head into the knowledge base when the body holds.
	 */
	public boolean fire(KnowledgeBase kb, VariablesValues valuesMapping) throws SWRLExprEvalException;

	public boolean fire(VariablesValues valuesMapping) throws SWRLExprEvalException;
}
