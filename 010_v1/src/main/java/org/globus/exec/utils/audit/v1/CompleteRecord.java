/*
 * Holds the audit data for one job as a plain bean whose fifteen fields can also be managed by an
 * OpenJPA state manager, with jobGridId serving as the record's identity. When no state manager is
 * attached, each public getter and setter reads or writes the raw field directly. When one is
 * attached, the getter or setter reports the access or change to it by the field's index. The
 * state manager pulls values through pcProvideField and pushes them through pcReplaceField, and
 * both dispatch on the same alphabetical index. A static block registers the field names, types
 * and flags with PCRegistry when the class loads, and custom serialization hooks record whether a
 * copy was deserialized.
 */
package org.globus.exec.utils.audit.v1;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.StringId;
import org.globus.exec.utils.audit.AuditRecord;

/**
 * The same object can be handed to audit code, written by Java serialization and tracked by
 * OpenJPA; every persistence method below reaches the persistence layer only through
 * pcStateManager.
 */
public class CompleteRecord implements AuditRecord, Serializable, PersistenceCapable {
    /**
     * Kept fixed so that serialized copies stay readable across builds while it is unchanged.
     */
    public static final long serialVersionUID = 1L;

    /**
     * These defaults of false and null are the same values pcClearFields writes back, so a new
     * instance and a cleared one start alike.
     */
    boolean successFlag = false;

    boolean finishedFlag = false;

    /**
     * Acts as the primary key: pcCopyKeyFieldsFromObjectId writes it from a StringId and
     * pcNewObjectIdInstance wraps it in one, so changing it changes which identity the record
     * yields.
     */
    String jobGridId = null;

    String localJobId = null;

    String subjectName = null;

    String userName = null;

    String idempotenceId = null;

    String stageInGridId = null;

    String stageOutGridId = null;

    String cleanUpGridId = null;

    String globusToolkitVersion = null;

    String resourceManagerType = null;

    String jobDescription = null;

    Timestamp creationTime = null;

    Timestamp queuedTime = null;

    // Accessors go through the state manager when the instance is managed.
    public void setJobGridId(String jobGridId) {
        // On an unmanaged instance the field is written at once, with no tracking.
        if (this.pcStateManager == null) {
            this.pcsetJobGridId(jobGridId);
            return;
        }
        // Index 6 is jobGridId's place in pcFieldNames. The state manager receives both the
        // current and the new value, and this branch does not write the field itself; the stored
        // value changes when the state manager writes it back, for example through pcReplaceField.
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 6,
                this.pcgetJobGridId(), jobGridId, 0);
    }

    public String getJobGridId() {
        // Unmanaged reads skip any notification and return the raw field.
        if (this.pcStateManager == null) {
            return this.pcgetJobGridId();
        }
        // accessingField runs before the raw read so the state manager can act on the field first,
        // such as loading it. The index must stay in step with pcFieldNames.
        this.pcStateManager.accessingField(pcInheritedFieldCount + 6);
        return this.pcgetJobGridId();
    }

    public void setLocalJobId(String localJobId) {
        if (this.pcStateManager == null) {
            this.pcsetLocalJobId(localJobId);
            return;
        }
        // Index 7 is localJobId. Each setter pairs its own index with the matching pcget call, so
        // a mismatch would report one field's old value under another field's number.
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 7,
                this.pcgetLocalJobId(), localJobId, 0);
    }

    public String getLocalJobId() {
        if (this.pcStateManager == null) {
            return this.pcgetLocalJobId();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 7);
        return this.pcgetLocalJobId();
    }

    public void setSubjectName(String subjectName) {
        if (this.pcStateManager == null) {
            this.pcsetSubjectName(subjectName);
            return;
        }
        // subjectName sits at index 12 in the alphabetical table.
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 12,
                this.pcgetSubjectName(), subjectName, 0);
    }

    public String getSubjectName() {
        if (this.pcStateManager == null) {
            return this.pcgetSubjectName();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 12);
        return this.pcgetSubjectName();
    }

    public void setUserName(String userName) {
        if (this.pcStateManager == null) {
            this.pcsetUserName(userName);
            return;
        }
        // userName is index 14, the last entry, which is consistent with pcGetManagedFieldCount
        // returning 15.
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 14,
                this.pcgetUserName(), userName, 0);
    }

    public String getUserName() {
        if (this.pcStateManager == null) {
            return this.pcgetUserName();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 14);
        return this.pcgetUserName();
    }

    public void setIdempotenceId(String idempotenceId) {
        if (this.pcStateManager == null) {
            this.pcsetIdempotenceId(idempotenceId);
            return;
        }
        // idempotenceId sorts to index 4.
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 4,
                this.pcgetIdempotenceId(), idempotenceId, 0);
    }

    public String getIdempotenceId() {
        if (this.pcStateManager == null) {
            return this.pcgetIdempotenceId();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 4);
        return this.pcgetIdempotenceId();
    }

    public void setStageInGridId(String stageInGridId) {
        if (this.pcStateManager == null) {
            this.pcsetStageInGridId(stageInGridId);
            return;
        }
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 10,
                this.pcgetStageInGridId(), stageInGridId, 0);
    }

    public String getStageInGridId() {
        if (this.pcStateManager == null) {
            return this.pcgetStageInGridId();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 10);
        return this.pcgetStageInGridId();
    }

    public void setStageOutGridId(String stageOutGridId) {
        if (this.pcStateManager == null) {
            this.pcsetStageOutGridId(stageOutGridId);
            return;
        }
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 11,
                this.pcgetStageOutGridId(), stageOutGridId, 0);
    }

    public String getStageOutGridId() {
        if (this.pcStateManager == null) {
            return this.pcgetStageOutGridId();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 11);
        return this.pcgetStageOutGridId();
    }

    public void setCleanUpGridId(String cleanUpGridId) {
        if (this.pcStateManager == null) {
            this.pcsetCleanUpGridId(cleanUpGridId);
            return;
        }
        // cleanUpGridId's offset is 0 because it sorts first in pcFieldNames.
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 0,
                this.pcgetCleanUpGridId(), cleanUpGridId, 0);
    }

    public String getCleanUpGridId() {
        if (this.pcStateManager == null) {
            return this.pcgetCleanUpGridId();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 0);
        return this.pcgetCleanUpGridId();
    }

    public void setGlobusToolkitVersion(String globusToolkitVersion) {
        if (this.pcStateManager == null) {
            this.pcsetGlobusToolkitVersion(globusToolkitVersion);
            return;
        }
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 3,
                this.pcgetGlobusToolkitVersion(), globusToolkitVersion, 0);
    }

    public String getGlobusToolkitVersion() {
        if (this.pcStateManager == null) {
            return this.pcgetGlobusToolkitVersion();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 3);
        return this.pcgetGlobusToolkitVersion();
    }

    public void setResourceManagerType(String resourceManagerType) {
        if (this.pcStateManager == null) {
            this.pcsetResourceManagerType(resourceManagerType);
            return;
        }
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 9,
                this.pcgetResourceManagerType(), resourceManagerType, 0);
    }

    public String getResourceManagerType() {
        if (this.pcStateManager == null) {
            return this.pcgetResourceManagerType();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 9);
        return this.pcgetResourceManagerType();
    }

    public void setJobDescription(String jobDescription) {
        if (this.pcStateManager == null) {
            this.pcsetJobDescription(jobDescription);
            return;
        }
        this.pcStateManager.settingStringField(this, pcInheritedFieldCount + 5,
                this.pcgetJobDescription(), jobDescription, 0);
    }

    public String getJobDescription() {
        if (this.pcStateManager == null) {
            return this.pcgetJobDescription();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 5);
        return this.pcgetJobDescription();
    }

    public void setCreationTime(Timestamp creationTime) {
        if (this.pcStateManager == null) {
            this.pcsetCreationTime(creationTime);
            return;
        }
        // Timestamp fields go through settingObjectField instead of a String-typed call. On the
        // way back, pcReplaceField casts replaceObjectField's result to Timestamp.
        this.pcStateManager.settingObjectField(this, pcInheritedFieldCount + 1,
                this.pcgetCreationTime(), creationTime, 0);
    }

    public Timestamp getCreationTime() {
        if (this.pcStateManager == null) {
            return this.pcgetCreationTime();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 1);
        return this.pcgetCreationTime();
    }

    public void setQueuedTime(Timestamp queuedTime) {
        if (this.pcStateManager == null) {
            this.pcsetQueuedTime(queuedTime);
            return;
        }
        // queuedTime is index 8, the second Timestamp entry in pcFieldTypes.
        this.pcStateManager.settingObjectField(this, pcInheritedFieldCount + 8,
                this.pcgetQueuedTime(), queuedTime, 0);
    }

    public Timestamp getQueuedTime() {
        if (this.pcStateManager == null) {
            return this.pcgetQueuedTime();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 8);
        return this.pcgetQueuedTime();
    }

    public void setSuccessFlag(boolean successFlag) {
        if (this.pcStateManager == null) {
            this.pcsetSuccessFlag(successFlag);
            return;
        }
        // successFlag sits at 13 and, like finishedFlag at 2, uses the boolean variants of the
        // state-manager calls, matching the primitive boolean entries in pcFieldTypes.
        this.pcStateManager.settingBooleanField(this, pcInheritedFieldCount + 13,
                this.pcgetSuccessFlag(), successFlag, 0);
    }

    public boolean getSuccessFlag() {
        if (this.pcStateManager == null) {
            return this.pcgetSuccessFlag();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 13);
        return this.pcgetSuccessFlag();
    }

    public void setFinishedFlag(boolean finishedFlag) {
        if (this.pcStateManager == null) {
            this.pcsetFinishedFlag(finishedFlag);
            return;
        }
        this.pcStateManager.settingBooleanField(this, pcInheritedFieldCount + 2,
                this.pcgetFinishedFlag(), finishedFlag, 0);
    }

    public boolean getFinishedFlag() {
        if (this.pcStateManager == null) {
            return this.pcgetFinishedFlag();
        }
        this.pcStateManager.accessingField(pcInheritedFieldCount + 2);
        return this.pcgetFinishedFlag();
    }

    /**
     * Builds a one-line summary in a fixed order that differs from the index order. It reads
     * through the public getters, so on a managed instance each of the fifteen reads is reported
     * to the state manager. Null fields print as "null", and the last entry has no trailing
     * separator, for example "..., successFlag=false, finishedFlag=false".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("jobGridId=")
          .append(this.getJobGridId())
          .append(", ");
        sb.append("localJobId=")
          .append(this.getLocalJobId())
          .append(", ");
        sb.append("subjectName=")
          .append(this.getSubjectName())
          .append(", ");
        sb.append("userName=")
          .append(this.getUserName())
          .append(", ");
        sb.append("idempotenceId=")
          .append(this.getIdempotenceId())
          .append(", ");
        sb.append("creationTime=")
          .append(this.getCreationTime())
          .append(", ");
        sb.append("queuedTime=")
          .append(this.getQueuedTime())
          .append(", ");
        sb.append("stageInGridId=")
          .append(this.getStageInGridId())
          .append(", ");
        sb.append("stageOutGridId=")
          .append(this.getStageOutGridId())
          .append(", ");
        sb.append("cleanUpGridId=")
          .append(this.getCleanUpGridId())
          .append(", ");
        sb.append("globusToolkitVersion=")
          .append(this.getGlobusToolkitVersion())
          .append(", ");
        sb.append("resourceManagerType=")
          .append(this.getResourceManagerType())
          .append(", ");
        sb.append("jobDescription=")
          .append(this.getJobDescription())
          .append(", ");
        sb.append("successFlag=")
          .append(this.getSuccessFlag())
          .append(", ");
        sb.append("finishedFlag=")
          .append(this.getFinishedFlag());

        return sb.toString();
    }

    /**
     * Never assigned in the code shown, so it keeps Java's default of zero and absolute field
     * numbers equal the local indices; for example, field 6 is jobGridId. Every index calculation
     * adds or subtracts it, so all numbering stays relative to it.
     */
    private static int pcInheritedFieldCount;
    // Managed fields in alphabetical order; indices match the switch cases below.
    private static String[] pcFieldNames = {
        "cleanUpGridId", "creationTime", "finishedFlag", "globusToolkitVersion",
        "idempotenceId", "jobDescription", "jobGridId", "localJobId",
        "queuedTime", "resourceManagerType", "stageInGridId", "stageOutGridId",
        "subjectName", "successFlag", "userName"
    };
    /**
     * Lists the types parallel to pcFieldNames, position by position: indices 1 and 8 are
     * Timestamp, 2 and 13 are primitive boolean, and the rest are String. Each String or Timestamp
     * entry reuses the class cached by the first lookup, so within this array loadClass runs at
     * most once per type.
     */
    private static Class[] pcFieldTypes = new Class[] {
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.timestampClass != null) ? CompleteRecord.timestampClass
                                 : (CompleteRecord.timestampClass = loadClass("java.sql.Timestamp")),
        Boolean.TYPE,
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.timestampClass != null) ? CompleteRecord.timestampClass
                                 : (CompleteRecord.timestampClass = loadClass("java.sql.Timestamp")),
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String")),
        Boolean.TYPE,
        (CompleteRecord.stringClass != null) ? CompleteRecord.stringClass
                              : (CompleteRecord.stringClass = loadClass("java.lang.String"))
    };
    /**
     * Holds one flags byte per field, the same length as pcFieldNames; all fifteen entries share
     * one value.
     */
    private static byte[] pcFieldFlags = new byte[] { 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 26 };
    /**
     * Null means no persistent superclass is registered with this class, which fits
     * pcInheritedFieldCount staying zero.
     */
    private static Class pcPCSuperclass = null;

    static {
        // Static initializers run in textual order, so this block runs after the arrays above are
        // filled; moved above them, it would register null arrays. A fresh instance is passed
        // along with the metadata and the alias "CompleteRecord".
        PCRegistry.register((CompleteRecord.completeRecordClass != null) ? CompleteRecord.completeRecordClass
                                                        : (CompleteRecord.completeRecordClass = loadClass(
                        "org.globus.exec.utils.audit.v1.CompleteRecord")),
                pcFieldNames, pcFieldTypes, pcFieldFlags,
                pcPCSuperclass, "CompleteRecord", new CompleteRecord());
    }

    /**
     * Transient, so Java serialization never writes it and a deserialized copy starts with null
     * here. Every null check in this class treats null as the unmanaged, plain-bean case.
     */
    protected transient StateManager pcStateManager;

    /**
     * Reports a fixed contract number to OpenJPA; it does not depend on instance state.
     */
    public int pcGetEnhancementContractVersion() {
        return 2;
    }

    /**
     * Has no initializer, so the value assigned while pcFieldTypes was built is not reset when
     * class initialization reaches this line. Adding "= null" would clear the cache after it had
     * been filled.
     */
    static Class stringClass;

    /**
     * Resolves a class by name with Class.forName and turns a ClassNotFoundException into
     * NoClassDefFoundError. Because that is an Error, the static initializers and id factories
     * that call this need no checked-exception handling.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class timestampClass;

    static Class completeRecordClass;

    /**
     * Resets every field to its Java default through the raw pc setters, bypassing the state
     * manager. pcNewInstance calls it only when clear is true.
     */
    protected void pcClearFields() {
        this.pcsetCleanUpGridId(null);
        this.pcsetCreationTime(null);
        this.pcsetFinishedFlag(false);
        this.pcsetGlobusToolkitVersion(null);
        this.pcsetIdempotenceId(null);
        this.pcsetJobDescription(null);
        this.pcsetJobGridId(null);
        this.pcsetLocalJobId(null);
        this.pcsetQueuedTime(null);
        this.pcsetResourceManagerType(null);
        this.pcsetStageInGridId(null);
        this.pcsetStageOutGridId(null);
        this.pcsetSubjectName(null);
        this.pcsetSuccessFlag(false);
        this.pcsetUserName(null);
    }

    /**
     * Builds a new instance bound to the given state manager and copies the key from oid into
     * jobGridId. oid must be a StringId: any other type throws ClassCastException, and a null oid
     * passes the cast but then fails with NullPointerException on getId.
     */
    public PersistenceCapable pcNewInstance(StateManager sm, Object oid, boolean clear) {
        CompleteRecord result = new CompleteRecord();

        if (clear) {
            result.pcClearFields();
        }
        // The state manager is attached directly here; pcReplaceStateManager, with its hand-over
        // logic, is not involved.
        result.pcStateManager = sm;
        result.pcCopyKeyFieldsFromObjectId(oid);

        return result;
    }

    /**
     * Same as the overload above but without a key, so jobGridId stays null whether or not clear
     * is set.
     */
    public PersistenceCapable pcNewInstance(StateManager sm, boolean clear) {
        CompleteRecord result = new CompleteRecord();

        if (clear) {
            result.pcClearFields();
        }
        result.pcStateManager = sm;
        return result;
    }

    /**
     * Must equal the length of pcFieldNames and the number of switch cases, 0 through 14.
     */
    protected static int pcGetManagedFieldCount() {
        return 15;
    }

    /**
     * Fetches a fresh value for one absolute field number from the state manager and stores it
     * raw. A state manager must be attached, because pcStateManager is used without a null check.
     * For example, field 8 gives index 8, so replaceObjectField's result is cast to Timestamp and
     * stored as queuedTime.
     */
    public void pcReplaceField(int field) {
        int index = field - CompleteRecord.pcInheritedFieldCount;

        // Numbers below the inherited count belong to no field here. Numbers above 14 fall out of
        // the switch and reach the same exception at the end.
        if (index < 0) {
            throw new IllegalArgumentException();
        }

        switch (index) {
            case 0:
                // The absolute field number, not the local index, is passed back, so the state
                // manager sees the same numbering it used when it called in.
                this.pcsetCleanUpGridId(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 1:
                this.pcsetCreationTime((Timestamp) this.pcStateManager.replaceObjectField(
                        this,
                        field));
                return;
            case 2:
                this.pcsetFinishedFlag(this.pcStateManager.replaceBooleanField(
                        this,
                        field));
                return;
            case 3:
                this.pcsetGlobusToolkitVersion(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 4:
                this.pcsetIdempotenceId(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 5:
                this.pcsetJobDescription(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 6:
                this.pcsetJobGridId(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 7:
                this.pcsetLocalJobId(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 8:
                this.pcsetQueuedTime((Timestamp) this.pcStateManager.replaceObjectField(
                        this,
                        field));
                return;
            case 9:
                this.pcsetResourceManagerType(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 10:
                this.pcsetStageInGridId(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 11:
                this.pcsetStageOutGridId(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 12:
                this.pcsetSubjectName(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
            case 13:
                this.pcsetSuccessFlag(this.pcStateManager.replaceBooleanField(
                        this,
                        field));
                return;
            case 14:
                this.pcsetUserName(this.pcStateManager.replaceStringField(
                        this,
                        field));
                return;
        }

        throw new IllegalArgumentException();
    }

    /**
     * Replaces the listed fields one at a time in array order. An invalid number partway through
     * throws after the earlier fields have already been replaced; an empty array does nothing.
     */
    public void pcReplaceFields(int[] fields) {
        int i;

        for (i = 0; i < fields.length; ++i)
            this.pcReplaceField(fields[i]);
    }

    /**
     * Mirrors pcReplaceField: it hands the current raw value of one field to the state manager
     * through the typed provided call, without an access notification. The same index-range rules
     * and the same need for an attached state manager apply.
     */
    public void pcProvideField(int field) {
        int index = field - CompleteRecord.pcInheritedFieldCount;

        if (index < 0) {
            throw new IllegalArgumentException();
        }

        switch (index) {
            case 0:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetCleanUpGridId());
                return;
            case 1:
                this.pcStateManager.providedObjectField(this, field,
                        this.pcgetCreationTime());
                return;
            case 2:
                this.pcStateManager.providedBooleanField(this, field,
                        this.pcgetFinishedFlag());
                return;
            case 3:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetGlobusToolkitVersion());
                return;
            case 4:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetIdempotenceId());
                return;
            case 5:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetJobDescription());
                return;
            case 6:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetJobGridId());
                return;
            case 7:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetLocalJobId());
                return;
            case 8:
                this.pcStateManager.providedObjectField(this, field,
                        this.pcgetQueuedTime());
                return;
            case 9:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetResourceManagerType());
                return;
            case 10:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetStageInGridId());
                return;
            case 11:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetStageOutGridId());
                return;
            case 12:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetSubjectName());
                return;
            case 13:
                this.pcStateManager.providedBooleanField(this, field,
                        this.pcgetSuccessFlag());
                return;
            case 14:
                this.pcStateManager.providedStringField(this, field,
                        this.pcgetUserName());
                return;
        }

        throw new IllegalArgumentException();
    }

    /**
     * Uses the same one-at-a-time loop as pcReplaceFields, so a bad number has the same partial
     * effect.
     */
    public void pcProvideFields(int[] fields) {
        int i;

        for (i = 0; i < fields.length; ++i)
            this.pcProvideField(fields[i]);
    }

    /**
     * Copies one raw field from obj into this instance by index, bypassing the state manager on
     * both sides. obj must be non-null, or the getter call throws NullPointerException.
     */
    protected void pcCopyField(CompleteRecord obj, int field) {
        int index = field - CompleteRecord.pcInheritedFieldCount;

        if (index < 0) {
            throw new IllegalArgumentException();
        }

        switch (index) {
            case 0:
                this.pcsetCleanUpGridId(obj.pcgetCleanUpGridId());
                return;
            case 1:
                this.pcsetCreationTime(obj.pcgetCreationTime());
                return;
            case 2:
                this.pcsetFinishedFlag(obj.pcgetFinishedFlag());
                return;
            case 3:
                this.pcsetGlobusToolkitVersion(obj.pcgetGlobusToolkitVersion());
                return;
            case 4:
                this.pcsetIdempotenceId(obj.pcgetIdempotenceId());
                return;
            case 5:
                this.pcsetJobDescription(obj.pcgetJobDescription());
                return;
            case 6:
                this.pcsetJobGridId(obj.pcgetJobGridId());
                return;
            case 7:
                this.pcsetLocalJobId(obj.pcgetLocalJobId());
                return;
            case 8:
                this.pcsetQueuedTime(obj.pcgetQueuedTime());
                return;
            case 9:
                this.pcsetResourceManagerType(obj.pcgetResourceManagerType());
                return;
            case 10:
                this.pcsetStageInGridId(obj.pcgetStageInGridId());
                return;
            case 11:
                this.pcsetStageOutGridId(obj.pcgetStageOutGridId());
                return;
            case 12:
                this.pcsetSubjectName(obj.pcgetSubjectName());
                return;
            case 13:
                this.pcsetSuccessFlag(obj.pcgetSuccessFlag());
                return;
            case 14:
                this.pcsetUserName(obj.pcgetUserName());
                return;
        }

        throw new IllegalArgumentException();
    }

    /**
     * Both instances must share the same non-null state manager. Differing managers throw
     * IllegalArgumentException, while two unmanaged instances pass that test but then hit
     * IllegalStateException. Any other object type fails the cast with ClassCastException.
     */
    public void pcCopyFields(Object obj, int[] fields) {
        CompleteRecord other = (CompleteRecord) obj;

        if (other.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }

        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }

        int i;

        // Copies run in array order, so an invalid field number leaves the earlier fields already
        // copied.
        for (i = 0; i < fields.length; ++i)
            this.pcCopyField(other, fields[i]);
    }

    /**
     * From here down, each status query returns a neutral value, null or false, when no state
     * manager is attached, and otherwise delegates to it.
     */
    public Object pcGetGenericContext() {
        return (this.pcStateManager == null) ? null
                                             : this.pcStateManager
                .getGenericContext();
    }

    public Object pcFetchObjectId() {
        return (this.pcStateManager == null) ? null : this.pcStateManager
                .fetchObjectId();
    }

    public boolean pcIsDeleted() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .isDeleted();
    }

    public boolean pcIsDirty() {
        if (this.pcStateManager == null) {
            return false;
        }

        StateManager sm = this.pcStateManager;

        // Runs RedefinitionHelper.dirtyCheck before isDirty. Keeping the manager in the local sm
        // makes both calls hit the same manager even if pcReplaceStateManager swaps the field in
        // between.
        RedefinitionHelper.dirtyCheck(sm);

        return sm.isDirty();
    }

    public boolean pcIsNew() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .isNew();
    }

    public boolean pcIsPersistent() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .isPersistent();
    }

    public boolean pcIsTransactional() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .isTransactional();
    }

    public boolean pcSerializing() {
        return (this.pcStateManager == null) ? false : this.pcStateManager
                .serializing();
    }

    /**
     * Marks a field dirty by name; on an unmanaged instance the call is ignored.
     */
    public void pcDirty(String fieldName) {
        if (this.pcStateManager == null) {
            return;
        }
        this.pcStateManager.dirty(fieldName);
    }

    public StateManager pcGetStateManager() {
        return this.pcStateManager;
    }

    public Object pcGetVersion() {
        return (this.pcStateManager == null) ? null : this.pcStateManager
                .getVersion();
    }

    /**
     * Synchronized so two replacements cannot interleave. When a manager is already attached, its
     * replaceStateManager decides which manager ends up stored, so the argument is not necessarily
     * what remains; with none attached, sm is stored directly.
     */
    public synchronized void pcReplaceStateManager(StateManager sm)
            throws SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager = this.pcStateManager.replaceStateManager(sm);
        } else {
            this.pcStateManager = sm;
        }
    }

    /**
     * Both overloads throw InternalException on every call. Here identity flows only from an
     * object id into the instance, and new ids come from pcNewObjectIdInstance.
     */
    public void pcCopyKeyFieldsToObjectId(FieldSupplier fs, Object obj) {
        throw new InternalException();
    }

    public void pcCopyKeyFieldsToObjectId(Object obj) {
        throw new InternalException();
    }

    /**
     * Hands the StringId's value to the consumer as absolute field 6, jobGridId, instead of
     * writing it into this instance.
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer fc, Object obj) {
        StringId o = (StringId) obj;

        fc.storeStringField(6 + CompleteRecord.pcInheritedFieldCount,
            o.getId());
    }

    /**
     * Writes the key straight into jobGridId without informing any state manager.
     */
    public void pcCopyKeyFieldsFromObjectId(Object obj) {
        StringId o = (StringId) obj;

        this.pcsetJobGridId(o.getId());
    }

    /**
     * Builds an id for this class from a supplied String; any other non-null argument throws
     * ClassCastException.
     */
    public Object pcNewObjectIdInstance(Object obj) {
        return new StringId((completeRecordClass != null) ? completeRecordClass
                                                          : (completeRecordClass = loadClass(
                "org.globus.exec.utils.audit.v1.CompleteRecord")),
                (String) obj);
    }

    /**
     * Builds the id from jobGridId as it currently stands, read raw without notifying a state
     * manager.
     */
    public Object pcNewObjectIdInstance() {
        return new StringId((completeRecordClass != null) ? completeRecordClass
                                                          : (completeRecordClass = loadClass(
                "org.globus.exec.utils.audit.v1.CompleteRecord")),
                this.pcgetJobGridId());
    }

    /**
     * From here down, the raw accessors read and write the fields with no state-manager
     * involvement; every managed path above ends in one of them.
     */
    protected String pcgetCleanUpGridId() {
        return this.cleanUpGridId;
    }

    protected void pcsetCleanUpGridId(String val) {
        this.cleanUpGridId = val;
    }

    protected Timestamp pcgetCreationTime() {
        return this.creationTime;
    }

    protected void pcsetCreationTime(Timestamp val) {
        this.creationTime = val;
    }

    protected boolean pcgetFinishedFlag() {
        return this.finishedFlag;
    }

    protected void pcsetFinishedFlag(boolean val) {
        this.finishedFlag = val;
    }

    protected String pcgetGlobusToolkitVersion() {
        return this.globusToolkitVersion;
    }

    protected void pcsetGlobusToolkitVersion(String val) {
        this.globusToolkitVersion = val;
    }

    protected String pcgetIdempotenceId() {
        return this.idempotenceId;
    }

    protected void pcsetIdempotenceId(String val) {
        this.idempotenceId = val;
    }

    protected String pcgetJobDescription() {
        return this.jobDescription;
    }

    protected void pcsetJobDescription(String val) {
        this.jobDescription = val;
    }

    protected String pcgetJobGridId() {
        return this.jobGridId;
    }

    protected void pcsetJobGridId(String val) {
        this.jobGridId = val;
    }

    protected String pcgetLocalJobId() {
        return this.localJobId;
    }

    protected void pcsetLocalJobId(String val) {
        this.localJobId = val;
    }

    protected Timestamp pcgetQueuedTime() {
        return this.queuedTime;
    }

    protected void pcsetQueuedTime(Timestamp val) {
        this.queuedTime = val;
    }

    protected String pcgetResourceManagerType() {
        return this.resourceManagerType;
    }

    protected void pcsetResourceManagerType(String val) {
        this.resourceManagerType = val;
    }

    protected String pcgetStageInGridId() {
        return this.stageInGridId;
    }

    protected void pcsetStageInGridId(String val) {
        this.stageInGridId = val;
    }

    protected String pcgetStageOutGridId() {
        return this.stageOutGridId;
    }

    protected void pcsetStageOutGridId(String val) {
        this.stageOutGridId = val;
    }

    protected String pcgetSubjectName() {
        return this.subjectName;
    }

    protected void pcsetSubjectName(String val) {
        this.subjectName = val;
    }

    protected boolean pcgetSuccessFlag() {
        return this.successFlag;
    }

    protected void pcsetSuccessFlag(boolean val) {
        this.successFlag = val;
    }

    protected String pcgetUserName() {
        return this.userName;
    }

    protected void pcsetUserName(String val) {
        this.userName = val;
    }

    /**
     * Gives a three-way answer. With a state manager attached, it returns TRUE or FALSE from that
     * manager. With none, any detached-state object other than null or DESERIALIZED gives TRUE.
     * Because pcisDetachedStateDefinitive returns false, both a null state and DESERIALIZED give
     * null, meaning the state cannot be told from this instance alone.
     */
    public java.lang.Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else if ((pcGetDetachedState() == null) ||
                (pcGetDetachedState() == PersistenceCapable.DESERIALIZED)) {
            if (!pcisDetachedStateDefinitive()) {
                return null;
            } else if (pcGetDetachedState() != null) {
                return null;
            } else {
                return Boolean.FALSE;
            }
        } else {
            return Boolean.TRUE;
        }
    }

    /**
     * Returns false in every case, which sends the null-or-DESERIALIZED branch of pcIsDetached to
     * its null result.
     */
    private boolean pcisDetachedStateDefinitive() {
        return false;
    }

    /**
     * Transient, so serialization never writes it; readObject sets it to DESERIALIZED on each copy
     * it reads back.
     */
    private transient Object pcDetachedState;

    public Object pcGetDetachedState() {
        return this.pcDetachedState;
    }

    /**
     * Stores any object given, including null, with no check or state-manager involvement.
     */
    public void pcSetDetachedState(Object obj) {
        this.pcDetachedState = obj;
    }

    /**
     * pcSerializing is read before the fields are written, so its answer comes from the state
     * manager before the write begins. If it reported serializing, the detached state is cleared
     * afterward; with no state manager, doIt is false and the detached state is kept.
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        boolean doIt = pcSerializing();

        out.defaultWriteObject();

        if (doIt) {
            pcSetDetachedState(null);
        }
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        // Set before defaultReadObject, so the marker is already in place while the stored fields
        // are restored. Because pcStateManager is transient, the copy comes back unmanaged, and
        // pcIsDetached returns null for it.
        pcSetDetachedState(PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }
}
