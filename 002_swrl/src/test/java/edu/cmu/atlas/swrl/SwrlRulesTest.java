/*
 * JUnit tests of the rule API against the example's people ontology. JUnit 4 makes a new instance
 * for each test method, so each test gets its own model, knowledge base and builder, together with
 * the variables x and a. Helper methods build the adult condition, individual IDs, typed literals
 * and built-in atoms, so each test only states its case. The tests cover variable kinds and
 * rule-base bookkeeping, how an atom list binds or rejects bindings, a table of built-ins, and
 * firing a rule whose head holds five kinds of atom.
 */
package edu.cmu.atlas.swrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.ObjectProperty;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.vocabulary.OWL;

import edu.cmu.atlas.swrl.atoms.BuiltinAtom;
import edu.cmu.atlas.swrl.example.AdultRuleExample;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.impl.owl.KnowledgeBaseImpl;
import edu.cmu.atlas.swrl.impl.owl.SWRLObjectBuilderImpl;
import edu.cmu.atlas.swrl.objects.DataVariable;
import edu.cmu.atlas.swrl.objects.IndividualID;
import edu.cmu.atlas.swrl.objects.IndividualVariable;
import edu.cmu.atlas.swrl.uri.SWRLBEntitiesOWL;

import org.junit.Test;

public class SwrlRulesTest {

    /**
     * Sharing the example's namespace keeps these lookups in step with people.ttl.
     */
    private static final String NS = AdultRuleExample.NS;

    private final SWRLObjectBuilder builder = new SWRLObjectBuilderImpl();
    /**
     * An empty URI gives a model with only the prefixes; the constructor then reads the Turtle
     * into it.
     */
    private final OntModel model = SWRLModelFactory.createSWRLOntoModel("");
    private final KnowledgeBase kb;
    private final IndividualVariable x = builder.createIndividualVariable("x");
    private final DataVariable a = builder.createDataVariable("a");

    public SwrlRulesTest() throws Exception {
        model.read(AdultRuleExample.class.getResourceAsStream("people.ttl"), NS, "TURTLE");
        kb = new KnowledgeBaseImpl(model);
    }

    /**
     * Jena returns null for a name that is not in the file.
     */
    private Individual individual(String name) {
        return model.getIndividual(NS + name);
    }

    /** Person(?x) and age(?x, ?a) and greaterThan(?a, 18) */
    private AtomList adultCondition() {
        // A new list on each call, so two uses within one test never share atom objects.
        AtomList list = builder.createAtomList();
        list.add(builder.createClassAtom(model.getOntClass(NS + "Person"), x));
        list.add(builder.createDatavaluedPropertyAtom(model.getDatatypeProperty(NS + "age"), x, a));
        list.add(builtin(SWRLBEntitiesOWL.URI_SWRLB_GREATER_THAN, a, literal(18)));
        return list;
    }

    private IndividualID id(String name) {
        return builder.createIndividualID(individual(name));
    }

    private edu.cmu.atlas.swrl.objects.DataLiteral literal(Object value) {
        return builder.createDataLiteral(model.createTypedLiteral(value));
    }

    private BuiltinAtom builtin(String uri, edu.cmu.atlas.swrl.objects.DatavaluedObject... args) {
        BuiltinAtom atom = builder.createBuiltinAtom(uri);
        for (edu.cmu.atlas.swrl.objects.DatavaluedObject arg : args) {
            atom.addArgument(arg);
        }
        return atom;
    }

    /**
     * Variables keep their kind, and equality follows the name. addAll returns true when anything
     * is added and false when every rule is already present. remove returns the rule it took out.
     */
    @Test
    public void builderMakesVariablesOfTheirKindAndTheRuleBaseKeepsRulesById() {
        assertTrue(builder.createDataVariable() instanceof DataVariable);
        assertFalse(builder.createDataVariable() instanceof IndividualVariable);
        assertFalse(x instanceof DataVariable);
        assertTrue(x.equals(builder.createIndividualVariable("x")));

        RuleBase base = builder.createRuleBase(kb);
        Rule named = builder.createRule(NS + "r1");
        Rule anonymous = builder.createRule();
        assertTrue(base.addAll(Arrays.asList(named, anonymous)));
        assertFalse(base.addAll(Arrays.asList(named)));
        assertSame(named, base.getRule(NS + "r1"));
        // An anonymous rule still has an ID by which the base finds it.
        assertSame(anonymous, base.getRule(anonymous.getID()));
        assertSame(named, base.remove(named));
        assertFalse(base.containsRule(NS + "r1"));
        base.add(named);
        assertTrue(base.removeAll(Arrays.asList(named, anonymous)));
        assertTrue(base.isEmpty());
    }

    /**
     * With empty bindings the condition holds and binds x to alice. When x is bound to bob first,
     * the condition is false, so a value that is already bound is checked and not replaced.
     */
    @Test
    public void atomListBindsTheFirstSolutionOrFailsOnABoundMismatch() throws Exception {
        VariablesValues values = builder.createVariablesValues();
        assertFalse(x.isBound(values));
        assertTrue(adultCondition().isTrue(kb, values));
        assertTrue(x.isBound(values));
        assertEquals(individual("alice"), ((IndividualID) values.get(x)).getIndividual());

        VariablesValues bob = builder.createVariablesValues();
        bob.put(x, id("bob"));
        assertFalse(adultCondition().isTrue(kb, bob));
    }

    @Test
    public void builtins() throws Exception {
        String b = SWRLBEntitiesOWL.URI_SWRLB_NS;
        // Each row gives the built-in's local name, the first argument, the second argument and
        // the expected result, and the row's text is the failure message. For example, lessThan(4,
        // 4) is false while lessThanOrEqual(4, 4) is true, and endsWith("grid lab", "grid") is
        // false.
        Object[][] cases = {
            {"equal", 3, 3, true}, {"equal", 3, 4, false},
            {"notEqual", 3, 4, true}, {"lessThan", 3, 4, true}, {"lessThan", 4, 4, false},
            {"lessThanOrEqual", 4, 4, true}, {"greaterThan", 5, 4, true},
            {"greaterThanOrEqual", 3, 4, false}, {"booleanNot", true, false, true},
            {"contains", "grid lab", "lab", true}, {"startsWith", "grid lab", "grid", true},
            {"endsWith", "grid lab", "grid", false}, {"matches", "grid lab", "^g.*b$", true},
        };
        for (Object[] c : cases) {
            BuiltinAtom atom = builtin(b + c[0], literal(c[1]), literal(c[2]));
            assertEquals(Arrays.toString(c), c[3], atom.isTrue(kb, builder.createVariablesValues()));
        }
        // A name outside the known built-ins must raise the exception, and its message must
        // contain that name.
        try {
            builtin(b + "cos", literal(1), literal(1)).isTrue(kb, builder.createVariablesValues());
            fail("an unknown built-in");
        } catch (SWRLExprEvalException expected) {
            assertTrue(expected.getMessage().contains("cos"));
        }
    }

    /**
     * The head uses y, which the body never binds, so evaluating with empty bindings fails. Once y
     * is bound to bob, firing asserts each head atom: rdf:type Adult, knows, age 13, owl:sameAs
     * and owl:differentFrom. After that the whole rule holds.
     */
    @Test
    public void firingAssertsTheHeadAndUnboundVariablesAreNamed() throws Exception {
        IndividualVariable y = builder.createIndividualVariable("y");
        ObjectProperty knows = model.createObjectProperty(NS + "knows");
        Rule rule = builder.createRule(NS + "adult", kb);
        rule.setBody(builder.createRuleBody(adultCondition()));
        RuleHead head = builder.createRuleHead();
        head.add(builder.createClassAtom(model.getOntClass(NS + "Adult"), x));
        head.add(builder.createIndividualPropertyAtom(knows, x, y));
        head.add(builder.createDatavaluedPropertyAtom(model.getDatatypeProperty(NS + "age"), y, literal(13)));
        head.add(builder.createSameIndividualAtom(y, id("bob")));
        head.add(builder.createDifferentIndividualsAtom(x, y));
        rule.setHead(head);

        try {
            rule.isTrue(kb, builder.createVariablesValues());
            fail("unbound variables");
        } catch (SWRLExprEvalException expected) {
            // Expects the message to list the unbound variable by name followed by a comma.
            assertTrue(expected.getMessage(), expected.getMessage().contains("y,"));
        }

        VariablesValues values = builder.createVariablesValues();
        values.put(y, id("bob"));
        assertTrue(rule.fire(kb, values));
        Individual alice = individual("alice");
        Individual bob = individual("bob");
        assertTrue(alice.hasRDFType(model.getOntClass(NS + "Adult")));
        assertTrue(alice.hasProperty(knows, bob));
        assertTrue(bob.hasProperty(model.getDatatypeProperty(NS + "age"), model.createTypedLiteral(13)));
        assertTrue(bob.hasProperty(OWL.sameAs, bob));
        assertTrue(alice.hasProperty(OWL.differentFrom, bob));
        assertTrue(rule.isTrue(kb, values));
        // A rule built only with setBody and setHead has no annotation.
        assertNull(rule.getAnnotation());
    }
}
