/*
 * Adapts Range to RangeI as its own XML form. setXMLObject copies begin, end and interval, and a
 * null source leaves this range unchanged.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.Range;
import nl.ralnotia.vle.wfd.RangeI;

public class RangeAxis extends Range implements RangeI {

  @Override
  public Object getXMLObject() {
    return this;
  }

  @Override
  public void setXMLObject(Object xmlObject) {
    Range range = (Range) xmlObject;
    if (range != null) {
      setBegin(range.getBegin());
      setEnd(range.getEnd());
      setInterval(range.getInterval());
    }

  }

}
