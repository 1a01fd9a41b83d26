/*
 * Adapts the port-description bean to PortDescrI. The object is its own XML form, and setXMLObject
 * copies the instance ID, name and type from another VLEPortDescr.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEPortDescr;
import nl.ralnotia.vle.wfd.PortDescrI;

public class PortDescrAxis extends VLEPortDescr implements PortDescrI {

  private static final long serialVersionUID = -3720592229313762054L;

  @Override
  public Object getXMLObject() {
    return this;
  }

  @Override
  public void setXMLObject(Object xmlObject) {
    VLEPortDescr other = (VLEPortDescr) xmlObject;
    setInstanceID(other.getInstanceID());
    setName(other.getName());
    setType(other.getType());
  }
}
