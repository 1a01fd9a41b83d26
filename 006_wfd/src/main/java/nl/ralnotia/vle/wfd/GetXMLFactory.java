package nl.ralnotia.vle.wfd;

/**
 * Utility class to programmatically retrieve a suitable {@link VLEXMLFactory}
 * using the identifier thereof.
 * 
 */
public class GetXMLFactory {
	/**
	 * Get the instance of an appropriate factory for components specified by
	 * the given <tt>factoryID</tt>.
	 * 
	 * @param factoryID
	 *            The VLE API identification string used to create this factory.
	 * @return The factory to use to instantiate instances specified by the VLE
	 *         API identifier.
	 * @throws InstantiationException
	 *             When a problem occurred while creating an instance of the
	 *             class to return.
	 * @throws IllegalAccessException
	 *             When the instantiation could not take place with the
	 *             specified security semantics.
	 * @throws ClassNotFoundException
	 *             When the class implementing the API could not be found.
	 */
	public static VLEXMLFactory get(String factoryID)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {
		// The ID names both the package and the class suffix, so "X" resolves to
		// nl.ralnotia.vle.wfd.impl.X.VLEXMLFactoryX.
		String factoryClassName = "nl.ralnotia.vle.wfd.impl." + factoryID
				+ ".VLEXMLFactory" + factoryID;
		// The thread's context class loader finds implementations visible only to it. The class
		// needs a public no-argument constructor and must implement VLEXMLFactory, or the cast
		// fails.
		return (VLEXMLFactory) Thread.currentThread()
				.getContextClassLoader().loadClass(factoryClassName)
				.newInstance();
	}
}
