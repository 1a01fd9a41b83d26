/*
 * Adapts TaskFarmingList to TaskFarmingListI as its own XML form. setXMLObject stores a clone of
 * the source's element array, so later changes to that array don't reach this list. A null source
 * is ignored, and a null array stays null.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.TaskFarmingList;
import nl.ralnotia.vle.wfd.TaskFarmingListI;

public class TaskFarmingListAxis extends TaskFarmingList implements
    TaskFarmingListI {

  @Override
  public Object getXMLObject() {
    return this;
  }

  @Override
  public void setXMLObject(Object xmlObject) {
    TaskFarmingList list = (TaskFarmingList) xmlObject;
    if (list != null) {
      String[] elements = list.getElement();
      String[] copy = null;
      if (elements != null) {
        copy = (String[]) elements.clone();
      }
      setElement(copy);
    }

  }

}
