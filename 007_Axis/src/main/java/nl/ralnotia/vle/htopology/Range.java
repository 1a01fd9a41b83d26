/*
 * Holds three decimals, begin, end and interval, sent as xsd:decimal elements. The test fills them
 * with 1, 5.50 and 2 and expects all three back unchanged.
 */
package nl.ralnotia.vle.htopology;

import java.math.BigDecimal;

import org.apache.axis.description.TypeDesc;

/** The workflow bean Range (namespace http://vle.ralnotia.nl/topology). */
public class Range extends TopologyBean {

    private static final long serialVersionUID = 1L;

    private static final TypeDesc typeDesc = describe(Range.class, NAMESPACE,
            "begin xsd:decimal",
            "end xsd:decimal",
            "interval xsd:decimal");

    /**
     * Equality uses BigDecimal.equals, which counts the scale. So 5.50 and 5.5 make two different
     * Range beans, and values must keep their written scale.
     */
    private BigDecimal begin;
    private BigDecimal end;
    private BigDecimal interval;

    public BigDecimal getBegin() {
        return begin;
    }

    public void setBegin(BigDecimal begin) {
        this.begin = begin;
    }

    public BigDecimal getEnd() {
        return end;
    }

    public void setEnd(BigDecimal end) {
        this.end = end;
    }

    public BigDecimal getInterval() {
        return interval;
    }

    public void setInterval(BigDecimal interval) {
        this.interval = interval;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
