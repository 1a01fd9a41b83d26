/*
 * Holds a workflow topology and converts it to and from the Axis bean VLETopology: its modules,
 * connections and task-farming entries, an RTSM URI, an optional repository URI and an opaque
 * layout object. getXMLObject walks each list and asks every element for its own Axis bean,
 * splitting modules into atomic and composite arrays. setXMLObject does the reverse: it creates
 * AtomicModuleAxis, CompositeModuleAxis, ConnectionAxis and TaskFarmingAxis objects and hands each
 * one its bean. The layout is never part of the Axis bean and survives only through bean-style
 * encoding, for which the static block hides the XMLObject property.
 */
package nl.ralnotia.vle.wfd.impl.Axis;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.ralnotia.vle.htopology.TaskFarming;
import nl.ralnotia.vle.htopology.VLEAtomicModule;
import nl.ralnotia.vle.htopology.VLECompositeModule;
import nl.ralnotia.vle.htopology.VLEConnection;
import nl.ralnotia.vle.htopology.VLETopology;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TaskFarmingI;
import nl.ralnotia.vle.wfd.TopologyI;

public class TopologyAxis implements TopologyI
{

    private static final long serialVersionUID = 2458688752316730477L;

    /**
     * The constructors replace these three lists by reference, so a list passed in stays shared
     * with the caller and is the very list that setXMLObject later clears and refills.
     */
    List<ModuleI> modules = new LinkedList<ModuleI>();
    List<ConnectionI> connections = new LinkedList<ConnectionI>();
    List<TaskFarmingI> taskFarming = new LinkedList<TaskFarmingI>();

    /**
     * Stays null after the no-argument constructor and the list-only constructors, yet
     * getXMLObject dereferences it, so it must be set before conversion.
     */
    URI rtsmUri = null;
    URI repositoryUri = null;

    /**
     * Opaque to this class: it only moves through the constructors and accessors and is never
     * converted by getXMLObject or setXMLObject.
     */
    Object layout = null;

    /**
     * Marks the XMLObject property as transient, so that the
     * XMLEncoder does not write it.
     */
    static
    {
        // Introspector turns the getXMLObject/setXMLObject pair into a property named "XMLObject",
        // because a name whose first two letters are capitals is not lower-cased; the flag set on
        // that descriptor reaches the encoder later because Introspector caches the BeanInfo per
        // class.
        BeanInfo info;
        try
        {
            info = Introspector.getBeanInfo(TopologyAxis.class);
            PropertyDescriptor[] propertyDescriptors = info.getPropertyDescriptors();
            for (int i = 0; i < propertyDescriptors.length; ++i)
            {
                PropertyDescriptor pd = propertyDescriptors[i];
                if (pd.getName().equals("XMLObject"))
                {
                    pd.setValue("transient", Boolean.TRUE);
                }
            }
        } catch (IntrospectionException e)
        {
            // A failed introspection is only printed, so the class still loads but the property
            // then goes unflagged.
            e.printStackTrace();
        }
    }

    public TopologyAxis()
    {
    }

    /**
     * The argument order matches the property names in the TopologyAxis persistence delegate in
     * VLEXMLFactoryAxis, so XMLEncoder output is rebuilt through this constructor.
     */
    public TopologyAxis(URI repositoryUri, URI rtsmUri,
                        LinkedList<ModuleI> modules,
                        LinkedList<ConnectionI> connections,
                        LinkedList<TaskFarmingI> taskfarming,
                        Object layout)
    {
        this.repositoryUri = repositoryUri;
        this.rtsmUri = rtsmUri;
        this.modules = modules;
        this.connections = connections;
        this.taskFarming = taskfarming;
        this.layout = layout;
    }

    /**
     * A null URL throws NullPointerException, and a URL that is no URI IllegalArgumentException.
     */
    public TopologyAxis(URL repositoryURL, URL rtsmUrl,
                        LinkedList<ModuleI> modules,
                        LinkedList<ConnectionI> connections,
                        LinkedList<TaskFarmingI> taskfarming,
                        Object layout)
    {
        try
        {
            this.repositoryUri = repositoryURL.toURI();
            this.rtsmUri = rtsmUrl.toURI();
            this.modules = modules;
            this.connections = connections;
            this.taskFarming = taskfarming;
            this.layout = layout;
        } catch (URISyntaxException ex)
        {
            Logger.getLogger(TopologyAxis.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * The repository URI stays null, so getXMLObject sets no repository URL. An RTSM URL that is
     * no URI throws IllegalArgumentException.
     */
    public TopologyAxis(URL rtsmUrl,
                        LinkedList<ModuleI> modules,
                        LinkedList<ConnectionI> connections,
                        LinkedList<TaskFarmingI> taskfarming,
                        Object layout)
    {
        try
        {
            this.rtsmUri = rtsmUrl.toURI();
            this.modules = modules;
            this.connections = connections;
            this.taskFarming = taskfarming;
            this.layout = layout;
        } catch (URISyntaxException ex)
        {
            Logger.getLogger(TopologyAxis.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalArgumentException(ex);
        }
    }

    public TopologyAxis(LinkedList<ModuleI> modules,
                        LinkedList<ConnectionI> connections,
                        LinkedList<TaskFarmingI> taskfarming,
                        Object layout)
    {
        this.modules = modules;
        this.connections = connections;
        this.taskFarming = taskfarming;
        this.layout = layout;
        this.rtsmUri = null;
    }

    public TopologyAxis(LinkedList<ModuleI> modules,
                        LinkedList<ConnectionI> connections,
                        Object layout)
    {
        this.modules = modules;
        this.connections = connections;
        // Starts with an empty, mutable list so that getXMLObject and setXMLObject can use it
        // without a null check.
        this.taskFarming = new LinkedList<TaskFarmingI>();
        this.layout = layout;
        this.rtsmUri = null;
    }

    public List<ConnectionI> getConnections()
    {
        return this.connections;
    }

    public List<ModuleI> getModules()
    {
        return this.modules;
    }

    public List<TaskFarmingI> getTaskFarming()
    {
        return this.taskFarming;
    }

    @Override
    public Object getXMLObject() throws Exception
    {
        VLETopology vtop = new VLETopology();
        // Converts the java.net.URI into Axis's own URI type through its ASCII string; a null RTSM
        // URI makes this throw NullPointerException.
        org.apache.axis.types.URI apacheURI = new org.apache.axis.types.URI(getRtsmURI().toASCIIString());

        vtop.setRtsmURL(apacheURI);
        // An empty repository string counts as absent, so the bean gets no repository URL for it.
        if (repositoryUri != null && repositoryUri.toString().length() != 0)
        {
            vtop.setRepositoryURL(new org.apache.axis.types.URI(getRepositoryURI().toASCIIString()));
        }

        // An empty list leaves the matching bean fields unset rather than setting empty arrays,
        // and the same holds for connections and task farming below.
        if (modules.size() != 0)
        {
            // These zero-length arrays only carry the element type for toArray, which allocates a
            // new array of the list's size; with two atomic modules and one composite, Amodule
            // gets length 2 and Cmodule length 1.
            VLEAtomicModule[] ama = new VLEAtomicModule[]
            {
            };
            VLECompositeModule[] cma = new VLECompositeModule[]
            {
            };

            ArrayList<VLEAtomicModule> amal = new ArrayList<VLEAtomicModule>();
            ArrayList<VLECompositeModule> cmal = new ArrayList<VLECompositeModule>();

            for (ModuleI m : modules)
            {
                // Anything that is not an AtomicModuleI is treated as composite, so its XML object
                // must be a VLECompositeModule or the cast throws ClassCastException.
                if (m instanceof AtomicModuleI)
                {
                    amal.add((VLEAtomicModule) m.getXMLObject());
                } else
                {
                    cmal.add((VLECompositeModule) m.getXMLObject());
                }
            }
            vtop.setAmodule(amal.toArray(ama));
            vtop.setCmodule(cmal.toArray(cma));
        }
        if (connections.size() != 0)
        {

            VLEConnection[] vca = new VLEConnection[connections.size()];

            // i is the slot for the current connection, so vca[k] holds the k-th connection in
            // list order.
            int i = 0;
            for (ConnectionI c : connections)
            {
                vca[i] = (VLEConnection) c.getXMLObject();
                i++;
            }
            vtop.setConnection(vca);
        }
        if (taskFarming.size() != 0)
        {

            TaskFarming[] vta = new TaskFarming[taskFarming.size()];

            int i = 0;
            for (TaskFarmingI t : taskFarming)
            {
                vta[i] = (TaskFarming) t.getXMLObject();
                i++;
            }
            vtop.setTaskFarming(vta);
        }

        return vtop;
    }

    /**
     * Each list is cleared just before it is refilled. Any failure, including a missing RTSM URL
     * or a wrong bean type, throws IllegalArgumentException; a missing or bad RTSM URL does so
     * before anything is changed.
     */
    @Override
    public void setXMLObject(Object xmlObject)
    {
        try
        {
            VLETopology vletop = (VLETopology) xmlObject;
            // The Axis URI is reparsed from its string form into a java.net.URI.
            rtsmUri = new java.net.URI(vletop.getRtsmURL().toString());
            repositoryUri = vletop.getRepositoryURL() == null ? null : new java.net.URI(vletop.getRepositoryURL().toString());
            // Atomic modules are added before composite ones, so a mixed list comes back grouped:
            // the order [composite, atomic] becomes [atomic, composite] after a round trip through
            // getXMLObject.
            modules.clear();
            if (vletop.getAmodule() != null)
            {
                for (VLEAtomicModule vam : vletop.getAmodule())
                {
                    ModuleI m = new AtomicModuleAxis();
                    m.setXMLObject(vam);
                    modules.add(m);
                }
            }
            if (vletop.getCmodule() != null)
            {
                for (VLECompositeModule vcm : vletop.getCmodule())
                {
                    ModuleI m = new CompositeModuleAxis();
                    m.setXMLObject(vcm);
                    modules.add(m);
                }
            }
            // The lists are rebuilt one after another, so if an element fails from here on,
            // modules already hold the new content while connections and task farming may not.
            connections.clear();
            if (vletop.getConnection() != null)
            {
                for (VLEConnection vc : vletop.getConnection())
                {
                    ConnectionI c = new ConnectionAxis();

                    c.setXMLObject(vc);
                    this.connections.add(c);
                }
            }
            taskFarming.clear();
            if (vletop.getTaskFarming() != null)
            {
                for (TaskFarming vt : vletop.getTaskFarming())
                {
                    TaskFarmingI t = new TaskFarmingAxis();
                    t.setXMLObject(vt);
                    this.taskFarming.add(t);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public URI getRtsmURI()
    {
        return rtsmUri;
    }

    /**
     * The only way to give a topology built without an RTSM URL the URI that getXMLObject
     * requires.
     */
    @Override
    public void setRtsmURI(URI uri)
    {
        rtsmUri = uri;
    }

    @Override
    public URI getRepositoryURI()
    {
        return repositoryUri;
    }

    @Override
    public void setRepositoryURI(URI uri)
    {
        repositoryUri = uri;
    }

    @Override
    public Object getLayout()
    {
        return layout;
    }

    @Override
    public void setLayout(Object layout)
    {
        this.layout = layout;
    }
}
