/*
 * Creates the SWRL vocabulary terms (rule, atom kinds, their predicate and argument properties,
 * and built-in terms) as OntClass and OntProperty constants in one private Jena OWL model when the
 * class loads. Static fields initialize in source order, so the model field must stay above every
 * term that calls it. A small main method prints two local names and then calls SWRLModelFactory.
 */
package edu.cmu.atlas.swrl.uri;

import com.hp.hpl.jena.ontology.OntClass;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntProperty;
import com.hp.hpl.jena.ontology.ProfileRegistry;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import edu.cmu.atlas.swrl.SWRLModelFactory;

/**
 * SWRLEntitiesOWL
 * A subset of the SWRL entities from swrl.owl
 */
public class SWRLEntitiesOWL {
	
	/**
	 * Private and used only to create the terms below, so each exposed OntClass and OntProperty
	 * belongs to this model rather than to any model that reads rules.
	 */
	private static OntModel model = ModelFactory.createOntologyModel( ProfileRegistry.OWL_LANG );

	public static final String URI_SWRL_BASE = "http://www.w3.org/2003/11/swrl";
	public static final String URI_SWRL_NS = "http://www.w3.org/2003/11/swrl#";
	// Provides the online address and a local copy
	public static final String URI_SWRL_ONTOL = "http://www.daml.org/rules/proposal/swrl.owl";
	public static final String URI_SWRL_LOCAL = "edu/cmu/atlas/swrl/swrlfiles/0_7/swrl.owl";
	
	// base URIs for SWRL model
	public static final OntClass SWRL_Imp = model.createClass(URI_SWRL_NS + "Imp");
	/**
	 * Created as plain ontology properties, with no object or datatype property kind set.
	 */
	public static final OntProperty SWRL_body = model.createOntProperty(URI_SWRL_NS + "body"); 
	public static final OntProperty SWRL_head = model.createOntProperty(URI_SWRL_NS + "head"); 
	// URIs for Atom
	public static final OntClass SWRL_Variable = model.createClass(URI_SWRL_NS + "Variable"); 
	public static final OntClass SWRL_Atom = model.createClass(URI_SWRL_NS + "Atom"); 
	public static final OntClass SWRL_AtomList = model.createClass(URI_SWRL_NS + "AtomList"); 
	/**
	 * The two argument properties are shared by several atom kinds rather than defined per kind.
	 */
	public static final OntProperty SWRL_argument1 = model.createOntProperty(URI_SWRL_NS + "argument1"); 
	public static final OntProperty SWRL_argument2 = model.createOntProperty(URI_SWRL_NS + "argument2"); 

	// URIs for ClassAtom
	public static final OntClass SWRL_ClassAtom = model.createClass(URI_SWRL_NS + "ClassAtom"); 

	public static final OntProperty SWRL_classPredicate = model.createOntProperty(URI_SWRL_NS + "classPredicate"); 
	
	// URIs for IndividualPropertyAtom
	public static final OntClass SWRL_IndividualPropertyAtom = model.createClass(URI_SWRL_NS + "IndividualPropertyAtom"); 
	public static final OntProperty SWRL_propertyPredicate = model.createOntProperty(URI_SWRL_NS + "propertyPredicate"); 


	// URIs for DatavaluedPropertyAtom
	public static final OntClass SWRL_DatavaluedPropertyAtom = model.createClass(URI_SWRL_NS + "DatavaluedPropertyAtom"); 
	
	// URIs for Predefined Atoms -- these use properties from ClassAtom or IndividualPropertyAtom
	public static final OntClass SWRL_SameIndividualAtom = model.createClass(URI_SWRL_NS + "SameIndividualAtom"); 	 	 
	public static final OntClass SWRL_DifferentIndividualsAtom = model.createClass(URI_SWRL_NS + "DifferentIndividualsAtom"); 
	
	// Built-in specific URIs
	public static final OntClass SWRL_BuiltinAtom = model.createClass(URI_SWRL_NS + "BuiltinAtom"); 
	/**
	 * SWRL_builtin is a property and SWRL_Builtin is a class; the two names differ only in the
	 * case of their first letter.
	 */
	public static final OntProperty SWRL_builtin = model.createOntProperty(URI_SWRL_NS + "builtin"); 
	public static final OntClass SWRL_Builtin = model.createClass(URI_SWRL_NS + "Builtin"); 
	/**
	 * Distinct from argument1 and argument2; its name is the plural "arguments".
	 */
	public static final OntProperty SWRL_arguments = model.createOntProperty(URI_SWRL_NS + "arguments"); 

	// URIs for DataRangeAtom
	public static final OntClass SWRL_DataRangeAtom = model.createClass(URI_SWRL_NS + "DataRangeAtom"); 
	public static final OntProperty SWRL_dataRange = model.createOntProperty(URI_SWRL_NS + "dataRange"); 
	
	public static final void main(String[] args) {
		System.out.println( "Started" );
		// Prints "Imp", and the next line prints "builtin", the text after '#' in each URI.
		System.out.println( SWRL_Imp.getLocalName() );
		System.out.println( SWRL_builtin.getLocalName() );
		SWRLModelFactory.createSWRLOntoModel( "" );
	}
	
}
