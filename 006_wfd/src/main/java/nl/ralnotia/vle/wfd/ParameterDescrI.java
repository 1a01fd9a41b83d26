package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link ParameterDescrI} needs to have.
 * 
 */
public interface ParameterDescrI extends ParameterI {
	/**
	 * Get the identifier of the module to which this parameter belongs.
	 * 
	 * @return The identifier of the module to which this parameter belongs.
	 */
	String getInstanceID();

	/**
	 * Set the identifier of the module to which this parameter belongs.
	 * 
	 * @param instanceID
	 *            The identifier of the module to which this parameter belongs.
	 */
	void setInstanceID(String instanceID);
}
