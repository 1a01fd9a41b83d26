package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link PortI} needs to have.
 * 
 */
public interface PortI extends VLEXMLObject {
	/**
	 * Get the name of the port.
	 * 
	 * @return The name of the port.
	 */
	String getName();

	/**
	 * Set the name of the port.
	 * 
	 * @param name
	 *            The name of the port.
	 */
	void setName(String name);

	/**
	 * Get the type of the port.
	 * 
	 * @return The type of the port.
	 */
	String getType();

	/**
	 * Set the type of the port.
	 * 
	 * @param type
	 *            The type of the port.
	 */
	void setType(String type);
}
