package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link ParameterI} needs to have.
 * 
 */
public interface ParameterI extends VLEXMLObject {
	/**
	 * Get the name of the parameter.
	 * 
	 * @return The name of the parameter.
	 */
	String getName();

	/**
	 * Set the name of the parameter.
	 * 
	 * @param name
	 *            The name of the parameter.
	 */
	void setName(String name);

	/**
	 * Get the value of the parameter.
	 * 
	 * @return The value of the parameter.
	 */
	String getValue();

	/**
	 * Set the value of the parameter.
	 * 
	 * @param value
	 *            The value of the parameter.
	 */
	void setValue(String value);

	/**
	 * Get the type of the parameter.
	 * 
	 * @return The type of the parameter.
	 */
	String getType();

	/**
	 * Set the type of the parameter.
	 * 
	 * @param type
	 *            The type of the parameter.
	 */
	void setType(String type);
}
