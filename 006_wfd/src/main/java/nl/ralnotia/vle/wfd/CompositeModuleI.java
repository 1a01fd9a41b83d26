package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link CompositeModuleI} needs to have.
 * 
 */
public interface CompositeModuleI extends ModuleI {
	/**
	 * Get the topology of the composite module.
	 * 
	 * @return The topology of the composite module.
	 */
	TopologyI getTopology();

	/**
	 * Set the topology of the composite module.
	 * 
	 * @param topology
	 *            The topology of the composite module.
	 */
	void setTopology(TopologyI topology);
}
