/*
 * The head side of a rule: an AtomListImpl tagged as RuleHead, with no added behavior.
 */
package edu.cmu.atlas.swrl.impl.owl;

import edu.cmu.atlas.swrl.RuleHead;

public class RuleHeadImpl extends AtomListImpl implements RuleHead {

	public RuleHeadImpl() {
		super();
	}

	public RuleHeadImpl(AtomListImpl rbi) {
		super(rbi);
	}

}
