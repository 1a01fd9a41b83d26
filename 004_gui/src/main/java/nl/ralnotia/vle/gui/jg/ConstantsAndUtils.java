package nl.ralnotia.vle.gui.jg;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

/**
 * What the graph editor and the launchers share: the workflow factory and window placement.
 */
public class ConstantsAndUtils {

    public static final String XML_FACTORY_ID = "Axis";

    public static VLEXMLFactory getXmlFactory() throws Exception {
        return GetXMLFactory.get(XML_FACTORY_ID);
    }

    /** Places the component in the middle of the screen. */
    public static void centerComponent(Component component) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        component.setLocation((screen.width - component.getWidth()) / 2, (screen.height - component.getHeight()) / 2);
    }
}
