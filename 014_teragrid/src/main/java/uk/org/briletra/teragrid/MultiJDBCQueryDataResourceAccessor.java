package uk.org.briletra.teragrid;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import uk.org.briletra.common.files.DAIFileContentError;
import uk.org.briletra.common.files.DAIFileException;
import uk.org.briletra.common.files.DAIFileReadIOException;
import uk.org.briletra.common.msgs.DAILogger;
import uk.org.briletra.common.msgs.MessageLoader;
import uk.org.briletra.common.properties.Property;
import uk.org.briletra.common.xml.XMLMissingAttributeException;
import uk.org.briletra.common.xml.XMLMissingElementException;
import uk.org.briletra.common.xml.XMLParseException;
import uk.org.briletra.common.xml.XMLUtilities;
import uk.org.briletra.dataresource.DataResourceAccessor;
import uk.org.briletra.dataresource.DataResourceAccessorConfigException;
import uk.org.briletra.dataresource.DataResourceAccessorMetaDataException;
import uk.org.briletra.dataresource.DataResourceAccessorSetupException;
import uk.org.briletra.dataresource.JDBCConnectionProvider;
import uk.org.briletra.dataresource.JDBCDataResourceAccessor;
import uk.org.briletra.dataresource.PersistInFiles;
import uk.org.briletra.exception.DAIException;

/**
 * Data resource accessor for connecting to a JDBC source and executing several
 * queries.
 * 
 */
public class MultiJDBCQueryDataResourceAccessor implements
        DataResourceAccessor, PersistInFiles, MultiJDBCQueryProvider {

    /** Copyright statement. */
    @SuppressWarnings("unused")
    private final static String COPYRIGHT_NOTICE =
        "(c) University of Edinburgh 2006.";

    /** Logger. */
    private static DAILogger LOG = 
        DAILogger.getLogger(MultiJDBCQueryDataResourceAccessor.class);

    static {
        // Registered once, when the class first loads, using whatever default locale is in effect
        // at that moment.
        MessageLoader.registerMessageBundle(
                "uk.org.briletra.teragrid.messages", Locale.getDefault());
    }

    /** Main data resource accessor config file name. */
    private static final String MAIN_CONFIG_FILE_NAME = "dataResourceConfig.xml";
    
    /** The name of the resouce. */
    private String mResourceName;

    /** Array of properties. */
    private Property[] mProperties = new Property[0];

    /** Queries to execute. */
    private String[] mQueries;
    
    /** Map of connection name to query string */
    private HashMap queryMap = new HashMap();
    
    /** Database connection providers. */
    private JDBCConnectionProvider[] mConnectionProviders;
    
    /** Map of connection name to connection provider */
    private HashMap connectionProviderMap = new HashMap();
    
    /** Regular expression to parse grid job ids. */
    private String mGridJobIdRegularExpression;
    
    /** Mapper from host to resource. */
    private ConfigurableStringMapping mHostToResourceMapper;
    
    /** Mapper from resource to database connection. */
    private ConfigurableStringMapping mResourceToConnectionMapper;
    
    /**
     * Constructor.
     */
    public MultiJDBCQueryDataResourceAccessor() {
        // Empty arrays make getNumberOfQueries return 0 before restoreFromConfig runs, instead of
        // hitting a null array.
        mQueries = new String[0];
        mConnectionProviders = new JDBCConnectionProvider[0];
    }
    
    /**
     * {@inheritDoc}
     */
    public void setResourceName(String name) {
        // This name must be set before restoreFromConfig, because it prefixes the sub-accessor
        // names and labels every configuration exception.
        mResourceName = name;

    }

    /**
     * {@inheritDoc}
     */
    public Property[] getProperties() {
        return mProperties;
    }

    /**
     * {@inheritDoc}
     */
    public void restoreFromConfig(File directory)
        throws DataResourceAccessorConfigException,
            DataResourceAccessorMetaDataException,
            DataResourceAccessorSetupException,
            IllegalArgumentException {
        
        // The steps run in this order and stop at the first failure. Fields and maps filled by
        // earlier steps remain in place.
        Document config = getConfigAsDOM(mResourceName, directory);
        readQueries(config, directory);
        readRegularExpression(config);
        configureHostToResourceMapper(config);
        configureResourceToConnectionMapper(config);
    }

    /**
     * {@inheritDoc}
     */
    public int getNumberOfQueries() {
        return mQueries.length;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getQuery(int queryIndex) {
        // The index follows the document order of the query elements. An index outside 0 to
        // count-1 throws ArrayIndexOutOfBoundsException.
        return mQueries[queryIndex];
    }

    /**
     * {@inheritDoc}
     */
    public String getAccountingQuery() {
        // The accounting query is always the first query element in the file, so this throws if no
        // query is configured.
        return getQuery(0);
    }

    /**
     * {@inheritDoc}
     */
    public String getAuditQuery(String connectionName) {
        // Returns null for an unknown connection name. If two queries name the same connection,
        // the later one wins.
        return (String) queryMap.get(connectionName);
    }

    /**
     * {@inheritDoc}
     */
    public JDBCConnectionProvider getConnectionProvider(int queryIndex) {
        return mConnectionProviders[queryIndex];
    }

    /**
     * {@inheritDoc}
     */
    public JDBCConnectionProvider getAccountingConnectionProvider() {
        // The accounting provider pairs with getAccountingQuery through index 0.
        return mConnectionProviders[0];
    }

    /**
     * {@inheritDoc}
     */
    public JDBCConnectionProvider getAuditConnectionProvider(
            String connectionName) {
        // Returns null for an unknown connection name.
        return (JDBCConnectionProvider) connectionProviderMap.get(connectionName);
    }
    
    /**
     * {@inheritDoc}
     */
    public String getGridJobIdRegularExpression() {
        return mGridJobIdRegularExpression;
    }
    
    /**
     * {@inheritDoc}
     */
    public String mapHostToResource(String host) {
        String result = null;
        try {
            result = mHostToResourceMapper.map(host);
        } catch (DAIFileReadIOException e) {
            // A read failure is logged, not thrown, so callers receive null and must handle it.
            LOG.error(e);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public String mapResourceToConnection(String resourceName) {
        String connectionName = null;
        try {
            connectionName = mResourceToConnectionMapper.map(resourceName);
        } catch (DAIFileReadIOException e) {
            // As in mapHostToResource, a read failure leads to a null return.
            LOG.error(e);
        }
        return connectionName;
    }
    
    /**
     * Loads the configuration file for this resource and returns it as a DOM.
     * 
     * @param resourceID
     *            resource ID.
     * @param rootDir
     *            root directory created by resource factory
     * @return resource configuration as a DOM.
     * 
     * @throws DataResourceAccessorConfigException
     *             if there is a problem with the configuration file.
     */
    private Document getConfigAsDOM(final String resourceID, final File rootDir)
        throws DataResourceAccessorConfigException {
        
        if (LOG.isDebugEnabled()) {
            LOG.debug("Reading data resource accessor configuration file for "
                    + mResourceName);
        }
    
        // The configuration file is always parsed with validation turned on.
        boolean VALIDATE = true;

        // Load the DOM from the config file        
        File xmlFile = new File(rootDir, MAIN_CONFIG_FILE_NAME);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Directory is: " + rootDir.getAbsolutePath());
            LOG.debug("File name is: " + xmlFile.getAbsolutePath());
        }

        Document doc;
        try {
            // The main file always has the fixed name dataResourceConfig.xml inside the given
            // directory.
            doc = XMLUtilities.xmlFileToDOM(xmlFile.getAbsolutePath(), VALIDATE);

        } catch (XMLParseException e) {
            // Parse errors are wrapped together with the offending file before being reported
            // under the resource ID.
            DAIFileContentError error = new DAIFileContentError(xmlFile, e);
            throw new DataResourceAccessorConfigException(resourceID, error);
        } catch (DAIException e) {
            throw new DataResourceAccessorConfigException(resourceID, e);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("Read data resource accessor configuration file into DOM");
        }
    
        return doc;
    }

    /**
     * Reads the queries and their connection providers from the given
     * configuration.
     * 
     * @param doc 
     *      DOM containing resource configuration
     * @param rootDir
     *      root directory of the resource configuration
     * @throws DataResourceAccessorConfigException
     *      if there is problem with configuration document
     */
    private void readQueries(Document doc, File rootDir)
        throws DataResourceAccessorConfigException {

        try {
            final String ELEMENT_NAME = "query";
            
            ArrayList queries = new ArrayList();
            
            ArrayList connectionProviders = new ArrayList();
            
            // get query element
            NodeList elements = doc.getElementsByTagName(ELEMENT_NAME);

            // Every query element in the document is read, at any depth, in document order. A
            // query and its provider are added together, so index i in both lists refers to the
            // same element.
            for (int i = 0; i < elements.getLength(); i++) {
                Element element = (Element) elements.item(i);
                String query = getQuery(element);
                JDBCConnectionProvider connProvider = getJDBCConnectionProvider(element, rootDir); 
            
                queries.add(query);
                connectionProviders.add(connProvider);
            }
            
            // The arrays are replaced only after all elements succeed. The two maps, however, are
            // filled during the loop and keep entries from a run that fails partway.
            mQueries = (String[]) queries.toArray(new String[0]);
            mConnectionProviders = 
                (JDBCConnectionProvider[]) connectionProviders.toArray(new JDBCConnectionProvider[0]);

        } catch (XMLMissingAttributeException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        } catch (XMLParseException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        }
    }
    
    /**
     * Besides returning the query, this records it in queryMap under its connection name. Both
     * attributes are required.
     */
    private String getQuery(Element element)
            throws XMLMissingAttributeException, XMLParseException {
        
        // get value attribute. this will be the query.
        String query = XMLUtilities.parseAttribute(element, "value", true);

        // get connection attribute
        String connectionName = XMLUtilities.parseAttribute(element, "connection", true);
        queryMap.put(connectionName, query);
        return query;
    }
    
    /**
     * Creates JDBC connection provider from given configuration.
     * 
     * @param element resource element.
     * @param rootDir root directory of the resource configuration.
     * @return connection provider.
     * @throws DataResourceAccessorConfigException
     *      if there is problem with configuration document
     */
    private JDBCConnectionProvider getJDBCConnectionProvider(Element element, File rootDir)
            throws DataResourceAccessorConfigException {
        
        try {
            // The connection name picks the sub-directory holding the JDBC configuration and also
            // names the sub-accessor. For example, resource "R" with connection "db1" becomes
            // "R#db1", read from rootDir/db1.
            String connectionName = XMLUtilities.parseAttribute(element, "connection", true);

            JDBCDataResourceAccessor accessor = new JDBCDataResourceAccessor();
            accessor.setResourceName(mResourceName + "#" + connectionName);

            File connectionConfigDir = new File(rootDir, connectionName);
            accessor.restoreFromConfig(connectionConfigDir);
            
            // A repeated connection name replaces the earlier map entry, but both providers remain
            // in the index-ordered array.
            connectionProviderMap.put(connectionName, accessor);
            return accessor;

        } catch (XMLMissingAttributeException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        } catch (XMLParseException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        } catch (DataResourceAccessorMetaDataException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        } catch (DataResourceAccessorSetupException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        } catch (IllegalArgumentException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        }
    }
    
    /**
     * Reads the regular expression from the configuration file.
     * 
     * @param config
     *            resource configuration.
     * 
     * @throws DataResourceAccessorConfigException
     *             if there is a problem.
     */
    private void readRegularExpression(Document config)
            throws DataResourceAccessorConfigException {
        
        final String ELEMENT_NAME = "gridJobIdRegularExpression";
        mGridJobIdRegularExpression = 
            XMLUtilities.getElementValue(config, ELEMENT_NAME);

        if (LOG.isDebugEnabled()) {
            LOG.debug("GridJobId reg exp = " 
                    + mGridJobIdRegularExpression);
        }

        // A null value is reported as a missing element, and configuration stops at this point.
        if (mGridJobIdRegularExpression == null) {
            throw new DataResourceAccessorConfigException(
                    mResourceName,
                    new XMLMissingElementException(ELEMENT_NAME));
        }
    }
    
    /**
     * Sets up the host to resource mapper using the configuration file.
     * 
     * @param config
     *            resource configuration.
     * 
     * @throws DataResourceAccessorConfigException
     *             if there is a problem.
     */
    private void configureHostToResourceMapper(Document config)
            throws DataResourceAccessorConfigException {
        
        final String ELEMENT_NAME = "hostToResourceMapperFilename";
        String mapperFilename = 
            XMLUtilities.getElementValue(config, ELEMENT_NAME);

        if (LOG.isDebugEnabled()) {
            LOG.debug("Host to resource mapper filename = " + mapperFilename);
        }

        if (mapperFilename == null) {
            throw new DataResourceAccessorConfigException(
                    mResourceName,
                    new XMLMissingElementException(ELEMENT_NAME));
        }

        try {
            // The filename is passed through unchanged. Any DAIFileException from building the
            // mapping is rewrapped with the resource name.
            mHostToResourceMapper = new URLStringMapping(mapperFilename);
        } catch (DAIFileException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        }
    }

    /**
     * Sets up resource to database mapper using the configuration file.
     * 
     * @param config
     *          configuration document
     * @throws DataResourceAccessorConfigException
     *      if there is problem reading the configuration
     */
    private void configureResourceToConnectionMapper(Document config)
            throws DataResourceAccessorConfigException {

        final String ELEMENT_NAME = "resourceToConnectionMapperFilename";
        String mapperFilename = 
            XMLUtilities.getElementValue(config, ELEMENT_NAME);

        if (LOG.isDebugEnabled()) {
            LOG.debug("Resource to database mapper filename = " 
                    + mapperFilename);
        }

        if (mapperFilename == null) {
            throw new DataResourceAccessorConfigException(
                    mResourceName,
                    new XMLMissingElementException(ELEMENT_NAME));
        }

        try {
            // Same handling as the host mapper: a missing element fails earlier, and file problems
            // are rewrapped.
            mResourceToConnectionMapper = new URLStringMapping(mapperFilename);
        } catch (DAIFileException e) {
            throw new DataResourceAccessorConfigException(mResourceName, e);
        }
    }
}
