/*
 * Parses the command-line options into a factory URL and a service URL, then scans the arguments a
 * second time and runs each action word it finds against the remote workspace services. `create`
 * goes through a factory stub. The other actions turn a workspace key into an endpoint reference
 * and go through a service stub. The two URLs are static state set in `main`, and every stub setup
 * reads them, so actions can only run after both are built. Each stub gets signed message security
 * from `setSecurity`. Most failures print a message and skip the action; factory failures end the
 * JVM.
 */
package org.globus.workspace.client;

import java.rmi.RemoteException;
import java.util.Calendar;

import org.apache.axis.client.Stub;
import org.apache.axis.message.MessageElement;
import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.types.Duration;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.globus.axis.util.Util;
import org.globus.gsi.GSIConstants;
import org.globus.workspace.generated.PolicyQuery;
import org.globus.workspace.generated.QueryAccessPolicyResponse;
import org.globus.workspace.generated.WorkspaceFactoryPortType;
import org.globus.workspace.generated.WorkspaceFactoryServiceAddressingLocator;
import org.globus.workspace.generated.WorkspacePortType;
import org.globus.workspace.generated.WorkspaceServiceAddressingLocator;
import org.globus.workspace.generated.types.AccountInformation;
import org.globus.workspace.generated.types.AccountLimitFaultType;
import org.globus.workspace.generated.types.AccountReference;
import org.globus.workspace.generated.types.VoidType;
import org.globus.workspace.impl.factory.WorkspaceFactoryHome;
import org.globus.workspace.impl.service.WorkspaceHome;
import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.WSRFConstants;
import org.globus.wsrf.encoding.ObjectDeserializer;

import org.globus.wsrf.utils.AddressingUtils;
import org.globus.wsrf.utils.FaultHelper;
import org.oasis.wsrf.lifetime.SetTerminationTime;
import org.oasis.wsrf.properties.GetResourcePropertyResponse;

/**
 * Command-line client for the workspace factory and workspace services.
 */
public class WorkspaceClient {

    /**
     * Shared by every method. The `-d` option raises it to DEBUG, which is the only level at which
     * stack traces from failed calls are written.
     */
    static Logger log =
        Logger.getLogger(WorkspaceClient.class.getName());

    /**
     * Both URLs are built once in `main` from protocol, host and port. `createEPR`,
     * `initServicePort` and `initFactoryPort` all read them and do not check for null.
     */
    private static String factoryURL = null;
    private static String serviceURL = null;
    
    /**
     * The factory stub is built on the first create and reused by later creates in the same run.
     * The service stub is cleared by `main` before each argument, so every keyed action builds a
     * stub for its own key.
     */
    private static WorkspaceFactoryPortType factoryPort = null;
    private static WorkspacePortType servicePort = null;

    /**
     * Prints the usage and exits the JVM with status -1, so a call to `help` never returns to its
     * caller.
     */
    private static void help() {

        StringBuffer sb = new StringBuffer();
        sb.append("./bin/workspace <options> <action>\n\n");
        sb.append("Options:\n");
        sb.append("  -h <host>      \t\tHostname\n");
        sb.append("  -p <port>      \t\tPort\n");
        sb.append("  -nosec         \t\tDo not use https\n");
        sb.append("  -d             \t\tEnable debuging\n\n");
        sb.append("Actions:\n");
        sb.append("  create <ttl>       \t\tCreate resource with TTL (min)\n");
        sb.append("  update <key> <ttl> \t\tUpdate a workspace TTL (min)\n");
        sb.append("  username <key>     \t\tGet the workspace username\n");
        sb.append("  access_add_dn <key> <DN>\tAdd a DN to the access policy\n");
        sb.append("  access_rm_dn <key> <DN>\tRemove a DN from the access policy\n");
        sb.append("  authz_add_dn <key> <DN>\tAdd DN to the workspace authz policy\n");
        sb.append("  authz_rm_dn <key> <DN>\tRemove DN from the workspace authz policy\n");
        sb.append("  query <DN> ...    \t\tQuery for a workspace that the\n");
        sb.append("                    \t\tDN or attribute has access to");

        System.out.println(sb.toString());
        System.exit(-1);
    }

    /**
     * Works in two passes: the first reads options, the second runs actions in argument order. One
     * run can therefore hold several actions, such as `create 60 username abc`.
     */
    public static void main (String [] args) {
                
        if (args.length < 1) {
            help();
        }

        String host = "localhost";
        String port = null;
        String protocol = "https";
        
        // The loop does not skip past an option's value. The value is examined again on the next
        // step and, in the second pass, is also checked against the action words.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-h")) {
                if (i+1 >= args.length) {
                    help();
                } else {
                    host = args[i+1];
                }
            }
            if (args[i].equals("-p")) {
                if (i+1 >= args.length) {
                    help();
                } else {
                    port = args[i+1];
                }
            }
            if (args[i].equals("-d")) {
                log.setLevel(Level.DEBUG);
                log.debug("Debugging enabled");
            }
            if (args[i].equals("-nosec")) {
                protocol = "http";
            }
        }

        if (port == null) {
            if (protocol.equals("https")) {
                port = "8443";
            } else {
                port = "8080";
            }
        }
        
        factoryURL = protocol+"://"+host+":"+port+"/wsrf/services/WorkspaceFactoryService";
        serviceURL = protocol+"://"+host+":"+port+"/wsrf/services/WorkspaceService";
        
        for (int i = 0; i < args.length; i++) {
            // Each action addresses the workspace of its own key, so no port is kept from the last.
            servicePort = null;

            // The ttl for create is optional; without it, or with an option or action word in its
            // place, no TTL is set on the account request.
            if (args[i].equals("create")) {
                if (i+1 >= args.length || !args[i+1].matches("-?\\d+")) {
                    createWorkspace(null);
                } else {
                    createWorkspace(args[i+1]);
                }
            }

            // `create` is tested on its own above, so this else-if chain starts a separate test of
            // the same argument. Operands are taken by position after the action word.
            if (args[i].equals("update")) {
                if (i+2 >= args.length) {
                    help();
                } else {
                    // The first operand is the workspace key and the second is the number of
                    // minutes to add to its current termination time.
                    updateTTL(args[i+1], args[i+2]);
                }
            } else if (args[i].equals("username")) {
                if (i+1 >= args.length) {
                    help();
                } else {
                    getUsername(args[i+1]);
                }
            } else if (args[i].equals("authz_add_dn")) {
                if (i+2 >= args.length) {
                    help();
                } 
                addAuthzIdentity(args[i+1], args[i+2]);                
            } else if (args[i].equals("authz_rm_dn")) {
                if (i+2 >= args.length) {
                    help();
                }
                removeAuthzIdentity(args[i+1], args[i+2]);
            } else if (args[i].equals("access_add_dn")) {
                if (i+2 >= args.length) {
                    help();
                }
                addAccessIdentity(args[i+1], args[i+2]);
            } else if (args[i].equals("access_rm_dn")) {
                if (i+2 >= args.length) {
                    help();
                }
                removeAccessIdentity(args[i+1], args[i+2]);
            } else if (args[i].equals("query")) {
                if (i+1 >= args.length) {
                    help();
                } else {
                    queryAccessPolicies(args[i+1]);
                }
            }
        }
    }

    /**
     * Queries the service for workspaces whose access policy holds the entry and prints their
     * usernames. It passes a null key to `createEPR`; if that yields null, `initServicePort` falls
     * back to an endpoint that holds only `serviceURL`.
     */
    private static void queryAccessPolicies(String entry) {
        
        String[] usernames = null;
        QueryAccessPolicyResponse resp = null;
        
        if (servicePort == null) {
            if (!initServicePort(createEPR(null))) {
                System.out.println("Error initializing service port");
                return;
            }
        }
                
        log.debug("Querying for entry: "+entry);
        
        // the entry is used both as DN and as attribute
        PolicyQuery query = new PolicyQuery(true, entry, entry);
                
        try {
            // On a `RemoteException`, `resp` stays null, so "No workspaces found" is printed after
            // the error message as well.
            resp = servicePort.queryAccessPolicy(query);
        } catch (RemoteException e) {
            System.out.println("Error querying access policies: " + e.getMessage());
        }

        // A null response, a null array and an empty array all print the same "No workspaces
        // found". Otherwise one line is printed per username.
        if (resp != null) {
            usernames = resp.getUsername();    
        
            if (usernames != null) {
                if (usernames.length == 0) {
                    System.out.println("No workspaces found");
                } else {
                    for (int i = 0; i < usernames.length; i++) {
                        System.out.println("Username: "+usernames[i]);
                    }
                }
            } else {
                System.out.println("No workspaces found");
            }        
        } else {
            System.out.println("No workspaces found");
        }
    }
    
    /**
     * Adds a DN to the authz policy of the workspace named by `key`, since the key is carried in
     * the endpoint reference rather than in the call. A remote failure prints its message, and the
     * stack trace goes to the log only at debug level.
     */
    private static void addAuthzIdentity(String key, String dn) {

        if (servicePort == null) {
            if (!initServicePort(createEPR(key))) {
                System.out.println("Error initializing service port");
                return;
            }
        }
        
        try {
            servicePort.addAuthzIdentity(dn);
        } catch (RemoteException e) {
            System.out.println("Error adding DN to authz policy: " + e.getMessage());
            log.debug("", e);
        }
    }

    /**
     * Mirrors `addAuthzIdentity`, but removes the DN from the authz policy of the keyed workspace.
     */
    private static void removeAuthzIdentity(String key, String dn) {       
        
        if (servicePort == null) {
            if (!initServicePort(createEPR(key))) {
                System.out.println("Error initializing service port");
                return;
            }
        }
        
        try {
            servicePort.removeAuthzIdentity(dn);
        } catch (RemoteException e) {
            System.out.println("Error removing DN from authz policy: " + e.getMessage());
            log.debug("", e);
        }
    }

    /**
     * Same pattern as the authz methods, applied to the access policy that `query` searches.
     */
    private static void addAccessIdentity(String key, String dn) {       
        
        if (servicePort == null) {
            if (!initServicePort(createEPR(key))) {
                System.out.println("Error initializing service port");
                return;
            }
        }
        
        try {
            servicePort.addAccessIdentity(dn);
        } catch (RemoteException e) {
            System.out.println("Error adding DN to access policy: " + e.getMessage());
            log.debug("", e);
        }
    }

    /**
     * Removes a DN from the keyed workspace's access policy, with the same error handling as the
     * other identity calls.
     */
    private static void removeAccessIdentity(String key, String dn) {
        
        if (servicePort == null) {
            if (!initServicePort(createEPR(key))) {
                System.out.println("Error initializing service port");
                return;
            }
        }
        
        try {
            servicePort.removeAccessIdentity(dn);
        } catch (RemoteException e) {
            System.out.println("Error removing DN from access policy: " + e.getMessage());
            log.debug("", e);
        }
    }

    /**
     * Asks the keyed workspace for its local account name. Because `username` starts empty, a
     * failed call still prints "Username: " with nothing after it.
     */
    private static void getUsername(String key) {
        
        String username = "";
        
        if (servicePort == null) {
            if (!initServicePort(createEPR(key))) {
                System.out.println("Error initializing service port");
                return;
            }
        }
        
        try {
            username = servicePort.getLocalAccountName(new VoidType());
        } catch (RemoteException e) {
            System.out.println("Error getting username: " + e.getMessage());
            log.debug("", e);
        }
        
        System.out.println("Username: " + username);
    }
    
    /**
     * Requests a new account from the factory and prints the resource key and termination time it
     * returns. When `ttl` is null the request carries no TTL, leaving the lifetime to the service.
     */
    private static void createWorkspace(String ttl) {
        
        System.out.println("Creating workspace ...");

        // `initFactoryPort` either returns true or exits the JVM, so execution only continues past
        // this point with `factoryPort` set.
        if (factoryPort == null) {
            if (!initFactoryPort()) {
                System.out.println("Error initializing factory port");
            }
        }

        AccountInformation accountInfo = new AccountInformation();
        if (ttl != null) {
            accountInfo.setTTL(createDuration(ttl));
        }
        
        AccountReference accountRef = null;
        try {
            // Either fault exits with status 0, so any actions later on the command line are not
            // run.
            accountRef = factoryPort.createAccount(accountInfo);
        } catch (AccountLimitFaultType e) {
            System.out.println("Error creating workspace: Account limit reached");
            System.exit(0);
        } catch (RemoteException e) {
            System.out.println("Error creating workspace: "+e);
            System.exit(0);
        }
        
        // The printed key is the value stored under `WorkspaceHome.KEY_NAME` in the reference
        // properties. This is the string the other actions take as `<key>`.
        EndpointReferenceType workspaceEPR = accountRef.getEndpointReference();
        System.out.println("Resource key: " +
                           workspaceEPR.getProperties().get(WorkspaceHome.KEY_NAME).getValue());
        System.out.println("Termination time: " +
                           accountRef.getActualTerminationTime().getTime());
    }

    /**
     * Reads the termination time, adds the given minutes and requests the result, then reads the
     * time again to see whether the service applied it. For example, a current time of 12:00 with
     * ttl 30 requests 12:30, and a ttl of -30 would request 11:30.
     */
    private static void updateTTL(String key, String ttl) {
                
        System.out.println("Updating workspace TTL...");
        
        if (servicePort == null) {
            if (!initServicePort(createEPR(key))) {
                System.out.println("Error initializing service port");
                return;
            }
        }
        
        try {            
            
            // get current termination time
            GetResourcePropertyResponse resp = servicePort.getResourceProperty(WSRFConstants.TERMINATION_TIME);
            MessageElement[] any = resp.get_any();
            
            // Only the first element of the property response is read. It is cloned so that
            // `curTermTime` keeps the old value for the comparison after the update.
            Calendar curTermTime = (Calendar)ObjectDeserializer.toObject(any[0], Calendar.class);
            Calendar termTime = (Calendar)curTermTime.clone();
            
            // calc new term time
            termTime.add(Calendar.MINUTE, Integer.parseInt(ttl));
        
            // set new term time
            SetTerminationTime setTermTime = new SetTerminationTime();
            setTermTime.setRequestedTerminationTime(termTime);
            servicePort.setTerminationTime(setTermTime);
            
            // get updated value - an unchanged termination time means the requested
            //    extension was not applied (likely exceeds the configured max ttl)
            resp = servicePort.getResourceProperty(WSRFConstants.TERMINATION_TIME);
            any = resp.get_any();
            
            Calendar newTermTime = (Calendar)ObjectDeserializer.toObject(any[0], Calendar.class);
            
            System.out.println("Current termination time: " + curTermTime.getTime());
            // Compared in milliseconds, so any accepted change, even an earlier time, counts as
            // changed.
            if (newTermTime.getTimeInMillis() == curTermTime.getTimeInMillis()) {
                System.out.println("Termination time unchanged: new termination time likely exceeds configured maxTTL parameter in jndi-config.xml");
            }
            else {
                System.out.println("New termination time: " + newTermTime.getTime());
            }
        } catch (Exception e) {
            System.err.println("Exception while attempting to update termination time: " + FaultHelper.getMessage(e));
            log.debug("", e);
        }
    }
    
    /**
     * Builds the factory stub for the resource key "default" at `factoryURL` and applies security
     * to it. Any failure exits the JVM with status 0, so this method never returns false.
     */
    private static boolean initFactoryPort() {
        
        EndpointReferenceType epr;

        log.debug("Setting up factory locator");
        
        WorkspaceFactoryServiceAddressingLocator locator =
            new WorkspaceFactoryServiceAddressingLocator();

        ResourceKey key = WorkspaceFactoryHome.getResourceKey("default");
        
        try {
            epr = AddressingUtils.createEndpointReference(factoryURL, key);
            factoryPort = locator.getWorkspaceFactoryPortTypePort(epr);
            setSecurity((Stub)factoryPort);
        } catch (Exception e) {
            System.out.println("Error creating factory port: " + e.getMessage());
            log.debug("", e);
            System.exit(0);
        }

        return true;
    }

    /**
     * Stores the new stub in the static `servicePort` and returns false if the locator fails. In
     * that case security is not applied and `servicePort` is left as it was.
     */
    private static boolean initServicePort(EndpointReferenceType epr) {

        log.debug("Setting up service locator");
        
        // The fallback endpoint has only the service address and no reference properties, so it
        // addresses the service itself rather than a workspace resource.
        if (epr == null) {
            try {
                epr = new EndpointReferenceType();
                epr.setAddress(new org.apache.axis.message.addressing.Address(serviceURL));
            } catch (Exception e) {
                log.error("Error creating EPR: " + e);
            }
        }
        
        WorkspaceServiceAddressingLocator serviceLocator =
            new WorkspaceServiceAddressingLocator();
        
        log.debug("Creating service port");
        
        try {
            servicePort = serviceLocator.getWorkspacePortTypePort(epr);
        } catch (Exception e) {
            log.error("Error creating service port: " , e);
            log.debug("", e);
            return false;
        }
        
        setSecurity((org.apache.axis.client.Stub)servicePort);
                
        return true;
    }
    
    /**
     * Wraps the key string from `WorkspaceHome.getKey` in a reference to `serviceURL`. On failure
     * it logs only at debug and returns null, which makes `initServicePort` use its address-only
     * fallback.
     */
    private static EndpointReferenceType createEPR(String keyString) {
        
        log.debug("Creating EPR from workspace key: "+keyString);
        
        EndpointReferenceType epr = null;
        
        ResourceKey key = WorkspaceHome.getKey(keyString);
        try {
            epr = AddressingUtils.createEndpointReference(serviceURL, key);
        } catch (Exception e) {
            log.debug("Error creating EPR from key: "+keyString);
        }
        
        return epr;
    }
    
    /**
     * Places the whole value in the minutes field, with no conversion to hours. For example, "90"
     * becomes a positive duration of 0 hours and 90 minutes. `main` only passes strings of an
     * optional minus sign followed by digits.
     */
    private static Duration createDuration(String ttl) {
        
        log.debug("Creating duration from TTL");
        return new Duration(false, 0, 0, 0, 0, Integer.parseInt(ttl), 0.0);
    }
    
    /**
     * Requests GSI signature message protection on the stub, then registers the Globus transport
     * with Axis. This runs on every stub setup, both factory and service.
     */
    private static void setSecurity(Stub stub) {

        log.debug("Setting up security on stub");

        stub._setProperty("org.globus.security.secMsg.msg.type",
                          GSIConstants.SIGNATURE);

        Util.registerTransport();
    }
}
