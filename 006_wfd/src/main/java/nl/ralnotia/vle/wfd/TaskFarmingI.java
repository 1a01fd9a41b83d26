package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link TaskFarmingI} needs to have.
 * 
 */
public interface TaskFarmingI extends VLEXMLObject {
	/**
	 * Get the parameter that is taskfarmed.
	 * 
	 * @return The parameter that is taskfarmed.
	 */
	ParameterDescrI getParameter();

	/**
	 * Set the parameter that is taskfarmed.
	 * 
	 * @param parameter
	 *            The parameter that is taskfarmed.
	 */
	void setParameter(ParameterDescrI parameter);

	/**
	 * Get the range of a taskfarming.
	 * 
	 * @return The range of the taskfarming.
	 */
	RangeI getRange();

	/**
	 * Set the range of a taskfarming.
	 * 
	 * @param range
	 *            The range of the taskfarming.
	 */
	void setRange(RangeI range);

	/**
	 * Get the list of a taskfarming.
	 * 
	 * @return The parameter's list that is taskfarmed.
	 */
	TaskFarmingListI getList();

	/**
	 * Set the list of a taskfarming.
	 * 
	 * @param list
	 *            The parameter's list that is taskfarmed.
	 */
	void setList(TaskFarmingListI list);
}
