/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.client.toolkit;

import uk.org.briletra.client.toolkit.service.DataService;

/** Gives clients of data services. */
public class GenericServiceFetcher {

    private static final GenericServiceFetcher INSTANCE = new GenericServiceFetcher();

    public static GenericServiceFetcher getInstance() {
        return INSTANCE;
    }

    public DataService getWSRFDataService(String serviceURL, String resourceID) {
        return new DataService(serviceURL, resourceID);
    }
}
