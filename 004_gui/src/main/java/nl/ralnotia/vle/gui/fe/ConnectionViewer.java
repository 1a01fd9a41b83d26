/*
 * Builds a one-tab side panel for a single workflow connection. The panel finds the hosts of the
 * atomic modules at both ends of the connection in the main graph pane's topology. It shows those
 * hosts with two buttons that reserve or release a network path through NetBroker. The constructor
 * runs initialize, which stores main and the connection and reads the topology before
 * initializeMainPanel uses all three. Both buttons use the same connection id, fixed when the
 * panel is built.
 */
package nl.ralnotia.vle.gui.fe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.namespace.QName;

import nl.ralnotia.vle.NetBroker;
import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.htopology.TopologyBean;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.globus.wsrf.encoding.ObjectSerializer;

public class ConnectionViewer extends JTabbedPane implements ActionListener {

    private static final long serialVersionUID = 1L;

    // The connection to view.
    ConnectionI connection;

    // The tab panels.
    JPanel mainPanel       = new JPanel(); // Contains the connection info.
    JPanel parameterPanel    = new JPanel();
    JPanel inputPortPanel    = new JPanel();
    JPanel outputPortPanel   = new JPanel();
    JPanel descriptionPanel  = new JPanel();
    
    String categoryTaxonomyURI = "NOT DEFINED";
    String categoryTaxonomyValue = "NOT DEFINED";

    int previousTab=0;

    Main main;
    TopologyI topology;

    public ConnectionViewer(ConnectionI connection, Main main) {
	initialize(connection, main);
    }

    public ConnectionI getConnection() {
	return this.connection;
    }
    
    /**
     * Initializes the viewer from a {@link ConnectionI}
     * object.
     */
    void initialize(ConnectionI connection, Main main) {
	this.main=main;
	this.connection = connection;
	// The topology reference is taken once here, and both button handlers keep using it even if
	// the graph pane later holds another topology.
	topology=main.mainGraphPane.getTopology();
	setPreferredSize(new Dimension(300, 300));
	// initializeTab must run first, so that mainPanel is already the tab when initializeMainPanel
	// fills it.
	initializeTab();
	initializeMainPanel();
    }
    

    /**
     * Initializes the tabbed pane and adds the connection panel.
     **/
    void initializeTab() {

	// Dropping any earlier tabs leaves the pane with exactly one tab.
	removeAll();
		
	// This runs after the 300x300 size set in initialize, so 100x300 is the preferred size that
	// remains.
	setPreferredSize(new Dimension(100, 300));

	// GraphSelectionHandler matches this title when it reopens the tab the user had selected
	// before.
	add("Connection", mainPanel);
    }

    /**
     * Initializes the main panel with the source and target hosts
     * and the buttons to reserve and release the network path.
     */
    void initializeMainPanel() {
	JPanel topPart = new JPanel();
	topPart.setLayout(new javax.swing.BoxLayout(topPart, BoxLayout.X_AXIS)); 

	JPanel lblPane=new JPanel();
	lblPane.setLayout(new javax.swing.BoxLayout(lblPane, BoxLayout.Y_AXIS)); 
	String srcHost = null;
    String dstHost = null;
    
    // Both ends are dereferenced here, so a connection with no from or to end cannot be shown.
    String fromInstance = connection.getFrom().getInstanceID();
    String toInstance = connection.getTo().getInstanceID();
    
    // Look up the hosts of the atomic modules at both ends of the connection.
    for(ModuleI mod : topology.getModules()) {
        // Only atomic modules are matched; if no atomic module has the instance ID, the host stays
        // null and the field reads "Source host: null". One module can match both ends, and with
        // duplicate IDs the last module in the list wins.
        if(AtomicModuleI.class.isInstance(mod)) {
            if(mod.getInstanceID().equals(fromInstance))
                srcHost = ((AtomicModuleI)mod).getHost();
            if(mod.getInstanceID().equals(toInstance))
                dstHost = ((AtomicModuleI)mod).getHost();
        }
    }
    
    // The id is computed once here and captured by both listeners, so Reserve and Release on one
    // viewer refer to the same stream.
    final int connId = NetBroker.getConnectionID(connection);
    
    JTextField lblSrcHost=new JTextField("Source host: " + srcHost);
    lblSrcHost.setEditable(false);
    lblSrcHost.setPreferredSize(new Dimension(130, 30));
    lblPane.add(lblSrcHost);
    JTextField lblDstHost = new JTextField("Target Host: " + dstHost);
    lblDstHost.setEditable(false);
    lblDstHost.setPreferredSize(new Dimension(130, 30));
    lblPane.add(lblDstHost);

    // The hosts are reassigned in the loop, so these final copies are what the anonymous listeners
    // capture.
    final String srcHostFinal = srcHost;
    final String dstHostFinal = dstHost;
	
	JButton pathButton=new JButton("Reserve path");
	lblPane.add(pathButton);
	
	JButton releaseButton=new JButton("Release path");
	lblPane.add(releaseButton);
	

	
	pathButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    System.out.println("Reserve path pressed");
		    // With NOS turned off, nothing is sent and a message is only printed. Otherwise each
		    // press opens a new NetBroker on the topology, requests one bidirectional stream on
		    // fastNetwork and disconnects, so no broker is kept between presses.
		    if(Configuration.getInstance().isUseNOS()) {
		        System.out.println("Path: " + srcHostFinal + "->" + dstHostFinal);
		        NetBroker netBroker = new NetBroker(topology);
		        netBroker.createBiStream(connId, srcHostFinal, dstHostFinal, NetBroker.fastNetwork);
		        netBroker.disconnect();
		    }
		    else
		        System.out.println("NOS is configured not to be used");
		}
	    });

	releaseButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    System.out.println("Release path pressed");
		    if(Configuration.getInstance().isUseNOS()) {
		        System.out.println("Path: " + srcHostFinal + "->" + dstHostFinal + " connId: " + connId);
		        NetBroker netBroker = new NetBroker(topology);
		        // Release sends only the id; the hosts in the line above are just printed.
		        netBroker.removeStream(connId);
		        netBroker.disconnect();
		    }
		    else
		        System.out.println("NOS is configured not to be used");
		}
	    });

	
	lblPane.setLayout(new javax.swing.BoxLayout(lblPane, BoxLayout.Y_AXIS));
	
	topPart.add(lblPane);
	
	mainPanel.setLayout(new BorderLayout());
	// In NORTH the host fields and buttons keep their natural height at the top of the tab.
	mainPanel.add(topPart,BorderLayout.NORTH);

    }

    
    private void printXML(TopologyI topology) {
	PrintWriter writer = new PrintWriter(System.out);
	
	try {
	    Object xml = topology.getXMLObject();
	    QName qname = new QName(TopologyBean.NAMESPACE,xml.getClass().getSimpleName());
	    writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	    ObjectSerializer.serialize(writer, xml, qname);
	    writer.flush();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


    public void actionPerformed(ActionEvent e) {
	String command = e.getActionCommand();
	  
	if (command.equals("Document")) {

 	    SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			Thread tc = new Thread() {
				public void run() {


				}
			    };

                            tc.start();
	
		    }
		});

	}
	    
    }

}
