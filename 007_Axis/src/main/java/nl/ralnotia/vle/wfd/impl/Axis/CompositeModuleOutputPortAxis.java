/*
 * Output-side counterpart of the composite input port: a name and type plus the real port
 * description, converted to and from VLECompositeModuleOutputPort with the real port handled by
 * its own PortDescrI.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLECompositeModuleOutputPort;
import nl.ralnotia.vle.htopology.VLEPortDescr;
import nl.ralnotia.vle.wfd.CompositeModuleOutputPortI;
import nl.ralnotia.vle.wfd.PortDescrI;

public class CompositeModuleOutputPortAxis implements CompositeModuleOutputPortI {
	private PortDescrI realPort;
	private String name;
	private String type;

	/**
	 * Keeps the given description; it must be non-null, since both conversions call into it.
	 */
	public CompositeModuleOutputPortAxis(String name, String type, PortDescrI realPort) {
		this.name = name;
		this.type = type;
		this.realPort = realPort;
	}

	public CompositeModuleOutputPortAxis() {
		// Supplies a description so setXMLObject, which only fills realPort, works on a fresh
		// instance.
		realPort = new PortDescrAxis();
	}

	public PortDescrI getRealPort() {
		return realPort;
	}

	public void setRealPort(PortDescrI realPort) {
		this.realPort = realPort;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Object getXMLObject() throws Exception {
		VLECompositeModuleOutputPort vcmop = new VLECompositeModuleOutputPort();
		vcmop.setName(name);
		vcmop.setType(type);
		vcmop.setRealPort((VLEPortDescr) realPort.getXMLObject());
		return vcmop;
	}

	@Override
	public void setXMLObject(Object xmlObject) {
		VLECompositeModuleOutputPort vcmop = (VLECompositeModuleOutputPort) xmlObject;
		name = vcmop.getName();
		type = vcmop.getType();
		// Name and type are assigned directly to the fields; the nested real port is copied into
		// the existing description object.
		realPort.setXMLObject(vcmop.getRealPort());

	}

}
