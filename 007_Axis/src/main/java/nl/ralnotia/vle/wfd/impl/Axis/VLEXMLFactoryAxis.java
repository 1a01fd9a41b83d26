/*
 * Supplies the Axis-backed implementations of the workflow-description interfaces and prepares a
 * java.beans.XMLEncoder to write them. Each create method returns a new, empty object of the
 * matching Axis class. configureXMLEncoder must run on an encoder before objects are written. It
 * registers a persistence delegate for each of several Axis classes that rebuilds the object
 * through a constructor fed with named properties. It also registers delegates for BigDecimal, URL
 * and URI, which lack a no-argument constructor and are written as a constructor call taking their
 * string form.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.XMLEncoder;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URL;

import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.CompositeModuleInputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleOutputPortI;
import nl.ralnotia.vle.wfd.CompositeModuleParameterI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterDescrI;
import nl.ralnotia.vle.wfd.ParameterI;
import nl.ralnotia.vle.wfd.PortDescrI;
import nl.ralnotia.vle.wfd.RangeI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TaskFarmingListI;
import nl.ralnotia.vle.wfd.TopologyI;
import nl.ralnotia.vle.wfd.VLEXMLFactory;

public class VLEXMLFactoryAxis implements VLEXMLFactory
{

    @Override
    public void configureXMLEncoder(XMLEncoder enc)
    {

        System.out.println("configureXMLEncoder");

        // Encoding errors are printed and the encoder carries on, rather than stopping at the
        // first failing object or property.
        enc.setExceptionListener(new ExceptionListener()
        {

            public void exceptionThrown(Exception ex)
            {
                ex.printStackTrace();
            }
        });

        /* define the persistence delegate for the AtomicModule */
        enc.setPersistenceDelegate(AtomicModuleAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "inputPorts", "outputPorts",
                                      "parameters", "arguments", "category", "instanceID", "name", "host", "classification"
                                  }));

        // Each DefaultPersistenceDelegate here writes the object as a call to a public constructor
        // whose arguments are the listed property values in that order, so every name must be a
        // readable bean property and the list must match a constructor's parameters; the composite
        // list differs from the atomic one only in having topology where that one has host.
        enc.setPersistenceDelegate(CompositeModuleAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "inputPorts", "outputPorts",
                                      "parameters", "arguments", "category", "instanceID", "name", "topology", "classification"
                                  }));


        // These six names match, in order, TopologyAxis's constructor taking two URIs, three
        // LinkedLists and a layout object; repositoryURI and rtsmURI are read through
        // getRepositoryURI and getRtsmURI, while XMLObject is skipped because TopologyAxis flags
        // it transient.
        enc.setPersistenceDelegate(TopologyAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "repositoryURI", 
                                      "rtsmURI", 
                                      "modules",
                                      "connections",
                                      "taskFarming",
                                      "layout"
                                  }));

        // The from and to values are written as constructor arguments, so whatever objects they
        // hold are encoded ahead of the connection that uses them.
        enc.setPersistenceDelegate(ConnectionAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "from",
                                      "to"
                                  }));

        // The realPort value is also a constructor argument here and in the input-port and
        // parameter delegates, so whatever it references gets written along with the composite
        // port.
        enc.setPersistenceDelegate(CompositeModuleOutputPortAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "name", "type", "realPort"
                                  }));

        enc.setPersistenceDelegate(CompositeModuleInputPortAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "name", "type", "realPort"
                                  }));
                                  
        enc.setPersistenceDelegate(CompositeModuleParameterAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "name", "type", "value", "realParameter"
                                  }));
                    
        // A category is rebuilt through a four-argument constructor from its name and three
        // taxonomy values.
        enc.setPersistenceDelegate(CategoryAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "categoryName", "taxonomyCode", "taxonomyURI", "taxonomyValue"
                                  }));
               
        enc.setPersistenceDelegate(TaskFarmingAxis.class,
                                   new DefaultPersistenceDelegate(new String[]
                                  {
                                      "parameter", "range", "list"
                                  }));

        // BigDecimal is rebuilt from toString, which keeps both digits and scale: 1.50 is written
        // as new BigDecimal("1.50") and decodes with scale 2, not as 1.5.
        enc.setPersistenceDelegate(BigDecimal.class, 
                                   new DefaultPersistenceDelegate() 
        {
            @Override
            protected Expression instantiate(Object oldInstance, Encoder out)
            {
                BigDecimal bd = (BigDecimal) oldInstance;

                    return new Expression(oldInstance,
                            oldInstance.getClass(),
                            "new",
                            new Object[]
                        {
                            bd.toString()
                        });
                }

            // BigDecimal.equals also compares scale, so only an instance with the same value and
            // the same scale counts as matching the rebuilt one.
            @Override
            protected boolean mutatesTo(Object oldInstance, Object newInstance)
            {
                return oldInstance.equals(newInstance);
                }
        });

        // URL is rebuilt through its String constructor from toString, and mutatesTo by equals
        // lets the encoder treat an equal new URL as matching the old one.
        enc.setPersistenceDelegate(URL.class,
                                   new DefaultPersistenceDelegate() {
            @Override
            protected Expression instantiate(Object oldInstance, Encoder out) {
                URL url = (URL) oldInstance;

                return new Expression(oldInstance,
                                      oldInstance.getClass(),
                                      "new",
                                      new Object[]{url.toString()});
            }

            @Override
            protected boolean mutatesTo(Object oldInstance, Object newInstance) {
                return oldInstance.equals(newInstance);
            }
        });
        
        // URI uses the plain PersistenceDelegate and is written as new URI(toString()); its
        // default mutatesTo counts any non-null instance of the same class as matching.
        enc.setPersistenceDelegate(URI.class,
                                      new PersistenceDelegate() {
            @Override
            protected Expression instantiate(Object oldInstance, Encoder out) {
                URI oldURI = (URI) oldInstance;

                return new Expression(oldURI,
                                      oldURI.getClass(),
                                      "new",
                                      new Object[]{oldURI.toString()});
            }        
        });
        
    }

    /**
     * Each create method returns a new object that shares no state with earlier ones.
     */
    @Override
    public InputPortI createInputPort()
    {
        return new InputPortAxis();
    }

    @Override
    public OutputPortI createOutputPort()
    {
        return new OutputPortAxis();
    }

    @Override
    public PortDescrI createPortDescr()
    {
        return new PortDescrAxis();
    }

    @Override
    public ParameterI createParameter()
    {
        return new ParameterAxis();
    }

    @Override
    public ParameterDescrI createParameterDescr()
    {
        return new ParameterDescrAxis();
    }

    @Override
    public AtomicModuleI createAtomicModule()
    {
        return new AtomicModuleAxis();
    }

    @Override
    public ConnectionI createConnection()
    {
        return new ConnectionAxis();
    }

    @Override
    public TopologyI createTopology()
    {
        // The returned topology has null URIs and empty lists, so getXMLObject on it throws
        // NullPointerException until setRtsmURI is called.
        return new TopologyAxis();
    }

    @Override
    public CompositeModuleInputPortI createCompositeModuleInputPort()
    {
        return new CompositeModuleInputPortAxis();
    }

    @Override
    public CompositeModuleOutputPortI createCompositeModuleOutputPort()
    {
        return new CompositeModuleOutputPortAxis();
    }

    @Override
    public CompositeModuleI createCompositeModule()
    {
        return new CompositeModuleAxis();
    }    

    @Override
    public CompositeModuleParameterI createCompositeModuleParameter()
    {
        return new CompositeModuleParameterAxis();
    } 
    
    @Override
    public CategoryI createCategory()
    {
        return new CategoryAxis();
    }  
    
    @Override
    public TaskFarmingI createTaskFarming()
    {
        return new TaskFarmingAxis();
    }
    
    @Override
    public RangeI createRange()
    {
        // RangeAxis and TaskFarmingListAxis get no delegate in configureXMLEncoder, so the encoder
        // uses its default handling for them.
        return new RangeAxis();
    }
    
    @Override
    public TaskFarmingListI createTaskFarmingList()
    {
        return new TaskFarmingListAxis();
    }
}
