/*
 * Represents a SWRL differentFrom atom between two individual-valued arguments, kept in the
 * inherited argument1 and argument2. Because of this, the inherited getVariables and isTrue work
 * without overrides. getQueryCondition matches a single owl:differentFrom triple. assertToKB adds
 * that triple to the OntModel when it does not already hold.
 */
package edu.cmu.atlas.swrl.impl.owl.atoms;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.DifferentIndividualsAtom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.SWRLOWLUtils;
import edu.cmu.atlas.swrl.objects.IndividualObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

public class DifferentndividualsAtomImpl extends AtomImpl implements
		DifferentIndividualsAtom {

	public DifferentndividualsAtomImpl(){
		super();
	}
	
	/**
	 * The first individual is stored as argument1 and the second as argument2. The typed getters
	 * cast these fields back to IndividualObject.
	 */
	public DifferentndividualsAtomImpl(IndividualObject firstIndiv, IndividualObject secondIndiv){
		super();
		argument1 = firstIndiv;
		argument2 = secondIndiv;
	}
	
	public IndividualObject getFirstIndividual() {
		return (IndividualObject) argument1;
	}

	public IndividualObject getSecondIndividual() {
		return (IndividualObject) argument2;
	}
	

	public void setFirstInvidual(IndividualObject individual) {
		this.argument1 = individual;
	}

	public void setSecondIndividual(IndividualObject individual) {
		this.argument2 = individual;
	}

	@Override
	public boolean assertToKB(KnowledgeBase kb, VariablesValues vars)
			throws SWRLExprEvalException {
		IndividualObject subject = (IndividualObject) argument1;
		IndividualObject object = (IndividualObject) argument2;
		// Both individuals must be resolved to concrete resources before a triple can be written.
		// An unbound one is taken to be a variable and named in the error.
		if ( !subject.isBound(vars) )
			throw new SWRLExprEvalException("Subject of the SameIndividualAtom expression must be bound. Variable "+((SWRLVariable)subject).getURI()+" unbound");
		if ( !object.isBound(vars) )
			throw new SWRLExprEvalException("Object of the SameIndividualAtom expression must be bound. Variable "+((SWRLVariable)object).getURI()+" unbound");
		if(isTrue(kb, vars))
			return true;
		else{
			OntModel m = (OntModel) kb.getImplementation();
			Individual is = SWRLOWLUtils.getIndividualObject(subject, vars);
			Individual io = SWRLOWLUtils.getIndividualObject(object, vars);
			is = m.createIndividual(is.getURI(), is.getRDFType());
			io = m.createIndividual(io.getURI(), io.getRDFType());
			Statement s = m.createStatement(is, OWL.differentFrom, io);
			if(!m.contains(s))
				m.add(s);
			return true;
			
		}
	}

	@Override
	public Object getQueryCondition(VariablesValues values) {
		Node querySubj = SWRLOWLUtils.getIndividualObjectAsNode((IndividualObject) argument1,values);
		Node queryObj = SWRLOWLUtils.getIndividualObjectAsNode((IndividualObject) argument2,values);
		
		// Only the triple with argument1 as subject is matched, so the pattern follows the order
		// of the arguments.
		Triple t = new Triple(querySubj,OWL.differentFrom.asNode(),queryObj) ;
		ElementTriplesBlock pattern = new ElementTriplesBlock();
		pattern.addTriple(t);
		return pattern;
	}


}
