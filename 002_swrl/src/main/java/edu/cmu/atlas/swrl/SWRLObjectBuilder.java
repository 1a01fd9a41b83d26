/*
 * Factory interface through which callers get the objects of the rule model (rule bases, rules,
 * bodies, heads, atom lists, seven kinds of atom, constants, variables, binding maps and
 * evaluations) without naming implementation classes. Most kinds come in two forms: a no-argument
 * form that gives an empty object to be filled later through its own add or set methods, and forms
 * that take the predicate and terms at once. The example and tests build a rule by making
 * variables, adding atoms to a body and a head, and attaching both to a rule that is added to a
 * rule base created for the same knowledge base.
 */
package edu.cmu.atlas.swrl;

import com.hp.hpl.jena.ontology.DataRange;
import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.rdf.model.Literal;
import edu.cmu.atlas.swrl.atoms.BuiltinAtom;
import edu.cmu.atlas.swrl.atoms.ClassAtom;
import edu.cmu.atlas.swrl.atoms.DataRangeAtom;
import edu.cmu.atlas.swrl.atoms.DatavaluedPropertyAtom;
import edu.cmu.atlas.swrl.atoms.DifferentIndividualsAtom;
import edu.cmu.atlas.swrl.atoms.IndividualPropertyAtom;
import edu.cmu.atlas.swrl.atoms.SameIndividualAtom;
import edu.cmu.atlas.swrl.objects.DataLiteral;
import edu.cmu.atlas.swrl.objects.DataVariable;
import edu.cmu.atlas.swrl.objects.DatavaluedObject;
import edu.cmu.atlas.swrl.objects.IndividualID;
import edu.cmu.atlas.swrl.objects.IndividualObject;
import edu.cmu.atlas.swrl.objects.IndividualVariable;
import java.util.List;

/**
 * Creates the rule bases, rules, atoms, terms, bindings and evaluations of one implementation.
 */
public interface SWRLObjectBuilder {
	public RuleBase createRuleBase();

	/**
	 * The tests add, look up and remove rules in a base made this way, keyed by each rule's ID.
	 */
	public RuleBase createRuleBase(KnowledgeBase kb);

	public Rule createRule();

	/**
	 * The uri becomes the rule's ID, so RuleBase.getRule(uri) finds it again; a rule from the
	 * no-argument form still has an ID that getID returns and the base accepts.
	 */
	public Rule createRule(String uri);

	public Rule createRule(String uri, KnowledgeBase kb);

	public RuleBody createRuleBody();

	/**
	 * Wraps an atom list that already exists as a body, as the test does with its shared condition
	 * list.
	 */
	public RuleBody createRuleBody(AtomList atoms);

	public RuleHead createRuleHead();

	public RuleHead createRuleHead(AtomList atoms);

	public AtomList createAtomList();

	public ClassAtom createClassAtom();

	public ClassAtom createClassAtom(OntClass predicate);

	public ClassAtom createClassAtom(OntClass predicate, IndividualObject subject);

	public DataRangeAtom createDataRangeAtom();

	public DataRangeAtom createDataRangeAtom(DataRange predicate);

	public DataRangeAtom createDataRangeAtom(DataRange predicate, DatavaluedObject subject);

	/**
	 * Names the datatype by its URI instead of by a DataRange taken from the model.
	 */
	public DataRangeAtom createDataRangeAtom(String datatypeURI, DatavaluedObject subject);

	public DatavaluedPropertyAtom createDatavaluedPropertyAtom();

	public DatavaluedPropertyAtom createDatavaluedPropertyAtom(DatatypeProperty predicate);

	public DatavaluedPropertyAtom createDatavaluedPropertyAtom(DatatypeProperty predicate, IndividualObject subject, DatavaluedObject object);

	public IndividualPropertyAtom createIndividualPropertyAtom();

	public IndividualPropertyAtom createIndividualPropertyAtom(ObjectProperty predicate);

	public IndividualPropertyAtom createIndividualPropertyAtom(ObjectProperty predicate, IndividualObject subject, IndividualObject object);

	public SameIndividualAtom createSameIndividualAtom();

	public SameIndividualAtom createSameIndividualAtom(IndividualObject firstIndiv, IndividualObject secondIndiv);

	public DifferentIndividualsAtom createDifferentIndividualsAtom();

	public DifferentIndividualsAtom createDifferentIndividualsAtom(IndividualObject firstIndiv, IndividualObject secondIndiv);

	public BuiltinAtom createBuiltinAtom();

	/**
	 * Arguments are appended afterwards with addArgument, in order. The URI picks the built-in,
	 * and evaluating one that is not known raises SWRLExprEvalException with the URI in its
	 * message.
	 */
	public BuiltinAtom createBuiltinAtom(String builtinURI);

	public BuiltinAtom createBuiltinAtom(String builtinURI, List<DatavaluedObject> arguments);

	public DataLiteral createDataLiteral();

	public DataLiteral createDataLiteral(Literal value);

	public IndividualID createIndividualID();

	public IndividualID createIndividualID(Individual individual);

	public DataVariable createDataVariable();

	/**
	 * The string is the variable's identity: two data variables made from the same string are
	 * equal, so either one can key a binding.
	 */
	public DataVariable createDataVariable(String varURI);

	public IndividualVariable createIndividualVariable();

	/**
	 * Same rule as for data variables: createIndividualVariable("x") equals an earlier x, but an
	 * individual variable never equals a data variable of the same name.
	 */
	public IndividualVariable createIndividualVariable(String varURI);

	/**
	 * Starts with no bindings; evaluating a condition against it puts in the values it finds.
	 */
	public VariablesValues createVariablesValues();

	public ExpressionEvaluation createExpressionEvaluation(SWRLExpression expression, KnowledgeBase kb, VariablesValues values);
}
