/*
 * Tests UPnP gateway discovery through the configuration panel's progress bar, and port mapping
 * through UpnpNatTraversal. The InternetGatewayDevice.GATEWAY_PROPERTY system property selects
 * which gateway is found.
 */
package nl.ralnotia.vle.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JProgressBar;

import net.sbbi.upnp.impls.InternetGatewayDevice;
import nl.ralnotia.vle.upnp.IGDProgressBar.UpnpNatTraversal;

import org.junit.After;
import org.junit.Test;

public class UpnpDiscoveryTest {

    private final ConfigurationPanel panel = new ConfigurationPanel();

    @After
    public void noGateway() {
        // Cleared after each test so that the next one starts with no gateway.
        System.clearProperty(InternetGatewayDevice.GATEWAY_PROPERTY);
    }

    private void shows(String text) throws Exception {
        JProgressBar bar = panel.getiGDProgressBar();
        // Polls for up to 400 × 50 ms, or 20 s, then asserts, so a failure reports the last text
        // the bar showed.
        for (int i = 0; i < 400 && !text.equals(bar.getString()); i++) {
            Thread.sleep(50);
        }
        assertEquals(text, bar.getString());
    }

    @Test
    public void discoveryInTheDialog() throws Exception {
        // No gateway property is set yet, so discovery fails.
        Ui.click(panel, "Enable UPNP");
        shows("Could not find IGD");

        System.setProperty(InternetGatewayDevice.GATEWAY_PROPERTY, "127.0.0.1");
        // Clicks are queued in order: off, then on again, restarting discovery with the gateway
        // now set.
        Ui.click(panel, "Enable UPNP");
        Ui.click(panel, "Enable UPNP");
        shows("found IGD: 127.0.0.1");

        // Off, on, off: the last click cancels the discovery that the second one started.
        Ui.click(panel, "Enable UPNP");
        Ui.click(panel, "Enable UPNP");
        Ui.click(panel, "Enable UPNP");
        shows("Cancelled");
    }

    @Test
    public void mapAndUnmapOnTheGateway() throws Exception {
        System.setProperty(InternetGatewayDevice.GATEWAY_PROPERTY, "127.0.0.1");
        UpnpNatTraversal upnp = new UpnpNatTraversal();
        upnp.discover();
        InternetGatewayDevice gateway = upnp.getIgdevice();
        assertEquals("127.0.0.1", upnp.getExternalAddress());

        upnp.mapPort(5901);
        // True only when a mapping existed. After unmap, the same delete finds nothing and returns
        // false.
        assertTrue(gateway.deletePortMapping(null, 5901, "TCP"));
        upnp.mapPort(5901);
        upnp.unmap();
        assertFalse(gateway.deletePortMapping(null, 5901, "TCP"));
    }
}
