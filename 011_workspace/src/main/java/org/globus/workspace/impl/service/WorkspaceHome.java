package org.globus.workspace.impl.service;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.xml.namespace.QName;

import org.apache.axis.types.Duration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.globus.workspace.LimitException;
import org.globus.workspace.WorkspaceException;
import org.globus.workspace.WorkspaceUtil;
import org.globus.workspace.database.PersistenceAdapter;
import org.globus.workspace.generated.PolicyQuery;
import org.globus.wsrf.jndi.Initializable;
import org.globus.wsrf.NoSuchResourceException;
import org.globus.wsrf.ResourceException;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.impl.SimpleResourceKey;

/**
 * The workspace service's home: its settings (bound in JNDI by the container, which sets them
 * and initializes it), and the creation and lookup of workspaces, keyed by their local account
 * names, with the configured account mechanism (unix, pool, lcmaps or leased). Once initialized,
 * it removes the workspaces whose termination time has passed, each minute.
 */
public class WorkspaceHome implements Initializable {

    public static final String JNDI_NAME = "java:comp/env/services/WorkspaceService/home";

    public static final QName KEY_NAME = new QName("http://www.globus.org/03/2005/workspace", "AccountKey");

    static Log logger = LogFactory.getLog(WorkspaceHome.class.getName());

    private String globusLocation;
    private String accountResource = "unix";
    private Duration defaultTTL = new Duration("PT1H");
    private Duration maxTTL = new Duration("PT12H");
    private String leasedExpireProgram;
    private String factoryURL;
    private long poolLowEventThreshold;
    private String poolLowEventProgram;
    private boolean preserveLeasedMappings;
    private String lcmapsConfFile;
    private boolean lcmapsMultipleLeases;
    private String dnPolicyFile;
    private String attrPolicyFile;
    private String poolDirectory;

    /** The home that the container bound. */
    public static WorkspaceHome getHome() throws WorkspaceException {
        try {
            return (WorkspaceHome) new InitialContext().lookup(JNDI_NAME);
        } catch (Exception e) {
            throw new WorkspaceException("no workspace home at " + JNDI_NAME, e);
        }
    }

    /**
     * Loads the leased accounts' policy and pool files when that mechanism is configured, with the
     * workspaces that hold leases, and starts the sweep of ended workspaces.
     */
    public void initialize() throws Exception {
        if ("leased".equals(accountResource)) {
            WorkspaceResourceImpl.getPersistenceAdapter().initializeLeasedAccounts(dnPolicyFile, attrPolicyFile, poolDirectory);
            LeasedAccountsResource.initMech(this);
            for (Object id : WorkspaceResourceImpl.getPersistenceAdapter().getActiveWorkspaceIDs()) {
                load((String) id);
            }
        }
        new Timer("workspace sweep", true).schedule(new TimerTask() {
            public void run() {
                removeEnded();
            }
        }, 60000, 60000);
    }

    /** Removes each workspace whose termination time has passed; one that fails stays for the next sweep. */
    public void removeEnded() {
        try {
            for (Object id : WorkspaceResourceImpl.getPersistenceAdapter().getActiveWorkspaceIDs()) {
                try {
                    WorkspaceResourceImpl resource = load((String) id);
                    if (resource.getTerminationTime().before(Calendar.getInstance())) {
                        resource.remove();
                    }
                } catch (Exception e) {
                    logger.error("cannot remove the workspace " + id, e);
                }
            }
        } catch (WorkspaceException e) {
            logger.error("cannot list the workspaces", e);
        }
    }

    public static ResourceKey getKey(String key) {
        return new SimpleResourceKey(KEY_NAME, key);
    }

    /** Runs the program that is told a pool is low: with the pool, the accounts left and the factory. */
    public static void runPoolLowEvent(String program, String poolName, int remaining, String factoryURL) {
        if (program == null) {
            return;
        }
        try {
            WorkspaceUtil.runCommand(new String[]{program, poolName, String.valueOf(remaining), String.valueOf(factoryURL)},
                    "low pool alert failed");
        } catch (WorkspaceException e) {
            logger.error(e.getMessage());
        }
    }

    /** A workspace of the configured mechanism, with its settings. */
    private WorkspaceResourceImpl newResource(String callerDN, String user, Duration ttl) throws WorkspaceException {
        WorkspaceResourceImpl resource = new UnixAccountsResource();
        if (accountResource.equals("pool")) {
            resource = new PoolAccountsResource();
        } else if (accountResource.equals("lcmaps")) {
            try {
                LCMAPSResource lcmaps = new LCMAPSResource();
                lcmaps.initialize(accountResource, callerDN, user, globusLocation, ttl, maxTTL, lcmapsConfFile, lcmapsMultipleLeases);
                return lcmaps;
            } catch (LimitException e) {
                throw new WorkspaceException(e.getMessage(), e);
            }
        } else if (accountResource.equals("leased")) {
            resource = new LeasedAccountsResource();
        }
        resource.initialize(accountResource, callerDN, user, globusLocation, ttl, maxTTL);
        return resource;
    }

    /**
     * Creates and keeps a workspace for the caller, ending after the time to live in minutes (the
     * default when null, at most the maximum).
     *
     * @throws LimitException when the caller has the most workspaces allowed
     */
    public WorkspaceResourceImpl create(String callerDN, String ttlMinutes) throws WorkspaceException, LimitException {
        if (!WorkspaceResourceImpl.getPersistenceAdapter().resolvePolicy(callerDN, null)) {
            throw new LimitException(callerDN + " has the most workspaces allowed");
        }
        Duration ttl = defaultTTL;
        if (ttlMinutes != null) {
            ttl = new Duration(false, 0, 0, 0, 0, Integer.parseInt(ttlMinutes), 0);
            Calendar now = Calendar.getInstance();
            if (WorkspaceResourceImpl.after(now, ttl).after(WorkspaceResourceImpl.after(now, maxTTL))) {
                ttl = maxTTL;
            }
        }
        // the caller's user name: the last CN of the DN, in lower case letters and digits
        String user = callerDN.substring(callerDN.lastIndexOf("CN=") + 3).toLowerCase().replaceAll("[^a-z0-9]", "");
        WorkspaceResourceImpl resource = newResource(callerDN, user, ttl);
        // a caller brings no attributes here
        resource.setCreatorAttributesVector(new Vector());
        resource.createAccountUsingMech();
        try {
            // a helper that gives the caller's account again makes no second workspace
            WorkspaceResourceImpl.getPersistenceAdapter().checkForDuplicate(resource.getLocalAccountName());
        } catch (NoSuchResourceException free) {
        } catch (ResourceException e) {
            throw new WorkspaceException("cannot look for the workspace " + resource.getLocalAccountName(), e);
        }
        resource.store();
        return resource;
    }

    /** The workspace with that key (its local account name). */
    public WorkspaceResourceImpl find(String key) throws WorkspaceException, NoSuchResourceException {
        if (!WorkspaceResourceImpl.getPersistenceAdapter().getActiveWorkspaceIDs().contains(key)) {
            throw new NoSuchResourceException("no workspace " + key);
        }
        return load(key);
    }

    /** The workspace with that key, read back from the database. */
    private WorkspaceResourceImpl load(String key) throws WorkspaceException {
        WorkspaceResourceImpl resource = newResource(null, null, defaultTTL);
        resource.load(key);
        return resource;
    }

    /** The local account names of the workspaces that the query's DN or attribute may use. */
    public String[] queryAccessPolicy(PolicyQuery query) throws RemoteException {
        try {
            PersistenceAdapter adapter = WorkspaceResourceImpl.getPersistenceAdapter();
            List names = adapter.queryAccessPolicy(query.getDN(), query.getAttribute(), query.isAllMappings());
            return (String[]) names.toArray(new String[names.size()]);
        } catch (WorkspaceException e) {
            throw new RemoteException("cannot query the access policies", e);
        }
    }

    // settings

    public void setGlobusLocation(String globusLocation) {
        this.globusLocation = globusLocation;
    }

    public void setAccountResource(String accountResource) {
        this.accountResource = accountResource;
    }

    public void setDefaultTTL(String defaultTTL) {
        this.defaultTTL = new Duration(defaultTTL);
    }

    public Duration getMaxTTL() {
        return maxTTL;
    }

    public void setMaxTTL(String maxTTL) {
        this.maxTTL = new Duration(maxTTL);
    }

    public String getLeasedExpireProgram() {
        return leasedExpireProgram;
    }

    public void setLeasedExpireProgram(String leasedExpireProgram) {
        this.leasedExpireProgram = leasedExpireProgram;
    }

    public String getFactoryURL() {
        return factoryURL;
    }

    public void setFactoryURL(String factoryURL) {
        this.factoryURL = factoryURL;
    }

    public long getPoolLowEventThreshold() {
        return poolLowEventThreshold;
    }

    public void setPoolLowEventThreshold(long poolLowEventThreshold) {
        this.poolLowEventThreshold = poolLowEventThreshold;
    }

    public String getPoolLowEventProgram() {
        return poolLowEventProgram;
    }

    public void setPoolLowEventProgram(String poolLowEventProgram) {
        this.poolLowEventProgram = poolLowEventProgram;
    }

    public boolean preserveLeasedAccountMappingsEnabled() {
        return preserveLeasedMappings;
    }

    public void setPreserveLeasedMappings(boolean preserveLeasedMappings) {
        this.preserveLeasedMappings = preserveLeasedMappings;
    }

    public void setLcmapsConfFile(String lcmapsConfFile) {
        this.lcmapsConfFile = lcmapsConfFile;
    }

    public void setLcmapsMultipleLeases(boolean lcmapsMultipleLeases) {
        this.lcmapsMultipleLeases = lcmapsMultipleLeases;
    }

    public void setDnPolicyFile(String dnPolicyFile) {
        this.dnPolicyFile = dnPolicyFile;
    }

    public void setAttrPolicyFile(String attrPolicyFile) {
        this.attrPolicyFile = attrPolicyFile;
    }

    public void setPoolDirectory(String poolDirectory) {
        this.poolDirectory = poolDirectory;
    }
}
