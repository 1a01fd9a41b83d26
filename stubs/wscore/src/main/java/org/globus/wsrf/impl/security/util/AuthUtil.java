/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.impl.security.util;

import java.security.Principal;

import javax.security.auth.Subject;

import org.globus.gsi.gssapi.jaas.GlobusPrincipal;

/** Security helpers. */
public class AuthUtil {

    /** The grid identity (DN) of the subject, or null for an anonymous one. */
    public static String getIdentity(Subject subject) {
        for (Principal p : subject.getPrincipals()) {
            if (p instanceof GlobusPrincipal) {
                return p.getName();
            }
        }
        return null;
    }
}
