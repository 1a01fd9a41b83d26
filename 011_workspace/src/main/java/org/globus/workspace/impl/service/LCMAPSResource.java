/*
 * Leases and releases pool accounts for a workspace by running the external lcmaps_poolindex
 * program found under the Globus location. initialize must run first: it fixes the executable
 * path, the configuration file path and whether lease counters are used. createAccountUsingMech
 * may draw a counter from the persistence adapter, builds the arguments in getCommandArray, runs
 * the program and parses its newline-separated output into pool index, local name and groups.
 * deleteAccountUsingMech releases the lease by the stored pool index. A non-zero exit from either
 * run becomes a WorkspaceException in translateReturnValue, and the persistence methods save and
 * restore the executable, pool index, configuration file, lease flag and counter.
 */
package org.globus.workspace.impl.service;

import java.io.File;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.axis.types.Duration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.globus.workspace.LimitException;
import org.globus.workspace.ReturnException;
import org.globus.workspace.WorkspaceException;
import org.globus.workspace.WorkspaceUtil;
import org.globus.workspace.database.PersistenceAdapter;

/**
 * Workspace resource whose local account comes from an LCMAPS pool; the pool index it keeps is the
 * handle later used to release the lease.
 */
public class LCMAPSResource extends WorkspaceResourceImpl {

    // -------------------------------------------------------------------------
    // STATIC VARIABLES
    // -------------------------------------------------------------------------
    
    static Log logger = 
        LogFactory.getLog(LCMAPSResource.class.getName());
    
    // -------------------------------------------------------------------------
    // INSTANCE VARIABLES
    // -------------------------------------------------------------------------
    
    protected String executable = null;
    /**
     * Absolute path of the pool configuration file, passed after -conf on every command;
     * deleteAccountUsingMech refuses to run while it is null.
     */
    protected String conffile = null;
    
    // commands
    protected static final String BASE_COMMAND = "bin" + File.separator + 
        "lcmaps_poolindex";
    /**
     * Asks the program to lease an account and print its pool index, name and groups.
     */
    protected static final String POOLINDEX_COMMAND = "-return_poolindex";
    /**
     * Precedes the counter argument and is sent only when multiple leases are enabled.
     */
    protected static final String COUNTER_FLAG = "-count";
    /**
     * Releases the lease whose pool index follows it on the command line.
     */
    protected static final String DELETE_BY_POOLINDEX_COMMAND = 
        "-unlease_poolindex";
    protected static final String CONF_FLAG = "-conf";
    
    /**
     * Taken from the first output line of a lease; null until an account is created or loaded.
     */
    protected String poolindex;
    /**
     * Lease counter from the persistence adapter; stays -1 unless multiple leases are in use.
     */
    protected int counter = -1;
    /**
     * When true, creation fetches a counter and sends -count with it, and deletion retires the
     * counter through the adapter.
     */
    protected boolean useMultipleLeases = false;
    
    // -------------------------------------------------------------------------
    // initialize
    // -------------------------------------------------------------------------
    
    public void initialize(String _creationMechanism,
                           String _callerDN,
                           String _callerUserName,
                           String _globusLocation,
                           Duration _factoryTTL,
                           Duration _maxTTL,
                           String _conffile,
                           boolean _usemult)
            throws WorkspaceException, LimitException {
        
        logger.debug("initializing lcmaps resource");
        
        // call super
        super.initialize(_creationMechanism, _callerDN, _callerUserName,
              _globusLocation, _factoryTTL, _maxTTL);
        
        logger.debug("initializing lcmaps resource");
        
        // Avoids a doubled separator: with File.separator "/", both "/opt/globus/" and
        // "/opt/globus" give "/opt/globus/bin/lcmaps_poolindex".
        if (_globusLocation.endsWith(File.separator)) {
            executable = _globusLocation + BASE_COMMAND; 
        } else {
            executable = _globusLocation + File.separator + BASE_COMMAND;
        }
        
        logger.debug("Executable " + executable);
        
        // A conffile starting with "/" is used as given; any other, e.g. "etc/pool.conf" with
        // location "/opt/globus", becomes "/opt/globus/etc/pool.conf".
        if(_conffile.startsWith("/")) {
            conffile = _conffile;
        } else {
            conffile = _globusLocation + File.separator + _conffile;
        }
        
        logger.debug("LCMAPS poolindex configuration file " + conffile);
        
        useMultipleLeases = _usemult;
    }

    
    // -------------------------------------------------------------------------
    // createAccountUsingMech
    // [implements WorkspaceAccount]
    // -------------------------------------------------------------------------
    
    protected void createAccountUsingMech() 
            throws WorkspaceException, LimitException {
        
        // The counter has to be fetched before getCommandArray, which places it right after
        // -count.
        if (useMultipleLeases) {
            
            logger.debug("callerDn:" + this.callerDN);
            logger.debug("primaryAttr:" + this.primaryAttr);
            
            this.counter = 
                getPersistenceAdapter().getNextCounter(this.callerDN, 
                                                       this.primaryAttr);
            
            // A negative counter from the adapter means none is free for this caller and
            // attribute, so creation stops before any command runs.
            if (this.counter < 0) {
                throw new WorkspaceException("counter is configured " +
                        "but none available");
            }   
        }

        // Can throw when a primary attribute is set but no creator attributes are present.
        String[] command = this.getCommandArray();
        String returnString = null;
        
        try {
            returnString = WorkspaceUtil.runCommand(command);
        } catch (ReturnException e) {
            // translateReturnValue throws on every path, so parsing below is only reached when the
            // program exited normally.
            translateReturnValue(e);
        }
        
        logger.debug("Return string:\n" + returnString);
        
        StringTokenizer st = new StringTokenizer(returnString, "\n");
        
        // get pool index
        if (st.hasMoreTokens()) {
            poolindex = st.nextToken();
            // get local account name
            if (st.hasMoreTokens()) {
                this.localName = st.nextToken();
                // get primary group
                if (st.hasMoreTokens()) {
                    this.primaryGroup = st.nextToken();
                    // get secondary groups
                    ArrayList secs = new ArrayList();
                    while (st.hasMoreTokens()) {
                        secs.add(st.nextToken());
                    }
                    // secondaryGroups is only assigned when at least one extra line exists;
                    // otherwise it keeps its previous value.
                    if (secs.size() > 0) {
                        String[] tmp = new String[secs.size()];
                        this.secondaryGroups = (String[]) secs.toArray(tmp);
                    }
                } else {
                    throw new WorkspaceException("no primary group " +
                        "returned from pool impl");
                }
            } else {
                throw new WorkspaceException("no poolindex returned " +
                        "from pool impl");
            }
        } else {
            throw new WorkspaceException("no information returned " +
                    "from pool impl, yet it succeeded. (?)");
        }
        
        // Each required field and every secondary group is compared with the empty string, and any
        // match rejects the whole output.
        String tmp = "";
        if (poolindex.equals(tmp) || localName.equals(tmp) || 
                primaryGroup.equals(tmp)) {
            
            throw new WorkspaceException("bad output from pool impl");
        }
        
        if (this.secondaryGroups != null) {
            for (int i = 0; i < this.secondaryGroups.length; i++) {
                if (this.secondaryGroups[i].equals(tmp)) {
                    throw new WorkspaceException("bad output from pool impl");
                }
            }
        }
        
        // The guard skips building the log strings when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("poolindex     :: " + poolindex);
            logger.debug("Local name    :: " + localName);
            logger.debug("Primary group :: " + primaryGroup);
            if (this.secondaryGroups != null) {
                for (int i = 0; i < this.secondaryGroups.length; i++) {
                    logger.debug("SecdGroup " + (i+1) + "  :: " + 
                            this.secondaryGroups[i]); 
                }
            }
        }
        
        return;
    }

    /**
     * Builds the lease command: executable, -conf, configuration file and -return_poolindex come
     * first; with multiple leases -count and the counter follow; then the caller DN; then, when a
     * primary attribute is set, every creator attribute in order. For example, multiple leases
     * with counter 3 and two attributes give 9 entries ending in 3, the DN, attr1, attr2, while no
     * multiple leases and no primary attribute give 5 entries.
     */
    private String[] getCommandArray() throws WorkspaceException {

        String[] command = null;

        if (useMultipleLeases) {

            if (this.primaryAttr == null) {
                
                command = new String[7];
                command[0] = this.executable;
                command[1] = CONF_FLAG;
                command[2] = this.conffile;
                command[3] = POOLINDEX_COMMAND;
                command[4] = COUNTER_FLAG;
                command[5] = Integer.toString(this.counter);
                command[6] = this.callerDN;

            } else {
               
                // A primary attribute with no creator attributes to send is refused outright.
                if (this.creatorAttributesVector == null || 
                        this.creatorAttributesVector.size() <= 0) {
                    
                    throw new WorkspaceException("scheme not supported");
                }
                
                command = new String[7 + this.creatorAttributesVector.size()];
                command[0] = this.executable;
                command[1] = CONF_FLAG;
                command[2] = this.conffile;
                command[3] = POOLINDEX_COMMAND;
                command[4] = COUNTER_FLAG;
                command[5] = Integer.toString(this.counter);
                command[6] = this.callerDN;
                
                for (int i = 0; i < this.creatorAttributesVector.size(); i++) {
                    String test = 
                        (String) (this.creatorAttributesVector).get(i);
                    
                    // Null entries are rejected, reporting their position in
                    // creatorAttributesVector.
                    if (test == null) {
                        throw new WorkspaceException(
                                "found a null attribute in rolesVector: " +
                                "index #" + i); 
                    }
                    
                    command[i + 7] = test;
                }              
            }
        } else { // not using multiple leases
  
            // Same layout as the branch above without -count and the counter, so attributes start
            // at index 5 instead of 7.
            if (this.primaryAttr == null) {
                
                command = new String[5];
                command[0] = this.executable;
                command[1] = CONF_FLAG;
                command[2] = this.conffile;
                command[3] = POOLINDEX_COMMAND;
                command[4] = this.callerDN;
                
            } else {
               
                if (this.creatorAttributesVector == null || 
                        this.creatorAttributesVector.size() <= 0) {
                    
                    throw new WorkspaceException("scheme not supported");
                }
                
                command = new String[5 + this.creatorAttributesVector.size()];
                command[0] = this.executable;
                command[1] = CONF_FLAG;
                command[2] = this.conffile;
                command[3] = POOLINDEX_COMMAND;
                command[4] = this.callerDN;
                
                for (int i = 0; i < this.creatorAttributesVector.size(); i++) {
                    String test = 
                        (String) (this.creatorAttributesVector).get(i);
                    
                    if (test == null) {
                        throw new WorkspaceException(
                                "found a null attribute in rolesVector: " +
                                "index #" + i); 
                    }
                    
                    command[i + 5] = test;
                }              
            }    
        }
    
        return command;
    }
    
    
    // -------------------------------------------------------------------------
    // deleteAccountUsingMech [impl]
    // -------------------------------------------------------------------------

    protected void deleteAccountUsingMech() throws WorkspaceException {

        // The counter is retired before the checks and the unlease command, so this happens even
        // if those then fail.
        if (useMultipleLeases) {
            WorkspaceResourceImpl.getPersistenceAdapter().
                retireCounter(this.localName);
        }
        
        String[] command = null;

        // Both values are needed for the unlease command; a resource that was never leased or
        // loaded has no pool index.
        if (this.poolindex == null) {
            throw new WorkspaceException("cannot delete, no poolindex");
        }
        if (this.conffile == null) {
            throw new WorkspaceException("cannot delete, no conffile");
        }

        // Command shape: executable -conf file -unlease_poolindex index.
        command = new String[5];
        command[0] = this.executable;
        command[1] = CONF_FLAG;
        command[2] = this.conffile;
        command[3] = DELETE_BY_POOLINDEX_COMMAND; 
        command[4] = this.poolindex; 

        String returnString = null;
        try {
            returnString = WorkspaceUtil.runCommand(command);
            if(logger.isDebugEnabled()){
                logger.debug(returnString);
            }
            
        } catch (ReturnException e) {
            translateReturnValue(e);
        }
    }
    
    /**
     * Turns the program's exit code into a WorkspaceException and throws on every path; codes 255,
     * 1, 2, 3, 4, 8, 9 and 10 get fixed messages, with stderr appended when present. For example,
     * exit 8 with stderr "empty" gives "no lease available, STDERR: empty".
     */
    private void translateReturnValue(ReturnException e) 
            throws WorkspaceException {
        
        if (e.retval == 255) {
            if (e.stderr != null) {
                throw new WorkspaceException(
                        "failure running pool account program" + 
                        "\nSTDERR: " + e.stderr);
            }
            else {
                throw new WorkspaceException(
                        "failure running pool account program");
            }
        } else if (e.retval == 1) {
            if (e.stderr != null) {
                throw new WorkspaceException( 
                        "pool account program setup problem" +
                        "\nSTDERR: " + e.stderr);
            }
            else {
                throw new WorkspaceException( 
                        "pool account program setup problem");
            }
        } else if (e.retval == 2) {
            if (e.stderr != null) {
                throw new WorkspaceException(
                        "pool account service setup problem" +
                        "\nSTDERR: " + e.stderr);
            }
            else {
                throw new WorkspaceException(
                        "pool account servicesetup problem");
            }
        } else if (e.retval == 3) {
            if (e.stderr != null) {
                throw new WorkspaceException(
                        "problem with parameters, STDERR: " + 
                        e.stderr);
            }
            else {
                throw new WorkspaceException("problem with parameters");
            }
        } else if (e.retval == 4) {
            if (e.stderr != null) {
                throw new WorkspaceException(
                        "problem with LCMAPS, STDERR: " + e.stderr);
            } else {
                throw new WorkspaceException("problem with LCMAPS");
            }
        } else if (e.retval == 8) {
            if (e.stderr != null) {
                throw new WorkspaceException(
                        "no lease available, STDERR: " + e.stderr);
            }
            else {
                throw new WorkspaceException("no lease available");
            }
        } else if (e.retval == 9) {
            if (e.stderr != null) {
                throw new WorkspaceException(
                        "expire account program failure, STDERR: " + 
                        e.stderr);
            }
            else {
                throw new WorkspaceException("expire account program failure");
            }
        } else if (e.retval == 10) {
            if (e.stderr != null) {
                throw new WorkspaceException(
                        "expire account environment problem, STDERR: " + 
                        e.stderr);
            }
            else {
                throw new WorkspaceException(
                        "expire account environment problem");
            }
        } else {
            // Any code not matched above is reported by its number.
            if (e.stderr != null) {
                throw new WorkspaceException(
                        "pooling problem, implementation returns error #" + 
                        e.retval + ", STDERR: " + e.stderr);
            }
            else {
                throw new WorkspaceException(
                        "pooling problem, implementation" + 
                        "returns error #" + e.retval);
            }
        }
    }
    
    // -------------------------------------------------------------------------
    // GETTERS
    // -------------------------------------------------------------------------
    
    public String getExecutable() {
        return this.executable;
    }
        
    public String getPoolIndex() {
        return this.poolindex;
    }
    
    public String getConfFile() {
        return this.conffile;
    }

    public boolean isUseMultipleLeases() {
        return useMultipleLeases;
    }
     
    public int getCounter() {
        return this.counter;
    }
    
    
    // -------------------------------------------------------------------------
    // STORE IN MECH [impl] 
    // -------------------------------------------------------------------------
    
    protected void storeInMech(String localName, PersistenceAdapter adapter) 
            throws Exception {

        // Persistence of this resource's fields is left to the adapter, keyed by the local account
        // name.
        adapter.storeLCMapsResource(localName, this);
    }

    
    // -------------------------------------------------------------------------
    // LOAD IN MECH [impl]
    // -------------------------------------------------------------------------
    
    protected void loadInMech(String localName, PersistenceAdapter adapter) 
            throws Exception {
        
        adapter.loadLCMAPSResource(localName, this);
    }
    
    
    /**
     * Reads fields back in a fixed order, so the stream must hold executable, pool index,
     * conffile, the lease flag as a Boolean and then the counter as an Integer. A null Boolean or
     * Integer fails on unboxing with NullPointerException.
     */
    protected void loadInMech(ObjectInputStream ois)
            throws Exception {

        this.executable = (String) ois.readObject();
        this.poolindex = (String) ois.readObject();
        this.conffile = (String) ois.readObject();
        
        this.useMultipleLeases = (Boolean) ois.readObject();
        this.counter = (Integer) ois.readObject();
    }

    // -------------------------------------------------------------------------
    // SETTERS
    // -------------------------------------------------------------------------

    public void setExecutable(String executable) {
        this.executable = executable;
    }
    
    public void setPoolIndex(String poolIndex) {
        this.poolindex = poolIndex;
    }
    
    public void setConfFile(String conffile)  {
        this.conffile = conffile;
    }
    
    public void setUseMultipleLeases(boolean useMultipleLeases) {
        this.useMultipleLeases = useMultipleLeases;
    }
    
    public void setCounter(int counter) {
        this.counter = counter;
    }

    // -------------------------------------------------------------------------
    // STATIC: CLASSFORNAME
    // -------------------------------------------------------------------------

    static Class class$(String className) {
        // Resolves a class by name, turning the checked ClassNotFoundException into an unchecked
        // NoClassDefFoundError.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
