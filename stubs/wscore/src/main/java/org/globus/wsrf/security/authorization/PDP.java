/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.security.authorization;

import javax.security.auth.Subject;
import javax.xml.namespace.QName;
import javax.xml.rpc.handler.MessageContext;

import org.globus.wsrf.impl.security.authorization.exceptions.AuthorizationException;
import org.globus.wsrf.impl.security.authorization.exceptions.CloseException;
import org.globus.wsrf.impl.security.authorization.exceptions.InitializeException;
import org.globus.wsrf.impl.security.authorization.exceptions.InvalidPolicyException;
import org.w3c.dom.Node;

/** An authorization plug-in: it decides whether a caller may call an operation. */
public interface PDP {

    String[] getPolicyNames();

    Node getPolicy(Node query) throws InvalidPolicyException;

    Node setPolicy(Node policy) throws InvalidPolicyException;

    boolean isPermitted(Subject peerSubject, MessageContext context, QName operation) throws AuthorizationException;

    void initialize(PDPConfig config, String name, String id) throws InitializeException;

    void close() throws CloseException;
}
