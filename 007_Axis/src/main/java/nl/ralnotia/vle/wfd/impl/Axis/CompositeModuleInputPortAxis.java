/*
 * Holds a composite module input port: its own name and type plus a description of the real port
 * it maps to, converted to and from VLECompositeModuleInputPort by delegating the real port to its
 * PortDescrI.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLECompositeModuleInputPort;
import nl.ralnotia.vle.htopology.VLEPortDescr;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.PortDescrI;

public class CompositeModuleInputPortAxis implements CompositeModuleInputPortI {
	private static final long serialVersionUID = -4983835896342590796L;
	private PortDescrI realPort;
	private String name;
	private String type;

	public CompositeModuleInputPortAxis() {
		// Creates the description up front because setXMLObject fills the existing realPort rather
		// than making one.
		realPort = new PortDescrAxis();
	}

	public CompositeModuleInputPortAxis(String name, String type, PortDescrI realPort) {
		this.name = name;
		this.type = type;
		this.realPort = realPort;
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
		VLECompositeModuleInputPort vcmip = new VLECompositeModuleInputPort();
		vcmip.setName(name);
		vcmip.setType(type);
		vcmip.setRealPort((VLEPortDescr) realPort.getXMLObject());
		return vcmip;
	}

	public void setXMLObject(Object xmlObject) {
		VLECompositeModuleInputPort vcmip = (VLECompositeModuleInputPort) xmlObject;
		name = vcmip.getName();
		type = vcmip.getType();
		// Fills realPort in place, so a description passed to the constructor or setRealPort, and
		// shared elsewhere, is changed too.
		realPort.setXMLObject(vcmip.getRealPort());

	}

}
