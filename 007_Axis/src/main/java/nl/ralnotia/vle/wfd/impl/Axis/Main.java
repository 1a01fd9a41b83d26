/*
 * Builds sample workflow objects through the factory returned for the "Axis" prefix and prints
 * them as XML. createAtomicModule fills one module with two input ports, two output ports, two
 * parameters and a category. createTopology, createCompositeModule and createCompositeTopology
 * nest these objects and link modules by instance ID and port name strings that must match the
 * ones set earlier. print derives a qualified name from an object's XML form and passes it to
 * createXMLWSRF, which serializes the object, echoes the text and reads it back as a check.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.xml.namespace.QName;

import nl.ralnotia.vle.htopology.TopologyBean;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleOutputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.GetXMLFactory;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.PortDescrI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;
import nl.ralnotia.vle.wfd.VLEXMLObject;

import org.apache.axis.encoding.DeserializationContext;
import org.apache.axis.encoding.SerializationContext;
import org.globus.wsrf.encoding.DeserializationException;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.globus.wsrf.encoding.SerializationException;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

public class Main {

  /**
   * Round-trips a single atomic module through print. Any failure, including the three checked
   * factory exceptions, is only printed, and the program still ends normally.
   */
  public static void main(String[] args) {
    Main main = new Main();

    try {
      AtomicModuleI am = Main.createAtomicModule();
      main.print(am);
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void testCreateDefault() throws InstantiationException,
      IllegalAccessException, ClassNotFoundException {

  }

  /**
   * Each call builds a new module. Ports and parameters are added through the collections the
   * getters return, so this relies on those being the module's own mutable lists. The port and
   * parameter names set here are repeated as plain strings in createTopology and
   * createCompositeModule, so renaming one here silently breaks those links.
   */
  public static AtomicModuleI createAtomicModule() throws InstantiationException,
      IllegalAccessException, ClassNotFoundException {
    String packagePrefix = "Axis";
    VLEXMLFactory factory = GetXMLFactory.get(packagePrefix);

    AtomicModuleI module = factory.createAtomicModule();
    
    

    InputPortI inputPort1 = factory.createInputPort();
    inputPort1.setName("Input Port1 name");
    inputPort1.setType("Input Port1 type");
    InputPortI inputPort2 = factory.createInputPort();
    inputPort2.setName("Input Port2 name");
    inputPort2.setType("Input Port2 type");

    module.getInputPorts().add(inputPort1);
    module.getInputPorts().add(inputPort2);

    OutputPortI outputPort1 = factory.createOutputPort();
    outputPort1.setName("Output Port1 name");
    outputPort1.setType("Output Port1 type");
    OutputPortI outputPort2 = factory.createOutputPort();
    outputPort2.setName("Output Port2 name");
    outputPort2.setType("Output Port2 type");

    module.getOutputPorts().add(outputPort1);
    module.getOutputPorts().add(outputPort2);

    ParameterI parameter1 = factory.createParameter();
    parameter1.setName("Parameter1 name");
    parameter1.setValue("Parameter1 value");
    parameter1.setType("Parameter1 type");
    ParameterI parameter2 = factory.createParameter();
    parameter2.setName("Parameter2 name");
    parameter2.setValue("Parameter2 value");
    parameter2.setType("Parameter2 type");

    module.getParameters().add(parameter1);
    module.getParameters().add(parameter2);

    module.setArguments("arguments");
    module.setHost("host");
    module.setInstanceID("instanceID");
    module.setName("repositoryName");
    module.setClassification("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");

    CategoryI category = factory.createCategory();
    category.setCategoryName("categoryName");
    category.setTaxonomyCode("1234567890");
    category.setTaxonomyURI("http://TaxonomyURI");
    category.setTaxonomyValue("taxonomyValue");

    module.getCategory().add(category);
    
    return module;
  }

  /**
   * Both modules come from createAtomicModule and start with the same instance ID "instanceID".
   * They are renumbered here so the connection below can tell them apart.
   */
  public static TopologyI createTopology() throws InstantiationException,
      IllegalAccessException, ClassNotFoundException {
    String packagePrefix = "Axis";
    VLEXMLFactory factory = GetXMLFactory.get(packagePrefix);
    AtomicModuleI m1 = Main.createAtomicModule();
    m1.setInstanceID("Module Id1");
    AtomicModuleI m2 = Main.createAtomicModule();
    m2.setInstanceID("Module Id2");

    TopologyI topology = factory.createTopology();

    topology.getModules().add(m1);
    topology.getModules().add(m2);

    // A connection names each end by the owning module's instance ID plus a port name. Here it
    // links the first output of Module Id1 to the first input of Module Id2.
    ConnectionI connection = factory.createConnection();
    PortDescrI from = factory.createPortDescr();
    from.setInstanceID("Module Id1");
    from.setName("Output Port1 name");
    PortDescrI to = factory.createPortDescr();
    to.setInstanceID("Module Id2");
    to.setName("Input Port1 name");
    connection.setFrom(from);
    connection.setTo(to);

    topology.getConnections().add(connection);

    return topology;

  }

  /**
   * Wraps the two-module topology from createTopology and exports one inner port on each side,
   * plus one inner parameter, as ports and a parameter of the composite.
   */
  public static CompositeModuleI createCompositeModule()
      throws InstantiationException, IllegalAccessException, ClassNotFoundException {
    String packagePrefix = "Axis";
    VLEXMLFactory factory = GetXMLFactory.get(packagePrefix);
    TopologyI topology = Main.createTopology();

    CompositeModuleI compositeModule = factory.createCompositeModule();

    compositeModule.setArguments("Composite module arguments");
    compositeModule.setInstanceID("Composite module ID");
    compositeModule.setName(" dummy repositoryName");
    compositeModule.setTopology(topology);

    CompositeModuleInputPortI cmip = factory.createCompositeModuleInputPort();
    cmip.setName("Composite input port name");
    cmip.setType("Composite input port type");
    PortDescrI pdi = factory.createPortDescr();
    pdi.setInstanceID("Module Id1");
    pdi.setName("Input Port1 name");
    // The real port maps the composite's input onto "Input Port1 name" of the inner module Module
    // Id1.
    cmip.setRealPort(pdi);
    CompositeModuleOutputPortI cmop = factory.createCompositeModuleOutputPort();
    cmop.setName("Composite output port name");
    cmop.setType("Composite output port type");
    // A new PortDescrI is created here instead of reusing pdi, because the first descriptor is
    // still held by cmip as its real port.
    pdi = factory.createPortDescr();
    pdi.setInstanceID("Module Id2");
    pdi.setName("Output Port1 name");
    cmop.setRealPort(pdi);

    compositeModule.getInputPorts().add(cmip);
    compositeModule.getOutputPorts().add(cmop);

    CompositeModuleParameterI cmp = factory.createCompositeModuleParameter();
    cmp.setName("Composite parameter name");
    cmp.setType("Composite parameter type");
    cmp.setValue("Composite parameter value");
    // The description repeats Parameter2's name, type and value from createAtomicModule and points
    // at Module Id2. This ties the composite parameter to that inner parameter.
    ParameterDescrI pd = factory.createParameterDescr();
    pd.setName("Parameter2 name");
    pd.setValue("Parameter2 value");
    pd.setType("Parameter2 type");
    pd.setInstanceID("Module Id2");
    cmp.setRealParameter(pd);
    compositeModule.getParameters().add(cmp);

    return compositeModule;
  }

  void load() {

  }

  /**
   * The QName uses TopologyBean.NAMESPACE and the simple class name of the XML form. For example,
   * an OutputPortAxis returns itself, so its local part is "OutputPortAxis".
   */
  public void print(VLEXMLObject obj) throws Exception {
    QName qname = new QName(TopologyBean.NAMESPACE, obj.getXMLObject()
            .getClass().getSimpleName());
    System.out.println();
    System.out
        .println("=============================================================");
    createXMLWSRF(qname, obj.getXMLObject());
  }

  /**
   * Mixes an atomic module and a composite module in one topology. The composite's ID "Composite
   * module ID" is overwritten with "instanceID - 2", and the connection targets the composite's
   * exported input port name rather than a port of an inner module.
   */
  public static TopologyI createCompositeTopology()
      throws InstantiationException, IllegalAccessException,
      ClassNotFoundException {
    String packagePrefix = "Axis";
    VLEXMLFactory factory = GetXMLFactory.get(packagePrefix);
    ModuleI m1 = Main.createAtomicModule();
    m1.setInstanceID("instanceID - 1");
    ModuleI m2 = Main.createCompositeModule();
    m2.setInstanceID("instanceID - 2");

    ConnectionI connection = factory.createConnection();
    PortDescrI from = factory.createPortDescr();
    from.setInstanceID("instanceID - 1");
    from.setName("Output Port1 name");
    PortDescrI to = factory.createPortDescr();
    to.setInstanceID("instanceID - 2");
    to.setName("Composite input port name");
    connection.setFrom(from);
    connection.setTo(to);

    TopologyI topology = factory.createTopology();

    topology.getModules().add(m1);
    topology.getModules().add(m2);

    topology.getConnections().add(connection);

    return topology;

  }

  /**
   * pd2 copies all four fields of pd through setXMLObject, and then only its type is cleared. The
   * printout therefore shows whether equals takes the type into account.
   */
  void testParameterDescrComparison() throws Exception {
    VLEXMLFactory factory = GetXMLFactory.get("Axis");
    ParameterDescrI pd = factory.createParameterDescr();
    pd.setInstanceID("ID");
    pd.setName("Name");
    pd.setType("type");
    pd.setValue("value");
    ParameterDescrI pd2 = factory.createParameterDescr();
    pd2.setXMLObject(pd.getXMLObject());
    pd2.setType(null);
    if (pd.equals(pd2)) {
      System.out.println("Equals");
    } else {
      System.out.println("NOT Equals");
    }
  }

  /**
   * Writes the object straight to standard output with Axis's SerializationContext, emitting an
   * XML declaration and pretty-printed output. An IOException is only printed.
   */
  public void createXMLAxis(QName qname, Object obj) {
    AttributesImpl attr = new AttributesImpl();
    PrintWriter writer = new PrintWriter(System.out);
    SerializationContext ctx = new SerializationContext(writer);
    new DeserializationContext(null, null, null);
    ctx.setSendDecl(true);
    ctx.setPretty(true);
    try {
      ctx.serialize(qname, attr, obj);
    } catch (IOException e) {
      e.printStackTrace();
    }
    // PrintWriter over System.out does not flush on its own, so without this call part of the XML
    // can stay buffered. The writer is flushed rather than closed so that System.out stays open.
    writer.flush();
  }

  /**
   * Serializes the object with the WSRF ObjectSerializer into memory after a hand-written XML
   * declaration. It prints the text, then deserializes it back into the object's own class and
   * prints that class's name to confirm the round trip.
   */
  public void createXMLWSRF(QName qname, Object obj) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    PrintWriter writer = new PrintWriter(bos);
    try {
      writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      ObjectSerializer.serialize(writer, obj, qname);
      // The writer buffers its output, so it must be flushed before toByteArray. Otherwise both
      // the printed text and the deserialized input could be empty or cut short.
      writer.flush();
      ByteArrayInputStream bis = new ByteArrayInputStream(bos
              .toByteArray());
      InputSource is = new InputSource(bis);
      System.out.println(bos.toString());
      Object odes = ObjectDeserializer.deserialize(is, obj.getClass());
      System.out.println(odes.getClass().getCanonicalName());
    } catch (SerializationException e) {
      e.printStackTrace();
    } catch (DeserializationException e) {
      e.printStackTrace();
    }
  }
}
