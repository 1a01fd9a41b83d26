/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.jndi;

/** A JNDI resource that the container initializes after setting its properties. */
public interface Initializable {

    void initialize() throws Exception;
}
