/*
 * Stand-in for Globus WS-Core, which no registry serves: only the members that the project calls.
 */
package org.globus.wsrf.impl;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceKey;

/** A resource key of one named value. */
public class SimpleResourceKey implements ResourceKey {

    private final QName name;
    private final Object value;

    public SimpleResourceKey(QName name, Object value) {
        this.name = name;
        this.value = value;
    }

    public QName getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
