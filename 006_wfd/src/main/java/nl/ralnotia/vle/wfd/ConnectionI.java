package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link ConnectionI} needs to have.
 * 
 */
public interface ConnectionI extends VLEXMLObject {
	/**
	 * Get the port from which the link originates.
	 * 
	 * @return The port from which the link originates.
	 */
	PortDescrI getFrom();

	/**
	 * Set the port from which the link originates.
	 * 
	 * @param from
	 *            The port from which the link originates.
	 */
	void setFrom(PortDescrI from);

	/**
	 * Get the port to which the link connects.
	 * 
	 * @return The port to which the link connects.
	 */
	PortDescrI getTo();

	/**
	 * Set the port to which the link connects.
	 * 
	 * @param to
	 *            The port to which the link connects.
	 */
	void setTo(PortDescrI to);
}
