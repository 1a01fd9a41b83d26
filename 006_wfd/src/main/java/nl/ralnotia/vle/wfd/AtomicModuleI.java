package nl.ralnotia.vle.wfd;

/**
 * Describes an atomic module to run in the VLE.
 * 
 */
public interface AtomicModuleI extends ModuleI {
	/**
	 * Get the optional host on which to run this atomic simulator.
	 * 
	 * @return The host on which to run the atomic simulator or <tt>null</tt>
	 *         for the default (or localhost if there is no default set).
	 */
	String getHost();

	/**
	 * Establish the host on which to run the atomic simulator.
	 * 
	 * @param host
	 *            The host to use. May be <tt>null</tt> to choose the default
	 *            VLE handling of the hosting machine.
	 */
	void setHost(String host);
}
