/*
 * Stand-in for Globus WS-Core's org.globus.wsrf.encoding, which no registry serves. The container
 * registers the type mappings of its services; here each bean class that carries Axis type
 * metadata (a static getTypeDesc) is registered with its bean serializer and deserializer, with
 * the bean classes its properties hold, when it is first written or read.
 */
package org.globus.wsrf.encoding;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import javax.xml.namespace.QName;

import org.apache.axis.MessageContext;
import org.apache.axis.client.AxisClient;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

final class TypeRegistry {

    private TypeRegistry() {
    }

    /** A message context whose type mapping knows the bean types reachable from the class. */
    static MessageContext contextFor(Class<?> type) throws Exception {
        MessageContext mc = new MessageContext(new AxisClient(new SimpleProvider()));
        mc.setEncodingStyle("");
        register(mc.getTypeMapping(), type);
        return mc;
    }

    private static void register(TypeMapping tm, Class<?> type) throws Exception {
        while (type.isArray()) {
            type = type.getComponentType();
        }
        TypeDesc desc = TypeDesc.getTypeDescForClass(type);
        if (desc == null || tm.isRegistered(type, desc.getXmlType())) {
            return;
        }
        // a subclass of a bean is written as the bean that declares the metadata
        Class<?> bean = type.getMethod("getTypeDesc").getDeclaringClass();
        QName xmlType = desc.getXmlType();
        tm.register(type, xmlType, new BeanSerializerFactory(bean, xmlType), new BeanDeserializerFactory(type, xmlType));
        for (PropertyDescriptor pd : Introspector.getBeanInfo(bean).getPropertyDescriptors()) {
            if (pd.getPropertyType() != null) {
                register(tm, pd.getPropertyType());
            }
        }
    }
}
