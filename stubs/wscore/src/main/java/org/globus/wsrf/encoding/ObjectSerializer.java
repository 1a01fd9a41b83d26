/*
 * Stand-in for Globus WS-Core's org.globus.wsrf.encoding.ObjectSerializer, which no registry
 * serves: writes an object as a literal XML element through Axis 1.4.
 */
package org.globus.wsrf.encoding;

import java.io.Writer;

import javax.xml.namespace.QName;

import org.apache.axis.encoding.SerializationContext;

public class ObjectSerializer {

    public static void serialize(Writer writer, Object object, QName name) throws SerializationException {
        try {
            SerializationContext context = new SerializationContext(writer, TypeRegistry.contextFor(object.getClass()));
            context.setPretty(true);
            context.setSendDecl(false);
            context.setDoMultiRefs(false);
            context.serialize(name, null, object, null, Boolean.TRUE, Boolean.FALSE);
            writer.flush();
        } catch (Exception e) {
            throw new SerializationException("cannot write " + name, e);
        }
    }
}
