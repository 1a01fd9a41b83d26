/*
 * Represents a SWRL class atom C(x): an OWL class and one individual-valued subject.
 * getQueryCondition turns it into a SPARQL triple pattern "subject rdf:type C". assertToKB makes
 * the fact hold in the knowledge base's OntModel when it is not already true.
 */
package edu.cmu.atlas.swrl.impl.owl.atoms;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;
import com.hp.hpl.jena.vocabulary.RDF;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.ClassAtom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.SWRLOWLUtils;
import edu.cmu.atlas.swrl.objects.IndividualObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class ClassAtomImpl extends AtomImpl implements ClassAtom {

	OntClass classPredicate;
	IndividualObject subject;
	static Logger logger = Logger.getLogger(ClassAtomImpl.class);
	
	public ClassAtomImpl(){
		super();
	}

	public ClassAtomImpl(OntClass classPredicate){
		this.classPredicate = classPredicate;
	}

	public ClassAtomImpl(OntClass classPredicate, IndividualObject subject){
		this.classPredicate = classPredicate;
		this.subject = subject;
	}
	
	public OntClass getClassPredicate() {
		return classPredicate;
	}
	public void setClassPredicate(OntClass predicate) {
		this.classPredicate = predicate;
	}

	public IndividualObject getSubject() {
		return subject;
	}

	public void setSubject(IndividualObject subject) {
		this.subject = subject;
	}

	@Override
	public Object getQueryCondition(VariablesValues values) {
		Node querySubj = SWRLOWLUtils.getIndividualObjectAsNode(subject,values);
		// The class is matched by its URI, so the class predicate must be a named class whose
		// getURI is not null.
		Triple t = new Triple(querySubj,RDF.type.asNode(),Node.createURI(classPredicate.getURI())) ;
		ElementTriplesBlock pattern = new ElementTriplesBlock();
		pattern.addTriple(t);
		return pattern;
	}

	public boolean assertToKB(KnowledgeBase kb, VariablesValues vars)
			throws SWRLExprEvalException {
		// Only a bound subject can be written into the model. An unbound subject is taken to be a
		// variable, and its URI goes into the message.
		if ( !subject.isBound(vars) )
			throw new SWRLExprEvalException("Subject of the ClassAtom expression must be bound. Variable "+((SWRLVariable)subject).getURI()+" unbound");

		// Returns early when the fact already holds, so repeated firing of a rule adds nothing.
		if(isTrue(kb, vars))
			return true;
		else{//TODO Change Typed? everything to Individual.
			OntModel m = (OntModel) kb.getImplementation();
			Individual i = SWRLOWLUtils.getIndividualObject(this.getSubject(), vars);
			// createIndividual returns the individual with this URI typed as classPredicate. The
			// later check adds the type only if it is still missing.
			i = m.createIndividual(i.getURI(), classPredicate);
			if(!i.hasRDFType(classPredicate))
				i.addRDFType(classPredicate);
			return true;
		}
	}

	public Set<SWRLVariable> getVariables() {
		if ( subject instanceof SWRLVariable ) {
			Set<SWRLVariable> vars = new HashSet<SWRLVariable>(1);
			vars.add((SWRLVariable)subject);
			return vars;
		}
		else
			return AtomImpl.emptySet;
	}


}
