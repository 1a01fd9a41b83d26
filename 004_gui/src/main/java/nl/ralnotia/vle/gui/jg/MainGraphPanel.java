/*
 * Rebuilds a JGraph model from a TopologyI on each setTopology call: every module becomes a vertex
 * with one port, indexed by instance ID, and then each connection becomes an arrowed edge between
 * the ports of its two modules. Vertex positions come from the topology's layout map. Modules
 * without stored bounds get default ones, which are also stored, and the map is written back so
 * the topology's layout covers every module. Labels are built from the cells' user objects.
 * configureEncoderStatic has to be applied to an XMLEncoder that saves such a layout, because it
 * tells the encoder to rebuild each bounds object through its constructor.
 */
package nl.ralnotia.vle.gui.jg;

import java.awt.geom.Rectangle2D;
import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;

import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;

/**
 * Shows a topology as a graph: a vertex per module, carrying its ModuleI, and an edge per
 * connection, carrying its ConnectionI. The vertices' places are kept in the topology's layout,
 * a map from module instance ID to bounds.
 */
public class MainGraphPanel extends JScrollPane {

    private final JGraph graph = new JGraph(new DefaultGraphModel()) {
        @Override
        public String convertValueToString(Object value) {
            // The renderer may pass either a view or a cell, so views are unwrapped to their cell
            // first.
            value = value instanceof CellView ? ((CellView) value).getCell() : value;
            Object o = value instanceof DefaultGraphCell ? ((DefaultGraphCell) value).getUserObject() : null;
            if (o instanceof ModuleI) {
                return ((ModuleI) o).getName() + " (" + ((ModuleI) o).getInstanceID() + ")";
            }
            // Edges read "fromName -> toName", such as "out -> in" for endpoints named out and in;
            // ports and any other cells get an empty label.
            return o instanceof ConnectionI ? ((ConnectionI) o).getFrom().getName() + " -> " + ((ConnectionI) o).getTo().getName() : "";
        }
    };

    private TopologyI topology;

    public MainGraphPanel() {
        setViewportView(graph);
    }

    public JGraph getGraph() {
        return graph;
    }

    public TopologyI getTopology() {
        return topology;
    }

    @SuppressWarnings("unchecked")
    public void setTopology(TopologyI topology) {
        this.topology = topology;
        // A fresh model drops every cell of the previous topology.
        graph.setModel(new DefaultGraphModel());
        // A layout that is not a Map, null included, is replaced by an empty HashMap; the
        // unchecked cast assumes String keys and Rectangle2D values.
        Map<String, Rectangle2D> layout = topology.getLayout() instanceof Map
                ? (Map<String, Rectangle2D>) topology.getLayout() : new HashMap<String, Rectangle2D>();
        Map<String, DefaultGraphCell> vertices = new HashMap<String, DefaultGraphCell>();
        List<DefaultGraphCell> cells = new ArrayList<DefaultGraphCell>();
        for (ModuleI module : topology.getModules()) {
            DefaultGraphCell vertex = new DefaultGraphCell(module);
            Rectangle2D bounds = layout.get(module.getInstanceID());
            if (bounds == null) {
                // cells.size() counts the modules placed so far, stored bounds included, because
                // no edges have been added yet. Defaults step 180 pixels right per module and
                // alternate between y 20 and 80, each 150 by 30: index 0 gets (20,20), index 1
                // gets (200,80) and index 2 gets (380,20).
                bounds = new Rectangle2D.Double(20 + 180 * cells.size(), 20 + 60 * (cells.size() % 2), 150, 30);
                layout.put(module.getInstanceID(), bounds);
            }
            GraphConstants.setBounds(vertex.getAttributes(), bounds);
            GraphConstants.setOpaque(vertex.getAttributes(), true);
            GraphConstants.setBorderColor(vertex.getAttributes(), java.awt.Color.black);
            // Each vertex has exactly one port, and the edges below use child 0 as that port.
            vertex.addPort();
            // With duplicate instance IDs, the later vertex replaces the earlier one here, so
            // edges attach to the later one.
            vertices.put(module.getInstanceID(), vertex);
            cells.add(vertex);
        }
        for (ConnectionI connection : topology.getConnections()) {
            DefaultEdge edge = new DefaultEdge(connection);
            DefaultGraphCell from = vertices.get(connection.getFrom().getInstanceID());
            DefaultGraphCell to = vertices.get(connection.getTo().getInstanceID());
            // A connection that names an unknown module is left out of the graph; it stays in the
            // topology.
            if (from != null && to != null) {
                edge.setSource(from.getChildAt(0));
                edge.setTarget(to.getChildAt(0));
                GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_CLASSIC);
                cells.add(edge);
            }
        }
        topology.setLayout(layout);
        // All vertices and edges go in with one insert, vertices first in the array.
        graph.getGraphLayoutCache().insert(cells.toArray());
    }

    /** Lets the encoder write the topology's layout (bounds of type Rectangle2D.Double). */
    public static void configureEncoderStatic(XMLEncoder encoder) {
        // Bounds are written as the four constructor arguments and rebuilt through that
        // constructor when decoded.
        encoder.setPersistenceDelegate(Rectangle2D.Double.class,
                new DefaultPersistenceDelegate(new String[]{"x", "y", "width", "height"}));
    }
}
