/*
 * Stand-in for the outside UPnP library's gateway (net.sbbi.upnp), which no registry serves; the
 * gateway is a device and is not rebuilt. It speaks no UPnP: getDevices finds no gateway unless
 * the system property upnp.gateway names an external address, and then answers one gateway on
 * this machine with that address, which keeps the port mappings it is given.
 */
package net.sbbi.upnp.impls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.sbbi.upnp.messages.UPNPResponseException;

public class InternetGatewayDevice {

    public static final String GATEWAY_PROPERTY = "upnp.gateway";

    private static final Map<String, InternetGatewayDevice> GATEWAYS = new HashMap<String, InternetGatewayDevice>();

    private final String externalAddress;

    /** protocol + " " + external port to internal host + ":" + internal port */
    private final Map<String, String> mappings = new HashMap<String, String>();

    private InternetGatewayDevice(String externalAddress) {
        this.externalAddress = externalAddress;
    }

    public static synchronized InternetGatewayDevice[] getDevices(int timeout) throws IOException {
        String address = System.getProperty(GATEWAY_PROPERTY);
        if (address == null || address.isEmpty()) {
            return null;
        }
        InternetGatewayDevice gateway = GATEWAYS.get(address);
        if (gateway == null) {
            gateway = new InternetGatewayDevice(address);
            GATEWAYS.put(address, gateway);
        }
        return new InternetGatewayDevice[]{gateway};
    }

    public String getExternalIPAddress() throws UPNPResponseException, IOException {
        return externalAddress;
    }

    public synchronized boolean addPortMapping(String description, String remoteHost, int internalPort,
            int externalPort, String internalClient, int leaseDuration, String protocol)
            throws IOException, UPNPResponseException {
        String key = protocol + " " + externalPort;
        String target = internalClient + ":" + internalPort;
        String old = mappings.get(key);
        if (old != null && !old.equals(target)) {
            throw new UPNPResponseException("ConflictInMappingEntry " + key);
        }
        mappings.put(key, target);
        return true;
    }

    public synchronized boolean deletePortMapping(String remoteHost, int externalPort, String protocol)
            throws IOException, UPNPResponseException {
        return mappings.remove(protocol + " " + externalPort) != null;
    }
}
