/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.dataresource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import uk.org.briletra.common.properties.Property;
import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/**
 * A relational database, configured by the plain settings file jdbc.properties in its folder:
 * driver, url, user and password; ${dir} in the URL stands for that folder.
 */
public class JDBCDataResourceAccessor implements DataResourceAccessor, PersistInFiles, JDBCConnectionProvider {

    private static final ErrorID CONNECTION_ERROR = new ErrorID("uk.org.briletra.dataresource.CONNECTION_ERROR");

    private String name;
    private Properties settings;

    public void setResourceName(String name) {
        this.name = name;
    }

    public Property[] getProperties() {
        return new Property[0];
    }

    public void restoreFromConfig(File directory) throws DataResourceAccessorConfigException,
            DataResourceAccessorMetaDataException, DataResourceAccessorSetupException {
        File file = new File(directory, "jdbc.properties");
        try {
            InputStream in = new FileInputStream(file);
            settings = new Properties();
            settings.load(in);
            in.close();
            settings.setProperty("url", settings.getProperty("url").replace("${dir}",
                    directory.getAbsolutePath().replace(File.separatorChar, '/')));
            Class.forName(settings.getProperty("driver"));
        } catch (Exception e) {
            throw new DataResourceAccessorConfigException(name, e);
        }
    }

    public Connection getJDBCConnection(String userDN) throws DAIException {
        try {
            return DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"),
                    settings.getProperty("password"));
        } catch (Exception e) {
            DAIException error = new DAIException(CONNECTION_ERROR, new Object[]{name, e.getMessage()});
            error.initCause(e);
            throw error;
        }
    }
}
