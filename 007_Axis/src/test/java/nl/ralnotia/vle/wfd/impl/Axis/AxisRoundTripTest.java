/*
 * Checks that the Axis implementation of the workflow interfaces survives conversion. A wrapper's
 * bean is written to XML with the Globus WSRF serializer, read back, loaded into a fresh wrapper
 * and compared using TopologyBean's property-by-property equality. Sample modules and topologies
 * come from Main, and task farming data is added here. Other tests cover Main's printed output, an
 * unknown factory name, connection equality, a java.beans XMLEncoder file and a category name
 * check.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.URI;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.htopology.TopologyBean;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.PortDescrI;
import nl.ralnotia.vle.wfd.RangeI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TaskFarmingListI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;
import nl.ralnotia.vle.wfd.VLEXMLObject;

import org.globus.wsrf.encoding.ObjectDeserializer;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.junit.Test;
import org.xml.sax.InputSource;

public class AxisRoundTripTest {

    /**
     * Created anew for each test, since JUnit makes a fresh instance for every test method.
     */
    private final VLEXMLFactory factory;

    public AxisRoundTripTest() throws Exception {
        factory = GetXMLFactory.get("Axis");
    }

    /** The bean written as XML and read back. */
    private static Object throughXml(Object bean) throws Exception {
        StringWriter xml = new StringWriter();
        // The root element uses the topology namespace and the bean's simple class name, the same
        // QName pattern describe gives the bean's XML type.
        ObjectSerializer.serialize(xml, bean, new QName(TopologyBean.NAMESPACE, bean.getClass().getSimpleName()));
        return ObjectDeserializer.deserialize(new InputSource(new StringReader(xml.toString())), bean.getClass());
    }

    /** The object converted to its bean, through XML, and back into a new object. */
    private static void roundTrip(VLEXMLObject object, VLEXMLObject empty) throws Exception {
        Object bean = object.getXMLObject();
        // The bean read back is a separate object, so the assertion below compares two beans by
        // their properties rather than one object with itself.
        empty.setXMLObject(throughXml(bean));
        // Fails if any property at any depth changed on the way, since TopologyBean.equals walks
        // all nested beans and arrays.
        assertEquals(bean, empty.getXMLObject());
    }

    private TopologyI farmedTopology() throws Exception {
        // Starts from Main's sample topology and adds both URLs, so the topology bean carries an
        // RTSM URL.
        TopologyI topology = Main.createTopology();
        topology.setRtsmURI(new URI("http://localhost:18443/wsrf/services/RTSMService"));
        topology.setRepositoryURI(new URI("http://localhost:18446"));
        ParameterDescrI parameter = factory.createParameterDescr();
        parameter.setInstanceID("Module Id1");
        parameter.setName("Parameter1 name");
        RangeI range = factory.createRange();
        // Scales matter: end is written as 5.50 and later compared with new BigDecimal("5.50"), a
        // check that 5.5 would fail.
        range.setBegin(new BigDecimal("1"));
        range.setEnd(new BigDecimal("5.50"));
        range.setInterval(new BigDecimal("2"));
        TaskFarmingI byRange = factory.createTaskFarming();
        byRange.setParameter(parameter);
        byRange.setRange(range);
        TaskFarmingListI list = factory.createTaskFarmingList();
        // setElement(1, "c") below writes into this same array, leaving {"a", "c"}. The round-trip
        // test expects c at index 1.
        list.setElement(new String[]{"a", "b"});
        list.setElement(1, "c");
        TaskFarmingI byList = factory.createTaskFarming();
        byList.getParameter().setXMLObject(parameter);
        byList.setList(list);
        // Order matters: index 0 is the range farming and index 1 the list farming, as the
        // assertions that read them back assume.
        topology.getTaskFarming().add(byRange);
        topology.getTaskFarming().add(byList);
        return topology;
    }

    @Test
    public void mainPrintsTheModuleAsXmlAndReadsItBack() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Captures everything Main prints as UTF-8 bytes. Autoflush is on, so println output
        // reaches the buffer straight away.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Main.main(new String[0]);
        } finally {
            // Restored in finally, so a failing main does not leave later tests printing into this
            // buffer.
            System.setOut(old);
        }
        String printed = out.toString("UTF-8");
        // The message argument is the whole output, so a failure shows what Main printed.
        assertTrue(printed, printed.contains("<ns1:VLEAtomicModule xmlns:ns1=\"http://vle.ralnotia.nl/topology\">"));
        assertTrue(printed, printed.contains("<name>Input Port2 name</name>"));
        // The trimmed output must end with the bean's fully qualified class name.
        assertTrue(printed, printed.trim().endsWith("nl.ralnotia.vle.htopology.VLEAtomicModule"));
    }

    @Test(expected = ClassNotFoundException.class)
    public void unknownFactory() throws Exception {
        // Only the name Axis is used successfully here; asking for Castor must raise
        // ClassNotFoundException.
        GetXMLFactory.get("Castor");
    }

    @Test
    public void atomicModuleThroughXml() throws Exception {
        AtomicModuleI module = Main.createAtomicModule();
        roundTrip(module, factory.createAtomicModule());
        AtomicModuleI back = factory.createAtomicModule();
        // A second, separate round trip, so the values can be read through the wrapper's lists.
        // The get calls assume Main's sample has at least two output ports, one category and one
        // parameter.
        back.setXMLObject(throughXml(module.getXMLObject()));
        assertEquals("Output Port2 type", back.getOutputPorts().get(1).getType());
        assertEquals("1234567890", back.getCategory().get(0).getTaxonomyCode());
        assertEquals("Parameter1 value", back.getParameters().get(0).getValue());
    }

    @Test
    public void compositeModuleThroughXml() throws Exception {
        CompositeModuleI module = Main.createCompositeModule();
        // Gives the inner topology an RTSM URI, since the topology test below shows setXMLObject
        // refusing a topology bean without one.
        module.getTopology().setRtsmURI(new URI("http://localhost:18443"));
        CompositeModuleI back = factory.createCompositeModule();
        roundTrip(module, back);
        // Main's sample composite module must still hold two inner modules after the trip.
        assertEquals(2, back.getTopology().getModules().size());
        assertEquals("Parameter2 value", ((nl.ralnotia.vle.wfd.CompositeModuleParameterI) back.getParameters().get(0)).getRealParameter().getValue());
    }

    @Test
    public void topologyWithConnectionsAndFarmingThroughXml() throws Exception {
        TopologyI back = factory.createTopology();
        roundTrip(farmedTopology(), back);
        // The first connection in Main's sample topology must keep Module Id2 as the instance id
        // of its to end.
        assertEquals("Module Id2", back.getConnections().get(0).getTo().getInstanceID());
        assertEquals(new BigDecimal("5.50"), back.getTaskFarming().get(0).getRange().getEnd());
        assertEquals("c", back.getTaskFarming().get(1).getList().getElement(1));

        // a bean without its RTSM URL is refused and leaves the topology as it was
        VLETopology bean = (VLETopology) back.getXMLObject();
        // Changes the bean the wrapper returned, so setXMLObject below receives a bean with no
        // RTSM URL.
        bean.setRtsmURL(null);
        // Counted before the failing call, so the assertion after it can show that nothing was
        // replaced.
        int modules = back.getModules().size();
        try {
            back.setXMLObject(bean);
            // Reached only if setXMLObject accepted the bean.
            fail("a topology without its RTSM");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(modules, back.getModules().size());
    }

    private ConnectionI connection(String fromModule, String fromPort, String toModule, String toPort) {
        PortDescrI from = factory.createPortDescr();
        from.setInstanceID(fromModule);
        from.setName(fromPort);
        PortDescrI to = factory.createPortDescr();
        to.setInstanceID(toModule);
        to.setName(toPort);
        // ConnectionAxis is built straight from the two descriptors rather than through the
        // factory.
        return new ConnectionAxis(from, to);
    }

    @Test
    public void connectionsAreEqualWithTheSameEnds() {
        assertEquals(connection("1", "out", "3", "in"), connection("1", "out", "3", "in"));
        // Joined, 1 with 2out and 12 with out both read 12out. The connections must still differ,
        // so instance id and port name have to be compared separately.
        assertNotEquals(connection("1", "2out", "3", "in"), connection("12", "out", "3", "in"));
    }

    @Test
    public void topologyFileThroughXmlEncoder() throws Exception {
        TopologyI topology = farmedTopology();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        XMLEncoder encoder = new XMLEncoder(file);
        // Called before writeObject, so any setup it does applies when the topology is written.
        factory.configureXMLEncoder(encoder);
        encoder.writeObject(topology);
        // close ends the XML document and flushes it, so the bytes are complete before decoding.
        encoder.close();
        TopologyI back = (TopologyI) new XMLDecoder(new ByteArrayInputStream(file.toByteArray())).readObject();
        // Compares the beans, not the wrappers, using TopologyBean's property-by-property
        // equality.
        assertEquals(topology.getXMLObject(), back.getXMLObject());
    }

    @Test(expected = IllegalArgumentException.class)
    public void categoryNameMustBeAnNCName() throws Exception {
        CategoryI category = factory.createCategory();
        // The test passes if any step throws IllegalArgumentException. The name contains spaces,
        // which an XML NCName cannot contain.
        category.setCategoryName("not a name");
        category.setTaxonomyURI("http://TaxonomyURI");
        category.getXMLObject();
    }
}
