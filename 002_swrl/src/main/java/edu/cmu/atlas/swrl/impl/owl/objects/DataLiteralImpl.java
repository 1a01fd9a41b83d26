package edu.cmu.atlas.swrl.impl.owl.objects;

import com.hp.hpl.jena.rdf.model.Literal;

import edu.cmu.atlas.swrl.impl.owl.OWLImplObject;
import edu.cmu.atlas.swrl.objects.DataLiteral;

/**
 * Constant data term wrapping a Jena Literal; the no-argument constructor leaves it null until
 * setValue.
 */
public class DataLiteralImpl extends OWLImplObject implements DataLiteral {

	private Literal value;

	public DataLiteralImpl() {
		super();
	}

	public DataLiteralImpl(Literal value) {
		super();
		this.value = value;
	}

	public Literal getValue() {
		return value;
	}

	public void setValue(Literal value) {
		this.value = value;
	}

	/**
	 * The lexical form of the literal, such as "42" for an integer.
	 */
	public String getStringValue() {
		return value == null ? null : value.getLexicalForm();
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
