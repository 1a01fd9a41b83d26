package nl.ralnotia.vle.gui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.globus.axis.util.Util;
import org.globus.common.CoGProperties;

/**
 * The Bootstrap class is responsible for setting up all the globus magic
 * needed to connect to the necessary globus services using SOAP.
 *
 * <p>It unpacks a bundled miniglobus into a GLOBUS_LOCATION below the user's
 * default directory and then starts the main application.
 *
 */
public class Bootstrap {
  /**
   * Joins every "*.0" file under grid-security into one comma-separated CA list. At least one
   * match is needed, since the last two characters are cut off.
   */
  public static void setCA(){
    final String globusLocation = System.getProperty("GLOBUS_LOCATION");
    final String[] caFiles = new File(globusLocation + File.separator + "grid-security").list(
        new FilenameFilter(){
            public boolean accept(final File dir, final String name) {
              return name.endsWith(".0");
            }
        }
    );

    String caCertsLocation = "";
    for (String caFile : caFiles) {
      caCertsLocation += globusLocation +
          File.separator + "grid-security" + File.separator +
          caFile + ", ";
    }

    // Drops the trailing ", ", e.g. "g/grid-security/a.0, g/grid-security/b.0, " becomes
    // "g/grid-security/a.0, g/grid-security/b.0".
    CoGProperties.getDefault().setCaCertLocations(caCertsLocation.substring(0, caCertsLocation.length() - 2));
  }

  /**
   * @param args the command line arguments; if given, the first one is the
   * class whose main method is run, the rest are passed on to it
   */
  public static void main(String[] args) {
    boolean running = true;
    JFileChooser fileChooser = new JFileChooser();
    String homeDir = fileChooser.getFileSystemView().getDefaultDirectory().getAbsolutePath();
    // Repeats the whole setup after the user edits the configuration, until the target main
    // returns without throwing.
    while (running) {
      try {
        //Make sure globus uses the right GLOBUS_LOCATION
        System.setProperty("GLOBUS_LOCATION", homeDir + File.separator + ".wsvlam-miniglobus");
        (new File(System.getProperty("GLOBUS_LOCATION"))).mkdirs();

        //Get the miniglobus.zip to unzip
        BufferedInputStream is = new BufferedInputStream(Bootstrap.class.getResourceAsStream("/miniglobus.zip"));

        //Unzip it in GLOBUS_LOCATION
        Unzip.unziptoTmpGlobus(is);

        //if Demo mode extract our proxy so we use it automagicly.
        if (Configuration.getInstance().isDemoMode()) {
          InputStream proxyStream = Bootstrap.class.getResourceAsStream("/proxy.pem");
          if (proxyStream != null) {
            is = new BufferedInputStream(proxyStream);
            File proxyFile = File.createTempFile("proxy", ".pem");
            // The extracted proxy is removed when the JVM exits.
            proxyFile.deleteOnExit();
            OutputStream output = new BufferedOutputStream(new FileOutputStream(proxyFile));

            int bytesRead;
            byte buf[] = new byte[4096];
            try {
              while ((bytesRead = is.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
              }
            } finally {
              output.close();
              is.close();
            }
            CoGProperties.getDefault().setProxyFile(proxyFile.getAbsolutePath());
          }
        }

        // Runs after the unzip so the CA files it lists are in place.
        setCA();

        //Use the tmp client-config
        System.setProperty("axis.ClientConfigFile", System.getProperty("GLOBUS_LOCATION") + File.separator + "client-config.wsdd");
        Util.registerTransport();
        
        //Find out what to run
        Class clazz;
        String[] mainArgs;
        if (args.length == 0) {
          clazz = Class.forName("nl.ralnotia.vle.gui.fe.Main");
          mainArgs = new String[0];
        } else {
          // The first argument names the class and the rest are shifted down, e.g. {"x.Main",
          // "-a", "b"} passes {"-a", "b"}.
          clazz = Class.forName(args[0]);
          mainArgs = new String[args.length - 1];
          for (int i = 1; i != args.length; i++) {
            mainArgs[i - 1] = args[i];
          }
        }

        //Run it.
        Method method = clazz.getMethod("main", new Class[]{String[].class});
        // Null receiver because main is static. An exception from main arrives wrapped and leads
        // to the retry dialog.
        method.invoke(null, new Object[]{mainArgs});
        
        //Started successfully, leave the retry loop
        running = false;
      } catch (Exception e) {
        e.printStackTrace();

        // Yes opens the configuration window and loops again. No exits with status 0.
        if (JOptionPane.showConfirmDialog(null, new Object[]{
            "Couldn't run the application.",
            "Possibly paths to Globus and/or VLe libraries is incorrect",
            "Do you want to change the paths?"}, "Correct Paths?",
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
          e.printStackTrace();
          Configuration.getInstance().showConfigWindow();
        } else {
          System.exit(0);
        }
      }
    }
  }
}
