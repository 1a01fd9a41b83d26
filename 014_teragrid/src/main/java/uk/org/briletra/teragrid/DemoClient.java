/*
 * Command-line client that asks a remote data service for the charge of one grid job. It checks
 * its arguments, registers the transport, loads the user's default GSS credential, fetches the
 * data service by URL and resource ID, then performs a TeraGridGetChargeForJob activity and prints
 * the charge.
 */
package uk.org.briletra.teragrid;

import org.gridforum.jgss.ExtendedGSSManager;
import org.ietf.jgss.GSSCredential;

import uk.org.briletra.client.CoGUtil;
import uk.org.briletra.client.toolkit.GenericServiceFetcher;
import uk.org.briletra.client.toolkit.service.DataService;

/**
 * Demonstrates calling an OGSA-DAI service to perform TeraGrid activities.
 * 
 * 
 */
public class DemoClient {

    /**
     * usage: java DemoClient serviceURL dataServiceResourceID gridJobID
     * 
     * @param args
     *            command line arguments.
     * @throws Exception
     *             if any exception occurs
     */
    public static void main(String[] args) throws Exception {
        // With any argument count other than three, usage is printed and main returns without
        // contacting the service.
        if (args.length != 3) {
            System.out
                    .println("Usage: java DemoClient serviceURL dataServiceResourceID gridJobID");
            return;
        }
        String serviceURL = args[0];
        String dataServiceResourceID = args[1];
        String gridJobID = args[2];

        System.out.println("Service URL:              " + serviceURL);
        System.out.println("Data Service Resource ID: " + dataServiceResourceID);
        System.out.println("Grid Job ID:              " + gridJobID);

        CoGUtil.registerTransport();

        // Load client credential
        ExtendedGSSManager manager = (ExtendedGSSManager) ExtendedGSSManager
                .getInstance();

        // Loads the default credential for the current user; its name is printed as the DN.
        GSSCredential credential = manager
                .createCredential(GSSCredential.INITIATE_AND_ACCEPT);
        System.out.println("User's DN:                " + credential.getName().toString());

        GenericServiceFetcher fetcher = GenericServiceFetcher
                .getInstance();

        DataService dataService = fetcher.getWSRFDataService(serviceURL,
                dataServiceResourceID);

        TeraGridGetChargeForJob job = new TeraGridGetChargeForJob(gridJobID);
        // The activity must be performed before getCharge, which reads the "Charge" output and
        // parses it as a double, throwing DataFormatException if it is not a number.
        dataService.perform(job);
        double charge = job.getCharge();

        System.out.println("The charge for this job is: " + charge);

    }
}
