/*
 * Extends the atom contract with a builtin named by a URI string and a list of data-valued
 * arguments that can be replaced, appended to, counted or iterated.
 */
package edu.cmu.atlas.swrl.atoms;

import edu.cmu.atlas.swrl.objects.DatavaluedObject;

import java.util.Iterator;
import java.util.List;

public interface BuiltinAtom extends Atom{
	public void setBuiltinURI(String uri);
	
	public String getBuiltinURI();
	
	public void setArguments(List<DatavaluedObject> arguments);
	
	public List<DatavaluedObject> getArguments();
	
	public boolean addArgument(DatavaluedObject argument);
	
	public int size();
	
	public Iterator<DatavaluedObject> getArgumentsIterator();
}
