/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.dataresource;

import java.io.File;

/** An accessor whose configuration is kept in files in the resource's folder. */
public interface PersistInFiles {

    void restoreFromConfig(File directory) throws DataResourceAccessorConfigException,
            DataResourceAccessorMetaDataException, DataResourceAccessorSetupException, IllegalArgumentException;
}
