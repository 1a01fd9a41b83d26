/*
 * Stand-in for the WS-ResourceProperties type that the WSDL generates, which no registry serves.
 */
package org.oasis.wsrf.properties;

import org.apache.axis.message.MessageElement;

/** The values of a resource property, as XML elements. */
public class GetResourcePropertyResponse {

    private final MessageElement[] any;

    public GetResourcePropertyResponse(MessageElement[] any) {
        this.any = any;
    }

    public MessageElement[] get_any() {
        return any;
    }
}
