/*
 * Models an atom that relates two individual terms through an object property, and serves two
 * uses: asserting the fact into a Jena OntModel and building a query pattern for it. assertToKB
 * needs both terms bound, returns early when isTrue already holds, then recreates both individuals
 * in the model and adds the property statement. getQueryCondition turns each term into a Node
 * under the current bindings and wraps a single triple in an ElementTriplesBlock. getVariables
 * reports which of the two terms are variables.
 */
package edu.cmu.atlas.swrl.impl.owl.atoms;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;
import com.hp.hpl.jena.rdf.model.Statement;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.IndividualPropertyAtom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.SWRLOWLUtils;
import edu.cmu.atlas.swrl.objects.IndividualObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.HashSet;
import java.util.Set;

public class IndividualPropertyAtomImpl extends AtomImpl implements IndividualPropertyAtom {
    /**
     * Each term may be a variable or a constant; subject, object and predicate must all be set
     * before assertToKB or getQueryCondition run, since both dereference them.
     */
    IndividualObject subject, object;
    ObjectProperty predicate;

    public IndividualPropertyAtomImpl() {
        super();

    }

    public IndividualPropertyAtomImpl(ObjectProperty predicate) {
        this.predicate = predicate;
    }

    public IndividualObject getObject() {
        return object;
    }

    public ObjectProperty getPredicate() {
        return predicate;
    }

    public IndividualObject getSubject() {
        return subject;
    }

    public void setObject(IndividualObject object) {
        this.object = object;
    }

    public void setPredicate(ObjectProperty predicate) {
        this.predicate = predicate;
    }

    public void setSubject(IndividualObject subject) {
        this.subject = subject;
    }

    @Override
    public Set<SWRLVariable> getVariables() {
        // The set is allocated only when a variable turns up, so an atom with two constants
        // returns the inherited emptySet; if subject and object are the same variable ?x, the
        // HashSet keeps one entry.
        Set<SWRLVariable> vars = null;
        if (subject instanceof SWRLVariable) {
            vars = new HashSet<SWRLVariable>(1);
            vars.add((SWRLVariable) subject);
        }
        if (object instanceof SWRLVariable) {
            if (vars == null) {
                vars = new HashSet<SWRLVariable>(1);
            }
            vars.add((SWRLVariable) object);
        }
        return vars != null ? vars : emptySet;
    }

    public IndividualPropertyAtomImpl(ObjectProperty predicate, IndividualObject subject, IndividualObject object) {
        this.predicate = predicate;
        this.subject = subject;
        this.object = object;
    }

    public boolean assertToKB(KnowledgeBase kb, VariablesValues values) throws SWRLExprEvalException {
        // Binding checks run before the model is touched, so an atom with an unbound term leaves
        // the knowledge base unchanged.
        if (!subject.isBound(values)) {
            throw new SWRLExprEvalException("Subject of the IndividualPropertyAtom expression must be bound. Variable " + ((SWRLVariable) subject).getURI() + " unbound");
        }
        if (!object.isBound(values)) {
            throw new SWRLExprEvalException("Object of the IndividualPropertyAtom expression must be bound. Variable " + ((SWRLVariable) object).getURI() + " unbound");
        }
        // A fact that already holds is not asserted again.
        if (isTrue(kb, values)) {
            return true;
        }
        OntModel m = (OntModel) kb.getImplementation();
        Individual is = SWRLOWLUtils.getIndividualObject(getSubject(), values);
        Individual io = SWRLOWLUtils.getIndividualObject(getObject(), values);
        is = m.createIndividual(is.getURI(), is.getRDFType());
        io = m.createIndividual(io.getURI(), io.getRDFType());
        Statement s = m.createStatement(is, getPredicate(), io);
        // Guards against adding the same statement twice.
        if (!m.contains(s)) {
            m.add(s);
        }
        // Every path that does not throw returns true.
        return true;
    }

    public Object getQueryCondition(VariablesValues values) {
        Node querySubj = SWRLOWLUtils.getIndividualObjectAsNode(subject, values);
        Node queryObj = SWRLOWLUtils.getIndividualObjectAsNode(object, values);
        // The predicate is always a fixed property; only the subject and object depend on
        // bindings.
        Triple t = new Triple(querySubj, predicate.asNode(), queryObj);
        ElementTriplesBlock pattern = new ElementTriplesBlock();
        pattern.addTriple(t);
        return pattern;
    }

}
