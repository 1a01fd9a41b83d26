/*
 * The body side of a rule: an AtomListImpl tagged as RuleBody, with no added behavior.
 */
package edu.cmu.atlas.swrl.impl.owl;

import edu.cmu.atlas.swrl.RuleBody;

public class RuleBodyImpl extends AtomListImpl implements RuleBody {

	public RuleBodyImpl() {
		super();
	}

	public RuleBodyImpl(AtomListImpl rbi) {
		super(rbi);
	}
}
