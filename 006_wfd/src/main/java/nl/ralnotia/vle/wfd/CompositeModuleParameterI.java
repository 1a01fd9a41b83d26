package nl.ralnotia.vle.wfd;

/**
 * A composite module's parameter, which may map to a real parameter tied to a module instance ID,
 * or to none.
 */
public interface CompositeModuleParameterI extends ParameterI {
	/**
	 * Establish the real parameter this parameter maps to.
	 * 
	 * @param realParameter
	 *            The real parameter this parameter maps to.
	 */
	void setRealParameter(ParameterDescrI realParameter);

	/**
	 * Get the parameter that is mapped by this parameter.
	 * 
	 * @return The mapped parameter or <tt>null</tt> if nothing mapped to.
	 */
	ParameterDescrI getRealParameter();
}
