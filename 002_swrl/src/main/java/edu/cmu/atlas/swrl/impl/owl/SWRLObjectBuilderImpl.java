/*
 * Factory binding each SWRL interface to its OWL implementation class in this package. Callers can
 * build rule bases, rules, heads, bodies, atoms, arguments, binding maps and expression
 * evaluations without naming concrete types. Most products come in overloads that either leave
 * parts unset or take them up front. The only checks are on atom lists passed to body and head
 * creation, which must be this package's AtomListImpl, the type createAtomList returns.
 */
package edu.cmu.atlas.swrl.impl.owl;

import com.hp.hpl.jena.ontology.DataRange;
import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.rdf.model.Literal;

import edu.cmu.atlas.swrl.AtomList;
import edu.cmu.atlas.swrl.ExpressionEvaluation;
import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.Rule;
import edu.cmu.atlas.swrl.RuleBase;
import edu.cmu.atlas.swrl.RuleBody;
import edu.cmu.atlas.swrl.RuleHead;
import edu.cmu.atlas.swrl.SWRLExpression;
import edu.cmu.atlas.swrl.SWRLObjectBuilder;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.BuiltinAtom;
import edu.cmu.atlas.swrl.atoms.ClassAtom;
import edu.cmu.atlas.swrl.atoms.DataRangeAtom;
import edu.cmu.atlas.swrl.atoms.DatavaluedPropertyAtom;
import edu.cmu.atlas.swrl.atoms.DifferentIndividualsAtom;
import edu.cmu.atlas.swrl.atoms.IndividualPropertyAtom;
import edu.cmu.atlas.swrl.atoms.SameIndividualAtom;
import edu.cmu.atlas.swrl.impl.owl.atoms.BuiltinAtomImpl;
import edu.cmu.atlas.swrl.impl.owl.atoms.ClassAtomImpl;
import edu.cmu.atlas.swrl.impl.owl.atoms.DataRangeAtomImpl;
import edu.cmu.atlas.swrl.impl.owl.atoms.DatavaluedPropertyAtomImpl;
import edu.cmu.atlas.swrl.impl.owl.atoms.DifferentndividualsAtomImpl;
import edu.cmu.atlas.swrl.impl.owl.atoms.IndividualPropertyAtomImpl;
import edu.cmu.atlas.swrl.impl.owl.atoms.SameIndividualAtomImpl;
import edu.cmu.atlas.swrl.impl.owl.objects.DataLiteralImpl;
import edu.cmu.atlas.swrl.impl.owl.objects.DataVariableImpl;
import edu.cmu.atlas.swrl.impl.owl.objects.IndividualIDImpl;
import edu.cmu.atlas.swrl.impl.owl.objects.IndividualVariableImpl;
import edu.cmu.atlas.swrl.objects.DataLiteral;
import edu.cmu.atlas.swrl.objects.DataVariable;
import edu.cmu.atlas.swrl.objects.DatavaluedObject;
import edu.cmu.atlas.swrl.objects.IndividualID;
import edu.cmu.atlas.swrl.objects.IndividualObject;
import edu.cmu.atlas.swrl.objects.IndividualVariable;

import java.util.List;

public class SWRLObjectBuilderImpl implements SWRLObjectBuilder {

	@Override
	public RuleBase createRuleBase() {
		// The rule base starts with a null default knowledge base; one can be supplied later
		// through setDefaultKB.
		return new RuleBaseImpl();
	}
	
	@Override
	public RuleBase createRuleBase(KnowledgeBase kb) {
		// The given knowledge base becomes what getDefaultKB returns; the rule collection still
		// starts empty.
		return new RuleBaseImpl(kb);
	}
	
	@Override
	public Rule createRule() {
		// No URI is set, so the rule's getID falls back to a generated anonymous ID until setURI
		// is called; head and body start null and must be set before canFire or fire.
		return new RuleImpl();
	}

	@Override
	public Rule createRule(String uri) {
		// The URI becomes the rule's ID, and so its key when the rule is added to a RuleBaseImpl.
		return new RuleImpl(uri);
	}

	@Override
	public Rule createRule(String uri, KnowledgeBase kb) {
		return new RuleImpl(uri, kb);
	}

	@Override
	public RuleBody createRuleBody() {
		return new RuleBodyImpl();
	}

	@Override
	public RuleBody createRuleBody(AtomList atoms) {
		// Any other AtomList implementation is rejected with ClassCastException, because
		// RuleBodyImpl is constructed only from an AtomListImpl.
		if (!(atoms instanceof AtomListImpl)) {
			throw new ClassCastException("Different implementation of AtomList provided. AtomListImpl is expected.");
		}
		return new RuleBodyImpl((AtomListImpl)atoms);
	}

	@Override
	public RuleHead createRuleHead() {
		return new RuleHeadImpl();
	}

	@Override
	public RuleHead createRuleHead(AtomList atoms) {
		// Same check as createRuleBody, applied to the head.
		if (!(atoms instanceof AtomListImpl)) {
			throw new ClassCastException("Different implementation of AtomList provided. AtomListImpl is expected.");
		}
		return new RuleHeadImpl((AtomListImpl)atoms);
	}


	@Override
	public AtomList createAtomList() {
		// This is the AtomListImpl type that createRuleBody and createRuleHead accept, so lists
		// built here always pass their check.
		return new AtomListImpl();
	}

	@Override
	public ClassAtom createClassAtom() {
		return new ClassAtomImpl();
	}

	@Override
	public ClassAtom createClassAtom(OntClass predicate) {
		return new ClassAtomImpl(predicate);
	}

	@Override
	public ClassAtom createClassAtom(OntClass predicate,
			IndividualObject subject) {
		return new ClassAtomImpl(predicate, subject);
	}

	@Override
	public DataRangeAtom createDataRangeAtom() {
		return new DataRangeAtomImpl();
	}

	@Override
	public DataRangeAtom createDataRangeAtom(DataRange predicate) {
		return new DataRangeAtomImpl(predicate);
	}

	@Override
	public DataRangeAtom createDataRangeAtom(DataRange predicate,
			DatavaluedObject subject) {
		return new DataRangeAtomImpl(predicate, subject);
	}
	
	
	@Override
	public DataRangeAtom createDataRangeAtom(String datatypeURI, DatavaluedObject subject) {
		// Takes the datatype as a URI string rather than a DataRange object.
		return new DataRangeAtomImpl(datatypeURI, subject);
	}

	@Override
	public DatavaluedPropertyAtom createDatavaluedPropertyAtom() {
		return new DatavaluedPropertyAtomImpl();
	}

	@Override
	public DatavaluedPropertyAtom createDatavaluedPropertyAtom(
			DatatypeProperty predicate) {
		return new DatavaluedPropertyAtomImpl(predicate);
	}

	@Override
	public DatavaluedPropertyAtom createDatavaluedPropertyAtom(
			DatatypeProperty predicate, IndividualObject subject,
			DatavaluedObject object) {
		// The subject is an individual and the object a data value, and SWRLOWLUtils resolves each
		// side with its matching helper.
		return new DatavaluedPropertyAtomImpl(predicate, subject, object);
	}

	@Override
	public IndividualPropertyAtom createIndividualPropertyAtom() {
		return new IndividualPropertyAtomImpl();
	}

	@Override
	public IndividualPropertyAtom createIndividualPropertyAtom(
			ObjectProperty predicate) {
		return new IndividualPropertyAtomImpl(predicate);
	}

	@Override
	public IndividualPropertyAtom createIndividualPropertyAtom(
			ObjectProperty predicate, IndividualObject subject,
			IndividualObject object) {
		// Both sides are IndividualObject values, so each can be an IndividualID constant or a
		// variable looked up in the bindings.
		return new IndividualPropertyAtomImpl(predicate, subject, object);
	}

	@Override
	public SameIndividualAtom createSameIndividualAtom() {
		return new SameIndividualAtomImpl();
	}

	@Override
	public SameIndividualAtom createSameIndividualAtom(
			IndividualObject firstIndiv, IndividualObject secondIndiv) {
		return new SameIndividualAtomImpl(firstIndiv, secondIndiv);
	}

	@Override
	public DifferentIndividualsAtom createDifferentIndividualsAtom() {
		return new DifferentndividualsAtomImpl();
	}

	@Override
	public DifferentIndividualsAtom createDifferentIndividualsAtom(
			IndividualObject firstIndiv, IndividualObject secondIndiv) {
		return new DifferentndividualsAtomImpl(firstIndiv, secondIndiv);
	}

	@Override
	public BuiltinAtom createBuiltinAtom() {
		return new BuiltinAtomImpl();
	}

	@Override
	public BuiltinAtom createBuiltinAtom(String builtinURI) {
		return new BuiltinAtomImpl(builtinURI);
	}

	@Override
	public BuiltinAtom createBuiltinAtom(String builtinURI,
			List<DatavaluedObject> arguments) {
		// Each argument is a data-valued object, resolved like any other: a DataLiteral directly,
		// anything else through the bindings.
		return new BuiltinAtomImpl(builtinURI, arguments);
	}

	@Override
	public DataLiteral createDataLiteral() {
		return new DataLiteralImpl();
	}

	@Override
	public DataLiteral createDataLiteral(Literal value) {
		// The wrapped Literal is what SWRLOWLUtils returns, or converts to a node, for this
		// argument.
		return new DataLiteralImpl(value);
	}

	@Override
	public IndividualID createIndividualID() {
		return new IndividualIDImpl();
	}

	@Override
	public IndividualID createIndividualID(Individual individual) {
		// The wrapped Individual is what SWRLOWLUtils reads through getIndividual when resolving
		// this argument.
		return new IndividualIDImpl(individual);
	}

	@Override
	public DataVariable createDataVariable() {
		return new DataVariableImpl();
	}

	@Override
	public DataVariable createDataVariable(String varURI) {
		// The URI also serves as the SPARQL variable name when SWRLOWLUtils meets this variable
		// unbound.
		return new DataVariableImpl(varURI);
	}

	@Override
	public IndividualVariable createIndividualVariable() {
		return new IndividualVariableImpl();
	}

	@Override
	public IndividualVariable createIndividualVariable(String varURI) {
		// As with data variables, the URI names the query variable when this variable is unbound.
		return new IndividualVariableImpl(varURI);
	}

	@Override
	public VariablesValues createVariablesValues() {
		// Starts empty; bindings are added per variable, and RuleImpl checks its key set for
		// unbound variables.
		return new VariablesValuesImpl();
	}

	@Override
	public ExpressionEvaluation createExpressionEvaluation(
			SWRLExpression expression, KnowledgeBase kb, VariablesValues values) {
		// Bundles the expression, knowledge base and bindings into a single evaluation object.
		return new ExpressionEvaluationImpl(expression, kb, values);
	}

}
