package edu.cmu.atlas.swrl.impl.owl.objects;

import edu.cmu.atlas.swrl.objects.DataVariable;

/**
 * Variable that stands for a data value; evaluation binds it to a DataLiteral.
 */
public class DataVariableImpl extends SWRLVariableImpl implements DataVariable {

	public DataVariableImpl() {
		super();
	}

	public DataVariableImpl(String uri) {
		super(uri);
	}
}
