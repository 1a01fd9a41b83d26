/*
 * Adapts the parameter bean to ParameterI: the object is its own XML form, and setXMLObject copies
 * the name, type and value from another VLEParameter.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.VLEParameter;
import nl.ralnotia.vle.wfd.ParameterI;

public class ParameterAxis extends VLEParameter implements ParameterI {

  private static final long serialVersionUID = -8015593634902862059L;

  @Override
  public Object getXMLObject() {
    return this;
  }

  @Override
  public void setXMLObject(Object xmlObject) {
    VLEParameter other = (VLEParameter) xmlObject;
    setName(other.getName());
    setType(other.getType());
    setValue(other.getValue());
  }

}
