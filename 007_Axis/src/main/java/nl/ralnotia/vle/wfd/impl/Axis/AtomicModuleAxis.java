/*
 * Holds an atomic module's ports, parameters, categories and descriptive strings, and converts
 * them to and from the generated VLEAtomicModule XML type. getXMLObject walks each list, asks
 * every element for its own XML object and packs the results into arrays, leaving an array unset
 * when its list is empty. setXMLObject reads such arrays back, wrapping each entry in a fresh
 * InputPortAxis, OutputPortAxis, ParameterAxis or CategoryAxis. The lists are handed out and
 * stored by reference, so callers share them with the module.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.util.LinkedList;

import nl.ralnotia.vle.htopology.CategoryType;
import nl.ralnotia.vle.htopology.VLEAtomicModule;
import nl.ralnotia.vle.htopology.VLEInputPort;
import nl.ralnotia.vle.htopology.VLEOutputPort;
import nl.ralnotia.vle.htopology.VLEParameter;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterI;

public class AtomicModuleAxis implements AtomicModuleI {
	private static final long serialVersionUID = 5586306877893218907L;
	/**
	 * Starts empty so a no-argument instance can be filled by setXMLObject, which clears and
	 * refills this same list rather than replacing it.
	 */
	private LinkedList<InputPortI> inputPorts = new LinkedList<>();
	private LinkedList<OutputPortI> outputPorts = new LinkedList<>();
	private LinkedList<ParameterI> parameters = new LinkedList<>();
	private String arguments = null;
	private LinkedList<CategoryI> category = new LinkedList<>();
	private String instanceID;
	private String name;
	private String host;
	private String classification;

	/**
	 * Stores the given lists themselves, not copies; a null list here would make getXMLObject and
	 * setXMLObject throw when they call size or clear on it.
	 */
	public AtomicModuleAxis(LinkedList<InputPortI> inputPorts, LinkedList<OutputPortI> outputPorts,
	    LinkedList<ParameterI> parameters, String arguments, LinkedList<CategoryI> category, String instanceID,
	    String name, String host, String classification) {

		this.inputPorts = inputPorts;
		this.outputPorts = outputPorts;
		this.parameters = parameters;
		this.setArguments(arguments);
		this.category = category;
		this.setInstanceID(instanceID);
		this.setName(name);
		this.setHost(host);
		this.setClassification(classification);

	}

	public AtomicModuleAxis() {

	}

	/**
	 * Returns the live list, so adding to it changes what getXMLObject emits.
	 */
	public LinkedList<InputPortI> getInputPorts() {
		return inputPorts;
	}

	public LinkedList<OutputPortI> getOutputPorts() {
		return outputPorts;
	}

	public LinkedList<ParameterI> getParameters() {
		return parameters;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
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
		VLEAtomicModule vam = new VLEAtomicModule();

		// An empty list leaves the XML array null rather than zero-length; setXMLObject treats a
		// null array as no entries, so the round trip keeps the list empty.
		if (inputPorts.size() != 0) {
			VLEInputPort[] ipa = new VLEInputPort[inputPorts.size()];
			int i = 0;
			for (InputPortI ip : inputPorts) {
				// Each element must yield a VLEInputPort or the cast fails; InputPortAxis
				// qualifies by returning itself. With two ports, i runs 0 then 1 and fills an
				// array of length 2 in list order.
				ipa[i] = (VLEInputPort) ip.getXMLObject();
				i++;
			}
			vam.setVLEInputPort(ipa);
		}

		if (outputPorts.size() != 0) {
			VLEOutputPort[] opa = new VLEOutputPort[outputPorts.size()];
			int i = 0;
			for (OutputPortI op : outputPorts) {
				opa[i] = (VLEOutputPort) op.getXMLObject();
				i++;
			}
			vam.setVLEOutputPort(opa);
		}

		if (parameters.size() != 0) {
			VLEParameter[] pa = new VLEParameter[parameters.size()];
			int i = 0;
			for (ParameterI p : parameters) {
				pa[i] = (VLEParameter) p.getXMLObject();
				i++;
			}
			vam.setVLEParameter(pa);
		}

		if (category.size() != 0) {
			CategoryType[] ca = new CategoryType[category.size()];
			int i = 0;
			for (CategoryI c : category) {
				ca[i] = (CategoryType) c.getXMLObject();
				i++;
			}
			vam.setCategory(ca);
		}

		// Scalar fields are copied as they are, including nulls.
		vam.setArguments(arguments);
		vam.setHost(host);
		vam.setInstanceID(instanceID);
		vam.setName(name);
		vam.setClassification(classification);

		return vam;
	}

	@Override
	public void setXMLObject(Object xmlObject) {

		VLEAtomicModule vleam = (VLEAtomicModule) xmlObject;
		setArguments(vleam.getArguments());
		setHost(vleam.getHost());
		setInstanceID(vleam.getInstanceID());
		setName(vleam.getName());
		setClassification(vleam.getClassification());

		// Clearing first makes the XML object replace any ports already held instead of appending
		// to them.
		inputPorts.clear();
		if (vleam.getVLEInputPort() != null) {
			for (VLEInputPort vip : vleam.getVLEInputPort()) {
				InputPortI ip = new InputPortAxis();
				ip.setXMLObject(vip);
				this.inputPorts.add(ip);
			}
		}

		outputPorts.clear();
		if (vleam.getVLEOutputPort() != null) {
			for (VLEOutputPort vop : vleam.getVLEOutputPort()) {
				OutputPortI op = new OutputPortAxis();
				op.setXMLObject(vop);
				this.outputPorts.add(op);
			}
		}

		parameters.clear();
		if (vleam.getVLEParameter() != null) {
			for (VLEParameter vp : vleam.getVLEParameter()) {
				ParameterI p = new ParameterAxis();
				p.setXMLObject(vp);
				this.parameters.add(p);
			}
		}

		category.clear();
		if (vleam.getCategory() != null) {
			for (CategoryType ct : vleam.getCategory()) {
				CategoryI c = new CategoryAxis();
				// Category name and taxonomy URI are read unconditionally, so the XML category
				// must carry both; taxonomy code and value are copied only when present, otherwise
				// the fresh CategoryAxis keeps null.
				c.setCategoryName(ct.getCategoryname().toString());
				if (ct.getTaxonomyCode() != null) {
					c.setTaxonomyCode(ct.getTaxonomyCode().toString());
				}

				c.setTaxonomyURI(ct.getTaxonomyURI().toString());
				if (ct.getTaxonomyValue() != null) {
					c.setTaxonomyValue(ct.getTaxonomyValue());
				}
				this.category.add(c);
			}
		}

	}

}
