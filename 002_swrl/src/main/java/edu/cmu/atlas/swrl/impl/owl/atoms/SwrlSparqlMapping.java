/*
 * Holds static lookup tables used to translate built-in URIs into query constructs. functionURIMap
 * maps the four string built-ins (contains, starts-with, ends-with, matches) to function URIs in
 * the XPath functions namespace. operatorsURIMap maps comparison built-ins to Jena SPARQL
 * expression classes. Both maps are filled once in the static initializer when the class loads.
 */
package edu.cmu.atlas.swrl.impl.owl.atoms;

import java.util.HashMap;

import edu.cmu.atlas.swrl.uri.SWRLBEntitiesOWL;

public class SwrlSparqlMapping {
	/**
	 * Namespace shared by the four function URIs below; URI_SPARQL_CONTAINS, for example, is this
	 * string followed by "contains".
	 */
	public static final String URI_SPARQL_FN_NS = "http://www.w3.org/2005/xpath-functions#";
	public static final String URI_SPARQL_CONTAINS=URI_SPARQL_FN_NS+"contains";
	public static final String URI_SPARQL_STARTS_WITH=URI_SPARQL_FN_NS+"starts-with";
	public static final String URI_SPARQL_ENDS_WITH=URI_SPARQL_FN_NS+"ends-with";
	public static final String URI_SPARQL_MATCHES=URI_SPARQL_FN_NS+"matches";
	
	/**
	 * Class objects rather than instances, so a caller can pick the expression type by URI.
	 */
	public static final Class CLASS_SPARQL_EQUALS=com.hp.hpl.jena.sparql.expr.E_Equals.class;
	public static final Class CLASS_SPARQL_NOT_EQUALS=com.hp.hpl.jena.sparql.expr.E_NotEquals.class;
	public static final Class CLASS_SPARQL_LESS_THAN=com.hp.hpl.jena.sparql.expr.E_LessThan.class;
	public static final Class CLASS_SPARQL_LESS_THAN_OR_EQUAL=com.hp.hpl.jena.sparql.expr.E_LessThanOrEqual.class;
	public static final Class CLASS_SPARQL_GREATER_THAN=com.hp.hpl.jena.sparql.expr.E_GreaterThan.class;
	public static final Class CLASS_SPARQL_GREATER_THAN_OR_EQUAL=com.hp.hpl.jena.sparql.expr.E_GreaterThanOrEqual.class;
	public static final Class CLASS_SPARQL_BOOLEAN_NOT=com.hp.hpl.jena.sparql.expr.E_NotEquals.class;
	
	/**
	 * Key is a built-in URI, value the matching function URI; a built-in that is not among the
	 * four gives null from get.
	 */
	public static final HashMap<String, String> functionURIMap = new HashMap<String, String>();
	/**
	 * Final but assigned in the static block below, so it is set exactly once at class load.
	 */
	public static final HashMap<String, Class> operatorsURIMap;
	
	static{
		functionURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_CONTAINS, URI_SPARQL_CONTAINS);
		functionURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_STARTS_WITH, URI_SPARQL_STARTS_WITH);
		functionURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_ENDS_WITH, URI_SPARQL_ENDS_WITH);
		functionURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_MATCHES, URI_SPARQL_MATCHES);
		
		// Seven entries, one per comparison built-in; lookups for any other URI give null.
		operatorsURIMap = new HashMap<String, Class>();
		operatorsURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_EQUAL,CLASS_SPARQL_EQUALS);
		operatorsURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_NOT_EQUAL,CLASS_SPARQL_NOT_EQUALS);
		operatorsURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_LESS_THAN,CLASS_SPARQL_LESS_THAN);
		operatorsURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_LESS_THAN_OR_EQUAL,CLASS_SPARQL_LESS_THAN_OR_EQUAL);
		operatorsURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_GREATER_THAN,CLASS_SPARQL_GREATER_THAN);
		operatorsURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_GREATER_THAN_OR_EQUAL,CLASS_SPARQL_GREATER_THAN_OR_EQUAL);
		operatorsURIMap.put(SWRLBEntitiesOWL.URI_SWRLB_BOOLEAN_NOT,CLASS_SPARQL_BOOLEAN_NOT);
	}
}
