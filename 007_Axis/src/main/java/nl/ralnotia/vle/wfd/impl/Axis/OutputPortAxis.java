/*
 * Adapts the output-port bean to OutputPortI: the object serves as its own XML form, and
 * setXMLObject copies the name and type from another such bean.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEOutputPort;
import nl.ralnotia.vle.wfd.OutputPortI;

public class OutputPortAxis extends VLEOutputPort implements OutputPortI {

  private static final long serialVersionUID = 4315653012230064460L;

  @Override
  public Object getXMLObject() {
    return this;
  }

  @Override
  public void setXMLObject(Object xmlObject) {
    VLEOutputPort other = (VLEOutputPort) xmlObject;
    setName(other.getName());
    setType(other.getType());
  }
}
