/*
 * Builds resource keys for the workspace factory by pairing the fixed qualified name KEY_NAME with
 * the given key string.
 */
package org.globus.workspace.impl.factory;

import javax.xml.namespace.QName;

import org.globus.wsrf.ResourceKey;
import org.globus.wsrf.impl.SimpleResourceKey;

/**
 * The home of the workspace factory's resource.
 */
public class WorkspaceFactoryHome {

    public static final QName KEY_NAME = new QName("http://www.globus.org/03/2005/workspace", "FactoryKey");

    public static ResourceKey getResourceKey(String key) {
        return new SimpleResourceKey(KEY_NAME, key);
    }
}
