/*
 * Holds a composite module parameter with its own name, type and value and the description of the
 * real parameter it stands for, converting to and from VLECompositeModuleParameter; the nested
 * description is converted by its ParameterDescrI.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLECompositeModuleParameter;
import nl.ralnotia.vle.htopology.VLEParameterDescr;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.ParameterDescrI;

public class CompositeModuleParameterAxis implements CompositeModuleParameterI {
	private ParameterDescrI realParameter;
	private String name;
	private String type;
	private String value;

	public CompositeModuleParameterAxis() {
		// A fresh ParameterDescrAxis is needed because setXMLObject fills realParameter in place
		// instead of replacing it.
		realParameter = new ParameterDescrAxis();

	}

	public CompositeModuleParameterAxis(String name, String type, String value, ParameterDescrI realParameter) {
		this.name = name;
		this.type = type;
		this.value = value;
		this.realParameter = realParameter;
	}

	public ParameterDescrI getRealParameter() {
		return realParameter;
	}

	public void setRealParameter(ParameterDescrI realParameter) {
		this.realParameter = realParameter;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public Object getXMLObject() throws Exception {
		VLECompositeModuleParameter cmp = new VLECompositeModuleParameter();
		cmp.setName(name);
		cmp.setType(type);
		cmp.setValue(value);
		// The description must produce a VLEParameterDescr, otherwise the cast throws
		// ClassCastException.
		cmp.setRealParameter((VLEParameterDescr) realParameter.getXMLObject());
		return cmp;
	}

	@Override
	public void setXMLObject(Object xmlObject) {
		VLECompositeModuleParameter cmp = (VLECompositeModuleParameter) xmlObject;
		this.name = cmp.getName();
		this.type = cmp.getType();
		this.value = cmp.getValue();
		// Updates the existing description, so any other holder of the same ParameterDescrI sees
		// the new values.
		this.realParameter.setXMLObject(cmp.getRealParameter());
	}

}
