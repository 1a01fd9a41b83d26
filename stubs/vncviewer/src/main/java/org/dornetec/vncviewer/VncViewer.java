/*
 * Stand-in for the outside VNC viewer program that SocketListener was written into; no registry
 * serves it and a viewer is not rebuilt. It is compiled with 009_vncviewer, since the two call
 * each other. showWindow opens a window for each incoming connection that shows what the peer
 * sent first (a VNC server opens with its protocol version, such as "RFB 003.008"); main starts
 * the listener and prints its port and address.
 */
package org.dornetec.vncviewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class VncViewer {

    public static void main(String[] args) {
        SocketListener.init();
        System.out.println("Listening on port " + SocketListener.getPort() + " at " + SocketListener.getHostAddress());
    }

    public static void showWindow(final Socket socket) {
        // read in a thread of its own, so that a silent peer does not hold up the listener
        new Thread() {
            @Override
            public void run() {
                String first;
                try {
                    first = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII")).readLine();
                } catch (IOException e) {
                    first = e.toString();
                }
                final String text = first == null ? "" : first;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JFrame frame = new JFrame("VNC " + socket.getRemoteSocketAddress());
                        frame.add(new JLabel(text));
                        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        frame.addWindowListener(new WindowAdapter() {
                            @Override
                            public void windowClosed(WindowEvent e) {
                                try {
                                    socket.close();
                                } catch (IOException ignored) {
                                }
                            }
                        });
                        frame.setSize(320, 80);
                        frame.setVisible(true);
                    }
                });
            }
        }.start();
    }
}
