/*
 * Models one caller's workspace, a local account that the caller's DN holds from its creation
 * until its termination time, and its lifecycle of creation, keeping, reading back and removal.
 * Subclasses supply the mechanism through the protected hooks, which do nothing by default. store,
 * load and remove run in a fixed order: the persistence adapter's own record first, then the
 * mechanism's database data, then its serialized stream under var/workspace of the Globus
 * location. The adapter is looked up in JNDI on every call. The mechanism stream's file path comes
 * from the globusLocation and localName fields.
 */
package org.globus.workspace.impl.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Vector;

import javax.naming.InitialContext;

import org.apache.axis.types.Duration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.globus.workspace.LimitException;
import org.globus.workspace.WorkspaceException;
import org.globus.workspace.database.PersistenceAdapter;
import org.globus.workspace.impl.authz.VomsPDPPolicy;

/**
 * A workspace: a local account that a caller (DN) holds until its termination time. Each
 * mechanism creates and deletes the account its own way; the workspace is kept through the
 * persistence adapter, with what the mechanism adds in the database and in a stream of its own
 * (GLOBUS_LOCATION/var/workspace/&lt;local name&gt;).
 */
public class WorkspaceResourceImpl {

    /** Where the container binds the persistence adapter. */
    public static final String PERSISTENCE_JNDI_NAME = "java:comp/env/services/WorkspaceService/persistenceAdapter";

    /**
     * Shared by every instance of this class and its subclasses.
     */
    static Log logger = LogFactory.getLog(WorkspaceResourceImpl.class.getName());

    protected String creationMechanism;
    protected String callerDN;
    protected String callerUsername;
    protected String globusLocation;
    protected String localName;
    protected String primaryGroup;
    protected String[] secondaryGroups;
    protected String primaryAttr;
    protected Vector creatorAttributesVector;
    protected Vector accessPolicy;
    protected VomsPDPPolicy authzPolicy = new VomsPDPPolicy(null, null);
    protected String VO;
    /**
     * Milliseconds since the epoch, taken from the clock in initialize or from the Calendar given
     * to setCreationTime.
     */
    protected long creationTime;
    /**
     * Set by initialize or setTerminationTime; getTerminationTime hands out this same object, not
     * a copy.
     */
    protected Calendar terminationTime;
    /**
     * Kept as given, which may be null.
     */
    protected Duration maxTTL;
    protected boolean wasReactivated = false;

    /**
     * The workspace of a caller, created now, ending after the given time to live.
     */
    public void initialize(String _creationMechanism, String _callerDN, String _callerUserName,
            String _globusLocation, Duration _defaultTTL, Duration _maxTTL) throws WorkspaceException {
        // Runs before any account exists, so a new workspace still has no localName and mechFile
        // can't name its file yet.
        creationMechanism = _creationMechanism;
        callerDN = _callerDN;
        callerUsername = _callerUserName;
        globusLocation = _globusLocation;
        maxTTL = _maxTTL;
        // A null default time to live leaves the termination time at this same instant; for
        // example, with PT1H it lands one hour after the creation time.
        Calendar now = Calendar.getInstance();
        creationTime = now.getTimeInMillis();
        terminationTime = _defaultTTL == null ? now : after(now, _defaultTTL);
    }

    /** The time that the duration ends when it starts at the given time. */
    public static Calendar after(Calendar start, Duration duration) {
        // The input is cloned, so the caller's Calendar is unchanged.
        Calendar end = (Calendar) start.clone();
        // A negative Duration holds positive fields and a sign flag, so every field is multiplied
        // by the sign; for example, -P1D gives one day earlier.
        int sign = duration.isNegative() ? -1 : 1;
        end.add(Calendar.YEAR, sign * duration.getYears());
        end.add(Calendar.MONTH, sign * duration.getMonths());
        end.add(Calendar.DATE, sign * duration.getDays());
        end.add(Calendar.HOUR, sign * duration.getHours());
        end.add(Calendar.MINUTE, sign * duration.getMinutes());
        // Fractional seconds are kept to the millisecond; for example, 1.5 seconds adds 1500 ms,
        // and the product is cast to int.
        end.add(Calendar.MILLISECOND, (int) (sign * duration.getSeconds() * 1000));
        return end;
    }

    /**
     * Does a new InitialContext lookup on each call; a naming failure or a bound object of another
     * type is wrapped in a WorkspaceException.
     */
    public static PersistenceAdapter getPersistenceAdapter() throws WorkspaceException {
        try {
            return (PersistenceAdapter) new InitialContext().lookup(PERSISTENCE_JNDI_NAME);
        } catch (Exception e) {
            throw new WorkspaceException("no persistence adapter at " + PERSISTENCE_JNDI_NAME, e);
        }
    }

    // mechanism hooks

    protected void createAccountUsingMech() throws WorkspaceException, LimitException {
    }

    /**
     * The hooks below are empty by default, so a mechanism that overrides none of them keeps
     * nothing beyond the adapter's record.
     */
    protected void deleteAccountUsingMech() throws WorkspaceException {
    }

    protected void storeInMech(ObjectOutputStream oos) throws Exception {
    }

    protected void loadInMech(ObjectInputStream ois) throws Exception {
    }

    protected void storeInMech(String localName, PersistenceAdapter adapter) throws Exception {
    }

    protected void loadInMech(String localName, PersistenceAdapter adapter) throws Exception {
    }

    /**
     * For example, globusLocation "/opt/gl" and localName "ws1" give /opt/gl/var/workspace/ws1; a
     * null globusLocation makes the path relative to the working directory.
     */
    private File mechFile() {
        return new File(globusLocation, "var" + File.separator + "workspace" + File.separator + localName);
    }

    /** Keeps the workspace, then what its mechanism adds. */
    public void store() throws WorkspaceException {
        PersistenceAdapter adapter = getPersistenceAdapter();
        // Runs outside the try, so a failure here reaches the caller unwrapped and the mechanism's
        // parts aren't written.
        adapter.store(localName, this);
        try {
            storeInMech(localName, adapter);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            // The ObjectOutputStream constructor writes a stream header; flushing it into bytes
            // lets its size be measured before the mechanism writes anything.
            oos.flush();
            int header = bytes.size();
            storeInMech(oos);
            oos.close();
            // a mechanism that writes nothing to the stream keeps no file
            if (bytes.size() > header) {
                // Creates var/workspace when it is missing; the file is overwritten whole on every
                // store.
                mechFile().getParentFile().mkdirs();
                Files.write(mechFile().toPath(), bytes.toByteArray());
            }
        } catch (Exception e) {
            // Any failure in the mechanism's database part or its stream becomes one
            // WorkspaceException, after the adapter's record has already been written.
            throw new WorkspaceException("Error storing the workspace " + localName, e);
        }
    }

    /** Ends the workspace: deletes its account through its mechanism, then what is kept of it. */
    public void remove() throws WorkspaceException {
        // Deletes the account first: if this throws, the database record and the stream file both
        // stay.
        deleteAccountUsingMech();
        getPersistenceAdapter().remove(localName);
        // The boolean result is ignored, so a workspace that has no stream file is removed without
        // error.
        mechFile().delete();
    }

    /** Reads the workspace with that local name back, with what its mechanism added. */
    public void load(String localName) throws WorkspaceException {
        PersistenceAdapter adapter = getPersistenceAdapter();
        // Fills this object's fields from the database; mechFile below reads the localName field
        // rather than this parameter.
        adapter.load(this, localName);
        try {
            loadInMech(localName, adapter);
            // The stream is read only when the file exists, so a mechanism that wrote nothing to
            // it gets no loadInMech(ObjectInputStream) call.
            if (mechFile().isFile()) {
                ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Files.readAllBytes(mechFile().toPath())));
                loadInMech(ois);
                ois.close();
            }
        } catch (Exception e) {
            throw new WorkspaceException("Error loading the workspace " + localName, e);
        }
    }

    // accessors

    public String getLocalAccountName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getCreationMechanism() {
        return creationMechanism;
    }

    public void setCreationMechanism(String creationMechanism) {
        this.creationMechanism = creationMechanism;
    }

    public String getCallerDN() {
        return callerDN;
    }

    public void setCallerDN(String callerDN) {
        this.callerDN = callerDN;
    }

    public String getPrimaryAttr() {
        return primaryAttr;
    }

    public void setPrimaryAttr(String primaryAttr) {
        this.primaryAttr = primaryAttr;
    }

    public String getPrimaryGroup() {
        return primaryGroup;
    }

    public String[] getSecondaryGroups() {
        return secondaryGroups;
    }

    public void setGlobusLocation(String globusLocation) {
        this.globusLocation = globusLocation;
    }

    /** Milliseconds since the epoch. */
    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Calendar creationTime) {
        // Keeps only the instant in milliseconds; the Calendar's time zone is dropped.
        this.creationTime = creationTime.getTimeInMillis();
    }

    public Calendar getTerminationTime() {
        return terminationTime;
    }

    public void setTerminationTime(Calendar terminationTime) {
        // Cloned, so later changes to the caller's Calendar don't move the termination time.
        this.terminationTime = (Calendar) terminationTime.clone();
    }

    public Vector getAccessPolicy() {
        return accessPolicy;
    }

    public void setAccessPolicy(Vector accessPolicy) {
        this.accessPolicy = accessPolicy;
    }

    public boolean isPolicyPresent() {
        // False both for no policy (null) and for an empty one.
        return accessPolicy != null && !accessPolicy.isEmpty();
    }

    public Vector getCreatorAttributesVector() {
        return creatorAttributesVector;
    }

    public void setCreatorAttributesVector(Vector creatorAttributesVector) {
        this.creatorAttributesVector = creatorAttributesVector;
    }

    public boolean isRolesPresent() {
        // False both for null and for an empty vector.
        return creatorAttributesVector != null && !creatorAttributesVector.isEmpty();
    }

    public String getVO() {
        return VO;
    }

    public void setVO(String VO) {
        this.VO = VO;
    }

    public VomsPDPPolicy getAuthzPolicy() {
        return authzPolicy;
    }

    public void setAuthzPolicy(VomsPDPPolicy authzPolicy) {
        this.authzPolicy = authzPolicy;
    }
}
