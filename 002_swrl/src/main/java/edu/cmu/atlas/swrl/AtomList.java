package edu.cmu.atlas.swrl;

import edu.cmu.atlas.swrl.atoms.Atom;

import java.util.List;

/**
 * A conjunction of atoms.
 */
public interface AtomList extends List<Atom>, SWRLExpression {
}
