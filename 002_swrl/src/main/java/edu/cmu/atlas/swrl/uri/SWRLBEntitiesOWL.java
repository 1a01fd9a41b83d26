/*
 * Holds string constants for the SWRL built-in vocabulary: the namespace, an online and a local
 * location of the built-ins ontology, and full URIs for the comparison, boolean and string
 * built-ins. Nothing here loads or checks these values.
 */
package edu.cmu.atlas.swrl.uri;

/**
 * SWRLBEntitiesOWL
 * An ontology of all the Built-Ins defined in SWRL
 */
public class SWRLBEntitiesOWL {
	
	/**
	 * The base has no trailing '#', while the namespace below does, so appending a local name to
	 * the namespace gives a built-in URI: URI_SWRLB_NS + "equal" equals URI_SWRLB_EQUAL.
	 */
	public static final String URI_SWRLB_BASE = "http://www.w3.org/2003/11/swrlb";
	public static final String URI_SWRLB_NS = "http://www.w3.org/2003/11/swrlb#";
	// Provides the online address and a local copy
	public static final String URI_SWRLB_ONTOL = "http://www.daml.org/rules/proposal/swrlb.owl";
	/**
	 * Slash-separated relative path rather than a URL.
	 */
	public static final String URI_SWRLB_LOCAL = "edu/cmu/atlas/swrl/swrlfiles/0_7/swrlb.owl";
	
	/**
	 * Each built-in literal repeats the namespace text instead of concatenating URI_SWRLB_NS, so
	 * changing the namespace does not update these.
	 */
	public static final String URI_SWRLB_EQUAL = "http://www.w3.org/2003/11/swrlb#equal";
	public static final String URI_SWRLB_NOT_EQUAL = "http://www.w3.org/2003/11/swrlb#notEqual";
	public static final String URI_SWRLB_LESS_THAN = "http://www.w3.org/2003/11/swrlb#lessThan";
	public static final String URI_SWRLB_LESS_THAN_OR_EQUAL = "http://www.w3.org/2003/11/swrlb#lessThanOrEqual";
	public static final String URI_SWRLB_GREATER_THAN = "http://www.w3.org/2003/11/swrlb#greaterThan";
	public static final String URI_SWRLB_GREATER_THAN_OR_EQUAL = "http://www.w3.org/2003/11/swrlb#greaterThanOrEqual";
	
	public static final String URI_SWRLB_BOOLEAN_NOT = "http://www.w3.org/2003/11/swrlb#booleanNot";
	
	// string builtins
	public static final String URI_SWRLB_CONTAINS = "http://www.w3.org/2003/11/swrlb#contains";
	public static final String URI_SWRLB_STARTS_WITH = "http://www.w3.org/2003/11/swrlb#startsWith";
	public static final String URI_SWRLB_ENDS_WITH = "http://www.w3.org/2003/11/swrlb#endsWith";
	public static final String URI_SWRLB_MATCHES = "http://www.w3.org/2003/11/swrlb#matches";

	
}
