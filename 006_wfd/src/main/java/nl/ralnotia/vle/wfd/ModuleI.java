package nl.ralnotia.vle.wfd;

import java.util.List;

/**
 * Interface defining what a {@link ModuleI} needs to have.
 * 
 */
public interface ModuleI extends VLEXMLObject {
	/**
	 * Get the identifier of this module within the topology of the workflow.
	 * 
	 * @return The identifier of this module within the topology of the
	 *         workflow.
	 */
	String getInstanceID();

	/**
	 * Set the identifier of this module within the topology of the workflow.
	 * 
	 * @param instanceID
	 *            The identifier of this module within the topology of the
	 *            workflow.
	 */
	void setInstanceID(String instanceID);

	/**
	 * Get the name of the module in the VLE.
	 * 
	 * @return The name of the module in the VLE.
	 */
	String getName();

	/**
	 * Set the name of the module in the VLE.
	 * 
	 * @param name
	 *            The name of the module in the VLE.
	 */
	void setName(String name);

	/**
	 * Get the category of the module in the VLE.
	 */
	String getClassification();

	/**
	 * Set the category of the module in the VLE.
	 */
	void setClassification(String classification);

	/**
	 * Get the list of module category elements of the module in the VLE.
	 * 
	 * @return A list of category elements for the module in the VLE.
	 */
	List<CategoryI> getCategory();

	/**
	 * Get the command-line arguments for the module in the VLE.
	 * 
	 * @return The command-line arguments for the module in the VLE.
	 */
	String getArguments();

	/**
	 * Set the command-line arguments for the module in the VLE.
	 * 
	 * @param arguments
	 *            The command-line arguments for the module in the VLE.
	 */
	void setArguments(String arguments);

	/**
	 * Get the parameters of the module to run in the VLE.
	 * 
	 * @return The parameters of the module to run in the VLE.
	 */
	List<ParameterI> getParameters();

	/**
	 * Get the input ports of the module to run in the VLE.
	 * 
	 * @return The input ports of the module to run in the VLE.
	 */
	List<InputPortI> getInputPorts();

	/**
	 * Get the output ports of the module to run in the VLE.
	 * 
	 * @return The output ports of the module to run in the VLE.
	 */
	List<OutputPortI> getOutputPorts();
}
