/*
 * Hands out local accounts from named pools kept by the persistence adapter and takes them back
 * when a workspace is destroyed. initMech must run before any instance is used: it loads the
 * service-wide settings into static fields and takes quarantined accounts, plus inactive ones when
 * mappings are preserved, out of the free pool lists. createAccountUsingMech finds the caller's
 * pool and either reuses an inactive account of that pool or takes the first free one, possibly
 * firing the low-pool event. deleteAccountUsingMech may quarantine the account and run the expiry
 * program, then marks it Inactive or returns it to the pool. storeInMech saves the name, pool and
 * status, and loadInMech restores the pool name and removes the account from the free list.
 */
package org.globus.workspace.impl.service;

import java.io.File;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.axis.types.Duration;
import org.globus.workspace.ReturnException;
import org.globus.workspace.WorkspaceException;
import org.globus.workspace.WorkspaceUtil;
import org.globus.workspace.database.PersistenceAdapter;

/**
 * Each instance holds one leased account; pool name and status belong to the instance, while the
 * static settings below are shared by all instances.
 */
public class LeasedAccountsResource extends WorkspaceResourceImpl {

    // -------------------------------------------------------------------------
    // INSTANCE VARIABLES
    // -------------------------------------------------------------------------
    
    // Instance specific - necessary - variables
    
    // Name of the pool this account came from - used to return the account to
    // the pool when destroyed
    private String poolName = null;
    
    /**
     * Status stored with the account; creation sets Active, while deletion writes Quarantined or
     * Inactive straight to the adapter rather than to this field.
     */
    private String status = "Active";
    
    
    // Static (as per-service settings) variables
    
    private static String expirePath = null;
    
    /**
     * The low-pool event fires when the free count left after a lease is at or below this value;
     * e.g. 2 fires when three free accounts drop to two.
     */
    private static long poolLowEventThreshold;
    
    private static String poolLowEventProgram = null;
    /**
     * Passed to the low-pool program together with the pool name and the remaining count.
     */
    private static String factoryURL = null;
    
    //variables to deal with preserving mappings in the callout
    private static boolean preserveLeasedAccountMapping;

    // -------------------------------------------------------------------------
    // STATIC INITIALIZE
    // -------------------------------------------------------------------------

    public static void initMech(WorkspaceHome home) 
            throws WorkspaceException {
       
        // A null expiry program is allowed and means deletion skips quarantine; a relative path is
        // rejected.
        expirePath = home.getLeasedExpireProgram();
        logger.debug("expirePath = " + expirePath);
        if (expirePath == null) {
            logger.warn("no expiry program configured");
        } else {
            File f = new File(expirePath);
            if (!f.isAbsolute()) {
                throw new WorkspaceException(
                        "expire script must be an absolute path");
            }
        }

        factoryURL = home.getFactoryURL();
        
        //threshold and program for the low pool alert
        poolLowEventThreshold = home.getPoolLowEventThreshold();
        poolLowEventProgram = home.getPoolLowEventProgram();
        
        logger.debug("poolLowEventProgram = " + poolLowEventProgram);
        if (poolLowEventProgram == null) {
            logger.warn("no low pool alert program configured");
        } else {
            File f = new File(poolLowEventProgram);
            if (!f.isAbsolute()) {
                throw new WorkspaceException(
                        "low pool alert script must be an absolute path");
            }
        }
        
        // When enabled, deleted accounts are marked Inactive and reused by the next lease from the
        // same pool instead of returning to the free list.
        preserveLeasedAccountMapping = 
            home.preserveLeasedAccountMappingsEnabled();
        // An Inactive account must not also be offered as free, so each one is removed from its
        // pool's list in the table returned by getAccountsPool.
        if(preserveLeasedAccountMapping) {
            // Get a hashtable containing pool name as key, and LinkedList of
            // Strings containing the names of all the Inactive accounts
            Hashtable inactive =
                getPersistenceAdapter().getInactiveAccounts();
            if(inactive.size() == 0) {
                logger.debug("no inactive accounts persisted");
            } else {
                if(logger.isDebugEnabled()) {
                    logger.debug("inactive accounts in persistence:");
                    Enumeration x = inactive.keys();
                    String poolname;
                    LinkedList localnames;
                    while(x.hasMoreElements()) {
                        poolname = (String)x.nextElement();
                        localnames = (LinkedList)inactive.get(poolname);
                        logger.debug("poolname = '" + poolname + "':");
                        Iterator iter = localnames.iterator();
                        while (iter.hasNext()) {
                            logger.debug("    " + iter.next());
                        }
                    }
                }
                
                Hashtable ht =
                    getPersistenceAdapter().getAccountsPool();

                // for every pool that has inactive mappings
                //    for each pool account in the config
                //      remove it if it's on the Inactive list
                Enumeration pools = ht.keys();
                while (pools.hasMoreElements()) {
                    String pool = (String) pools.nextElement();
                    // Pools without inactive entries are left untouched.
                    if (!inactive.containsKey(pool)) {
                        continue;
                    }
                    LinkedList localnames = (LinkedList) ht.get(pool);
                    LinkedList qnames = (LinkedList) inactive.get(pool);
                    Iterator iter = localnames.iterator();
                    while (iter.hasNext()) {
                        String name = (String) iter.next();
                        if (qnames.contains(name)) {
                            logger.debug("removed inactive account '" + name +
                                    "' from pool " + pool +
                                    "'s available accounts");
                            // Removing through the iterator keeps the iteration valid while the
                            // list shrinks.
                            iter.remove();
                        }
                    }
                }
                
            }
        }
        
        // Get a hashtable containing pool name as key, and LinkedList of
        // Strings containing the names of the quarantined accounts
        Hashtable quarantined =
            getPersistenceAdapter().getQuarantined();
        // Quarantine removal runs whether or not mappings are preserved, so an account left
        // Quarantined is not offered again as free.
        if(quarantined.size() == 0) {
            logger.debug("no quarantined accounts persisted");
        } else {
            if(logger.isDebugEnabled()) {
                logger.debug("quarantined accounts in persistence:");
                Enumeration x = quarantined.keys();
                String poolname;
                LinkedList localnames;
                while(x.hasMoreElements()) {
                    poolname = (String)x.nextElement();
                    localnames = (LinkedList)quarantined.get(poolname);
                    logger.debug("poolname = '" + poolname + "':");
                    Iterator iter = localnames.iterator();
                    while (iter.hasNext()) {
                        logger.debug("    " + iter.next());
                    }
                }
            }
            
            Hashtable ht =
                getPersistenceAdapter().getAccountsPool();

            // for every pool that has quarantined mappings
            //    for each pool account in the config
            //      remove it if it's on the quarantined list
            Enumeration pools = ht.keys();
            while (pools.hasMoreElements()) {
                String pool = (String) pools.nextElement();
                if (!quarantined.containsKey(pool)) {
                    continue;
                }
                LinkedList localnames = (LinkedList) ht.get(pool);
                LinkedList qnames = (LinkedList) quarantined.get(pool);
                Iterator iter = localnames.iterator();
                while (iter.hasNext()) {
                    String name = (String) iter.next();
                    if (qnames.contains(name)) {
                        logger.debug("removed quarantined account '" + name +
                                "' from pool " + pool +
                                "'s available accounts");
                        iter.remove();
                    }
                }
            }
        }
    }
    

    // -------------------------------------------------------------------------
    // initialize
    // -------------------------------------------------------------------------
    
    public void initialize(String _creationMechanism,
                           String _callerDN,
                           String _callerUserName,
                           String _globusLocation,
                           Duration _defaultTTL,
                           Duration _maxTTL)
            throws WorkspaceException {
        
        super.initialize(_creationMechanism, _callerDN, _callerUserName, 
                _globusLocation, _defaultTTL, _maxTTL);
        
        logger.debug("initialized LeasedAccountsResource");
    }

    
    // -------------------------------------------------------------------------
    // create [impl]
    // -------------------------------------------------------------------------
    
    protected void createAccountUsingMech() 
            throws WorkspaceException {
        
        logger.debug("callerDN :" + this.callerDN);
        logger.debug("Primary Attr: " + primaryAttr);

        // The pool is chosen from the caller DN, primary attribute and creator attributes; the
        // name is kept so deletion can return the account to it.
        this.poolName = 
            getPersistenceAdapter().getPoolName(this.callerDN, 
                                                this.primaryAttr,
                                                this.creatorAttributesVector);
        

        if(preserveLeasedAccountMapping) {
            // if already have that mapping, re-provide it
            Hashtable inactive = getPersistenceAdapter().getInactiveAccounts();
            // Only inactive accounts of the caller's own pool are candidates; no list or an empty
            // one falls through to a normal lease.
            LinkedList inactiveNames = (LinkedList) inactive.get(this.poolName);
            
            if(inactiveNames != null) {
                Iterator iter = inactiveNames.iterator();
                if(iter.hasNext()) {
                    // The first inactive name is reused, marked Active in persistence, and
                    // wasReactivated is set.
                    this.localName = (String) iter.next();
                    this.status = "Active";
                    this.wasReactivated = true;
                    getPersistenceAdapter().
                        setLeasedAccountStatus(this.localName, this.poolName, 
                                               this.status);
                        logger.info("WORKSPACE REACTIVATED: " +
                                "Local name " + this.localName +
                                ", ownerDN " + this.callerDN);
                    // Drops the name from the inactive list fetched above; the method then returns
                    // without touching the free list.
                    iter.remove();

                    // we have reactivated the workspace
                    return;
                }
            }  // else continue to use pool
        }
        
        LinkedList localNames = 
            getPersistenceAdapter().getPoolAccounts(this.poolName);
        
        // null means the pool name has no pool configuration, unlike an empty list, which means
        // every account is leased.
        if (localNames == null) {
            throw new WorkspaceException("Found pool mapping '" +
                    this.poolName + "' for client, but no " +
                    "pool configuration for it");
        } else {
            if (localNames.size() > 0) {
                // Takes the head of the free list, so accounts are handed out in list order.
                this.localName = (String) localNames.remove(0);
                logger.debug("localName " + this.localName);
                
                // Compares the count left after removal; e.g. a threshold of 0 fires only when the
                // last free account is taken.
                if (localNames.size() <= poolLowEventThreshold) {
                    WorkspaceHome.runPoolLowEvent(poolLowEventProgram, 
                            this.poolName, localNames.size(), factoryURL);
                }
                
                this.status = "Active";
                
            } else {
                throw new WorkspaceException("No free local account");
            }
        }
    }
    
    
    // -------------------------------------------------------------------------
    // destroy [impl]
    // -------------------------------------------------------------------------

    protected void deleteAccountUsingMech()
            throws WorkspaceException {
        
        // With an expiry program, the account is marked Quarantined before the program runs; if it
        // fails, the exception leaves it Quarantined and the steps below are skipped.
        if (expirePath != null) {
            getPersistenceAdapter().
                setLeasedAccountStatus(this.localName, this.poolName, 
                                       "Quarantined");
            // Command shape: expiry program followed by the local account name.
            String[] command = new String[2]; 
            command[0] = expirePath;
            command[1] = this.localName;
            String returnString = null;
            
            try {
                returnString = WorkspaceUtil.runCommand(command);
                logger.debug(returnString);
            } catch (ReturnException e) {
                String err = "problem with expiration callout, " +
                        "command returned with:\n" +
                        "EXIT CODE: " + e.retval + "\n" +
                        "STDERR: '" + e.stderr + "'\n" +
                        "STDOUT: '" + e.stdout + "'";
                logger.error(err);
                logger.info("QUARANTINED: " +
                        this.localName + " (from pool '" +
                        this.poolName + "')");
                throw new WorkspaceException(err);
            }
        }
        
        // A preserved mapping keeps the account out of the free list as Inactive, where
        // createAccountUsingMech can find it again.
        if (preserveLeasedAccountMapping) {
            // Set status of WS/mapping rather than really deleting.
            getPersistenceAdapter().
                setLeasedAccountStatus(this.localName, this.poolName, 
                                       "Inactive");
            logger.info("WORKSPACE DEACTIVATED: " + 
                    "Local name " + this.localName + ", " + 
                    "ownerDN " + this.callerDN);
        } else {
            try {
                LinkedList temp = 
                    getPersistenceAdapter().getPoolAccounts(this.poolName);

                if (temp == null) {
                    throw new WorkspaceException("getPoolAccounts should " +
                            "never return null here");
                }
                // The name goes to the end of the pool's free list, the list is stored back under
                // the pool name, and the lease mapping is deleted.
                temp.add(this.localName);
                getPersistenceAdapter().
                    getAccountsPool().put(this.poolName, temp);
                getPersistenceAdapter().
                    deleteLeasedAccountMapping(this.poolName, this.localName);

            } catch(SQLException dbex) {
                // SQL errors from the adapter are wrapped so callers only see WorkspaceException.
                throw new WorkspaceException("Error deleting", dbex);
            }
        }
    }
    
    // -------------------------------------------------------------------------
    // GETTERS
    // -------------------------------------------------------------------------
    
    public String getLocalAccountName() {
        return this.localName;
    }

    // -------------------------------------------------------------------------
    // STORE IN MECH [impl] 
    // -------------------------------------------------------------------------
    
    protected void storeInMech(String localName, PersistenceAdapter adapter) 
        throws Exception {

        // The given name replaces localName before saving, so the stored key and the field agree.
        this.localName = localName;
        adapter.storeLeasedAccount(this.localName, this.poolName, this.status);
    }

    
    // -------------------------------------------------------------------------
    // LOAD IN MECH [impl]
    // -------------------------------------------------------------------------
    
    protected void loadInMech(String localName, PersistenceAdapter adapter) 
            throws Exception {

        logger.debug("reloading " + localName);

        this.localName = localName;

        // The pool name is looked up from the stored lease by account name.
        this.poolName = adapter.getLeasedAccountPoolName(this.localName);
        logger.debug("poolname : " + this.poolName);

        // A reloaded lease is still held, so its name is removed from the pool's free list; this
        // expects the pool to have a list, since a missing one makes list.size() throw
        // NullPointerException.
        LinkedList list = (LinkedList) adapter.getAccountsPool().get(this.poolName);
        logger.debug("Size of this list : " + list.size());
        list.remove(this.localName);
        adapter.getAccountsPool().put(this.poolName, list);
    }
}
