/*
 * Runnable walkthrough of the rule API that reads its ontology from the classpath, not from a URI.
 * The one binding map is passed first to canFire and then to fire, so firing works from the values
 * the check filled in. The rule reaches fire by being looked up again in the rule base by its ID.
 */
package edu.cmu.atlas.swrl.example;

import com.hp.hpl.jena.ontology.DatatypeProperty;
import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.Rule;
import edu.cmu.atlas.swrl.RuleBase;
import edu.cmu.atlas.swrl.RuleBody;
import edu.cmu.atlas.swrl.RuleHead;
import edu.cmu.atlas.swrl.SWRLModelFactory;
import edu.cmu.atlas.swrl.SWRLObjectBuilder;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.BuiltinAtom;
import edu.cmu.atlas.swrl.impl.owl.KnowledgeBaseImpl;
import edu.cmu.atlas.swrl.impl.owl.SWRLObjectBuilderImpl;
import edu.cmu.atlas.swrl.objects.DataVariable;
import edu.cmu.atlas.swrl.objects.IndividualID;
import edu.cmu.atlas.swrl.objects.IndividualVariable;
import edu.cmu.atlas.swrl.uri.SWRLBEntitiesOWL;

/**
 * Loads people.ttl, builds the rule Person(?x) and age(?x, ?a) and swrlb:greaterThan(?a, 18)
 * -> Adult(?x), evaluates it, fires it and prints what it found and asserted.
 */
public class AdultRuleExample {

	/**
	 * Passed as the base URI when the Turtle is read, so every NS + local name lookup below must
	 * match the file's terms. Jena returns null for a name that is not found.
	 */
	public static final String NS = "http://example.org/people#";

	public static void main(String[] args) throws Exception {
		// The empty URI skips the read inside createSWRLOntoModel, so the model starts with only
		// the swrl and swrlb prefixes.
		OntModel model = SWRLModelFactory.createSWRLOntoModel("");
		model.read(AdultRuleExample.class.getResourceAsStream("people.ttl"), NS, "TURTLE");
		KnowledgeBase kb = new KnowledgeBaseImpl(model);
		SWRLObjectBuilder builder = new SWRLObjectBuilderImpl();
		OntClass person = model.getOntClass(NS + "Person");
		OntClass adult = model.getOntClass(NS + "Adult");
		DatatypeProperty age = model.getDatatypeProperty(NS + "age");

		// The atoms share these variable objects, and that sharing is what joins the person, the
		// age and the comparison.
		IndividualVariable x = builder.createIndividualVariable("x");
		DataVariable a = builder.createDataVariable("a");
		RuleBody body = builder.createRuleBody();
		body.add(builder.createClassAtom(person, x));
		body.add(builder.createDatavaluedPropertyAtom(age, x, a));
		BuiltinAtom greaterThan = builder.createBuiltinAtom(SWRLBEntitiesOWL.URI_SWRLB_GREATER_THAN);
		greaterThan.addArgument(a);
		// 18 is wrapped as a typed literal made by the model, and it becomes the second argument
		// of greaterThan after ?a.
		greaterThan.addArgument(builder.createDataLiteral(model.createTypedLiteral(18)));
		body.add(greaterThan);
		RuleHead head = builder.createRuleHead();
		head.add(builder.createClassAtom(adult, x));
		Rule rule = builder.createRule(NS + "adultRule", kb);
		rule.setBody(body);
		rule.setHead(head);
		RuleBase rules = builder.createRuleBase(kb);
		rules.add(rule);

		// Starts empty; canFire puts the values it finds for x and a into it. If x were left
		// unbound, the cast on the next line would give null and getIndividual would throw.
		VariablesValues values = builder.createVariablesValues();
		System.out.println("Body holds: " + rule.canFire(kb, values));
		System.out.println("Found: x = " + ((IndividualID) values.get(x)).getIndividual().getURI() + ", a = " + values.get(a));
		// The lookup key is the same URI that was given to createRule.
		System.out.println("Fired: " + rules.getRule(NS + "adultRule").fire(kb, values));
		System.out.println("Adults: " + adult.listInstances().toList());
	}
}
