/*
 * Handles the atom stating that two individual terms denote the same individual, on the same two
 * paths as the property atom: asserting into an OntModel and producing a query pattern. The terms
 * live in the inherited argument1 and argument2 fields and are cast to IndividualObject on each
 * read. assertToKB checks that both are bound, skips models where isTrue already holds, and
 * otherwise adds an owl:sameAs statement between individuals recreated in the model.
 * getQueryCondition returns a one-triple ElementTriplesBlock that uses owl:sameAs as the
 * predicate.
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
import edu.cmu.atlas.swrl.atoms.SameIndividualAtom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.SWRLOWLUtils;
import edu.cmu.atlas.swrl.objects.IndividualObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

public class SameIndividualAtomImpl extends AtomImpl implements SameIndividualAtom {


    public SameIndividualAtomImpl() {
        super();
    }

    /**
     * Both arguments must be set, here or through the setters, before asserting or querying, since
     * both paths dereference them.
     */
    public SameIndividualAtomImpl(IndividualObject firstIndiv, IndividualObject secondIndiv) {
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

    public boolean assertToKB(KnowledgeBase kb, VariablesValues values) throws SWRLExprEvalException {
        // Local names follow the triple's roles: argument1 becomes the subject of owl:sameAs and
        // argument2 its object.
        IndividualObject subject = (IndividualObject) argument1;
        IndividualObject object = (IndividualObject) argument2;
        if (!subject.isBound(values)) {
            throw new SWRLExprEvalException("Subject of the SameIndividualAtom expression must be bound. Variable " + ((SWRLVariable) subject).getURI() + " unbound");
        }
        if (!object.isBound(values)) {
            throw new SWRLExprEvalException("Object of the SameIndividualAtom expression must be bound. Variable " + ((SWRLVariable) object).getURI() + " unbound");
        }
        // Returns before any write when the equality is already satisfied under these bindings.
        if (isTrue(kb, values)) {
            return true;
        }
        OntModel m = (OntModel) kb.getImplementation();
        Individual is = SWRLOWLUtils.getIndividualObject(subject, values);
        Individual io = SWRLOWLUtils.getIndividualObject(object, values);
        is = m.createIndividual(is.getURI(), is.getRDFType());
        io = m.createIndividual(io.getURI(), io.getRDFType());
        Statement s = m.createStatement(is, OWL.sameAs, io);
        // Only adds the statement if the model lacks it.
        if (!m.contains(s)) {
            m.add(s);
        }
        return true;
    }

    public Object getQueryCondition(VariablesValues values) {
        Node querySubj = SWRLOWLUtils.getIndividualObjectAsNode((IndividualObject) argument1, values);
        Node queryObj = SWRLOWLUtils.getIndividualObjectAsNode((IndividualObject) argument2, values);
        // Same shape as the property atom's pattern, with the predicate fixed to OWL.sameAs.
        Triple t = new Triple(querySubj, OWL.sameAs.asNode(), queryObj);
        ElementTriplesBlock pattern = new ElementTriplesBlock();
        pattern.addTriple(t);
        return pattern;
    }

}
