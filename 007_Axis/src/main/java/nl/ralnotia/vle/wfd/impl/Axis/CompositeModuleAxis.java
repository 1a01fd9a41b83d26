/*
 * Holds a composite module, which has the same kind of ports, parameters and categories as an
 * atomic module plus a nested topology, and converts it to and from the generated
 * VLECompositeModule type. Its ports and parameters use the composite wrappers, each pointing at a
 * real port or parameter description, so getXMLObject casts their XML objects to the composite XML
 * types. setXMLObject clears and refills the existing lists and then fills the existing topology
 * in place, so the topology object must exist before that call.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.util.LinkedList;

import nl.ralnotia.vle.htopology.CategoryType;
import nl.ralnotia.vle.htopology.VLECompositeModule;
import nl.ralnotia.vle.htopology.VLECompositeModuleInputPort;
import nl.ralnotia.vle.htopology.VLECompositeModuleOutputPort;
import nl.ralnotia.vle.htopology.VLECompositeModuleParameter;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.TopologyI;

public class CompositeModuleAxis implements CompositeModuleI {
	private LinkedList<InputPortI> inputPorts = new LinkedList<>();
	private LinkedList<OutputPortI> outputPorts = new LinkedList<>();
	private LinkedList<ParameterI> parameters = new LinkedList<>();
	private String arguments = null;
	private LinkedList<CategoryI> category = new LinkedList<>();
	private String instanceID = null;
	private String name = null;
	private String classification = null;
	/**
	 * Starts as a fresh TopologyAxis so a no-argument instance can take setXMLObject, which fills
	 * this object instead of creating a new one.
	 */
	private TopologyI topology = new TopologyAxis();

	public CompositeModuleAxis() {
	}

	/**
	 * Stores the given lists and topology by reference; a null topology would make both
	 * conversions throw.
	 */
	public CompositeModuleAxis(LinkedList<InputPortI> inputPorts, LinkedList<OutputPortI> outputPorts,
			LinkedList<ParameterI> parameters, String arguments, LinkedList<CategoryI> category, String instanceID,
			String name, TopologyI topology, String classification) {
		this.inputPorts = inputPorts;
		this.outputPorts = outputPorts;
		this.parameters = parameters;
		this.topology = topology;
		setArguments(arguments);
		this.category = category;
		setInstanceID(instanceID);
		setName(name);
		setClassification(classification);
	}

	public TopologyI getTopology() {
		return topology;
	}

	/**
	 * Replacing the topology here means later setXMLObject calls fill the replacement.
	 */
	public void setTopology(TopologyI topology) {
		this.topology = topology;
	}

	public LinkedList<InputPortI> getInputPorts() {
		return inputPorts;
	}

	public LinkedList<OutputPortI> getOutputPorts() {
		return outputPorts;
	}

	public LinkedList<ParameterI> getParameters() {
		return parameters;
	}

	public String getArguments() {
		return arguments;
	}

	public LinkedList<CategoryI> getCategory() {
		return category;
	}

	public String getInstanceID() {
		return instanceID;
	}

	public String getName() {
		return name;
	}

	public String getClassification() {
		return classification;
	}

	public void setArguments(String arguments) {
		this.arguments = arguments;
	}

	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	@Override
	public Object getXMLObject() throws Exception {

		VLECompositeModule vcm = new VLECompositeModule();

		// Same packing as for atomic modules: empty lists leave the array null. Each port must be
		// a composite port wrapper, since its XML object is cast to VLECompositeModuleInputPort; a
		// plain InputPortAxis would fail the cast.
		if (inputPorts.size() != 0) {
			VLECompositeModuleInputPort[] ipa = new VLECompositeModuleInputPort[inputPorts.size()];
			int i = 0;
			for (InputPortI ip : inputPorts) {
				ipa[i] = (VLECompositeModuleInputPort) ip.getXMLObject();
				i++;
			}
			vcm.setVLECompositeModuleInputPort(ipa);
		}

		if (outputPorts.size() != 0) {
			VLECompositeModuleOutputPort[] opa = new VLECompositeModuleOutputPort[outputPorts.size()];
			int i = 0;
			for (OutputPortI op : outputPorts) {
				opa[i] = (VLECompositeModuleOutputPort) op.getXMLObject();
				i++;
			}
			vcm.setVLECompositeModuleOutputPort(opa);
		}

		if (parameters.size() != 0) {
			VLECompositeModuleParameter[] pa = new VLECompositeModuleParameter[parameters.size()];
			int i = 0;
			for (ParameterI p : parameters) {
				pa[i] = (VLECompositeModuleParameter) p.getXMLObject();
				i++;
			}
			vcm.setVLECompositeModuleParameter(pa);
		}

		if (category.size() != 0) {
			CategoryType[] ca = new CategoryType[category.size()];
			int i = 0;
			for (CategoryI c : category) {
				ca[i] = (CategoryType) c.getXMLObject();
				i++;
			}
			vcm.setCategory(ca);
		}

		// The topology is always converted, even when every list is empty, so it must be non-null.
		vcm.setTopology((VLETopology) topology.getXMLObject());
		vcm.setArguments(arguments);
		vcm.setInstanceID(instanceID);
		vcm.setName(name);

		vcm.setClassification(classification);

		return vcm;
	}

	@Override
	public void setXMLObject(Object xmlObject) {
		VLECompositeModule vlecm = (VLECompositeModule) xmlObject;
		setArguments(vlecm.getArguments());
		setInstanceID(vlecm.getInstanceID());
		setName(vlecm.getName());
		setClassification(vlecm.getClassification());

		inputPorts.clear();
		if (vlecm.getVLECompositeModuleInputPort() != null) {
			for (VLECompositeModuleInputPort vip : vlecm.getVLECompositeModuleInputPort()) {
				// Each entry gets a new CompositeModuleInputPortAxis, whose no-argument
				// constructor supplies the PortDescrAxis that its setXMLObject fills.
				InputPortI ip = new CompositeModuleInputPortAxis();
				ip.setXMLObject(vip);
				this.inputPorts.add(ip);
			}
		}

		outputPorts.clear();
		if (vlecm.getVLECompositeModuleOutputPort() != null) {
			for (VLECompositeModuleOutputPort vop : vlecm.getVLECompositeModuleOutputPort()) {
				OutputPortI op = new CompositeModuleOutputPortAxis();
				op.setXMLObject(vop);
				this.outputPorts.add(op);
			}
		}

		parameters.clear();
		if (vlecm.getVLECompositeModuleParameter() != null) {
			for (VLECompositeModuleParameter vp : vlecm.getVLECompositeModuleParameter()) {
				ParameterI p = new CompositeModuleParameterAxis();
				p.setXMLObject(vp);
				this.parameters.add(p);
			}
		}

		category.clear();
		if (vlecm.getCategory() != null) {
			for (CategoryType ct : vlecm.getCategory()) {
				CategoryI c = new CategoryAxis();
				// Category name and taxonomy URI must be present; the code is converted only when
				// non-null and the value is copied as is.
				c.setCategoryName(ct.getCategoryname().toString());
				if (ct.getTaxonomyCode() != null) {
					c.setTaxonomyCode(ct.getTaxonomyCode().toString());
				}
				c.setTaxonomyURI(ct.getTaxonomyURI().toString());
				c.setTaxonomyValue(ct.getTaxonomyValue());
				this.category.add(c);
			}
		}

		// Runs last and delegates the nested topology to the existing TopologyAxis, passing on
		// whatever topology the XML object holds.
		topology.setXMLObject(vlecm.getTopology());

	}

}
