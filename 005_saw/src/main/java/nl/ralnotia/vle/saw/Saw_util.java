/*
 * Turns module description files into workflow modules. The Axis factory from GetXMLFactory makes
 * an empty atomic or composite module, and the file's XML is deserialized into the matching VLE
 * bean class and set as that module's XML object.
 */
package nl.ralnotia.vle.saw;

import java.io.FileInputStream;
import java.io.InputStream;

import nl.ralnotia.vle.htopology.VLEAtomicModule;
import nl.ralnotia.vle.htopology.VLECompositeModule;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.VLEXMLFactory;
import nl.ralnotia.vle.wfd.VLEXMLObject;

import org.globus.wsrf.encoding.ObjectDeserializer;
import org.xml.sax.InputSource;

/**
 * Reads WS-VLAM module description files, the XML form of the workflow beans, into modules.
 */
public class Saw_util {

    public VLEXMLFactory factory;

    /**
     * Any failure to get the Axis factory becomes an IllegalStateException, so construction itself
     * fails when no factory can be had.
     */
    public Saw_util() {
        try {
            factory = GetXMLFactory.get("Axis");
        } catch (Exception e) {
            throw new IllegalStateException("no Axis workflow factory", e);
        }
    }

    public AtomicModuleI readAtomicXML(String filename) throws Exception {
        AtomicModuleI module = factory.createAtomicModule();
        read(filename, module, VLEAtomicModule.class);
        return module;
    }

    public CompositeModuleI readCompositeXML(String filename) throws Exception {
        CompositeModuleI module = factory.createCompositeModule();
        read(filename, module, VLECompositeModule.class);
        return module;
    }

    /**
     * The stream is closed in finally whether or not deserialization throws; read and parse errors
     * reach the caller.
     */
    private static void read(String filename, VLEXMLObject module, Class<?> bean) throws Exception {
        InputStream in = new FileInputStream(filename);
        try {
            module.setXMLObject(ObjectDeserializer.deserialize(new InputSource(in), bean));
        } finally {
            in.close();
        }
    }
}
