/*
 * Swaps the bottom of a split pane for a viewer of the graph cell the user selects. A cell holding
 * a ConnectionI gets a ConnectionViewer and one holding a ModuleI gets a ModuleViewer; null cells
 * and other user objects leave the pane as it is. Because the handler also listens to each
 * viewer's tab changes, it remembers the title of the selected tab. It then opens a new viewer on
 * the tab with the same title.
 */
package nl.ralnotia.vle.gui.fe;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.ModuleI;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;
import org.jgraph.graph.DefaultGraphCell;

public class GraphSelectionHandler implements GraphSelectionListener, ChangeListener {

    JSplitPane pane;
    int currentTab=0;
    String currentTabTitle="";
    Main main;

    GraphSelectionHandler(JSplitPane splitPane, Main main) {
	pane = splitPane;
	this.main=main;
    }

    public void valueChanged(GraphSelectionEvent e) {
	// The cast assumes every selected cell is a DefaultGraphCell.
	DefaultGraphCell node = (DefaultGraphCell) e.getCell();
	if (node == null || node.getUserObject() == null) {
	    return;
	} else if (node.getUserObject() instanceof ConnectionI) {
            System.out.println("Clicked on connection");
	    ConnectionI connection = (ConnectionI) node.getUserObject();
	    ConnectionViewer newViewer = new ConnectionViewer(connection, main);
	    // The listener is added before the restore loop, so setSelectedIndex also goes through
	    // stateChanged.
	    newViewer.addChangeListener(this);
	    // Keep the tab that was selected in the previous viewer.
	    for(int i=0; i< newViewer.getTabCount(); i++){
		if(newViewer.getTitleAt(i).equals(currentTabTitle)){
		    newViewer.setSelectedIndex(i);
		    break;
		}
	    }
	    // If no title matches, the viewer's default tab is kept and its title becomes the
	    // remembered one. For example, a ConnectionViewer only has "Connection", so after a
	    // connection is clicked the next ModuleViewer opens its "Connection" tab if it has one and
	    // otherwise its default.
	    currentTab=newViewer.getSelectedIndex();
	    currentTabTitle=newViewer.getTitleAt(currentTab);
	    
	    // Each selection puts the divider back at half the pane.
	    pane.setDividerLocation(0.5);
	    pane.setBottomComponent(newViewer);
	} else if (node.getUserObject() instanceof ModuleI) {
	   ModuleI module = (ModuleI) node.getUserObject();
	    ModuleViewer newViewer = new ModuleViewer(module, main);
	    newViewer.addChangeListener(this);
	    for(int i=0; i< newViewer.getTabCount(); i++){
		if(newViewer.getTitleAt(i).equals(currentTabTitle)){
		    newViewer.setSelectedIndex(i);
		    break;
		}
	    }
	    currentTab=newViewer.getSelectedIndex();
	    currentTabTitle=newViewer.getTitleAt(currentTab);
	    pane.setDividerLocation(0.5);
	    pane.setBottomComponent(newViewer);
	} 
	else return;
    }


    public void stateChanged(ChangeEvent e) {
	JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
	// The remembered tab follows the user's switches inside the current viewer.
	currentTab=tabbedPane.getSelectedIndex();
	currentTabTitle=tabbedPane.getTitleAt(currentTab);
    }
}
