/*
 * Adapts the parameter-description bean to ParameterDescrI. The object is its own XML form, and
 * setXMLObject copies the instance ID, name, type and value from another VLEParameterDescr.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEParameterDescr;
import nl.ralnotia.vle.wfd.ParameterDescrI;

public class ParameterDescrAxis extends VLEParameterDescr implements ParameterDescrI {

  private static final long serialVersionUID = 4222905370123442223L;

  @Override
  public Object getXMLObject() {
    return this;
  }

  @Override
  public void setXMLObject(Object xmlObject) {
    VLEParameterDescr other = (VLEParameterDescr) xmlObject;
    setInstanceID(other.getInstanceID());
    setName(other.getName());
    setType(other.getType());
    setValue(other.getValue());
  }

}
