/*
 * Axis bean for a category: a name, an integer taxonomy code, a taxonomy URI and a value. The
 * TypeDesc built once through the inherited describe maps each property to its XML Schema type,
 * and getTypeDesc hands it to Axis for serialization.
 */
package nl.ralnotia.vle.htopology;

import java.math.BigInteger;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.types.NCName;
import org.apache.axis.types.URI;

/** The workflow bean CategoryType (namespace http://vle.ralnotia.nl/topology). */
public class CategoryType extends TopologyBean {

    private static final long serialVersionUID = 1L;

    /**
     * Each entry is a property name followed by its XML Schema type, matching the fields and
     * accessors below.
     */
    private static final TypeDesc typeDesc = describe(CategoryType.class, NAMESPACE,
            "categoryname xsd:NCName",
            "taxonomyCode xsd:integer",
            "taxonomyURI xsd:anyURI",
            "taxonomyValue xsd:string");

    /**
     * Each field stays null until set.
     */
    private NCName categoryname;
    private BigInteger taxonomyCode;
    private URI taxonomyURI;
    private String taxonomyValue;

    /**
     * Axis creates the bean through this no-argument constructor before filling it by setters.
     */
    public CategoryType() {
    }

    public CategoryType(NCName categoryname, BigInteger taxonomyCode, URI taxonomyURI, String taxonomyValue) {
        this.categoryname = categoryname;
        this.taxonomyCode = taxonomyCode;
        this.taxonomyURI = taxonomyURI;
        this.taxonomyValue = taxonomyValue;
    }

    public NCName getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(NCName categoryname) {
        this.categoryname = categoryname;
    }

    public BigInteger getTaxonomyCode() {
        return taxonomyCode;
    }

    public void setTaxonomyCode(BigInteger taxonomyCode) {
        this.taxonomyCode = taxonomyCode;
    }

    public URI getTaxonomyURI() {
        return taxonomyURI;
    }

    public void setTaxonomyURI(URI taxonomyURI) {
        this.taxonomyURI = taxonomyURI;
    }

    public String getTaxonomyValue() {
        return taxonomyValue;
    }

    public void setTaxonomyValue(String taxonomyValue) {
        this.taxonomyValue = taxonomyValue;
    }

    /**
     * Axis looks this static method up on bean classes to learn how to map them to XML.
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
