/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.security;

import javax.security.auth.Subject;

import org.apache.axis.MessageContext;

/** The container's security settings; this stand-in holds no service credential. */
public class SecurityManager {

    private final Subject serviceSubject = new Subject();

    public static SecurityManager getManager(MessageContext context) {
        return new SecurityManager();
    }

    public Subject getServiceSubject() {
        return serviceSubject;
    }
}
