/*
 * Starts the viewer by calling its main and checks it over real sockets. configure writes the
 * configuration under a globus folder in the user's home and sets GLOBUS_LOCATION to that folder;
 * start captures what main prints. The test opens two connections that each send the version line
 * and waits until two frames show that line. It then waits for the external address to become the
 * gateway address set here, and confirms the port mapping by deleting it.
 */
package org.dornetec.vncviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

import javax.swing.JFrame;

import net.sbbi.upnp.impls.InternetGatewayDevice;
import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.gui.Ui;

import org.junit.Test;

public class VncViewerTest {

    /** Writes the settings that the listener reads, as the configuration editor would. */
    static void configure(int vncPort, boolean upnp) throws Exception {
        File globus = new File(System.getProperty("user.home"), "globus");
        new File(globus, "modules").mkdirs();
        System.setProperty("GLOBUS_LOCATION", globus.getAbsolutePath());
        URI service = new URI("http://localhost:18443");
        Ui.save(new Configuration(new File(globus, "modules"), service, service, service, service, vncPort, upnp, true, false));
    }

    /** Starts the viewer as its main does and gives what it printed. */
    static String start() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Autoflush sends each println into the buffer at once; the finally restores the real
        // stream even when main throws.
        System.setOut(new PrintStream(out, true));
        try {
            VncViewer.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        return out.toString().trim();
    }

    /**
     * Opens a connection and sends the protocol version line; the socket stays open after the
     * method returns.
     */
    static void sendVersion(int port) throws Exception {
        Socket s = new Socket("localhost", port);
        OutputStream out = s.getOutputStream();
        out.write("RFB 003.008\n".getBytes("US-ASCII"));
        out.flush();
    }

    /**
     * Counts the frames on screen whose text contains the version line, one for each connection
     * that the viewer accepted.
     */
    private static int windowsShowingVersion() {
        int n = 0;
        for (Window w : Window.getWindows()) {
            if (w instanceof JFrame && w.isShowing() && Ui.text((JFrame) w).contains("RFB 003.008")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void listensOnTheConfiguredPortOpensAWindowPerConnectionAndMapsThePort() throws Exception {
        // Port 0 lets the system choose a free port; closing the probe frees it, and the viewer
        // must then listen on exactly that number.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        configure(port, true);
        System.setProperty(InternetGatewayDevice.GATEWAY_PROPERTY, "127.0.0.1");

        String printed = start();
        assertTrue(printed, printed.startsWith("Listening on port " + port + " at "));
        assertEquals(port, SocketListener.getPort());

        sendVersion(port);
        sendVersion(port);
        // Frames appear in the background, so this polls up to 200 times 50 ms, about 10 seconds,
        // before the assertion.
        for (int i = 0; i < 200 && windowsShowingVersion() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, windowsShowingVersion());

        // the gateway's discovery gives the external address and the mapping of the port
        for (int i = 0; i < 400 && !"127.0.0.1".equals(SocketListener.getHostAddress()); i++) {
            Thread.sleep(50);
        }
        assertEquals("127.0.0.1", SocketListener.getHostAddress());
        boolean mapped = false;
        // deletePortMapping returns true when it removed a mapping for the port, so the loop
        // retries for up to about 5 seconds until the mapping exists.
        for (int i = 0; i < 100 && !mapped; i++) {
            Thread.sleep(50);
            mapped = InternetGatewayDevice.getDevices(0)[0].deletePortMapping(null, port, "TCP");
        }
        assertTrue(mapped);
    }
}
