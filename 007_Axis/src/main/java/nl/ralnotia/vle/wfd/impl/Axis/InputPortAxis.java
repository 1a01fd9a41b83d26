/*
 * An input port that is itself a VLEInputPort, so getXMLObject returns the object unchanged and
 * setXMLObject copies only name and type from another VLEInputPort.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEInputPort;
import nl.ralnotia.vle.wfd.InputPortI;

public class InputPortAxis extends VLEInputPort implements InputPortI {

	private static final long serialVersionUID = -8295973995161637212L;

	@Override
	public Object getXMLObject() {
		return this;
	}

	@Override
	public void setXMLObject(Object xmlObject) {
		VLEInputPort vleinputport = (VLEInputPort) xmlObject;
		this.setName(vleinputport.getName());
		this.setType(vleinputport.getType());
	}

}
