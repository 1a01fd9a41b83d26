package nl.ralnotia.vle.wfd;

/**
 * A port tied to its module's instance ID, as used for connection ends and mapped real ports.
 */
public interface PortDescrI extends PortI {
	/**
	 * Get the identifier of the module to which this port belongs.
	 * 
	 * @return The identifier of the module to which this port belongs.
	 */
	String getInstanceID();

	/**
	 * Set the identifier of the module to which this port belongs.
	 * 
	 * @param instanceID
	 *            The identifier of the module to which this port belongs.
	 */
	void setInstanceID(String instanceID);
}
