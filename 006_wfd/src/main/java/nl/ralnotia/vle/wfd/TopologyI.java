package nl.ralnotia.vle.wfd;

import java.net.URI;
import java.util.List;

/**
 * Interface defining what a {@link TopologyI} needs to have.
 * 
 */
public interface TopologyI extends VLEXMLObject {
	/**
	 * Get the list of VLE modules, i.e. simulators, in this topology.
	 */
	List<ModuleI> getModules();

	/**
	 * Get the list of VLE connectors, i.e. links, in this topology.
	 * 
	 * @return The list of VLE connectors in this topology.
	 */
	List<ConnectionI> getConnections();

	/**
	 * Get the list of VLE taskfarming, in this topology.
	 * 
	 * @return The list of VLE taskfarming in this topology.
	 */
	List<TaskFarmingI> getTaskFarming();

	/**
	 * Establish the layout of the topology. It can be ignored by the execution
	 * of the NC program as they function entirely based on the topology without
	 * reference to the GUI coordinates of the components.
	 * 
	 * @param layout
	 *            The layout information in an implementation-dependent format.
	 */
	void setLayout(Object layout);

	/**
	 * Get the URI of the registry for the VLE system.
	 * 
	 * @return The URI of the registry for the VLE system.
	 */
	URI getRtsmURI();

	/**
	 * Set the URI of the registry for the VLE system.
	 * 
	 * @param rtsmURI
	 *            The URI of the registry for the VLE system.
	 */
	void setRtsmURI(URI rtsmURI);

	/**
	 * Get the URI of the repository for the VLE system.
	 * 
	 * @return The URI of the repository for the VLE system.
	 */
	URI getRepositoryURI();

	/**
	 * Set the URI of the repository for the VLE system.
	 * 
	 * @param repositoryURI
	 *            The URI of the repository for the VLE system.
	 */
	void setRepositoryURI(URI repositoryURI);

	/**
	 * Get the layout information in an implementation-dependent format.
	 * 
	 * @return The layout information in an implementation-dependent format.
	 */
	Object getLayout();
}
