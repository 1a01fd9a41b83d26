/*
 * Keeps the composer's settings (service base URIs, MDF repository directory, VNC port, and UPnP,
 * demo and NOS flags) in one lazily created shared instance, and mirrors them into a
 * ConfigurationPanel. Every setter writes both its field and the panel, except that a null rep URI
 * is not pushed. The first getInstance() decodes the object from an XML file in the home
 * directory. If reading fails, the object has the wrong type, or doCheck rejects the values,
 * defaults are applied and the dialog is shown. A confirmed dialog copies the panel back into the
 * fields and re-encodes the file. In demo mode the getters return the built-in defaults whatever
 * is stored.
 */
package nl.ralnotia.vle.gui;

import java.awt.event.ActionEvent;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

import nl.ralnotia.vle.upnp.IGDProgressBar;
import nl.ralnotia.vle.wfd.TopologyI;

/**
 * Configuration options for the VLe composer such as the RTSM service URL and path to MDF.
 * 
 * The settings are loaded from and saved to a file in the user's home directory; a single shared
 * instance is obtained through getInstance().
 */
public class Configuration {

    /**
     * Path suffixes that the URI getters append to a base service URI to form full endpoint
     * addresses.
     */
    public static final String DELEGATION_SERVICE_SUFFIX = "/wsrf/services/DelegationFactoryService";
    public static final String RTSM_FACTORY_SERVICE_SUFFIX = "/wsrf/services/RTSMService";
    public static final File HOME_DIR;
    public static final File CONFIG_FILE; // in users home-dir
    /**
     * Set in the static block inside a try; if building it fails, the program exits before the
     * field is used.
     */
    public static URI DEFAULT_SERVICE_URI;
    public static final File DEFAULT_MDF_REPOSITORY_PATH;
    public static final int DEFAULT_VNC_PORT = -1;
    public static final boolean DEFAULT_USE_UPNP = false;
    public static final String RM_FACTORY_SERVICE_SUFFIX = "/wsrf/services/wtcw/vle/RMFactoryService";
    public static final String HAMMER_SERVICE_SUFFIX = "/ws-hammer";
    public static URI DEFAULT_SERVICE_HAMMER_URI;
    public static final boolean DEFAULT_DEMO_MODE = true;
    public static final boolean DEFAULT_USE_NOS = false;

    /**
     * The first call reads CONFIG_FILE and may block on the configuration dialog; later calls
     * return the cached object.
     */
    public static Configuration getInstance() {
        if (instance == null)
            instance = getConfiguration();
        return instance;
    }

    /**
     * Only effective when no instance exists yet; after any earlier getInstance call the arguments
     * are silently ignored and the existing object is returned.
     */
    public static Configuration getInstance(File pathToMDF, URI serviceURI, URI rmURI, URI hammerURI, URI repURI, int vncPort, boolean useUPNP, boolean demoMode, boolean useNOS) {
        if (instance == null)
            instance = new Configuration(pathToMDF, serviceURI, rmURI, hammerURI, repURI, vncPort, useUPNP, demoMode, useNOS);
        return instance;
    }

    /**
     * Argument order here must match the Expression built in save(), because XMLDecoder calls this
     * constructor with the saved values positionally.
     */
    public Configuration(File pathToMDF, URI serviceURI, URI rmURI, URI hammerURI, URI repURI, int vncPort, boolean useUPNP, boolean demoMode, boolean useNOS) {
        setRmURI(rmURI);
        setHammerURI(hammerURI);
        setRepURI(repURI);
        setPathToMDF(pathToMDF);
        setRtsmURI(serviceURI);
        setVncPort(vncPort);
        setUseUPNP(useUPNP);
        setDemoMode(demoMode);
        setUseNOS(useNOS);
    }

    /**
     * Leaves URIs null, flags false and the port 0 until setToDefault or the setters fill them.
     */
    public Configuration() {
    }
    /**
     * Instance initializers run before any constructor body, so the panel already exists when the
     * constructors call the setters that push values into it.
     */
    private final ConfigurationPanel panel = new ConfigurationPanel();

    /**
     * Validates the panel's current values, not the fields: all four checks run independently, so
     * several error dialogs can appear in a row, and the result is true only if every check
     * passes.
     */
    protected boolean doCheck() {
        boolean mdfPath;
        boolean result;

        mdfPath = panel.getPathToMDF().isDirectory();
        result = panel.getPathToMDF().isDirectory() && panel.getRtsmURI() != null && panel.getRmURI() != null && panel.getHammerURI() != null;

        if (!mdfPath) {
            JOptionPane.showMessageDialog(null, "The directory specified in the MDF Repository field is not  valid, please check it ...", "Fail to configure ws-Composer", JOptionPane.ERROR_MESSAGE);
        }

        if (panel.getRtsmURI() == null) {
            JOptionPane.showMessageDialog(null, "URL specified in the RTSM Service field is not  valid, please check it ...", "Fail to configure ws-Composer", JOptionPane.ERROR_MESSAGE);
        }

        if (panel.getRmURI() == null) {
            JOptionPane.showMessageDialog(null, "URL specified in the RM Service field is not  valid, please check it ...", "Fail to configure ws-Composer", JOptionPane.ERROR_MESSAGE);
        }

        if (panel.getHammerURI() == null) {
            JOptionPane.showMessageDialog(null, "URL specified in the Hammer Service field is not  valid, please check it ...", "Fail to configure ws-Composer", JOptionPane.ERROR_MESSAGE);
        }

        return result;
    }

    private static Configuration getConfiguration() {
        Configuration result = null;
        // try-with-resources closes the decoder and its file stream on both normal and exceptional
        // exit.
        try (XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(CONFIG_FILE)))) {
            Object o = decoder.readObject();
            if (o instanceof Configuration) {
                // successfully loaded Configuration-object of file
                result = (Configuration) o;
                // Decoding ran the full constructor, which pushed the loaded values into the
                // panel, so doCheck is validating what was read from disk.
                if (!result.doCheck()) {
                    setToDefault(result);
                    result.showConfigWindow();
                } else
                    if (result.isUseUPNP()) {
                        // UPnP discovery starts only for a valid loaded configuration; the default
                        // and fallback paths never start it here.
                        result.panel.discover();
                    }

            } else {
                // wrong object type
                result = new Configuration();
                setToDefault(result);
                result.showConfigWindow();
            }
        } catch (Exception e) {
            // file might not exist or something has corrupted the xml-file
            result = new Configuration();
            try {
                // setToDefault declares MalformedURLException but its body cannot throw it, so
                // this exit branch is not reached with the shown code.
                setToDefault(result);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
                System.exit(-1);
            }
            e.printStackTrace();
            result.showConfigWindow();
        }
        return result;
    }

    /**
     * The RM base URI is set to the same default as the RTSM base URI, and repURI is left
     * untouched.
     */
    protected static void setToDefault(Configuration c) throws MalformedURLException {
        c.setRtsmURI(DEFAULT_SERVICE_URI);
        c.setPathToMDF(DEFAULT_MDF_REPOSITORY_PATH);
        c.setVncPort(DEFAULT_VNC_PORT);
        c.setUseUPNP(DEFAULT_USE_UPNP);

        c.setHammerURI(DEFAULT_SERVICE_HAMMER_URI);
        c.setRmURI(DEFAULT_SERVICE_URI);
        c.setDemoMode(DEFAULT_DEMO_MODE);
        c.setUseNOS(DEFAULT_USE_NOS);
    }

    /**
     * Overwrites CONFIG_FILE entirely; closing the encoder flushes and closes the underlying
     * stream.
     */
    protected void save() throws FileNotFoundException {
        BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(CONFIG_FILE));
        XMLEncoder encoder = new XMLEncoder(stream);
        // URI has no no-argument constructor or bean properties, so it is written as a constructor
        // call taking its string form.
        encoder.setPersistenceDelegate(URI.class,
                new PersistenceDelegate() {

                    @Override
                    protected Expression instantiate(Object oldInstance,
                            Encoder out) {
                        URI oldURI = (URI) oldInstance;
                        return new Expression(oldURI, oldURI.getClass(), "new",
                                new Object[]{oldURI.toString()});
                    }
                });
        // Files are written with their absolute path, so a relative path reads back as absolute.
        encoder.setPersistenceDelegate(File.class,
                new PersistenceDelegate() {

                    @Override
                    protected Expression instantiate(Object oldInstance,
                            Encoder out) {
                        File oldFile = (File) oldInstance;
                        return new Expression(oldFile, oldFile.getClass(), "new",
                                new Object[]{oldFile.getAbsolutePath()});
                    }
                });
        encoder.setPersistenceDelegate(Configuration.class,
                new PersistenceDelegate() {
                    // written through the full constructor so that it can be read back

                    @Override
                    protected Expression instantiate(Object oldInstance, Encoder out) {
                        Configuration oldCfg = (Configuration) oldInstance;
                        // The stored fields are written, not the getters, which return the defaults
                        // in demo mode. The order of the arguments must match the full constructor.
                        return new Expression(oldCfg, oldCfg.getClass(), "new", new Object[]{oldCfg.pathToMDF,
                                    oldCfg.rtsmURI, oldCfg.rmURI, oldCfg.hammerURI, oldCfg.repURI, oldCfg.getVncPort(), oldCfg.isUseUPNP(), oldCfg.isDemoMode(), oldCfg.isUseNOS()});
                    }
                });
        // Produces a single constructor call with the stored values, which getConfiguration reads
        // back with readObject.
        encoder.writeObject(this);

        encoder.close();
    }

    /**
     * Changes in the panel reach the fields and the file only through a confirmed OK; otherwise
     * the panel keeps whatever the user typed.
     */
    public void showConfigWindow() {
        // show the configuration dialog until it is cancelled or valid data is confirmed
        String caption = "VLe Configuration";
        String title = "Enter the configuration data";
        int res;
        // For example, OK with an invalid MDF directory makes doCheck show its error and return
        // false, so the condition stays true and the dialog reopens.
        do {
            res = JOptionPane.showOptionDialog(
                    null,
                    new Object[]{title, panel},
                    caption,
                    JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    null,
                    null);
        } while (res != JOptionPane.CANCEL_OPTION && res != JOptionPane.CLOSED_OPTION && (res != JOptionPane.OK_OPTION || !doCheck()));

        // If OK ended the loop, doCheck has already passed. On Cancel or close nothing is copied or saved.
        if (res == JOptionPane.OK_OPTION && doCheck()) {
            // If the config file cannot be opened for writing, the exception ends the whole
            // program with status -1.
            try {
                synchronizeWithPanel();
                save();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                System.exit(-1);
            }
        }
    }

    /**
     * Exposes the panel's UPnP gateway discovery task, as started by panel.discover().
     */
    public IGDProgressBar.FindIGDTask getIGDFuture() {
        return panel.getTask();
    }

    /**
     * Copies every panel value into the fields; each setter also writes the value back into the
     * panel, which leaves it unchanged.
     */
    protected void synchronizeWithPanel() {
        setPathToMDF(panel.getPathToMDF());
        setRtsmURI(panel.getRtsmURI());
        setVncPort(panel.getVncPort());
        setUseUPNP(panel.isUseUpnp());
        setDemoMode(panel.isDemoMode());
        setUseNOS(panel.isUseNOS());

        setRmURI(panel.getRmURI());
        setHammerURI(panel.getHammerURI());
        // A null rep URI from the panel clears the field, but setRepURI then skips updating the
        // panel.
        setRepURI(panel.getRepURI());
    }

    /**
     * Loads or creates the configuration and opens the dialog once more.
     */
    public static void main(String[] args) {
        Configuration.getInstance().showConfigWindow();
    }

   /**
    * Raw stored value, which save() persists even in demo mode, where getRtsmURI hides it.
    */
   private URI rtsmURI = null;

    public URI getRtsmURI() {
        if (isDemoMode()) return DEFAULT_SERVICE_URI;
        return rtsmURI;
    }

    public void setRtsmURI(URI serviceURI) {
        this.rtsmURI = serviceURI;
        panel.setRtsmURI(serviceURI);
    }

    /**
     * Result is the base string plus the suffix, e.g. a base ending in port 8443 yields that base
     * followed by /wsrf/services/DelegationFactoryService. Outside demo mode a null rtsmURI throws
     * NullPointerException, which this catch does not handle.
     */
    public URI getDelegationFactoryServiceURI() {
        URI res = null;

        try {
            if (isDemoMode()) {
                res = new URI(DEFAULT_SERVICE_URI.toASCIIString() + DELEGATION_SERVICE_SUFFIX);
            } else {
                res = new URI(this.getRtsmURI().toASCIIString() + DELEGATION_SERVICE_SUFFIX);
            }
        } catch (URISyntaxException ex) {
            // Only URISyntaxException is caught: it is logged and null is returned.
            Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Same construction as the delegation URI, with the RTSM factory suffix.
     */
    public URI getRtsmFactoryURI() {
        URI res = null;

        try {
            if (isDemoMode()) {
                res = new URI(DEFAULT_SERVICE_URI.toASCIIString() + RTSM_FACTORY_SERVICE_SUFFIX);
            } else {
                res = new URI(this.getRtsmURI().toASCIIString() + RTSM_FACTORY_SERVICE_SUFFIX);
            }
       } catch (URISyntaxException ex) {
            Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Raw stored path; getPathToMDF substitutes the default repository in demo mode.
     */
    File pathToMDF = null;

    private int vncPort;

    private boolean useUPNP;

    private boolean demoMode;

    private boolean useNOS;

    public File getPathToMDF() {
        if (isDemoMode()) return DEFAULT_MDF_REPOSITORY_PATH;
        return pathToMDF;
    }

    public void setPathToMDF(File pathToMDF) {
        this.pathToMDF = pathToMDF;
        panel.setPathToMDF(pathToMDF);
    }

    public int getVncPort() {
        return vncPort;
    }

    public void setVncPort(int vncPort) {
        this.vncPort = vncPort;
        panel.setVncPort(vncPort);
    }

    public boolean isUseUPNP() {
        return useUPNP;
    }

    public void setUseUPNP(boolean useUPNP) {
        this.useUPNP = useUPNP;
        panel.setUseUPNP(useUPNP);
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
        panel.setDemoMode(demoMode);
    }

    public boolean isUseNOS() {
        return useNOS;
    }

    public void setUseNOS(boolean useNOS) {
        this.useNOS = useNOS;
        panel.setUseNOS(useNOS);
    }

    /**
     * Action that opens the enclosing configuration's dialog; the topology is stored but not
     * consulted by actionPerformed.
     */
    public class ConfigAction extends AbstractAction {

        TopologyI topology = null;

        public ConfigAction(TopologyI topology) {
            this.topology = topology;
        }

        public void actionPerformed(ActionEvent evt) {
            showConfigWindow();
        }
    }

    /**
     * Returns a new action bound to this Configuration on each call.
     */
    public Action getAction(TopologyI topology) {
        return new ConfigAction(topology);
    }
    private URI hammerURI = null;

    /**
     * Base hammer URI, without the suffix that getHammerURI appends.
     */
    public URI getServiceHammerURI() {
        if (isDemoMode()) return DEFAULT_SERVICE_HAMMER_URI;
        return hammerURI;
    }
    private static Configuration instance = null;
    private URI rmURI = null;
    private URI repURI;

    /**
     * Base RM URI; in demo mode this is the shared default service URI, not a separate RM default.
     */
    public URI getServiceRmURI() {
        if (isDemoMode()) return DEFAULT_SERVICE_URI;
        return rmURI;
    }

    public void setHammerURI(URI hammerURI) {
        this.hammerURI = hammerURI;
        panel.setHammerURI(hammerURI);
    }

    /**
     * Full hammer endpoint: base plus HAMMER_SERVICE_SUFFIX, or null if the concatenation is not a
     * valid URI.
     */
    public URI getHammerURI() {
        URI res = null;

        try {
            if (isDemoMode()) {
                res = new URI(DEFAULT_SERVICE_HAMMER_URI.toASCIIString() + HAMMER_SERVICE_SUFFIX);
            } else {
                res = new URI(this.getServiceHammerURI().toASCIIString() + HAMMER_SERVICE_SUFFIX);
            }
        } catch (URISyntaxException ex) {
            Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }

    public void setRmURI(URI rmURI) {
        this.rmURI = rmURI;
        panel.setRmURI(rmURI);
    }

    /**
     * Full RM factory endpoint built from getServiceRmURI plus RM_FACTORY_SERVICE_SUFFIX.
     */
    public URI getRmURI() {
        URI res = null;

        try {
            if (isDemoMode()) {
                res = new URI(DEFAULT_SERVICE_URI.toASCIIString() + RM_FACTORY_SERVICE_SUFFIX);
            } else {
                res = new URI(this.getServiceRmURI().toASCIIString() + RM_FACTORY_SERVICE_SUFFIX);
            }
        } catch (URISyntaxException ex) {
            Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * A null value updates the field only, so the panel keeps showing the previous rep URI.
     */
    public void setRepURI(URI repURI) {
        this.repURI = repURI;
        if (repURI != null) {
            panel.setRepURI(repURI);
        }
    }

    /**
     * Demo mode has no repository default, so callers get null there and must handle it.
     */
    public URI getRepURI() {
        if (isDemoMode()) return null;
        return repURI;
    }

    static {
        FileSystemView fileSystemView;
        // The home directory is the file chooser's default directory, so CONFIG_FILE depends on
        // how the platform's FileSystemView reports it.
        JFileChooser fileChooser = new JFileChooser();
        fileSystemView = fileChooser.getFileSystemView();
        HOME_DIR = fileSystemView.getDefaultDirectory();
        CONFIG_FILE = new File(HOME_DIR.getAbsolutePath() + File.separator + ".vlecomposer");
        // If the GLOBUS_LOCATION system property is unset, string concatenation turns the null
        // into the literal text null, giving a relative path ending in modules.
        DEFAULT_MDF_REPOSITORY_PATH = new File(System.getProperty("GLOBUS_LOCATION") + File.separator + "modules");
        try
        {
            // Parse failure of either default aborts startup with status -1.
            DEFAULT_SERVICE_URI = new URI("https://vle-server.example:8443");
            DEFAULT_SERVICE_HAMMER_URI = new URI("http://vle-server.example:8081");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.exit(-1);
        }
        // Makes sure the shared instance starts unset after class initialization.
        instance = null;
    }
}
