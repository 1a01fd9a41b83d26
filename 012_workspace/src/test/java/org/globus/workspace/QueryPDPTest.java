/*
 * Tests QueryPDP.isPermitted against a workspace set up once for the class: an owner's workspace
 * whose access policy lists a peer DN. A subject carrying a listed GlobusPrincipal is permitted
 * and gains a UserNamePrincipal naming the workspace's local account. An unlisted DN is refused,
 * and a subject with no principals throws AuthorizationException.
 */
package org.globus.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.security.auth.Subject;

import org.globus.gsi.gssapi.jaas.GlobusPrincipal;
import org.globus.gsi.gssapi.jaas.UserNamePrincipal;
import org.globus.workspace.impl.service.WorkspaceHome;
import org.globus.workspace.impl.service.WorkspaceResourceImpl;
import org.globus.wsrf.impl.security.authorization.exceptions.AuthorizationException;
import org.globus.wsrf.security.authorization.PDPConfig;
import org.junit.BeforeClass;
import org.junit.Test;

public class QueryPDPTest {

    private static final QueryPDP pdp = new QueryPDP();

    @BeforeClass
    public static void serviceWithAWorkspace() throws Exception {
        WorkspaceFixture.configure(WorkspaceFixture.globusLocation("pdp"));
        WorkspaceResourceImpl w = WorkspaceHome.getHome().create("/O=VLe/CN=Owner", null);
        // The access policy is keyed by the workspace's local account name, which the peer is
        // later mapped to.
        WorkspaceResourceImpl.getPersistenceAdapter().addAccessPolicy(w.getLocalAccountName(), "/O=VLe/CN=Peer");
        // no workspaceService URL: the workspace service in this container is asked
        pdp.initialize(new PDPConfig() {
            // Every property lookup yields null, so initialize runs with no configured properties.
            public Object getProperty(String prefix, String name) {
                return null;
            }
        }, "workspacePDP", "WorkspaceService");
    }

    /**
     * With a null DN the subject has no principals, which is how the anonymous case is built.
     */
    private static Subject subject(String dn) {
        Subject s = new Subject();
        if (dn != null) {
            s.getPrincipals().add(new GlobusPrincipal(dn));
        }
        return s;
    }

    @Test
    public void permitsAMappedCallerAndRefusesOthers() throws Exception {
        Subject peer = subject("/O=VLe/CN=Peer");
        assertTrue(pdp.isPermitted(peer, null, null));
        // Exactly one UserNamePrincipal is added, naming the owner workspace's account, "owner".
        assertEquals(1, peer.getPrincipals(UserNamePrincipal.class).size());
        assertEquals("owner", peer.getPrincipals(UserNamePrincipal.class).iterator().next().getName());

        assertFalse(pdp.isPermitted(subject("/O=VLe/CN=Stranger"), null, null));

        try {
            // An empty subject throws instead of returning false, with a fixed message.
            pdp.isPermitted(subject(null), null, null);
            fail("anonymous");
        } catch (AuthorizationException expected) {
            assertEquals("Anonymous callers are not permitted", expected.getMessage());
        }
    }
}
