package edu.cmu.atlas.swrl;

/**
 * The consequent of a rule.
 */
public interface RuleHead extends AtomList {
}
