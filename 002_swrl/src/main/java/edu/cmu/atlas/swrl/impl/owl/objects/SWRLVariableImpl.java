package edu.cmu.atlas.swrl.impl.owl.objects;

import edu.cmu.atlas.swrl.impl.owl.OWLImplObject;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

/**
 * Variable term named by its URI. Bindings are keyed by variables, so two variables of the same
 * kind with the same URI are equal.
 */
public class SWRLVariableImpl extends OWLImplObject implements SWRLVariable {

	public SWRLVariableImpl() {
		super();
	}

	public SWRLVariableImpl(String uri) {
		super(uri);
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass()
				&& (uri == null ? ((SWRLVariableImpl) o).uri == null : uri.equals(((SWRLVariableImpl) o).uri));
	}

	@Override
	public int hashCode() {
		return uri == null ? 0 : uri.hashCode();
	}

	@Override
	public String toString() {
		return "?" + uri;
	}
}
