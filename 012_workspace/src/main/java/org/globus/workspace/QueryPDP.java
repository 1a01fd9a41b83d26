/*
 * Grants access only when the workspace service maps the caller's identity to at least one local
 * username, and adds each returned username to the caller's Subject as a UserNamePrincipal.
 * initialize must run before isPermitted. It either looks up an in-process WorkspaceHome through
 * JNDI, when no service URL is configured, or builds a remote port from the configured URL and
 * keeps it for all later queries. isPermitted then calls queryService, which sends a PolicyQuery
 * carrying the allMappings flag through whichever path initialize set up. The policy getter and
 * setter methods hold no policy and return null.
 */
package org.globus.workspace;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.security.auth.Subject;
import javax.xml.namespace.QName;
import javax.xml.rpc.handler.MessageContext;

import org.apache.axis.client.Stub;
import org.apache.axis.message.addressing.Address;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.globus.gsi.GSIConstants;
import org.globus.gsi.gssapi.GlobusGSSCredentialImpl;
import org.globus.gsi.gssapi.JaasGssUtil;
import org.globus.gsi.gssapi.jaas.UserNamePrincipal;
import org.globus.util.I18n;
import org.globus.workspace.generated.PolicyQuery;
import org.globus.workspace.generated.QueryAccessPolicyResponse;
import org.globus.workspace.generated.WorkspacePortType;
import org.globus.workspace.generated.WorkspaceServiceAddressingLocator;
import org.globus.workspace.impl.service.WorkspaceHome;
import org.globus.wsrf.impl.security.authorization.exceptions.AuthorizationException;
import org.globus.wsrf.impl.security.authorization.exceptions.CloseException;
import org.globus.wsrf.impl.security.authorization.exceptions.InitializeException;
import org.globus.wsrf.impl.security.authorization.exceptions.InvalidPolicyException;
import org.globus.wsrf.impl.security.util.AuthUtil;
import org.globus.wsrf.security.authorization.PDP;
import org.globus.wsrf.security.authorization.PDPConfig;
import org.globus.wsrf.utils.PerformanceLog;
import org.w3c.dom.Node;

/**
 * The Policy Decision point that queries the workspace service to check if the
 * authenticated subject is mapped or not
 */
public class QueryPDP implements PDP {

    private static Log logger = LogFactory.getLog(QueryPDP.class.getName());

    private static PerformanceLog performanceLogger = new PerformanceLog(
            QueryPDP.class.getName() + ".performance");

    public static final String QueryPDP_I18N =
            "org.globus.workspace.querypdperrors";

    public static final String WORKSPACE_URL_KEY = "workspaceService";
    public static final String ALL_MAPPINGS_KEY = "allMappings";
    public static final String SERVICE_PATH = "WorkspaceService";

    private static I18n i18n = I18n.getI18n(QueryPDP_I18N,
                                            QueryPDP.class.getClassLoader());

    /**
     * Set from the home argument of initialize and only logged in this class.
     */
    String servicePath = null;

    // Stores whether you want to query only "allMappings" or availableMappings
    private boolean allMappings = true;

    /**
     * No named policies are exposed, so this returns null, as do getPolicy and setPolicy.
     */
    public String[] getPolicyNames() {
        return null;
    }

    public Node getPolicy(Node n) throws InvalidPolicyException {
        return null;
    }

    public Node setPolicy(Node n) throws InvalidPolicyException {
        return null;
    }

    /**
     * A null Subject raises IllegalArgumentException. An identity that AuthUtil cannot extract is
     * denied with AuthorizationException. A RemoteException from the query is logged and rethrown
     * as AuthorizationException carrying only the message text.
     */
    public boolean isPermitted(Subject peerSubject,
                               MessageContext messageContext,
                               QName operation)
            throws AuthorizationException {

        logger.debug("workspace query authz");

        if (peerSubject == null) {
            throw new IllegalArgumentException(
                    i18n.getMessage("noPeerSubject"));
        }

        String peerIdentity = AuthUtil.getIdentity(peerSubject);
        if (peerIdentity == null) {
            logger.debug(i18n.getMessage("anonPeer"));
            throw new AuthorizationException(
                    i18n.getMessage("anonPeer"));
        }

        logger.debug("Operation " + operation + " called by subject: " +
                peerIdentity);

        // Get the username from the workspace service
        String[] usernames = null;
        try {
            usernames = queryService(peerIdentity);
        } catch (RemoteException e) {
            String err = i18n.getMessage("queryService");
            logger.error(err, e);
            throw new AuthorizationException(err);
        }

        // queryService turns both a null and an empty array into null, so a caller with no mapped
        // usernames is denied. For example, a reply of zero names gives false, while a reply of
        // two names adds two principals and gives true.
        if (usernames != null) {
            // Add each as a UserNamePrincipal
            for (int i = 0; i < usernames.length; i++) {
                logger.debug("adding: " + usernames[i]);
                // This changes the caller's own Subject, so code that runs after authorization can
                // read the mapped local usernames from it.
                peerSubject.getPrincipals().add(
                        new UserNamePrincipal(usernames[i]));
            }
            return true;
        }
        return false;
    }

    public void initialize(PDPConfig config, String pdpConfigId, String home)
            throws InitializeException {

        this.servicePath = home;

        logger.debug("service " + this.servicePath);

        String url = (String) config.getProperty(pdpConfigId, WORKSPACE_URL_KEY);
        // A missing or empty URL selects the in-process home. The warning is still logged after a
        // successful lookup, because the remote URL is absent.
        if (url == null || url.equals("")) {
            try {
                performanceLogger.start();
                this.local = getServiceHome();
                performanceLogger.stop("jndi lookup");
            } catch (WorkspaceException e) {
                logger.debug(e);
                // The lookup failure is passed on as the cause, so the JNDI error stays visible to
                // whoever loads this PDP.
                throw new InitializeException("", e);
            }
            logger.warn(i18n.getMessage("noWorkspaceServiceURL"));
        } else {
            this.workspaceServiceURL = url;
        }

        try {
            // When the in-process home is used, no remote port is built, and queries never use
            // servicePort.
            if (this.local == null) {
                // Create a service port for later queries as needed.
                performanceLogger.start();
                setServicePort();
                performanceLogger.stop("port creation");
            }
        } catch (RemoteException e) {
            throw new InitializeException("", e);
        }

        // Only the text "false", in any letter case, turns allMappings off. A missing value or any
        // other text keeps the default of true.
        Object allMappings = config.getProperty(pdpConfigId, ALL_MAPPINGS_KEY);
        if (allMappings == null) {
            logger.debug(i18n.getMessage("noMappingsConfig"));
        } else if (( (String) allMappings).equalsIgnoreCase("false")) {
            this.allMappings = false;
            logger.debug(i18n.getMessage("mappingsConfigFalse"));
        } else {
            logger.debug(i18n.getMessage("mappingsConfigTrue"));
        }
    }

    public void close() throws CloseException {
        // nothing to close
    }

    /**
     * A non-null value means queries run in the same process. Otherwise they go through
     * servicePort, built once by setServicePort.
     */
    private WorkspaceHome local = null;

    private String workspaceServiceURL = null;
    private WorkspacePortType servicePort = null;

    /**
     * Builds the endpoint reference from workspaceServiceURL and a port from the generated
     * locator. It turns every creation failure into a RemoteException with a localized message,
     * which initialize wraps in InitializeException.
     */
    private void setServicePort() throws RemoteException {

        logger.debug("Setting up service locator");

        EndpointReferenceType epr = new EndpointReferenceType();
        try {
            epr.setAddress(new Address(this.workspaceServiceURL));
        } catch (Exception e) {
            String err = i18n.getMessage("errorEPRCreate");
            logger.debug(err, e);
            throw new RemoteException(err);
        }

        WorkspaceServiceAddressingLocator serviceLocator =
                new WorkspaceServiceAddressingLocator();

        logger.debug("Creating service port");
        try {
            this.servicePort = serviceLocator.getWorkspacePortTypePort(epr);
        } catch (Exception e) {
            String err = i18n.getMessage("errorServicePortCreate");
            logger.debug(err, e);
            throw new RemoteException(err);
        }

        // Set security credentials
        logger.debug("epr scheme: " + epr.getAddress().getScheme());
        // The https test must come before the http test, because "https" also starts with "http".
        // In the other order, every secure URL would be rejected as plain http.
        if (epr.getAddress().getScheme().startsWith("https")) {
            org.apache.axis.MessageContext ctx =
                    org.apache.axis.MessageContext

                            .getCurrentContext();
            // The credential is taken from the current Axis MessageContext, so the port is set up
            // while a service context is active and reuses this service's own identity.
            org.globus.wsrf.security.SecurityManager manager =
                    org.globus.wsrf.security.SecurityManager.getManager(ctx);

            // Use the current service's credential when contacting
            // other services.
            Subject serviceSubject = manager.getServiceSubject();
            GlobusGSSCredentialImpl credential = (GlobusGSSCredentialImpl)

                    JaasGssUtil.getCredential(serviceSubject);

            ((Stub) this.servicePort)._setProperty(
                    "org.globus.gsi.credentials",
                    credential);

            ((Stub) this.servicePort)._setProperty(
                    "org.globus.security.transport.type",
                    GSIConstants.ENCRYPTION);
            logger.debug("successful service port creation");
        } else if (epr.getAddress().getScheme().startsWith("http")) {
            String err = i18n.getMessage("unsupportedSchemeHTTP");
            logger.debug(err);
            throw new RemoteException(err);
        } else {
            // Any other scheme is refused, and its name is placed into the localized message.
            String err = i18n.getMessage("unsupportedScheme",
                                         epr.getAddress().getScheme());
            throw new RemoteException(err);
        }
    }

    /**
     * Builds the query from the allMappings flag and passes the caller identity for both of the
     * other constructor arguments. It then calls the remote port or the local home, whichever
     * initialize set up.
     */
    private String[] queryService(String entry) throws RemoteException {

        PolicyQuery query = new PolicyQuery(this.allMappings, entry, entry);
        performanceLogger.start();
        QueryAccessPolicyResponse resp = null;
        String[] usernames = null;

        if (this.local == null) {
            resp = this.servicePort.queryAccessPolicy(query);

            // A null remote response means no usernames, which isPermitted treats as a denial.
            if (resp == null) {
                return null;
            }
            usernames = resp.getUsername();
        } else {
            usernames = this.local.queryAccessPolicy(query);
        }

        performanceLogger.stop("query call");

        // Null and empty results are both reduced to null, so isPermitted needs only one null
        // check to deny.
        if (usernames == null) {
            return null;
        } else if (usernames.length == 0) {
            return null;
        }

        logger.debug("query returned " + usernames.length + " usernames");

        return usernames;
    }

    /**
     * Looks up the workspace home under a JNDI name built from the java:comp/env prefix and
     * SERVICE_PATH. It wraps any failure, including a failed cast, in WorkspaceException.
     */
    private WorkspaceHome getServiceHome()
            throws WorkspaceException {

        try {
            InitialContext initialContext = new InitialContext();

            String serviceName = "java:comp/env/";
            serviceName += "/services/" + SERVICE_PATH + "/home";

            logger.debug(serviceName);

            return (WorkspaceHome) initialContext.lookup(serviceName);

        } catch (Exception exp) {

            throw new WorkspaceException(exp);
        }

    } // getServiceHome
}
