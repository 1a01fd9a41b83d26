/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.client.toolkit.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.gridforum.jgss.ExtendedGSSManager;
import org.ietf.jgss.GSSCredential;
import org.w3c.dom.Element;

import uk.org.briletra.activity.ActivityContext;
import uk.org.briletra.client.toolkit.activity.Activity;
import uk.org.briletra.client.toolkit.activity.ActivityOutput;
import uk.org.briletra.common.BlockWriter;
import uk.org.briletra.common.xml.XMLUtilities;
import uk.org.briletra.dataresource.DataResourceAccessor;
import uk.org.briletra.dataresource.PersistInFiles;
import uk.org.briletra.exception.DAIException;
import uk.org.briletra.exception.ErrorID;

/**
 * A data service resource, reached on this machine. The service at a file: URL is that folder;
 * one at a loopback http(s) URL is the folder the system property dai.service.dir names (the
 * working directory when unset). The resource is the sub-folder named by its ID, where
 * resource.properties names its accessor class ("accessor") and, for each request element, the
 * activity class ("activity.&lt;element&gt;").
 */
public class DataService {

    public static final String TYPES_NS = "http://briletra.org.uk/namespaces/2005/10/types";

    private static final ErrorID REQUEST_ERROR = new ErrorID("uk.org.briletra.client.REQUEST_ERROR");

    private final String serviceURL;
    private final String resourceID;

    public DataService(String serviceURL, String resourceID) {
        this.serviceURL = serviceURL;
        this.resourceID = resourceID;
    }

    private File resourceFolder() throws Exception {
        URL url = new URL(serviceURL);
        if (url.getProtocol().equals("file")) {
            return new File(url.getPath(), resourceID);
        }
        if (!InetAddress.getByName(url.getHost()).isLoopbackAddress()) {
            throw new IllegalArgumentException("only data services on this machine are reached: " + serviceURL);
        }
        return new File(System.getProperty("dai.service.dir", "."), resourceID);
    }

    /**
     * Runs the activity as the service would: made from the request in the types namespace, with
     * the resource's accessor and the caller's DN from the default credential; fills the client
     * activity's outputs, or throws the error that ended it.
     */
    public void perform(Activity request) throws DAIException {
        try {
            File folder = resourceFolder();
            Properties resource = new Properties();
            InputStream in = new FileInputStream(new File(folder, "resource.properties"));
            resource.load(in);
            in.close();
            DataResourceAccessor accessor = (DataResourceAccessor) Class.forName(resource.getProperty("accessor"))
                    .getConstructor().newInstance();
            accessor.setResourceName(resourceID);
            if (accessor instanceof PersistInFiles) {
                ((PersistInFiles) accessor).restoreFromConfig(folder);
            }
            Element element = (Element) XMLUtilities.xmlStringToDOM("<perform xmlns=\"" + TYPES_NS + "\">"
                    + request.getRequestXML() + "</perform>").getDocumentElement().getElementsByTagNameNS(TYPES_NS, "*").item(0);
            String activityClass = resource.getProperty("activity." + element.getLocalName());
            if (activityClass == null) {
                throw new IllegalArgumentException("resource " + resourceID + " has no activity " + element.getLocalName());
            }
            uk.org.briletra.activity.Activity activity = (uk.org.briletra.activity.Activity) Class.forName(activityClass)
                    .getConstructor(Element.class).newInstance(element);
            Map<String, BlockWriter> outputs = new HashMap<String, BlockWriter>();
            for (String output : activity.getOutputNames()) {
                outputs.put(output, new BlockWriter());
            }
            GSSCredential credential = ExtendedGSSManager.getInstance().createCredential(GSSCredential.INITIATE_AND_ACCEPT);
            activity.setContext(new ActivityContext(accessor, new ActivityContext.SecurityContext(
                    credential.getName().toString()), outputs));
            activity.initialise();
            activity.processBlock();
            if (activity.getError() != null) {
                throw activity.getError();
            }
            for (ActivityOutput output : request.getOutputs()) {
                if (outputs.containsKey(output.getName())) {
                    output.setData(outputs.get(output.getName()).getData());
                }
            }
        } catch (DAIException e) {
            throw e;
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof DAIException ? (DAIException) e.getCause() : fail(e.getCause());
        } catch (Exception e) {
            throw fail(e);
        }
    }

    private DAIException fail(Throwable cause) {
        DAIException error = new DAIException(REQUEST_ERROR, new Object[]{resourceID, String.valueOf(cause)});
        error.initCause(cause);
        return error;
    }
}
