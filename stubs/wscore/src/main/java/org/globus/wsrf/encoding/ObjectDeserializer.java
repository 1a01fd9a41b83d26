/*
 * Stand-in for Globus WS-Core's org.globus.wsrf.encoding.ObjectDeserializer, which no registry
 * serves: reads a literal XML element into an object of the given class through Axis 1.4.
 */
package org.globus.wsrf.encoding;

import java.io.StringReader;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.Deserializer;
import org.apache.axis.message.EnvelopeHandler;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.SOAPHandler;
import org.apache.axis.utils.XMLUtils;
import org.xml.sax.InputSource;

/**
 * Each call builds a fresh Axis message context whose type mapping holds only the target class and
 * the beans it reaches, and any failure becomes a DeserializationException.
 */
public class ObjectDeserializer {

    public static Object deserialize(InputSource input, Class type) throws DeserializationException {
        try {
            DeserializationContext context = new DeserializationContext(TypeRegistry.contextFor(type), null);
            Deserializer deserializer = context.getDeserializerForClass(type);
            if (deserializer == null) {
                throw new IllegalArgumentException("no deserializer for " + type.getName());
            }
            context.deserializing(true);
            context.pushElementHandler(new EnvelopeHandler((SOAPHandler) deserializer));
            XMLUtils.getSAXParser().parse(input, context);
            return deserializer.getValue();
        } catch (Exception e) {
            throw new DeserializationException("cannot read " + type.getName(), e);
        }
    }

    public static Object toObject(MessageElement element, Class type) throws DeserializationException {
        try {
            return deserialize(new InputSource(new StringReader(element.getAsString())), type);
        } catch (DeserializationException e) {
            throw e;
        } catch (Exception e) {
            throw new DeserializationException("cannot read " + type.getName(), e);
        }
    }
}
