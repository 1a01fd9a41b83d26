/*
 * Stand-in for the outside UPnP library's error answer (net.sbbi.upnp), which no registry
 * serves: an error that a gateway sends back for a request.
 */
package net.sbbi.upnp.messages;

public class UPNPResponseException extends Exception {

    public UPNPResponseException(String message) {
        super(message);
    }
}
