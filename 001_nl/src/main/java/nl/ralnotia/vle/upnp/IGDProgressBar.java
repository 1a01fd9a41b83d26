/*
 * Runs UPnP gateway discovery on a SwingWorker background thread and shows the outcome as text on
 * this progress bar. discover() starts a FindIGDTask. Its doInBackground builds a UpnpNatTraversal
 * and calls its discover. Its done(), on the event thread, stops the indeterminate animation, sets
 * the message and passes the result to observers through the task's Observable. Callers use that
 * result to map TCP ports and later remove them with unmap.
 */
package nl.ralnotia.vle.upnp;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import net.sbbi.upnp.impls.InternetGatewayDevice;
import net.sbbi.upnp.messages.UPNPResponseException;

public class IGDProgressBar extends JProgressBar {

    /**
     * Holds the result of one discovery: the local host address, the first gateway found and that
     * gateway's external address; the gateway fields stay null until discover finds a device.
     */
    public static class UpnpNatTraversal {

        public String getExternalAddress() {
            return externalAddress;
        }

        public InternetGatewayDevice getIgdevice() {
            return igdevice;
        }

        public String getInternalAddress() {
            return internalAddress;
        }
        private InternetGatewayDevice igdevice = null;
        private String externalAddress = null;
        private String internalAddress = null;

        /**
         * Reads the local address first so later mappings have a target, pauses one second, then
         * queries gateways with a 10000 timeout. If getDevices returns null, igdevice and
         * externalAddress stay null, which done() reports as "Could not find IGD".
         */
        public synchronized void discover() throws UPNPResponseException, IOException, InterruptedException {
            internalAddress = InetAddress.getLocalHost().getHostAddress();
            Thread.sleep(1000L);
            InternetGatewayDevice[] devices = InternetGatewayDevice.getDevices(10000);
            if (devices != null) {
                igdevice = devices[0];
                externalAddress = igdevice.getExternalIPAddress();
            }
        }
        /**
         * Ports whose mapping the gateway accepted; unmap walks this set.
         */
        private Set<Integer> ports = new HashSet<Integer>();

        /**
         * Asks the gateway to forward the same external port to that port on internalAddress over
         * TCP, so mapPort(8080) forwards 8080 to internalAddress:8080. Does nothing before a
         * discover that found a device; failures are logged and the port is not recorded.
         */
        public void mapPort(int port) {
            if (igdevice != null) {
                try {
                    boolean mapped = igdevice.addPortMapping("VLE GUI MAPPING", null, port, port, internalAddress, 0, "TCP");
                    if(mapped)
                        ports.add(port);
                } catch (IOException ex) {
                    Logger.getLogger(UpnpNatTraversal.class.getName()).log(Level.SEVERE, null, ex);
                } catch (UPNPResponseException ex) {
                    Logger.getLogger(UpnpNatTraversal.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        /**
         * Removes the TCP mapping for each recorded port, catching failures per port so one failed
         * removal does not stop the rest.
         */
        public void unmap() {
            if (igdevice != null) {
                for(Integer p : ports) {
                try {
                    igdevice.deletePortMapping(null, p, "TCP");
                } catch (IOException ex) {
                    Logger.getLogger(UpnpNatTraversal.class.getName()).log(Level.SEVERE, null, ex);
                } catch (UPNPResponseException ex) {
                    Logger.getLogger(UpnpNatTraversal.class.getName()).log(Level.SEVERE, null, ex);
                }
                }
            }
        }
    }

    public static class FindIGDTask extends SwingWorker<UpnpNatTraversal, Void> {

        protected IGDProgressBar progressBar;

        /**
         * setChanged is protected in Observable, so this subclass exposes foundIGD to raise a
         * notification carrying the discovery result.
         */
        public class FoundIGDObservable extends Observable {

            public void foundIGD(UpnpNatTraversal upnp) {
                setChanged();
                notifyObservers(upnp);
            }
        }
        protected FoundIGDObservable observable = new FoundIGDObservable();

        public Observable getObservable() {
            return observable;
        }

        public FindIGDTask(IGDProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public UpnpNatTraversal doInBackground() throws UPNPResponseException, IOException, InterruptedException, ExecutionException {
            UpnpNatTraversal upnp = new UpnpNatTraversal();
            upnp.discover();
            return upnp;
        }

        /**
         * get() rethrows a background failure as ExecutionException; then the bar keeps its
         * "Looking for IGD..." text and observers are not notified.
         */
        @Override
        public void done() {
            try {
                progressBar.setIndeterminate(false);
                UpnpNatTraversal upnp = this.get();
                if (upnp.igdevice == null) {
                    progressBar.setString("Could not find IGD");
                } else {
                    progressBar.setString("found IGD: " + upnp.externalAddress);
                }
                observable.foundIGD(upnp);
            } catch (InterruptedException ex) {
                Logger.getLogger(IGDProgressBar.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ExecutionException ex) {
                Logger.getLogger(IGDProgressBar.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reuses another task's outcome: its background step blocks on that task's get(), so the
     * inherited done() updates this bar and notifies this task's own observable.
     */
    public static class WaitingFindIGDTask extends FindIGDTask {

        private FindIGDTask task = null;

        public WaitingFindIGDTask(FindIGDTask task, IGDProgressBar progressBar) {
            super(progressBar);
            this.task = task;
            execute();
        }

        @Override
        public UpnpNatTraversal doInBackground() throws InterruptedException, ExecutionException {
            return task.get();
        }
    }

    /**
     * Skips discovery and returns an empty result; its done() only resets the bar to "Cancelled"
     * and notifies no observers.
     */
    public static class CancelledFindIGDTask extends FindIGDTask {

        @Override
        public UpnpNatTraversal doInBackground() throws UPNPResponseException, IOException, InterruptedException, ExecutionException {
            return new UpnpNatTraversal();
        }

        public CancelledFindIGDTask(IGDProgressBar progressBar) {
            super(progressBar);
            execute();
        }

        @Override
        public void done() {
            progressBar.setIndeterminate(false);
            progressBar.setString("Cancelled");
        }
    }

    public IGDProgressBar() {
        initComponents();
    }

    /**
     * Interrupts the running task, then returns a replacement task so callers still hold a
     * FindIGDTask.
     */
    public FindIGDTask cancel(FindIGDTask task) {
        task.cancel(true);
        CancelledFindIGDTask res = new CancelledFindIGDTask(this);
        res.execute();
        return res;
    }

    public FindIGDTask discover() {
        setString("Looking for IGD...");
        setIndeterminate(true);
        FindIGDTask res = new FindIGDTask(this);
        res.execute();
        return res;
    }

    /**
     * The new task takes over the given task's observable, so observers registered on the earlier
     * task are notified when this rediscovery finishes.
     */
    public FindIGDTask discover(FindIGDTask task) {
        setString("Looking for IGD...");
        setIndeterminate(true);
        FindIGDTask res = new FindIGDTask(this);
        res.observable = task.observable;
        res.execute();
        return res;
    }

    /**
     * Shows the searching state while a WaitingFindIGDTask mirrors the given task's result on this
     * bar.
     */
    public void setFuture(FindIGDTask task) {
        setString("Looking for IGD...");
        setIndeterminate(true);
        new WaitingFindIGDTask(task, this).execute();
    }

    /**
     * String painting must be on for the setString messages used throughout to be visible.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        setString("IGD not detected");
        setStringPainted(true);
    }
}
