package edu.cmu.atlas.swrl;

import java.util.Collection;
import java.util.Iterator;

/**
 * A set of rules kept by their IDs.
 */
public interface RuleBase extends KBDependent, Iterable<Rule> {
	public int size();

	public boolean isEmpty();

	public boolean containsRule(String ruleURL);

	public Rule getRule(String ruleURL);

	public Iterator<Rule> iterator();

	public Object[] toArray();

	public <T> T[] toArray(T[] array);

	public boolean add(Rule rule);

	/**
	 * Returns the rule removed, or null.
	 */
	public Object remove(Rule rule);

	public boolean containsAll(Collection<?> collection);

	public boolean addAll(Collection<? extends Rule> collection);

	public boolean removeAll(Collection<?> collection);

	public void clear();
}
