package org.globus.workspace.impl.factory;

import org.globus.workspace.WorkspaceException;
import org.globus.workspace.impl.service.WorkspaceHome;
import org.globus.workspace.impl.service.WorkspaceResourceImpl;

/**
 * The workspace factory's operation: a new workspace for the caller.
 */
public class WorkspaceFactoryService {

    /**
     * Creates and keeps a workspace for the caller with the configured account mechanism, ending
     * after the time to live in minutes (the default when null).
     *
     * @return the workspace's key, then its termination time in milliseconds, one a line
     */
    public String createAccount(String callerDN, String ttlMinutes) throws Exception {
        if (callerDN == null) {
            throw new WorkspaceException("an anonymous caller gets no workspace");
        }
        WorkspaceResourceImpl workspace = WorkspaceHome.getHome().create(callerDN, ttlMinutes);
        return workspace.getLocalAccountName() + "\n" + workspace.getTerminationTime().getTimeInMillis();
    }

    /** As createAccount, with the default time to live. */
    public String createAccount(String callerDN) throws Exception {
        return createAccount(callerDN, null);
    }
}
