/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.utils;

import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.message.addressing.ReferencePropertiesType;
import org.apache.axis.types.URI.MalformedURIException;
import org.globus.wsrf.ResourceKey;

/** Makes endpoint references. */
public class AddressingUtils {

    /** The endpoint at the address, with the key as its reference property when there is one. */
    public static EndpointReferenceType createEndpointReference(String address, ResourceKey key)
            throws MalformedURIException {
        EndpointReferenceType epr = new EndpointReferenceType(new Address(address));
        if (key != null && key.getValue() != null) {
            ReferencePropertiesType properties = new ReferencePropertiesType();
            MessageElement element = new MessageElement(key.getName());
            element.setValue(String.valueOf(key.getValue()));
            properties.add(element);
            epr.setProperties(properties);
        }
        return epr;
    }
}
