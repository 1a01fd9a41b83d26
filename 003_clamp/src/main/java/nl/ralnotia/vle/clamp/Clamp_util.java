package nl.ralnotia.vle.clamp;

import java.io.StringWriter;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.htopology.TopologyBean;
import nl.ralnotia.vle.saw.Saw_util;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.globus.wsrf.encoding.ObjectSerializer;

/**
 * Reads and writes the module description that the editor edits, in the XML form of the
 * workflow beans ({http://vle.ralnotia.nl/topology}VLEAtomicModule).
 */
public class Clamp_util {

    /** The annotation editor reads module descriptions the same way. */
    private final Saw_util reader = new Saw_util();

    VLEXMLFactory factory = reader.factory;

    public AtomicModuleI readXML(String file) throws Exception {
        return reader.readAtomicXML(file);
    }

    /**
     * The module's XML text; "" for no module, or when the module cannot be written (the reason
     * is printed).
     */
    public String createXML(AtomicModuleI module) {
        if (module == null) {
            return "";
        }
        StringWriter xml = new StringWriter();
        try {
            xml.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            ObjectSerializer.serialize(xml, module.getXMLObject(), new QName(TopologyBean.NAMESPACE, "VLEAtomicModule"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return xml.toString();
    }
}
