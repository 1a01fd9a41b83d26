package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link CompositeModuleOutputPortI} needs to have.
 * 
 */
public interface CompositeModuleOutputPortI extends OutputPortI {
	/**
	 * Establish the real port this output port maps to.
	 * 
	 * @param realPort
	 *            The real output port this output port maps to.
	 */
	void setRealPort(PortDescrI realPort);

	/**
	 * Get the port that is mapped by this output port.
	 * 
	 * @return The mapped output port or <tt>null</tt> if nothing mapped to.
	 */
	PortDescrI getRealPort();
}
