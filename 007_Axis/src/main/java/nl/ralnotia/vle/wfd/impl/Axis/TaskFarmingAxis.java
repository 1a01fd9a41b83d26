/*
 * Holds a task-farming setup as three adapter objects: a parameter description, a range and a
 * list. getXMLObject assembles a new TaskFarming bean from their XML forms, and setXMLObject fills
 * the adapters back from such a bean. For the Axis adapters, whose XML form is the object itself,
 * the bean refers to the same objects rather than to copies.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import nl.ralnotia.vle.htopology.Range;
import nl.ralnotia.vle.htopology.TaskFarming;
import nl.ralnotia.vle.htopology.TaskFarmingList;
import nl.ralnotia.vle.htopology.VLEParameterDescr;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.RangeI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TaskFarmingListI;

public class TaskFarmingAxis implements TaskFarmingI {
  private ParameterDescrI parameter;
  private RangeI range;
  private TaskFarmingListI farmingList;

  /**
   * Only the parameter gets a default, because setXMLObject writes into the existing parameter.
   * Range and list stay null until they are set or read from XML.
   */
  public TaskFarmingAxis() {
    this.parameter = new ParameterDescrAxis();
  }

  public TaskFarmingAxis(ParameterDescrI parameter, RangeI range,
      TaskFarmingListI farmingList) {
    this.parameter = parameter;
    this.range = range;
    this.farmingList = farmingList;
  }

  public ParameterDescrI getParameter() {
    return this.parameter;
  }

  public void setParameter(ParameterDescrI parameter) {
    this.parameter = parameter;
  }

  public RangeI getRange() {
    return this.range;
  }

  public void setRange(RangeI range) {
    this.range = range;
  }

  public TaskFarmingListI getList() {
    return this.farmingList;
  }

  public void setList(TaskFarmingListI list) {
    this.farmingList = list;
  }

  /**
   * Builds a new bean on every call. Any part that is null is simply not set on the bean.
   */
  @Override
  public Object getXMLObject() throws Exception {
    TaskFarming taskFarming = new TaskFarming();

    if (this.parameter != null) {
      VLEParameterDescr pd = (VLEParameterDescr) this.parameter.getXMLObject();
      taskFarming.setParameter(pd);
    }

    if (this.range != null) {
      Range r = (Range) this.range.getXMLObject();
      taskFarming.setRange(r);
    }

    if (this.farmingList != null) {
      TaskFarmingList tfl = (TaskFarmingList) this.farmingList.getXMLObject();
      taskFarming.setList(tfl);
    }

    return taskFarming;
  }

  @Override
  public void setXMLObject(Object xmlObject) {
    TaskFarming taskFarming = (TaskFarming) xmlObject;

    // This requires a non-null parameter, so it fails after setParameter(null) or after the
    // three-argument constructor with a null parameter.
    this.parameter.setXMLObject(taskFarming.getParameter());

    Object rangeXml = taskFarming.getRange();
    // When the bean has no range or list, the current value is kept rather than cleared. A value
    // that is present always replaces the old one with a fresh adapter.
    if (rangeXml != null) {
      this.range = new RangeAxis();
      this.range.setXMLObject(rangeXml);
    }

    Object listXml = taskFarming.getList();
    if (listXml != null) {
      this.farmingList = new TaskFarmingListAxis();
      this.farmingList.setXMLObject(listXml);
    }
  }

}
