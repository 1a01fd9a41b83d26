package nl.ralnotia.vle.wfd;

/**
 * A program entity that contains its own conversion to an XML entity of the
 * class as defined in the VLE API.xml2java package.
 * 
 */
public interface VLEXMLObject {
	/**
	 * Get the object in XML representation.
	 * 
	 * @return The object in XML representation.
	 * @throws Exception
	 *             When something needed for the conversion to XML is not in
	 *             place or is invalid.
	 */
	public Object getXMLObject() throws Exception;

	/**
	 * Set the object from its XML representation.
	 * 
	 * @param xmlObject
	 *            The object in XML representation.
	 */
	public void setXMLObject(Object xmlObject);
}
