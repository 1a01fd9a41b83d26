/*
 * Tests a SWRL expression against the Jena ontology model behind a knowledge base by turning the
 * expression's query condition into a SPARQL pattern. Expression variables with no value in the
 * given bindings become result variables. If there are any, a SELECT runs and its first solution
 * is written back as bindings; otherwise an ASK only reports whether the pattern matches.
 * Individual bindings found this way are also kept for getVariablesBinding.
 */
package edu.cmu.atlas.swrl.impl.owl;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFactory;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.hp.hpl.jena.sparql.syntax.ElementFilter;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;
import com.hp.hpl.jena.query.ResultSetRewindable;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Resource;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.SWRLExpression;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.objects.DataLiteral;
import edu.cmu.atlas.swrl.objects.IndividualID;
import edu.cmu.atlas.swrl.objects.IndividualVariable;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.Iterator;
import java.util.LinkedList;

public class ExpressionEvaluationImpl implements
		edu.cmu.atlas.swrl.ExpressionEvaluation {
	private KnowledgeBase kb;

	private VariablesValues values;

	private SWRLExpression expression;

	/**
	 * Stays null until a SELECT finds a solution; a later failed SELECT or an ASK leaves the
	 * previous bindings in place. Only individual variables are stored here.
	 */
	private VariablesValues resultVariablesBinding;

	/**
	 * Starts at 3, but the constructor sets it to 1 through setProperty.
	 */
	private int ASSERT_REGIME = 3;

	// 0 - individuals found for unbound variables are also stored in the
	// given values
	private int BINDING_REGIME = 0;

	static org.apache.log4j.Logger logger = org.apache.log4j.Logger
	.getLogger(ExpressionEvaluationImpl.class);

	public ExpressionEvaluationImpl(SWRLExpression expression, KnowledgeBase kb,
			VariablesValues values) {
		this.expression = expression;
		this.kb = kb;
		this.values = values;
		this.setProperty("assert-regime", 1);
	}

	public boolean isTrue() throws SWRLExprEvalException {
		ElementGroup elg = new ElementGroup();
		Object tp = expression.getQueryCondition(values);
		// A triple block or filter is wrapped in a new group and a group is used as it is; any
		// other condition type leaves the pattern empty.
		if (tp instanceof ElementTriplesBlock)
			elg.addElement((ElementTriplesBlock) tp);
		else if (tp instanceof ElementFilter)
			elg.addElementFilter((ElementFilter) tp);
		else if (tp instanceof ElementGroup)
			elg = (ElementGroup) tp;

		Query query = QueryFactory.make();
		query.setQueryPattern(elg);
		LinkedList<SWRLVariable> unboundVariables = new LinkedList<SWRLVariable>();

		Iterator<SWRLVariable> exprVariablesIter = expression.getVariables()
		.iterator();
		while (exprVariablesIter.hasNext()) {
			SWRLVariable v = exprVariablesIter.next();
			if (!values.containsKey(v)) {
				// The variable's URI serves as the SPARQL variable name, and the solution is later
				// read back by the same string.
				query.addResultVar(Var.alloc(v.getURI()));
				unboundVariables.add(v);
			}
		}

		// For example, with ?x bound in values and ?y not, only ?y is projected and a SELECT runs;
		// with both bound the query becomes an ASK.
		if (unboundVariables.size() > 0)
			return evalSelectQuery(query, kb, values, unboundVariables);
		else
			return evalAskQuery(query, kb);
	}

	/**
	 * Casts the knowledge base implementation to OntModel, so a knowledge base backed by anything
	 * else throws ClassCastException.
	 */
	private boolean evalAskQuery(Query query, KnowledgeBase kb) {
		query.setQueryType(Query.QueryTypeAsk);
		QueryExecution qexec = QueryExecutionFactory.create(query,
				(OntModel) kb.getImplementation());
		boolean qResult = qexec.execAsk();
		if (qResult) {
			logger.debug("Query SUCEEDED");
		} else
			logger.debug("Query FAILED");
		qexec.close();

		return qResult;
	}

	private boolean evalSelectQuery(Query query, KnowledgeBase kb,
			VariablesValues values, LinkedList<SWRLVariable> unboundVariables) {
		boolean qResult;
		query.setQueryType(Query.QueryTypeSelect);
		QueryExecution qexec = QueryExecutionFactory.create(query,
				(OntModel) kb.getImplementation());
		try {
			ResultSet results = qexec.execSelect();

			// Only the first solution is bound; the rewindable copy lets every row, including that
			// one, be printed to standard output after reading it.
			if (results.hasNext()) {
				ResultSetRewindable resultsCopy = ResultSetFactory
						.makeRewindable(results);
				SWRLObjectBuilderImpl builder = new SWRLObjectBuilderImpl();
				QuerySolution solutionLine = resultsCopy.nextSolution();
				resultVariablesBinding = new VariablesValuesImpl();

				Iterator<SWRLVariable> solVarsIter = unboundVariables
				.iterator();
				while (solVarsIter.hasNext()) {
					SWRLVariable v = solVarsIter.next();
					String varURI = v.getURI();
					// Individual results must be viewable as OWL individuals; otherwise
					// ClassCastException is thrown, and the finally block still closes the
					// execution.
					if (v instanceof IndividualVariable) {
						Resource solRes = solutionLine.getResource(varURI);
						if (!solRes.canAs(Individual.class))
							throw new ClassCastException(
									"The result of the query is not an OWL instance for the variable "
									+ varURI);
						Individual ind = (Individual) solRes
						.as(Individual.class);
						IndividualID indVal = builder.createIndividualID(ind);
						// Any regime other than 0 leaves the caller's values untouched for
						// individuals.
						if (BINDING_REGIME == 0)
							values.put(v, indVal);
						resultVariablesBinding.put(v, indVal);
					} else {
						// Literals go into the caller's values whatever the regime and are not
						// added to resultVariablesBinding.
						Literal l = solutionLine.getLiteral(varURI);
						DataLiteral litVal = builder.createDataLiteral(l);
						values.put(v, litVal);
					}
				}
				logger.debug("Query SUCEEDED");
				qResult = true;
				resultsCopy.reset();
				ResultSetFormatter.out(System.out, resultsCopy, query);
			} else {
				logger.debug("Query FAILED");
				qResult = false;
			}
		} finally {
			qexec.close();
		}

		return qResult;
	}

	/**
	 * Recognized properties are "assert-regime" and "binding-regime", both
	 * with Integer values. Always returns null.
	 */
	public Object setProperty(String propertyName, Object propertyValue) {
		// Names match ignoring case and unknown names are ignored; a non-Integer value throws
		// ClassCastException and null throws NullPointerException.
		if (propertyName.equalsIgnoreCase("assert-regime"))
			ASSERT_REGIME = ((Integer) propertyValue).intValue();
		if (propertyName.equalsIgnoreCase("binding-regime"))
			BINDING_REGIME = ((Integer) propertyValue).intValue();
		return null;
	}

	public VariablesValues getVariablesBinding() {
		return resultVariablesBinding;
	}

}
