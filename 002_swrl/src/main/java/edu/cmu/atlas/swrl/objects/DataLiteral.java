/*
 * Declares a constant data term backed by a Jena Literal.
 */
package edu.cmu.atlas.swrl.objects;

import com.hp.hpl.jena.rdf.model.Literal;

public interface DataLiteral extends DatavaluedObject, SWRLConstant {
    public Literal getValue();

    public void setValue(Literal value);

    /**
     * String form of the value, alongside the Literal itself.
     */
    public String getStringValue();

    public String toString();
}
