/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf;

import javax.xml.namespace.QName;

/** The key that selects a resource of a service; it travels in the endpoint reference. */
public interface ResourceKey {

    QName getName();

    Object getValue();
}
