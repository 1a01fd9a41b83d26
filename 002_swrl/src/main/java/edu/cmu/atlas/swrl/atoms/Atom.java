/*
 * Declares the shared atom contract: an SWRL expression with two argument slots, each read and
 * replaced through its own accessor.
 */
package edu.cmu.atlas.swrl.atoms;

import edu.cmu.atlas.swrl.SWRLExpression;
import edu.cmu.atlas.swrl.objects.SWRLObject;

public interface Atom extends SWRLExpression {
	public SWRLObject getArgument1();

	public SWRLObject getArgument2();

	public void setArgument1(SWRLObject arg1);
	
	public void setArgument2(SWRLObject arg2);
}
