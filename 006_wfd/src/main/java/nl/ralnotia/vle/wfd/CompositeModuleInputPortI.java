package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link CompositeModuleInputPortI} needs to have.
 * 
 */
public interface CompositeModuleInputPortI extends InputPortI {
	/**
	 * Establish the real port this input port maps to.
	 * 
	 * @param realPort
	 *            The real input port this input port maps to.
	 */
	void setRealPort(PortDescrI realPort);

	/**
	 * Get the port that is mapped by this input port.
	 * 
	 * @return The mapped input port or <tt>null</tt> if nothing mapped to.
	 */
	PortDescrI getRealPort();
}
