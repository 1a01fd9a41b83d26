package nl.ralnotia.vle.gui.fe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import nl.ralnotia.vle.gui.monitor.MonitorExecution;
import nl.ralnotia.vle.rt.RMClientI;
import nl.ralnotia.vle.rt.RTSMClient;
import nl.ralnotia.vle.wfd.TopologyI;

import org.apache.axis.message.addressing.EndpointReferenceType;

/** Monitor panel viewing data from farmed modules and workflows. 
 *  Shows farmed workflows and their properties.
 *  Button 'Start Monitoring' launches an additional panel for the selected
 *  workflow to allow the user to supervise its execution.
 * 
 */

public class MonitorFarming extends JTabbedPane implements ActionListener{
    /** client of the resource manager*/
    public RMClientI rm;
    /** main panel of the tab*/
    JPanel mainPanel      = new JPanel(); // Contains the table and the button.
    Main main;
    /** panel holding the workflow table */
    JPanel parameterPanel    = new JPanel(); // Contains the table of farmed workflows.
    /** Start Monitoring button*/
    JButton startMonitoring = new JButton("Start Monitoring");
    /** Executed workflow table model*/
    DefaultTableModel model= new DefaultTableModel();
    /** Executed workflow table */
    JTable table = new JTable(model) {
        // Cells are read-only. The table only displays the farmed workflow descriptions.
        public boolean isCellEditable(int rowIndex, int vColIndex) {
                return false;
                 }
           public String getToolTipText(MouseEvent e) {
               String tip = null;
               java.awt.Point p = e.getPoint();
             int rowIndex = rowAtPoint(p);
             int colIndex = columnAtPoint(p);
             // The tooltip is the value of the cell under the mouse, padded with a space on each
             // side.
             tip = " "+getValueAt(rowIndex,colIndex)+" ";
            return tip;
    }};
    
    /** constructor*/
    public MonitorFarming(RMClientI rm, Main main){
	this.rm=rm;
        this.main = main;
        // A null client still builds the panel. initializeParameter then reports a second error
        // and leaves the table empty.
        if(rm==null)JOptionPane.showMessageDialog(null, "RMclient is null", "monitor action Failed",JOptionPane.ERROR_MESSAGE);
        setPreferredSize(new Dimension(300, 300));
        mainPanel.setLayout(new BorderLayout());
        initializeTab();
        initializeMonitoring();
	initializeParameter();
    }
    
    
    /** initialization of monitor tab which shows list of executed workflow with their properties only.
     * Does not initialize sub panel with execution visualisation.
     **/ 
    void initializeTab() {
        
        removeAll();
            
        setPreferredSize(new Dimension(100, 300));

        add("Farmed Jobs", mainPanel);
    }
    
    /** 
     * Shows the properties of the farmed workflows, one row per workflow.
     * Each description is a list of "instanceID,parameterName,value;" entries.
     */ 
     void initializeParameter(){
     	 JPanel topPart = new JPanel();
         topPart.setLayout(new BoxLayout(topPart, BoxLayout.X_AXIS)); 
     	 parameterPanel.setLayout(new BorderLayout());
     	 table.setRowSelectionAllowed(true); 
     	 table.setRowHeight(25);
     	 if(rm==null){System.out.println("rm is null!");JOptionPane.showMessageDialog(null, "Resource manager could not be contacted!", "Monitor action failed",JOptionPane.ERROR_MESSAGE);}
     	 else {
     	     TopologyI[] topologies = rm.getFarmedTopologies();
     	     if(topologies == null){ //no farmed topologies yet
     		 JOptionPane.showMessageDialog(null, "The list of executed workflows is empty", "Monitor action failed", JOptionPane.ERROR_MESSAGE);
     	     } else {
     		 
     		 for(int i=0; i<topologies.length; i++) {
     		     Vector moduleInstanceID = new Vector(); 
     		     Vector parameterNames = new Vector(); 
     		     Vector parameterValues = new Vector(); 
     		     
     		     // The i-th description belongs to the i-th farmed topology, so row i of the table
     		     // lines up with index i in startMonitoringInstance.
     		     String str = rm.getFarmedTopologyDesc()[i];
     		     int currpos = 0;
     		     int indexSeparator;
     		     
     		     while(true) {
     			 // Any text after the last ';' is ignored. An entry is recorded only once it ends
     			 // with a separator.
     			 indexSeparator = str.indexOf(";", currpos);
     			 if(indexSeparator==-1) {
     			     
     			     // first add the column names
     			     if(i==0) {
     				 for(int j=0; j<moduleInstanceID.size(); j++) {
     				     model.addColumn(moduleInstanceID.elementAt(j) + ": " + parameterNames.elementAt(j));
     				 }
     			     }
     			     
     			     // then add the parameter values 
     			     model.insertRow(model.getRowCount(), parameterValues);
     			     
     			     break;
     			 }
     			 
     			 String strTrip = str.substring(currpos, indexSeparator);
     			 int indexCommaSep1 = strTrip.indexOf(",");
     			 moduleInstanceID.add(strTrip.substring(0, indexCommaSep1));
     			 
     			 // The value is everything after the second comma, so it may itself contain
     			 // commas.
     			 int indexCommaSep2 = strTrip.indexOf(",", indexCommaSep1+1);
     			 parameterNames.add(strTrip.substring(indexCommaSep1+1, indexCommaSep2));
     			 parameterValues.add(strTrip.substring(indexCommaSep2+1));
     			 
     			 currpos = indexSeparator+1;
     		     }
     		 }
     	     }
     	 }
     	 
     	 parameterPanel.add( new JScrollPane( table ), BorderLayout.CENTER);
     	 topPart.add(parameterPanel);
     	 // The table goes NORTH and the button, added earlier by initializeMonitoring, goes SOUTH,
     	 // so the order of the two initialisers does not affect the layout.
     	 mainPanel.add(parameterPanel,BorderLayout.NORTH);
     	}

    /** 
     * Monitoring button part.
     **/
    void initializeMonitoring() {
        JPanel bottomPart = new JPanel();
        bottomPart.setLayout(new BoxLayout(bottomPart, BoxLayout.X_AXIS)); 
        
        startMonitoring.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
    	   try{
    		   int i = table.getSelectedRow();
    		   // getSelectedRow returns -1 when nothing is selected.
    		   if (i < 0) {
    			   // Select a row first.
    			   JOptionPane.showMessageDialog(null, "Select first the workflow you would like to monitor.", " ACTION Failed", JOptionPane.ERROR_MESSAGE);
    			   return;
    		    }
    		   startMonitoringInstance(i);
    		  }
    		   catch(Exception ex){
    			   ex.printStackTrace();
    		   }
          }
    	});
        
      
        bottomPart.add(startMonitoring);
        mainPanel.add(bottomPart,BorderLayout.SOUTH);
    }
    
    /**
     * called when the 'Start Monitoring' button is pushed, monitors the instance corresponding to the selected row.
     * @param indexInstance the selected row index
     */
    public void startMonitoringInstance(final int indexInstance){
    	    
    	 	// The resource manager is queried on a separate thread so the event thread is not
    	 	// blocked. The selected row is used as the index into both the topology array and the
    	 	// EPR array.
    	 	Thread tc =new Thread() {
    		public void run(){
    	    
    		try {
    			final TopologyI vletop=rm.getFarmedTopologies()[indexInstance];
		        final EndpointReferenceType epr= rm.getRTSMEPRs()[indexInstance];
		        RTSMClient rtsmClient=new RTSMClient(epr, vletop);
		        MonitorExecution me = new MonitorExecution(rtsmClient, main);
			// main is null when the panel runs from the test main method. The monitor is then
			// created but not shown.
			if (main!=null) {
			    main.setMonitorExecution(me);
			}
		    }catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, "Monitoring could not start: " + ex, "Monitor action failed", JOptionPane.ERROR_MESSAGE);
		    }
    		}
            };
            tc.start();
    }
    
    /** main method for tests.*/
    public static void main(String[] args){
    	// This runs without a resource manager, so the error dialogs appear and the table stays
    	// empty.
    	MonitorFarming mF=new MonitorFarming(null, null);
	final	JFrame frame = new JFrame();
	frame.setPreferredSize(new Dimension(300, 300));
	frame.setSize(300,300);
	frame.setEnabled(true);
	mF.setVisible(true);
	mF.setPreferredSize(new Dimension(300,300));
	frame.add(mF);
	frame.setVisible(true);
	}

    public void setRun(boolean on) {
    }
@Override
	public void actionPerformed(ActionEvent e) {
		
	}

    
}
