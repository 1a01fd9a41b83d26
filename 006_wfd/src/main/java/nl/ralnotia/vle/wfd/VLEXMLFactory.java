package nl.ralnotia.vle.wfd;

import java.beans.XMLEncoder;

/**
 * An interface of a factory class for classes that implement the functions from
 * the VLE API xml2java package.
 * 
 */
public interface VLEXMLFactory {
	/**
	 * Create an instance of the VLE input port.
	 * 
	 * @return An instance of the VLE input port.
	 */
	public InputPortI createInputPort();

	/**
	 * Create an instance of the VLE output port.
	 * 
	 * @return An instance of the VLE output port.
	 */
	public OutputPortI createOutputPort();

	/**
	 * Create an instance of the VLE port description.
	 * 
	 * @return An instance of the VLE port description.
	 */
	public PortDescrI createPortDescr();

	/**
	 * Create an instance of the VLE parameter.
	 * 
	 * @return An instance of the VLE parameter.
	 */
	public ParameterI createParameter();

	/**
	 * Create an instance of the VLE parameterDescr.
	 * 
	 * @return An instance of the VLE parameterDescr.
	 */
	public ParameterDescrI createParameterDescr();

	/**
	 * Create an instance of the VLE atomic module.
	 * 
	 * @return An instance of the VLE atomic module.
	 */
	public AtomicModuleI createAtomicModule();

	/**
	 * Create an instance of the VLE connection.
	 * 
	 * @return An instance of the VLE connection.
	 */
	public ConnectionI createConnection();

	/**
	 * Create an instance of the VLE topology.
	 * 
	 * @return An instance of the VLE topology.
	 */
	public TopologyI createTopology();

	/**
	 * Create an instance of the VLE composite module input port.
	 * 
	 * @return An instance of the VLE composite module input port.
	 */
	public CompositeModuleInputPortI createCompositeModuleInputPort();

	/**
	 * Create an instance of the VLE output port of a composite module.
	 * 
	 * @return An instance of the VLE composite module output port.
	 */
	public CompositeModuleOutputPortI createCompositeModuleOutputPort();

	/**
	 * Create an instance of the VLE parameter of a composite module.
	 * 
	 * @return An instance of the VLE composite module parameter.
	 */
	public CompositeModuleParameterI createCompositeModuleParameter();

	/**
	 * Create an instance of the VLE composite module.
	 * 
	 * @return An instance of the VLE composite module.
	 */
	public CompositeModuleI createCompositeModule();

	/**
	 * Create an instance of the VLE module category.
	 * 
	 * @return An instance of the VLE module category.
	 */
	public CategoryI createCategory();

	/**
	 * Create an instance of the VLE task farming.
	 * 
	 * @return An instance of the VLE task farming.
	 */
	public TaskFarmingI createTaskFarming();

	/**
	 * Create an instance of the VLE Task Farming Range.
	 * 
	 * @return An instance of a VLE task farming Range.
	 */
	public RangeI createRange();

	/**
	 * Create an instance of the VLE Task Farming List.
	 * 
	 * @return An instance of a VLE task farming List.
	 */
	public TaskFarmingListI createTaskFarmingList();

	/**
	 * Configure the factory's XMLEncoder so it knows how to convert the
	 * boiled-down implementation and neutral class level information in to
	 * information that can be directly output to an XML file. Specifically,
	 * implementations must ensure that the run time class of an XML object must
	 * be replaced by the VLE XML2JAVA API equivalent on serialisation (and
	 * conversely upon deserialisation).
	 * 
	 * @param encoder
	 *            The encoder to configure.
	 */
	public void configureXMLEncoder(XMLEncoder encoder);
}
