package edu.cmu.atlas.swrl;

/**
 * The antecedent of a rule.
 */
public interface RuleBody extends AtomList {
}
