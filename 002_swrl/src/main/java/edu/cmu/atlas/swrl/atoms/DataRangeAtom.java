/*
 * Atom carrying a Jena data range, a datatype URI string and a data-valued subject, each read and
 * set independently.
 */
package edu.cmu.atlas.swrl.atoms;

import com.hp.hpl.jena.ontology.DataRange;

import edu.cmu.atlas.swrl.objects.DatavaluedObject;

public interface DataRangeAtom extends Atom {

	public DataRange getDataRange();

	public void setDataRange(DataRange dataRange);

	public String getDatatypeURI();

	public void setDatatypeURI(String datatypeURI);

	public DatavaluedObject getSubject();

	public void setSubject(DatavaluedObject subject);

}
