/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.common.msgs;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/** The message bundles of the framework and its extensions, looked up in the order registered. */
public class MessageLoader {

    private static final List<ResourceBundle> BUNDLES = new CopyOnWriteArrayList<ResourceBundle>();

    static {
        registerMessageBundle("uk.org.briletra.messages", Locale.getDefault());
    }

    public static void registerMessageBundle(String name, Locale locale) {
        BUNDLES.add(ResourceBundle.getBundle(name, locale));
    }

    /** The message of the key with the parameters filled in; the key itself when no bundle has it. */
    public static String getMessage(String key, Object[] parameters) {
        for (ResourceBundle bundle : BUNDLES) {
            try {
                return MessageFormat.format(bundle.getString(key), parameters);
            } catch (MissingResourceException next) {
                // try the next bundle
            }
        }
        return key + (parameters.length == 0 ? "" : " " + java.util.Arrays.toString(parameters));
    }
}
