/*
 * Represents a SWRL data-range atom, which tests a data value against either a named datatype or
 * an enumerated OWL data range. getQueryCondition turns it into a SPARQL FILTER element. The
 * datatype test is used when no DataRange is set, and a disjunction of equalities over the range's
 * listed values is used otherwise. Asserting the atom only logs a warning.
 */
package edu.cmu.atlas.swrl.impl.owl.atoms;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.ontology.DataRange;
import com.hp.hpl.jena.sparql.syntax.ElementFilter;
import com.hp.hpl.jena.sparql.expr.E_Datatype;
import com.hp.hpl.jena.sparql.expr.E_Equals;
import com.hp.hpl.jena.sparql.expr.E_LogicalOr;
import com.hp.hpl.jena.sparql.expr.Expr;
import com.hp.hpl.jena.sparql.expr.nodevalue.NodeValueNode;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.DataRangeAtom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.SWRLOWLUtils;
import edu.cmu.atlas.swrl.objects.DatavaluedObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class DataRangeAtomImpl extends AtomImpl implements DataRangeAtom {
	
	DataRange predicate;
	DatavaluedObject subject;
	String datatypeURI;
	protected static Logger logger = Logger.getLogger(DataRangeAtomImpl.class);
	
	public DataRangeAtomImpl(){
		super();
	}

	public DataRangeAtomImpl(DataRange predicate){
		this.predicate = predicate;
	}

	public DataRangeAtomImpl(DataRange predicate, DatavaluedObject subject){
		this.predicate = predicate;
		this.subject = subject;
	}
	
	/**
	 * Leaves predicate null, so getQueryCondition takes the datatype-comparison branch.
	 */
	public DataRangeAtomImpl(String datatypeURI, DatavaluedObject subject){
		this.datatypeURI = datatypeURI;
		this.subject = subject;	
	}
	
	public DataRange getDataRange() {
		return predicate;
	}

	public DatavaluedObject getSubject() {
		return subject;
	}

	public void setDataRange(DataRange predicate) {
		this.predicate = predicate;
	}

	public void setSubject(DatavaluedObject subject) {
		this.subject = subject;
	}

	@Override
	public boolean assertToKB(KnowledgeBase kb, VariablesValues vars)
			throws SWRLExprEvalException {
		// A data-range test asserts no triples, so nothing is added and the call still reports
		// success.
		logger.warn("Asserting the DataRangeAtom to knowledge base does not have any effect on KB");
		return true;
	}

	@Override
	public Object getQueryCondition(VariablesValues values) {
		Expr expr = SWRLOWLUtils.getDatavaluedObjectAsExpr(subject,values);        
		
		// With no data range, this builds FILTER(datatype(subject) = <datatypeURI>), so
		// datatypeURI must be set.
		if (predicate == null) {
			Expr eDataType = new E_Datatype(expr);
			Expr dtURI = new NodeValueNode(Node.createURI(datatypeURI));
			Expr eEquals = new E_Equals(eDataType, dtURI);
			return new ElementFilter(eEquals);
		} else {
		
		
			// Folds one equality per listed value into a left-nested OR. For oneOf {1, 2, 3} the
			// filter becomes ((s = 1 || s = 2) || s = 3).
			ExtendedIterator iter = predicate.getOneOf().iterator();
			Expr o = null;
			while (iter.hasNext()){
				RDFNode head = (RDFNode)iter.next();
				Expr val = new NodeValueNode(head.asNode());
				Expr eEquals = new E_Equals(expr,val);
				o = o==null ? eEquals : new E_LogicalOr(o, eEquals);
			}
			return new ElementFilter(o);
		}
	}

	public String getDatatypeURI() {
		return datatypeURI;
	}

	public void setDatatypeURI(String datatypeURI) {
		this.datatypeURI = datatypeURI;
	}

	public Set<SWRLVariable> getVariables() {
		if ( subject instanceof SWRLVariable )
		{
			Set<SWRLVariable> vars = new HashSet<SWRLVariable>(1);
			vars.add((SWRLVariable)subject);
			return vars;
		}
		else
			return AtomImpl.emptySet;
	}

}
