/*
 * Holds an ordered conjunction of atoms and forwards the java.util.List operations to a
 * LinkedList. Truth is tested in one of two ways. Either the whole list and a knowledge base go to
 * an evaluation object, or, when no default knowledge base is set, each atom is tested in turn
 * until one is false. getQueryCondition merges each atom's SPARQL element into one group for that
 * evaluation.
 */
package edu.cmu.atlas.swrl.impl.owl;

import com.hp.hpl.jena.sparql.syntax.ElementFilter;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;

import edu.cmu.atlas.swrl.AtomList;
import edu.cmu.atlas.swrl.ExpressionEvaluation;
import edu.cmu.atlas.swrl.KnowledgeBase;
import edu.cmu.atlas.swrl.VariablesValues;
import edu.cmu.atlas.swrl.atoms.Atom;
import edu.cmu.atlas.swrl.exceptions.SWRLExprEvalException;
import edu.cmu.atlas.swrl.objects.SWRLVariable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class AtomListImpl extends OWLImplObject implements AtomList {

	private List<Atom> atomList;

	private KnowledgeBase defaultKB;

	public AtomListImpl() {
		atomList = new LinkedList<Atom>();
	}

	/**
	 * Shares the source's backing list rather than copying it, so edits through either object
	 * change both.
	 */
	public AtomListImpl(AtomListImpl copy) {
		this.atomList = copy.atomList;
		this.defaultKB = copy.defaultKB;
	}

	/**
	 * Returns the verdict of an evaluation object from SWRLObjectBuilderImpl, which judges the
	 * atoms together against kb.
	 */
	public boolean isTrue(KnowledgeBase kb, VariablesValues values)
			throws SWRLExprEvalException {
		SWRLObjectBuilderImpl builder = new SWRLObjectBuilderImpl();
		ExpressionEvaluation exprEval = builder.createExpressionEvaluation(this,
				kb, values);
		return exprEval.isTrue();
	}

	/**
	 * Without a default knowledge base the atoms test themselves in order; an empty list returns
	 * true.
	 */
	public boolean isTrue(VariablesValues values) throws SWRLExprEvalException {
		if (getDefaultKB() != null) {
			return isTrue(this.getDefaultKB(), values);
		} else {
			Iterator<Atom> i = iterator();
			while (i.hasNext()) {
				Atom atom = i.next();
				if (!atom.isTrue(values))
					return false;
			}
			return true;
		}
	}

	/**
	 * Returns false at the first atom that fails; atoms asserted before it stay in kb. An empty
	 * list returns true.
	 */
	public boolean assertToKB(KnowledgeBase kb, VariablesValues values)
			throws SWRLExprEvalException {
		Iterator<Atom> i = iterator();
		while (i.hasNext()) {
			Atom atom = i.next();
			if (!atom.assertToKB(kb, values))
				return false;
		}
		return true;
	}

	/**
	 * Same first-failure stop, using the default knowledge base when one is set.
	 */
	public boolean assertToKB(VariablesValues values)
			throws SWRLExprEvalException {
		if (getDefaultKB() != null) {
			return assertToKB(this.getDefaultKB(), values);
		} else {
			Iterator<Atom> i = iterator();
			while (i.hasNext()) {
				Atom atom = i.next();
				if (!atom.assertToKB(values))
					return false;
			}
			return true;
		}
	}

	/**
	 * The HashSet keeps a variable shared by several atoms only once and keeps no order.
	 */
	public Set<SWRLVariable> getVariables() {
		Set<SWRLVariable> vars = new HashSet<SWRLVariable>();
		Iterator<Atom> i = atomList.iterator();
		while (i.hasNext()) {
			vars.addAll(i.next().getVariables());
		}
		return vars;
	}

	/**
	 * Triple blocks become pattern elements and filters become filter elements; other returned
	 * types are dropped, and an empty list yields an empty group.
	 */
	public Object getQueryCondition(VariablesValues values)
			throws SWRLExprEvalException {
		ElementGroup elg = new ElementGroup();
		Iterator<Atom> i = iterator();
		while (i.hasNext()) {
			Object tp;
			Atom atom = i.next();
			tp = atom.getQueryCondition(values);

			if (tp instanceof ElementTriplesBlock)
				elg.addElement((ElementTriplesBlock) tp);
			else if (tp instanceof ElementFilter)
				elg.addElementFilter((ElementFilter) tp);
		}
		return elg;
	}

	public boolean add(Atom o) {
		return atomList.add(o);
	}

	public void add(int index, Atom element) {
		atomList.add(index, element);
	}

	public boolean addAll(Collection<? extends Atom> c) {
		return atomList.addAll(c);
	}

	public boolean addAll(int index, Collection<? extends Atom> c) {
		return atomList.addAll(index, c);
	}

	public void clear() {
		atomList.clear();
	}

	public boolean contains(Object o) {
		return atomList.contains(o);
	}

	public boolean containsAll(Collection<?> c) {
		return atomList.containsAll(c);
	}

	/**
	 * Equal to any List holding equal atoms in the same order, and hashes like the backing list to
	 * match.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof List)
			return atomList.equals(o);
		return false;
	}

	public Atom get(int index) {
		return atomList.get(index);
	}

	@Override
	public int hashCode() {
		return atomList.hashCode();
	}

	public int indexOf(Object o) {
		return atomList.indexOf(o);
	}

	public boolean isEmpty() {
		return atomList.isEmpty();
	}

	public Iterator<Atom> iterator() {
		return atomList.iterator();
	}

	public int lastIndexOf(Object o) {
		return atomList.lastIndexOf(o);
	}

	public ListIterator<Atom> listIterator() {
		return atomList.listIterator();
	}

	public ListIterator<Atom> listIterator(int index) {
		return atomList.listIterator(index);
	}

	public Atom remove(int index) {
		return atomList.remove(index);
	}

	public boolean remove(Object o) {
		return atomList.remove(o);
	}

	public boolean removeAll(Collection<?> c) {
		return atomList.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return atomList.retainAll(c);
	}

	public Atom set(int index, Atom element) {
		return atomList.set(index, element);
	}

	public int size() {
		return atomList.size();
	}

	public List<Atom> subList(int fromIndex, int toIndex) {
		return atomList.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		return atomList.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return atomList.toArray(a);
	}
}
