package nl.ralnotia.vle.wfd;

/**
 * Interface defining what a category needs to have.
 * 
 */
public interface CategoryI extends VLEXMLObject {
	/**
	 * Get the name of the category.
	 * 
	 * @return The name of the category.
	 */
	String getCategoryName();

	/**
	 * Set the name of the category.
	 * 
	 * @param categoryName
	 *            The name of the category.
	 */
	void setCategoryName(String categoryName);

	/**
	 * Get the taxonomy code used for this category.
	 * 
	 * @return The taxonomy code used for this category.
	 */
	String getTaxonomyCode();

	/**
	 * Set the taxonomy code to use for this category.
	 * 
	 * @param taxonomyCode
	 *            The taxonomy code to use for this category.
	 */
	void setTaxonomyCode(String taxonomyCode);

	/**
	 * Get the URI of the taxonomy used for this category.
	 * 
	 * @return The URI of the taxonomy used for this category.
	 */
	String getTaxonomyURI();

	/**
	 * Set the URI of the taxonomy to use for this category.
	 * 
	 * @param taxonomyURI
	 *            The URI of the taxonomy to use for this category.
	 */
	void setTaxonomyURI(String taxonomyURI);

	/**
	 * Get the taxonomy value used for this category.
	 * 
	 * @return The taxonomy value used for this category.
	 */
	String getTaxonomyValue();

	/**
	 * Set the taxonomy value to use for this category.
	 * 
	 * @param taxonomyValue
	 *            The taxonomy value to use for this category.
	 */
	void setTaxonomyValue(String taxonomyValue);
}
