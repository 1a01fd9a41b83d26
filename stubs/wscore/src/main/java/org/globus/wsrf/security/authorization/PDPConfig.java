/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.security.authorization;

/** The configuration of an authorization plug-in. */
public interface PDPConfig {

    Object getProperty(String prefix, String name);
}
