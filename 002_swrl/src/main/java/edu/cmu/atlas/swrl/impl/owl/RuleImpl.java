/*
 * Represents one implication rule: a body and a head atom list, an optional annotation, and an
 * identity. That identity is its URI, or a generated anonymous ID while no URI is set. canFire
 * evaluates the body against a knowledge base, and fire also asserts the head when the body holds.
 * isTrue first checks that every head and body variable has a binding, then evaluates the rule as
 * an implication. Setters mark the object dirty through makeDirty.
 */
package edu.cmu.atlas.swrl.impl.owl;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.Rule;
import edu.cmu.atlas.swrl.RuleBody;
import edu.cmu.atlas.swrl.RuleHead;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RuleImpl extends OWLImplObject implements Rule {

	private RuleBody body = null;
	private RuleHead head = null;
	private String annotation;
	/**
	 * Assigned on the first getAnonID call and kept afterwards, so one rule always reports the
	 * same anonymous ID.
	 */
	private String anonID = null;

	/**
	 * Shared by all RuleImpl instances; it is incremented before use, so the first anonymous ID
	 * issued is AnonRuleID_1.
	 */
	private static int counter = 0;

	public RuleImpl() {
		super();
	}

	public RuleImpl(KnowledgeBase kb) {
		super(kb);
	}

	public RuleImpl(String uri) {
		super(uri);
	}

	public RuleImpl(String uri, KnowledgeBase kb) {
		super(uri, kb);
	}

	/**
	 * Rule do NOT support value mapping, so this method throws an
	 * SWRLExprEvalException
	 */
	@Override
	public Object getQueryCondition(VariablesValues valuesMapping)
			throws SWRLExprEvalException {
		throw new SWRLExprEvalException("Not implemented for the rule.");
	}

	/**
	 * returns the unique identifier for the rule
	 */
	private static String getUniqueID() {
		return "AnonRuleID_" + (++counter);
	}

	@Override
	public String getURI() {
		return super.getURI();
	}
	
	@Override
	public void setURI(String ruleURI) {
		super.setURI(ruleURI);
	}
	
	@Override
	public String getAnonID() {
		if (this.anonID == null) {
			this.anonID = getUniqueID();
		}
		return this.anonID;
	}
	
	@Override
	public String getID() {
		// Checked on each call, so once a URI is set the ID switches from the anonymous one to the
		// URI.
		return (getURI() != null) ? getURI() : getAnonID();
	}

	@Override
	public String getAnnotation() {
		return this.annotation;
	}

	@Override
	public void setAnnotation(String annotation) {
		this.annotation = annotation;
		makeDirty();
	}

	@Override
	public RuleHead getHead() {
		return head;
	}

	@Override
	public RuleHead setHead(RuleHead head) {
		RuleHead oldHead = this.head;
		this.head = head;
		makeDirty();
		return oldHead;
	}

	@Override
	public RuleBody getBody() {
		return body;
	}

	@Override
	public RuleBody setBody(RuleBody body) {
		RuleBody oldBody = this.body;
		this.body = body;
		makeDirty();
		return oldBody;
	}

	@Override
	public boolean canFire(KnowledgeBase kb, VariablesValues valuesMapping)
			throws SWRLExprEvalException {
		return getBody().isTrue(kb, valuesMapping);
	}

	@Override
	public boolean fire(KnowledgeBase kb, VariablesValues valuesMapping)
			throws SWRLExprEvalException {
		// The head is asserted only when the body holds for these bindings; the result is then
		// what assertToKB reports, otherwise false.
		if (getBody().isTrue(kb, valuesMapping)) {
			return getHead().assertToKB(kb, valuesMapping);
		}
		return false;
	}

	@Override
	public boolean canFire(VariablesValues valuesMapping)
			throws SWRLExprEvalException {
		return getBody().isTrue(getDefaultKB(), valuesMapping);
	}

	@Override
	public boolean fire(VariablesValues valuesMapping)
			throws SWRLExprEvalException {
		if (getBody().isTrue(getDefaultKB(), valuesMapping)) {
			return getHead().assertToKB(getDefaultKB(), valuesMapping);
		}
		return false;
	}

	@Override
	public boolean assertToKB(KnowledgeBase kb, VariablesValues valuesMapping) {
		// a rule itself is an assertion (and not a statement)
		return false;
	}

	@Override
	public boolean assertToKB(VariablesValues valuesMapping) {
		// a rule itself is an assertion (and not a statement)
		return false;
	}

	@Override
	public boolean isTrue(KnowledgeBase kb, VariablesValues valuesMapping)
			throws SWRLExprEvalException {
		// Unbound variables throw before any evaluation; getVariables builds a fresh set, so the
		// removal done while reporting them changes no state of the rule.
		checkUnboundVars(getVariables(), valuesMapping);
		// Implication semantics: the result is false only when the body is true and the head
		// false; for example, a false body gives true whatever the head says.
		if (body.isTrue(kb, valuesMapping)) {
			if (!head.isTrue(kb, valuesMapping)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isTrue(VariablesValues valuesMapping)
			throws SWRLExprEvalException {
		checkUnboundVars(getVariables(), valuesMapping);
		// The default knowledge base is used when one is set; without it, body and head are
		// evaluated from the bindings alone.
		if (getDefaultKB() != null) {
			return isTrue(getDefaultKB(), valuesMapping);
		} else {
			if (getBody().isTrue(valuesMapping)) {
				if (!getHead().isTrue(valuesMapping)) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * returns the set of all SWRL variables, which participate in this rule
	 */
	@Override
	public Set<SWRLVariable> getVariables() {
		// Head and body variables are merged into a new set on each call; a missing head or body
		// contributes nothing.
		Set<SWRLVariable> vars = new HashSet<SWRLVariable>();
		if (head != null) {
			vars.addAll(head.getVariables());
		}
		if (body != null) {
			vars.addAll(body.getVariables());
		}
		return vars;
	}

	/**
	 * checks, whether for each variable from the given set,
	 * there is a corresponding entry in the variableBindings map;
	 * if some variables are not bound, an SWRLExprEvalException is thrown.
	 * The given set is modified in that case.
	 * 
	 * @throws SWRLExprEvalException
	 */
	protected void checkUnboundVars(Set<SWRLVariable> variables,
			VariablesValues variableBindings) throws SWRLExprEvalException {
		if (variableBindings.keySet().containsAll(variables)) {
			return; // all variables are bound
		}
		// unbound is the caller's set, so the removal changes it; the message lists each unbound
		// variable URI followed by a comma.
		Set<SWRLVariable> unbound = variables; 
		unbound.removeAll(variableBindings.keySet());
		Iterator<SWRLVariable> iterator = unbound.iterator();
		StringBuffer unbNames = new StringBuffer();
		while (iterator.hasNext()) {
			unbNames.append(iterator.next().getURI()).append(",");
		}
		throw new SWRLExprEvalException(
				"There are unbound variables in the implication expression: "
						+ unbNames.toString());
	}
}
