package org.globus.workspace.impl.service;

import java.util.Calendar;

import org.globus.workspace.generated.PolicyQuery;

/**
 * The workspace service's operations, each on the workspace of a key (its local account name),
 * answered from the database through the home and the persistence adapter.
 */
public class WorkspaceService {

    public String getLocalAccountName(String key) throws Exception {
        return WorkspaceHome.getHome().find(key).getLocalAccountName();
    }

    public void addAuthzIdentity(String key, String dn) throws Exception {
        WorkspaceHome.getHome().find(key);
        WorkspaceResourceImpl.getPersistenceAdapter().addAuthzIdentity(key, dn);
    }

    public void removeAuthzIdentity(String key, String dn) throws Exception {
        WorkspaceHome.getHome().find(key);
        WorkspaceResourceImpl.getPersistenceAdapter().removeAuthzIdentity(key, dn);
    }

    public void addAccessIdentity(String key, String dn) throws Exception {
        WorkspaceHome.getHome().find(key);
        WorkspaceResourceImpl.getPersistenceAdapter().addAccessPolicy(key, dn);
    }

    public void removeAccessIdentity(String key, String dn) throws Exception {
        WorkspaceHome.getHome().find(key);
        WorkspaceResourceImpl.getPersistenceAdapter().removeAccessPolicy(key, dn);
    }

    /** The TerminationTime resource property, in milliseconds since the epoch. */
    public String getTerminationTime(String key) throws Exception {
        return String.valueOf(WorkspaceHome.getHome().find(key).getTerminationTime().getTimeInMillis());
    }

    /** A requested time past the maximum time to live from now leaves the termination time as it is. */
    public void setTerminationTime(String key, String millis) throws Exception {
        WorkspaceHome home = WorkspaceHome.getHome();
        home.find(key);
        Calendar requested = Calendar.getInstance();
        requested.setTimeInMillis(Long.parseLong(millis));
        if (!requested.after(WorkspaceResourceImpl.after(Calendar.getInstance(), home.getMaxTTL()))) {
            WorkspaceResourceImpl.getPersistenceAdapter().updateTerminationTime(key, requested);
        }
    }

    /** The local account names that the DN or attribute may use, one a line. */
    public String queryAccessPolicy(String dn, String attribute, String allMappings) throws Exception {
        return String.join("\n", WorkspaceHome.getHome().queryAccessPolicy(
                new PolicyQuery(Boolean.parseBoolean(allMappings), dn, attribute)));
    }
}
