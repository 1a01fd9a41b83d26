package edu.cmu.atlas.swrl.impl.owl.objects;

import edu.cmu.atlas.swrl.objects.IndividualVariable;

/**
 * Variable that stands for an individual; evaluation binds it to an IndividualID.
 */
public class IndividualVariableImpl extends SWRLVariableImpl implements IndividualVariable {

	public IndividualVariableImpl() {
		super();
	}

	public IndividualVariableImpl(String uri) {
		super(uri);
	}
}
