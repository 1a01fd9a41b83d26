/*
 * Abstract base for SWRL atoms whose truth and assertions are worked out against a Jena OWL
 * knowledge base. It holds two generic arguments for subclasses that fit a binary shape. isTrue
 * builds an ExpressionEvaluation for this atom through SWRLObjectBuilderImpl and returns its
 * verdict. Subclasses supply assertToKB and getQueryCondition. The single-argument overloads
 * forward to the two-argument forms with getDefaultKB(), which the constructor starts at null.
 */
package edu.cmu.atlas.swrl.impl.owl.atoms;

import edu.cmu.atlas.swrl.ExpressionEvaluation;
import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.Atom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.OWLImplObject;
import edu.cmu.atlas.swrl.impl.owl.SWRLObjectBuilderImpl;
import edu.cmu.atlas.swrl.objects.SWRLObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.HashSet;
import java.util.Set;

public abstract class AtomImpl extends OWLImplObject implements Atom {
	SWRLObject argument1 = null;
	SWRLObject argument2 = null;
	/**
	 * Shared by every atom that has no variables, so callers must not add to the set they get back
	 * from getVariables.
	 */
	protected final static Set<SWRLVariable> emptySet = new HashSet<SWRLVariable>(0);
	public AtomImpl() {
		super();
		this.defaultKB = null;
	}




	public SWRLObject getArgument1() {
		return argument1;
	}
	public SWRLObject getArgument2() {
		return argument2;
	}
	public void setArgument1(SWRLObject argument) {
		this.argument1 = argument;
	}
	public void setArgument2(SWRLObject argument) {
		this.argument2 = argument;
	}

	public boolean isTrue(KnowledgeBase kb, VariablesValues values) throws SWRLExprEvalException {
		SWRLObjectBuilderImpl builder = new SWRLObjectBuilderImpl();
		ExpressionEvaluation exprEval = builder.createExpressionEvaluation(this, kb, values);
		return exprEval.isTrue(); //TODO: error handling
	}
	public boolean isTrue(VariablesValues values) throws SWRLExprEvalException {
		return isTrue(getDefaultKB(),values);
	}
	public abstract boolean assertToKB(KnowledgeBase kb, VariablesValues vars) throws SWRLExprEvalException ;
	public boolean assertToKB(VariablesValues vars) throws SWRLExprEvalException {
		return assertToKB(getDefaultKB(),vars);
	}
	
	public abstract Object getQueryCondition(VariablesValues values) throws SWRLExprEvalException;
	
	/**
	 * Collects whichever of the two arguments are variables: argument1 = ?x with argument2 a
	 * constant gives {?x}, the same ?x in both gives a one-element set, and no variables gives the
	 * shared emptySet.
	 */
	public Set<SWRLVariable> getVariables() {
		Set<SWRLVariable> vars = null;
		
		if ( argument1 instanceof SWRLVariable )
		{
			vars = new HashSet<SWRLVariable>(1);
			vars.add((SWRLVariable)argument1);  
		}
		
		if ( argument2 instanceof SWRLVariable )
		{
			if ( vars == null )
				vars = new HashSet<SWRLVariable>(1);
			vars.add((SWRLVariable) argument2);
		}
		
		return vars != null ? vars : emptySet;
	}

	
}
