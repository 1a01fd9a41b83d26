package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a {@link TaskFarmingListI} needs to have.
 * 
 */
public interface TaskFarmingListI extends VLEXMLObject {
	/**
	 * Get the values defined in the TaskFarmingList.
	 * 
	 * @return The values defined in the TaskFarmingList.
	 */
	String[] getElement();

	/**
	 * Set the values defined in the TaskFarmingList.
	 * 
	 * @param args
	 *            The values defined in the TaskFarmingList.
	 */
	void setElement(String[] args);

	/**
	 * Get the value defined in the TaskFarmingList.
	 * 
	 * @return The value defined in the TaskFarmingList.
	 * @param index
	 *            The position of the element to be retrieved from the
	 *            TaskFarmingList.
	 */
	String getElement(int index);

	/**
	 * Set the value defined in the TaskFarmingList.
	 * 
	 * @param index
	 *            The position of the element to be added to the TaskFarmingList
	 * @param arg
	 *            The value defined in the TaskFarmingList.
	 */
	void setElement(int index, String arg);
}
