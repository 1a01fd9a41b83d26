/*
 * Keeps rules in a LinkedHashMap keyed by each rule's getID(). Iteration and array copies
 * therefore follow insertion order. A rule whose ID is already present replaces the earlier one in
 * its original position. A default knowledge base is held alongside, and none of the collection
 * methods use it.
 */
package edu.cmu.atlas.swrl.impl.owl;

import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.Rule;
import edu.cmu.atlas.swrl.RuleBase;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class RuleBaseImpl implements RuleBase {

	/**
	 * The key is Rule.getID() at the moment of insertion, so a rule whose URI changes afterwards
	 * stays under its old key.
	 */
	protected LinkedHashMap<String, Rule> rules;

	protected KnowledgeBase kb;

	public RuleBaseImpl() {
		this(null);
	}

	public RuleBaseImpl(KnowledgeBase kb) {
		this.kb = kb;
		this.rules = new LinkedHashMap<String, Rule>();
	}

	@Override
	public KnowledgeBase getDefaultKB() {
		return kb;
	}

	@Override
	public KnowledgeBase setDefaultKB(KnowledgeBase kb) {
		KnowledgeBase oldKB = this.kb;
		this.kb = kb;
		return oldKB;
	}
	
	
	
	@Override
	public int size() {
		return rules.size();
	}

	@Override
	public boolean isEmpty() {
		return rules.isEmpty();
	}

	@Override
	public boolean containsRule(String ruleURL) {
		return rules.containsKey(ruleURL);
	}

	@Override
	public Rule getRule(String ruleURL) {
		return rules.get(ruleURL);
	}

	@Override
	public Iterator<Rule> iterator() {
		return rules.values().iterator();
	}

	@Override
	public Object[] toArray() {
		return rules.values().toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return rules.values().toArray(array);
	}

	/**
	 * A rule with an existing ID overwrites the stored one, leaving size unchanged.
	 */
	public boolean add(Rule rule) {
		rules.put(rule.getID(), rule);
		return true;
	}

	public Object remove(Rule rule) {
		return rules.remove(rule.getID());
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return rules.values().containsAll(collection);
	}

	@Override
	public boolean addAll(Collection<? extends Rule> collection) {
		Iterator<? extends Rule> iterator = collection.iterator();
		Rule rule;
		boolean changed = false;
		while (iterator.hasNext()) {
			rule = iterator.next();
			// This counts as a change unless the very same instance was already stored under that
			// ID; replacing it with an equal but distinct object still reports true.
			changed = (rules.put(rule.getID(), rule) != rule) || changed;
		}
		return changed;
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		boolean changed = false;
		Iterator<?> iterator = collection.iterator();
		// Each element is cast to Rule to get its key, so a non-Rule element throws
		// ClassCastException; only IDs actually present count as a change.
		while (iterator.hasNext())
			changed = (null != rules.remove(((Rule) iterator.next()).getID())) || changed;
		return changed;
	}

	@Override
	public void clear() {
		rules.clear();
	}

}
