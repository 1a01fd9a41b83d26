package org.globus.workspace.impl.authz;

import java.util.Iterator;
import java.util.List;

/**
 * The identities (DNs) and VOMS attributes that are authorised to use a workspace.
 */
public class VomsPDPPolicy {

    private List DNs;
    private List attrs;

    public VomsPDPPolicy(List DNs, List attrs) {
        this.DNs = DNs;
        this.attrs = attrs;
    }

    /** The DNs, or null when none were set. */
    public Iterator getDNs() {
        return DNs == null ? null : DNs.iterator();
    }

    public void setDNs(List DNs) {
        this.DNs = DNs;
    }

    /** The attributes, or null when none were set. */
    public Iterator getAttrs() {
        return attrs == null ? null : attrs.iterator();
    }

    public void setAttrs(List attrs) {
        this.attrs = attrs;
    }
}
