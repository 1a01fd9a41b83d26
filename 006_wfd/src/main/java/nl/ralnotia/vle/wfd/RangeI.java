package nl.ralnotia.vle.wfd;

import java.math.BigDecimal;

/**
 * Interface defining what a {@link RangeI} of a taskfarming has.
 * 
 */
public interface RangeI extends VLEXMLObject {
	/**
	 * Get the beginning of the range.
	 * 
	 * @return The beginning of the range.
	 */
	BigDecimal getBegin();

	/**
	 * Set the beginning of the range.
	 * 
	 * @param begin
	 *            The beginning of the range.
	 */
	void setBegin(BigDecimal begin);

	/**
	 * Get the end of the range.
	 * 
	 * @return The end of the range.
	 */
	BigDecimal getEnd();

	/**
	 * Set the end of the range.
	 * 
	 * @param end
	 *            The end of the range.
	 */
	void setEnd(BigDecimal end);

	/**
	 * Get the interval for the range.
	 * 
	 * @return The interval for the range.
	 */
	BigDecimal getInterval();

	/**
	 * Set the interval for the range.
	 * 
	 * @param interval
	 *            The interval for the range.
	 */
	void setInterval(BigDecimal interval);
}
