/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf;

import javax.xml.namespace.QName;

/** Names of the WS-ResourceLifetime resource properties. */
public interface WSRFConstants {

    String LIFETIME_NS = "http://docs.oasis-open.org/wsrf/2004/06/wsrf-WS-ResourceLifetime-1.2-draft-01.xsd";

    QName TERMINATION_TIME = new QName(LIFETIME_NS, "TerminationTime");
}
