package org.dornetec.vncviewer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.upnp.IGDProgressBar;

/**
 * Listens for incoming VNC connections and opens a viewer window for each one.
 * Must be initialised using init(), after which the port and host address can be read
 * through getPort() and getHostAddress().
 */
final class SocketListener implements Runnable, Observer {

    private static SocketListener socketListener = null;
    private ServerSocket listener = new ServerSocket();
    int portNumber;
    String hostAddress;

    /**
     * @param port port on which to listen
     * @throws IOException as from ServerSocket#listener
     *
     */
    private SocketListener(int port) throws IOException {
        listener.setReuseAddress(true);
        portNumber = port;
        // sets the SO_REUSEADDR flag to true this is done by setReuseAddress parameter
        listener.bind(new InetSocketAddress(portNumber));
        hostAddress = InetAddress.getLocalHost().getHostAddress();
        new Thread(this).start();
    }

    /**
     * initialize this SocketListener on a free port
     * @throws IOException as from ServerSocket#listener
     */
    SocketListener() throws IOException {
        listener.bind(null);
        portNumber = listener.getLocalPort();
        hostAddress = InetAddress.getLocalHost().getHostAddress();
        new Thread(this).start();
    }

    static int getPort() {
        if (socketListener == null) {
            return -1;
        } else {
            return socketListener.portNumber;
        }

    }

    static String getHostAddress() {
        if (socketListener == null) {
            return null;
        } else {
            return socketListener.hostAddress;
        }

    }

    /**
     * Creates the SocketListener, on the configured VNC port or on a free port if none is set.
     * Until this method is called, getPort() returns -1 and getHostAddress() returns null.
     */
    static void init() {
        if (socketListener == null) {

            try {
                if(Configuration.getInstance().getVncPort()<=0){
                    socketListener=new SocketListener();
                }
                else{
                    socketListener = new SocketListener(Configuration.getInstance().getVncPort());
                }
                Configuration.getInstance().getIGDFuture().getObservable().addObserver(socketListener);
            } catch (IOException ex) {
                Logger.getLogger(SocketListener.class.getName()).log(Level.SEVERE, null, ex);
                System.exit(-1);
            }
        }
    }

     /**
     * this thread is started when socketlistener is created.
     * it will then keep listening on port #portNumber for connection attempts.
     *
     */
    public void run() {
        while (true) { // keep accepting connections
            try {
                Socket s = listener.accept();
                org.dornetec.vncviewer.VncViewer.showWindow(s);
            } catch (IOException ex) {
                Logger.getLogger(SocketListener.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Method from Observer interface
     * it will add a port mapping and use the external address if an IGD is found, otherwise the internal ip address is kept.
     * @param o the Observable same as the one in Configuration
     * @param arg must be |UpnpNatTraversal|
     */
    public void update(Observable o, Object arg) {
        IGDProgressBar.UpnpNatTraversal upnp = (IGDProgressBar.UpnpNatTraversal) arg;
        if (upnp.getIgdevice() != null) {
            hostAddress = upnp.getExternalAddress();
            //add a port map
            upnp.mapPort(portNumber);
        }
    }
}
