/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.dataresource;

import uk.org.briletra.common.properties.Property;

/** Gives activities access to a data resource. */
public interface DataResourceAccessor {

    void setResourceName(String name);

    Property[] getProperties();
}
