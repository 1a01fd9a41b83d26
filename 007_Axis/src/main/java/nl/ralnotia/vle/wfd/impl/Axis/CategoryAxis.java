/*
 * Holds one category as four strings and converts it to and from the generated CategoryType,
 * wrapping the name as an Axis NCName, the taxonomy URI as an Axis URI and the taxonomy code as a
 * BigInteger.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.math.BigInteger;

import nl.ralnotia.vle.htopology.CategoryType;
import nl.ralnotia.vle.wfd.CategoryI;

import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;

public class CategoryAxis implements CategoryI {
	private String categoryName;
	private String taxonomyCode;
	private String taxonomyURI;
	private String taxonomyValue;

	public CategoryAxis(String categoryName, String taxonomyCode, String taxonomyURI, String taxonomyValue) {

		this.categoryName = categoryName;
		this.taxonomyCode = taxonomyCode;
		this.taxonomyURI = taxonomyURI;
		this.taxonomyValue = taxonomyValue;
	}

	public CategoryAxis() {

	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getTaxonomyCode() {
		return taxonomyCode;
	}

	public String getTaxonomyURI() {
		return taxonomyURI;
	}

	public String getTaxonomyValue() {
		return taxonomyValue;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setTaxonomyCode(String taxonomyCode) {
		this.taxonomyCode = taxonomyCode;
	}

	public void setTaxonomyURI(String taxonomyURI) {
		this.taxonomyURI = taxonomyURI;
	}

	public void setTaxonomyValue(String taxonomyValue) {
		this.taxonomyValue = taxonomyValue;
	}

	@Override
	public Object getXMLObject() throws URI.MalformedURIException {

		NCName name = new NCName(categoryName);
		// The taxonomy URI must be well formed; otherwise the declared MalformedURIException is
		// raised and no CategoryType is built.
		URI uri = new URI(taxonomyURI);

		// A null code stays null; otherwise it must be a decimal integer, since new BigInteger
		// throws NumberFormatException. Parsing normalises it, so "042" comes back from
		// setXMLObject as "42".
		return new CategoryType(name, (taxonomyCode == null) ? null : new BigInteger(taxonomyCode), uri,
		    taxonomyValue);
	}

	@Override
	public void setXMLObject(Object xmlObject) {
		CategoryType cType = (CategoryType) xmlObject;
		// Requires a category name and taxonomy URI in the XML object; toString is called on both
		// without a null check.
		this.setCategoryName(cType.getCategoryname().toString());
		this.setTaxonomyCode((cType.getTaxonomyCode() == null) ? null : cType.getTaxonomyCode().toString());
		this.setTaxonomyURI(cType.getTaxonomyURI().toString());
		this.setTaxonomyValue(cType.getTaxonomyValue());
	}

}
