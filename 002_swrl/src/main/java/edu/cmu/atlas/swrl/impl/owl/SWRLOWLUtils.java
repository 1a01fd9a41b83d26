/*
 * Static helpers that resolve SWRL atom arguments against a variable binding map into Jena values.
 * A constant yields its own value, and a variable yields the value it is bound to. A binding of
 * the wrong kind raises ClassCastException. An unbound variable becomes null in the object forms,
 * and a SPARQL Var named by the variable URI in the node forms, so queries can treat it as free.
 * The Expr form wraps either node result for use in SPARQL expressions.
 */
package edu.cmu.atlas.swrl.impl.owl;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.graph.Node_Literal;
import com.hp.hpl.jena.graph.Node_Variable;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.sparql.expr.Expr;
import com.hp.hpl.jena.sparql.expr.NodeValue;
import com.hp.hpl.jena.sparql.expr.ExprVar;
import com.hp.hpl.jena.rdf.model.Literal;

import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.objects.DataLiteral;
import edu.cmu.atlas.swrl.objects.DataVariable;
import edu.cmu.atlas.swrl.objects.DatavaluedObject;
import edu.cmu.atlas.swrl.objects.IndividualID;
import edu.cmu.atlas.swrl.objects.IndividualObject;
import edu.cmu.atlas.swrl.objects.IndividualVariable;
import edu.cmu.atlas.swrl.objects.SWRLConstant;

import org.apache.log4j.Logger;

public final class SWRLOWLUtils {

	protected static Logger logger = Logger
			.getLogger(SWRLOWLUtils.class);

	public static Individual getIndividualObject(IndividualObject object,
			VariablesValues valuesMapping) {
		if (object instanceof IndividualID) {
			return ((IndividualID) object).getIndividual();
		} else {
			// Anything that is not an IndividualID is looked up directly as a key in the bindings;
			// the error message casts it to IndividualVariable to get its URI.
			SWRLConstant val = valuesMapping.get(object);
			if (val == null) {
				return null;
			} else {
				if (val instanceof IndividualID) {
					return ((IndividualID) val).getIndividual();
				} else {
					throw new ClassCastException("The value of an IndividualVariable "
								+ ((IndividualVariable) object).getURI()
								+ " is not an IndividualID object");
				}
			}
		}
	}

	public static Node getIndividualObjectAsNode(IndividualObject object,
			VariablesValues valuesMapping) {
		if (object instanceof IndividualID) {
			return ((IndividualID) object).getIndividual().asNode();
		} else {
			SWRLConstant val = valuesMapping.get(object);
			if (val == null) {
				// An unbound variable becomes a query variable named by its URI instead of null,
				// so it can still appear in a query pattern.
				return Var.alloc(((IndividualVariable) object).getURI());
			} else {
				if (val instanceof IndividualID) {
					return ((IndividualID) val).getIndividual().asNode();
				} else {
					throw new ClassCastException("The value of an IndividualVariable "
								+ ((IndividualVariable) object).getURI()
								+ " is not an IndividualID object");
				}
			}
		}
	}

	public static Node getDatavaluedObjectAsNode(DatavaluedObject object,
			VariablesValues valuesMapping) {
		// A null argument returns null here and in getDatavaluedObject; the individual-side
		// methods have no such check.
		if (object == null) {
			return null;
		}
		if (object instanceof DataLiteral) {
			return ((DataLiteral) object).getValue().asNode();
		} else {
			SWRLConstant val = valuesMapping.get(object);
			if (val == null) {
				return Var.alloc(((DataVariable) object).getURI());
			} else {
				if (val instanceof DataLiteral) {
					return ((DataLiteral) val).getValue().asNode();
				} else {
					throw new ClassCastException("The value of a DataVariable "
								+ ((DataVariable) object).getURI()
								+ " is not a DataLiteral object");
				}
			}
		}
	}

	public static Literal getDatavaluedObject(DatavaluedObject object,
			VariablesValues valuesMapping) {
		if (object == null) {
			return null;
		}
		if (object instanceof DataLiteral) {
			return ((DataLiteral) object).getValue();
		} else {
			SWRLConstant val = valuesMapping.get(object);
			if (val == null) {
				return null;
			} else {
				if (val instanceof DataLiteral) {
					return ((DataLiteral) val).getValue();
				} else {
					throw new ClassCastException("The value of a DataVariable "
								+ ((DataVariable) object).getURI()
								+ " is not a DataLiteral object");
				}
			}
		}
	}

	public static Expr getDatavaluedObjectAsExpr(DatavaluedObject object,
			VariablesValues valuesMapping) {
		Node objectNode = getDatavaluedObjectAsNode(object, valuesMapping);

		// Var is a Node_Variable, so an unbound variable becomes an ExprVar and a bound or
		// constant literal becomes a NodeValue; a null object reaches neither branch and returns
		// null.
		if (objectNode instanceof Node_Variable) {
			return new ExprVar(objectNode);
		} else if (objectNode instanceof Node_Literal) {
			return NodeValue.makeNode(objectNode);
		} else {
			return null;
		}
	}

}
