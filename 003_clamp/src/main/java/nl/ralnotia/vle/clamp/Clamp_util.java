package nl.ralnotia.vle.clamp;

import java.io.StringWriter;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.htopology.TopologyBean;
import nl.ralnotia.vle.saw.Saw_util;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

import org.globus.wsrf.encoding.ObjectSerializer;

/**
 * Reads and writes the module description that the editor edits, in the XML form of the
 * workflow beans ({http://vle.ralnotia.nl/topology}VLEAtomicModule).
 */
public class Clamp_util {

    VLEXMLFactory factory;

    public Clamp_util() {
        try {
            factory = GetXMLFactory.get("Axis");
        } catch (Exception e) {
            throw new IllegalStateException("no Axis workflow factory", e);
        }
    }

    public AtomicModuleI readXML(String file) throws Exception {
        return new Saw_util().readAtomicXML(file);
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
