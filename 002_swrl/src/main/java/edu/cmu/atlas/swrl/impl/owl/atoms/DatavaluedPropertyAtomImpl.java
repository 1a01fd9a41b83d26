/*
 * Represents a SWRL data-valued property atom P(x, v), linking an individual-valued subject to a
 * literal through a DatatypeProperty. getQueryCondition turns it into one SPARQL triple pattern.
 * assertToKB writes the same triple into the knowledge base's OntModel when isTrue reports it
 * missing. getVariables reports the subject and the object when they are variables.
 */
package edu.cmu.atlas.swrl.impl.owl.atoms;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Statement;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.DatavaluedPropertyAtom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.SWRLOWLUtils;
import edu.cmu.atlas.swrl.objects.DatavaluedObject;
import edu.cmu.atlas.swrl.objects.IndividualObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.HashSet;
import java.util.Set;

public class DatavaluedPropertyAtomImpl extends AtomImpl implements
		DatavaluedPropertyAtom {

	IndividualObject subject;
	DatavaluedObject  object;
	DatatypeProperty predicate;
	
	public DatavaluedPropertyAtomImpl(){
		super();
	}

	public DatavaluedPropertyAtomImpl(DatatypeProperty predicate){
		this.predicate = predicate;
	}

	public DatavaluedPropertyAtomImpl(DatatypeProperty predicate, IndividualObject subject, DatavaluedObject object){
		this.predicate = predicate;
		this.subject = subject;
		this.object = object;
	}

	public DatavaluedObject getObject() {
		return object;
	}

	public DatatypeProperty getPredicate() {
		return predicate;
	}

	public IndividualObject getSubject() {
		return subject;
	}

	public void setObject(DatavaluedObject object) {
		this.object = object;
	}

	public void setPredicate(DatatypeProperty predicate) {
		this.predicate = predicate;
	}

	public void setSubject(IndividualObject subject) {
		this.subject = subject;
	}

	@Override
	public boolean assertToKB(KnowledgeBase kb, VariablesValues vars)
			throws SWRLExprEvalException {
		// Both ends must be bound before a statement can be built. An unbound end is taken to be a
		// variable, and its URI is reported.
		if ( !subject.isBound(vars) )
			throw new SWRLExprEvalException("Subject of the IndividualPropertyAtom expression must be bound. Variable "+((SWRLVariable)subject).getURI()+" unbound");
		if ( !object.isBound(vars) )
			throw new SWRLExprEvalException("Object of the IndividualPropertyAtom expression must be bound. Variable "+((SWRLVariable)object).getURI()+" unbound");
		// Skips the write when the triple is already true, so the model does not grow on repeated
		// firing.
		if(isTrue(kb, vars))
			return true;
		else{
			OntModel m = (OntModel) kb.getImplementation();
			Individual is = SWRLOWLUtils.getIndividualObject(this.getSubject(), vars);
			Literal lo = SWRLOWLUtils.getDatavaluedObject(this.getObject(), vars);
			is = m.createIndividual(is.getURI(), is.getRDFType());
			Statement s = m.createStatement(is, this.getPredicate(), lo);
			// Checks contains first so that the same statement is added at most once.
			if(!m.contains(s))
				m.add(s);
			return true;
			
		}
	}
	
	@Override
	public Object getQueryCondition(VariablesValues values) {
		Node querySubj = SWRLOWLUtils.getIndividualObjectAsNode(subject,values);
		Node queryObj = SWRLOWLUtils.getDatavaluedObjectAsNode(object,values);
		
		// The subject and object become query variables or concrete nodes, depending on what
		// values binds.
		Triple t = new Triple(querySubj,predicate.asNode(),queryObj) ;
		ElementTriplesBlock pattern = new ElementTriplesBlock();
		pattern.addTriple(t);
		return pattern;
	}

	/**
	 * Returns a fresh set holding each variable argument, or the shared emptySet when neither is a
	 * variable.
	 */
	public Set<SWRLVariable> getVariables() {
		Set<SWRLVariable> vars = null;
		
		if ( subject instanceof SWRLVariable )
		{
			vars = new HashSet<SWRLVariable>(1);
			vars.add((SWRLVariable)subject);  
		}
		
		if ( object instanceof SWRLVariable )
		{
			if ( vars == null )
				vars = new HashSet<SWRLVariable>(1);
			vars.add((SWRLVariable) object);
		}
		
		return vars != null ? vars : AtomImpl.emptySet;
	}
	
}
