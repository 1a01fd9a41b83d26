/*
 * With the configured port -1 and no port mapping, the started viewer reports a positive port,
 * listens on it and accepts a connection.
 */
package org.dornetec.vncviewer;

import static org.junit.Assert.assertTrue;

import java.net.Socket;

import org.junit.Test;

public class VncFreePortTest {

    @Test
    public void withoutAPortListensOnAFreeOne() throws Exception {
        VncViewerTest.configure(-1, false);
        String printed = VncViewerTest.start();
        int port = SocketListener.getPort();
        assertTrue(printed, port > 0 && printed.startsWith("Listening on port " + port + " at "));
        new Socket("localhost", port).close();
    }
}
