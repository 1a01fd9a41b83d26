package nl.ralnotia.vle.htopology;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.FieldDesc;
import org.apache.axis.description.TypeDesc;

/**
 * Base of the workflow beans, the wire form of a workflow in the namespace
 * http://vle.ralnotia.nl/topology: builds their Axis type metadata and compares them by the
 * properties that metadata names.
 */
public abstract class TopologyBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE = "http://vle.ralnotia.nl/topology";

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /**
     * The Axis type of a bean, named after its class in the given namespace. Each field is
     * "property type", where the type is xsd:name or another bean of the topology namespace, and
     * "[]" after it marks a repeated element.
     */
    public static TypeDesc describe(Class<?> bean, String namespace, String... fields) {
        TypeDesc desc = new TypeDesc(bean, true);
        desc.setXmlType(new QName(namespace, bean.getSimpleName()));
        for (String field : fields) {
            String[] parts = field.split(" ");
            String type = parts[1];
            ElementDesc element = new ElementDesc();
            element.setFieldName(parts[0]);
            element.setXmlName(new QName("", parts[0]));
            element.setMaxOccursUnbounded(type.endsWith("[]"));
            type = type.replace("[]", "");
            element.setXmlType(type.startsWith("xsd:") ? new QName(XSD, type.substring(4)) : new QName(NAMESPACE, type));
            element.setMinOccurs(0);
            element.setNillable(true);
            desc.addFieldDesc(element);
        }
        return desc;
    }

    private Object[] values() {
        FieldDesc[] fields = TypeDesc.getTypeDescForClass(getClass()).getFields();
        Object[] values = new Object[fields.length];
        try {
            for (int i = 0; i < fields.length; i++) {
                values[i] = new PropertyDescriptor(fields[i].getFieldName(), getClass()).getReadMethod().invoke(this);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TopologyBean
                && TypeDesc.getTypeDescForClass(getClass()) == TypeDesc.getTypeDescForClass(obj.getClass())
                && Arrays.deepEquals(values(), ((TopologyBean) obj).values());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(values());
    }
}
