/*
 * Represents a SWRL built-in call, such as a comparison or string function, as a built-in URI plus
 * an ordered list of data-valued arguments. getQueryCondition turns it into a SPARQL FILTER
 * element, choosing between a named function and an operator class through the lookup tables in
 * SwrlSparqlMapping. Each argument is bound through SWRLOWLUtils using the supplied variable
 * values. Asserting a built-in changes nothing in the knowledge base.
 */
package edu.cmu.atlas.swrl.impl.owl.atoms;

import com.hp.hpl.jena.sparql.syntax.ElementFilter;
import com.hp.hpl.jena.sparql.expr.E_Function;
import com.hp.hpl.jena.sparql.expr.Expr;
import com.hp.hpl.jena.sparql.expr.ExprList;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.BuiltinAtom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.SWRLOWLUtils;
import edu.cmu.atlas.swrl.objects.DatavaluedObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;


public class BuiltinAtomImpl extends AtomImpl implements BuiltinAtom {
	List<DatavaluedObject> arguments = null;
	String builtinURI;
	protected static Logger logger = Logger.getLogger(BuiltinAtomImpl.class);
	
	
	public BuiltinAtomImpl(){
		super();
		this.arguments = new LinkedList<DatavaluedObject>();
	}
	
	public BuiltinAtomImpl(String builtinURI){
		this.builtinURI = builtinURI;
		this.arguments = new LinkedList<DatavaluedObject>();
	}

	/**
	 * Keeps the given list itself rather than a copy, so later addArgument calls also change the
	 * caller's list.
	 */
	public BuiltinAtomImpl(String builtinURI, List<DatavaluedObject> arguments){
		this.builtinURI = builtinURI;
		this.arguments = arguments;
	}

	/**
	 * A built-in only tests values, so this logs a warning and reports success without touching
	 * kb.
	 */
	@Override
	public boolean assertToKB(KnowledgeBase kb, VariablesValues vars)
			throws SWRLExprEvalException {
		logger.warn("Asserting the DataRangeAtom to knowledge base does not have any effect on KB");
		return true;
	}

	@Override
	public Object getQueryCondition(VariablesValues values)
			throws SWRLExprEvalException {
		Iterator<DatavaluedObject> argsIter = arguments.iterator();
		
		// The function table is checked before the operator table, so a URI found in both is
		// always built as an E_Function. Every argument is passed in list order.
		if (SwrlSparqlMapping.functionURIMap.containsKey(builtinURI)) // Expression is a function e.g. regex, strlen
		{
			List<Expr> args = new LinkedList<Expr>();
			
			while ( argsIter.hasNext() )
			{
				DatavaluedObject param = argsIter.next();
				Expr paramExpr = SWRLOWLUtils.getDatavaluedObjectAsExpr(param, values);
				
				args.add( paramExpr );
			}
			String funcURI = SwrlSparqlMapping.functionURIMap.get(builtinURI);
			Expr eFunc = new E_Function(funcURI,new ExprList(args));
			return new ElementFilter(eFunc);
		
		}
		else if (SwrlSparqlMapping.operatorsURIMap.containsKey(builtinURI)) // Expression is an operator e.g. plus, minus, lessThan  
		{
			
			// Operators take exactly two operands. A missing argument is passed on as null, and
			// any arguments after the second are ignored.
			DatavaluedObject param = argsIter.hasNext() ? argsIter.next() : null;
			Expr arg1 = SWRLOWLUtils.getDatavaluedObjectAsExpr(param, values);
			param = argsIter.hasNext() ? argsIter.next() : null;
			Expr arg2 = SWRLOWLUtils.getDatavaluedObjectAsExpr(param, values);
			
			Class operator = SwrlSparqlMapping.operatorsURIMap.get(builtinURI);
			Class [] constrTypes = {
					com.hp.hpl.jena.sparql.expr.Expr.class,
					com.hp.hpl.jena.sparql.expr.Expr.class
			};
			Constructor constructor;
			try {
				// The mapped class must declare a public constructor taking (Expr, Expr).
				// Otherwise the lookup fails and is reported as an evaluation error.
				constructor = operator.getConstructor(constrTypes);
			} catch (NoSuchMethodException e) {
				throw new SWRLExprEvalException("Cannot construct an implementing object for the operator "+builtinURI,e);
			}
			Object [] params = { arg1,arg2 };
			Expr operatorExec = null;
			try {
				operatorExec = (Expr)constructor.newInstance(params);
			} catch (InvocationTargetException e) {
				// Passes on the exception thrown inside the operator's constructor, not the
				// reflective wrapper, so the real failure stays visible.
				throw new SWRLExprEvalException("Cannot construct an implementing object for the operator "+builtinURI,e.getCause());
			} catch (IllegalAccessException e) {
				throw new SWRLExprEvalException("Cannot construct an implementing object for the operator "+builtinURI,e);
			} catch (InstantiationException e) {
				throw new SWRLExprEvalException("Cannot construct an implementing object for the operator "+builtinURI,e);
			}			
			return new ElementFilter(operatorExec);
			
		} else
			throw new SWRLExprEvalException("Builtin "+builtinURI+" not supported");
	}
	
	public List<DatavaluedObject> getArguments() {
		return arguments;
	}

	public String getBuiltinURI() {
		return builtinURI;
	}

	public void setArguments(List<DatavaluedObject> arguments) {
		this.arguments = arguments;
	}

	public void setBuiltinURI(String URI) {
		this.builtinURI = URI;
	}

	public boolean addArgument(DatavaluedObject argument){
		return arguments.add(argument);
	}
	
	public int size(){
		return arguments.size();
	}
	
	public Iterator<DatavaluedObject> getArgumentsIterator(){
		return arguments.iterator();
	}
	
	/**
	 * A variable used in several argument positions appears once in the result. A null argument
	 * list yields the shared emptySet.
	 */
	public Set<SWRLVariable> getVariables() {
		Set<SWRLVariable> vars = new HashSet<SWRLVariable>(2);
		if ( arguments == null )
			return emptySet;
		
		Iterator<DatavaluedObject> iter = arguments.iterator();
		
		while ( iter.hasNext() )
		{
			DatavaluedObject d = iter.next();
			if ( d instanceof SWRLVariable )
				vars.add((SWRLVariable) d);
		}
		
		return vars;
	}
	

}
