/*
 * Loads a graph, either from a text file or from a topology of modules and connections, into
 * per-node adjacency lists, and answers four questions about it when buttons are pressed: cycles,
 * cutpoints, connectivity with a minimum spanning tree, and topological order. The loaders getFile
 * and setGraph rebuild EdgeList, dfsNum, backNum and CutPoints and clear the edge lists, so one of
 * them must run before any analysis. Each question button clears the text area and runs the shared
 * iterative depth-first search. That search fills TreeEdges, BackEdges, FinishingNums, CutPoints
 * and the numbering arrays, and the button then reads these shared fields. The connectivity answer
 * goes on to run Prim's algorithm, and button answers are written to the Display text area.
 */
package norbenor;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import nl.ralnotia.vle.wfd.ConnectionI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.TopologyI;

// the class GraphFrame contains all of the algorithms for the norbenor
// it does not implement and of the model-view-controller paradigm therefore
// it is not modular. This class should be totally restructured.

public class GraphFrame extends JFrame {

  JPanel contentPane;
  JPanel jPanel1 = new JPanel();
  JTextField FileInput = new JTextField();
  JButton BrowseButton = new JButton();
  JFileChooser Chooser = new JFileChooser();
  JLabel FileInputLabel = new JLabel();
  JButton BiconnButton = new JButton();
  JButton TopSortButton = new JButton();
  JButton ConnButton = new JButton();
  JButton CycleButton = new JButton();
  JLabel QuestionLabel = new JLabel();
  JButton QuitButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea Display = new JTextArea();
  String GraphType;
  int NumberOfNodes;
  Integer EdgeTo;
  Double Weight;
  /**
   * Index i holds node i's list. Element 0 is the node's own Vertex, followed by pairs of
   * neighbour Vertex and weight Vertex, so neighbours sit at positions 1, 3, 5 and their weights
   * at 2, 4, 6. Index 0 holds an empty list.
   */
  LinkedList[] EdgeList;
  LinkedList BackEdges = new LinkedList();
  LinkedList TreeEdges = new LinkedList();
  /**
   * Vertices in the order their depth-first search finished; read backwards, this gives the
   * topological order.
   */
  LinkedList FinishingNums = new LinkedList ();
  /**
   * A value of 1 at index i marks node i as a cutpoint; the array is sized NumberOfNodes + 1
   * because nodes are numbered from 1.
   */
  int[] CutPoints;
  boolean undirected = true;
  /**
   * Starts true and is only cleared by the TopSort button when the search found no back edges;
   * clearAll sets it true again.
   */
  boolean cycle = true;
  /**
   * Cleared by DFS when a second search tree starts, or by the Connected button; clearAll sets it
   * true again.
   */
  boolean connected = true;
  /**
   * Tells getFile to open the file chooser (true) or to use the name typed into FileInput (false).
   */
  boolean browse = false;
  /**
   * Running discovery counter; it keeps counting across all trees of one DFS call.
   */
  int N;
  /**
   * dfsNum[i] is node i's discovery number, with 0 meaning unvisited; backNum[i] starts equal to
   * it and drops to the smallest discovery number that i's subtree reaches by a back edge.
   */
  int[] dfsNum, backNum;
  /**
   * Total weight of the spanning tree that prims builds.
   */
  double w;
  LinkedList MSTEdges = new LinkedList();
  File ChosenFile;
  /**
   * Original module instance IDs, with the ID for index i at position i-1. The array is created
   * while NumberOfNodes is still 0, so it has length 0 until setGraph replaces it.
   */
  String indexTab[] = new String[NumberOfNodes];
  List nodes, edges;

  public static void main(String[] args) {
    new GraphFrame().setVisible(true);
  }

  //Construct the frame
  public GraphFrame() {
    // Enables window events so that processWindowEvent receives the close event even when no
    // window listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch(Exception e) {
      // A failure while building the components is only printed, so the frame is still shown.
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception  {

    contentPane = (JPanel) this.getContentPane();
    // A null layout means every component is placed by the pixel rectangles given to setBounds
    // below.
    contentPane.setLayout(null);
    this.setResizable(false);
    this.setSize(new Dimension(560, 555));
    this.setTitle("<-Graph Analyzer->");
    jPanel1.setBackground(SystemColor.desktop);
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBounds(new Rectangle(7, 8, 522, 539));
    jPanel1.setLayout(null);
    FileInput.setBackground(Color.white);
    FileInput.setBounds(new Rectangle(300, 298, 200, 24));
    FileInput.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FileInput_actionPerformed(e);
      }
    });
    BrowseButton.setToolTipText("Click to browse files");
    BrowseButton.setText("Browse");
    BrowseButton.setBounds(new Rectangle(314, 334, 77, 27));
    BrowseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        BrowseButton_actionPerformed(e);
      }
    });
    FileInputLabel.setForeground(Color.orange);
    FileInputLabel.setText("Enter Filename or Click Browse");
    FileInputLabel.setBounds(new Rectangle(312, 272, 198, 16));
    BiconnButton.setBounds(new Rectangle(340, 182, 122, 28));
    BiconnButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        BiconnButton_actionPerformed(e);
      }
    });
    // The four analysis buttons start disabled; enableButtons turns them on once a file is opened.
    BiconnButton.setEnabled(false);
    BiconnButton.setToolTipText("Please Choose A File To Analyze");
    BiconnButton.setText("Biconnected?");
    TopSortButton.setEnabled(false);
    TopSortButton.setToolTipText("Please Choose A File To Analyze");
    TopSortButton.setText("Topsort Order?");
    TopSortButton.setBounds(new Rectangle(340, 238, 122, 28));
    TopSortButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        TopSortButton_actionPerformed(e);
      }

    });
    ConnButton.setEnabled(false);
    ConnButton.setToolTipText("Please Choose A File To Analyze");
    ConnButton.setText("Connected?");
    ConnButton.setBounds(new Rectangle(340, 210, 122, 28));
    ConnButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ConnButton_actionPerformed(e);
      }
    });
    CycleButton.setEnabled(false);
    CycleButton.setToolTipText("Please Choose A File To Analyze");
    CycleButton.setText("Cycle?");
    CycleButton.setBounds(new Rectangle(340, 153, 122, 28));
    CycleButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CycleButton_actionPerformed(e);
      }
    });
    QuestionLabel.setForeground(Color.orange);
    QuestionLabel.setHorizontalAlignment(SwingConstants.CENTER);
    QuestionLabel.setText("Choose A Question");
    QuestionLabel.setBounds(new Rectangle(337, 107, 122, 47));
    QuitButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        QuitButton_actionPerformed(e);
      }
    });
    QuitButton.setBounds(new Rectangle(393, 334, 77, 27));
    QuitButton.setToolTipText("Exit Program");
    QuitButton.setText("Quit");
    jScrollPane1.setBounds(new Rectangle(12, 10, 273, 497));
    Display.setLineWrap(true);
    Display.setText("Welcome To Graph Analyzer \n");
    Display.append("Please Choose A File To Analyze");
    Display.setLineWrap(false);
    Display.setBackground(Color.white);
    Display.setEditable(false);
    contentPane.add(jPanel1, null);
    jPanel1.add(jScrollPane1,null);
    jPanel1.add(FileInput, null);
    jPanel1.add(BrowseButton, null);
    jPanel1.add(QuitButton, null);
    jPanel1.add(CycleButton, null);
    jPanel1.add(BiconnButton,null);
    jPanel1.add(ConnButton,null);
    jPanel1.add(TopSortButton,null);
    jPanel1.add(FileInputLabel,null);
    jPanel1.add(QuestionLabel, null);
    jScrollPane1.getViewport().add(Display,null);

  } //end of jbInit

  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) {
    // Calls super first so that registered window listeners still see the event before the process
    // exits.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  //Browse to load in a file
  void BrowseButton_actionPerformed(ActionEvent e) {
    browse = true;
    getFile();
  }

  void FileInput_actionPerformed(ActionEvent e) {
    browse = false;
    getFile();
  }

  //Quit button function, exits program
  void QuitButton_actionPerformed(ActionEvent e) {
    // Exits with status 1, while closing the window exits with status 0.
    System.exit(1);
  }

  //check for and display cycles in the graph
  void CycleButton_actionPerformed(ActionEvent e) {

    Display.setText("");
    // The search fills TreeEdges and BackEdges. In an undirected graph, the edge back to a node's
    // own parent is not counted as a back edge.
    DFS();
    Display.append("Tree Edges\n");
    for (int i = 0; i < TreeEdges.size(); i++) {
      Display.append(((Edge) TreeEdges.get(i)).getFrom().getNum() + ","
                     + ((Edge) TreeEdges.get(i)).getTo().getNum() + "\n");
    }
    Display.append("Back Edges\n");
    for (int n = 0; n < BackEdges.size(); n++) {
      Display.append(((Edge) BackEdges.get(n)).getFrom().getNum() + ","
                     + ((Edge) BackEdges.get(n)).getTo().getNum() + "\n");
    }
    // A single back edge is enough, because it leads to a vertex that is still on the current
    // search path.
    if (BackEdges.size() > 0) {
      Display.append("There exists a cycle");
    }
  }

  //check to see is the graph is biconnected
  void BiconnButton_actionPerformed(ActionEvent e) {

    boolean b = false;

    Display.setText("");
    // Cutpoints are only computed here for undirected graphs.
    if (!undirected) {
      Display.append("Please Choose An Undirected Graph \n");
    }
    else {
      DFS();
      // Any entry of 1 means the graph has a cutpoint and so is not biconnected.
      for (int i = 1; i <= NumberOfNodes; i++) {
        if (CutPoints[i] == 1) {
          b = true;
        }
      }
      if (!b) {
        Display.append("No cutpoints, Graph is biconnected\n");
      }
      else {
        Display.append("Cutpoints:\n");
        for (int i = 1; i <= NumberOfNodes; i++) {
          if (CutPoints[i] == 1) {
            Display.append(i + "\n");
          }
        }
      }
    }
  }

  // find MST if graph is connected
  void ConnButton_actionPerformed(ActionEvent e) {

    Display.setText("");
    DFS();
    // DFS has already cleared connected if it started a second tree; this scan also catches any
    // node left unnumbered.
    for (int i = 1; i <= NumberOfNodes; i++) {
      if (dfsNum[i] == 0) {
        connected = false;
      }
    }
    // Connectivity is checked before direction, so an unconnected directed graph gets the
    // unconnected message.
    if (!connected) {
      Display.append("The graph is unconnected, no MST\n");
      return;
    }
    else if (!undirected) {
      Display.append("Please Choose An Undirected Graph\n");
      return;
    }
    else {
      Display.append("The graph is connected\n");
      // MSTEdges is emptied here instead of in clearAll, so pressing the button again does not
      // pile up edges.
      MSTEdges.clear();
      prims();
      Display.append("MST Edges: \n");
      for (int i = 0; i < MSTEdges.size(); i++) {
        Display.append(((Edge) MSTEdges.get(i)).getFrom().getNum() + ","
          + ((Edge) MSTEdges.get(i)).getTo().getNum() + "\n");
      }
      Display.append("Total Weight: " + w);
    }
  }

  //Find the TopSort Order is one exists
  void TopSortButton_actionPerformed(ActionEvent e) {

    Display.setText("");
    DFS();
    if (BackEdges.size() == 0) {
      cycle = false;
    }
    if (undirected || cycle) {
      Display.append("No TopSort Available For This Graph \n");
      Display.append("Please Choose another Graph or Button");
    }
    else {
      Display.append("Topsort Order: \n");
      // Prints the finishing order backwards. For example, if the finish order was 3, 2, 1, the
      // output is 1, 2, 3.
      int q = FinishingNums.size() - 1;
      for (int i = q; i >= 0; i--) {
        Display.append(((Vertex) FinishingNums.get(i)).getNum()
        + "\n");
      }
    }
  }

  //Perform depth first search Algorithm
  void DFS() {
    N = 0;

    // Each node not yet numbered starts a new tree; N keeps counting across trees. A second tree
    // means that node 1 does not reach every node.
    for (int i = 1; i <= NumberOfNodes; i++) {
      // EdgeList[i].getFirst() is node i's own Vertex, so this tests whether node i has already
      // been numbered by an earlier tree.
      if (dfsNum[((Vertex) EdgeList[i].getFirst()).getNum()] == 0) {
        connected = connected && i == 1;
        DFSFrom((Vertex) EdgeList[i].getFirst());
      }
    }
  }

  //Perform depth first search Algorithm from a given node 'index'
  void DFSFrom(Vertex index) {

    int a;
    // Tree parent of each node, where 0 means none; this is safe because nodes are numbered from
    // 1.
    int[] ParentOf = new int[NumberOfNodes + 1];
    for (int i = 0; i <= NumberOfNodes; i++) {
      ParentOf[i] = 0;
    }
    // Stack1 marks the vertices on the current search path with 1. An edge that reaches such a
    // vertex is a back edge.
    int[] Stack1 = new int[NumberOfNodes + 1];
    Stack s = new Stack();
    for (int j = 0; j <= NumberOfNodes; j++) {
      Stack1[j] = 0;
    }
    N++;
    // Position in the adjacency list of the vertex on top of the stack; it starts at 1 to skip the
    // self entry at position 0.
    a = 1;
    // For each vertex on the stack, avals records the position of the edge it followed down to its
    // child, so that its scan can resume after that edge.
    int[] avals = new int[NumberOfNodes + 1];
    dfsNum[index.getNum()] = N;
    backNum[index.getNum()] = N;
    Stack1[index.getNum()] = 1;
    s.push(index);

    while (!s.empty()) {
      while (a < (EdgeList[((Vertex) s.peek()).getNum()].size())) {
        // An unnumbered neighbour is reached by a tree edge, gets the next discovery number, and
        // is pushed onto the stack.
        if (dfsNum[((Vertex) EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()] == 0) {

          Edge x = new Edge((Vertex) s.peek(), (Vertex) EdgeList[((Vertex) s.peek()).
            getNum()].get(a));

          TreeEdges.add(x);
          ParentOf[((Vertex)

            EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()] = ((Vertex) s.peek()).getNum();
          N++;
          dfsNum[((Vertex)

            EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()] = N;
          backNum[((Vertex)

            EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()] = N;
          Stack1[((Vertex)

            EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()] = 1;
          // Saves the parent's position, pushes the child and restarts at 1, so the continue makes
          // the inner loop scan the child's list next.
          avals[((Vertex) s.peek()).getNum()] = a;
          s.push((Vertex) EdgeList[((Vertex) s.peek()).getNum()].get(a));
          a = 1;
          continue;
        }

        Edge y = new Edge((Vertex) s.peek(), (Vertex) EdgeList[((Vertex) s.peek()).
                     getNum()].get(a));

        // The edge is a back edge when its target is on the current path. In an undirected graph,
        // the target must also not be the parent, because each undirected edge appears in both
        // lists.
        if ( (!undirected || ParentOf[((Vertex) s.peek()).getNum()] !=

             ((Vertex) EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()) &&

            (Stack1[((Vertex)

                     EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()] == 1)) {
          BackEdges.add(y);

          // If the target's discovery number is lower, the top vertex's backNum drops to it; this
          // is the low value used for cutpoints.
          if (dfsNum[((Vertex)

                      EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()] <

              backNum[((Vertex) s.peek()).getNum()]) {

            int x = dfsNum[((Vertex)

                        EdgeList[((Vertex) s.peek()).getNum()].get(a)).getNum()];
            backNum[((Vertex) s.peek()).getNum()] = x;
          }
        }
        // Steps over the weight entry to reach the next neighbour.
        a = a + 2;
      } // end while

      // A finished vertex leaves the path, so later edges into it are not counted as back edges.
      Stack1[((Vertex) s.peek()).getNum()] = 0;
      Vertex temp = (Vertex) s.pop();
      FinishingNums.add(temp);
      if (!s.empty()) {
        // Resumes the parent's scan two positions past the edge that led to the child. For
        // example, if the child was followed from position 3, the scan continues at 5.
        a = (avals[((Vertex) s.peek()).getNum()] + 2);
      }

      // Cutpoint marking skips the case where the parent is the root itself; the root rule after
      // the loop stands in for it.
      if (!s.empty() && ( ( (Vertex) s.peek()).getNum() != index.getNum())) {

        // Passes the child's lowest reachable number up to its parent.
        if (backNum[temp.getNum()] < backNum[((Vertex) s.peek()).getNum()]) {
          int x = backNum[temp.getNum()];
          backNum[

              ((Vertex) s.peek()).getNum()] = x;
        }

        // If the child's subtree cannot reach above the parent, the parent separates it from the
        // rest. For example, child backNum 3 and parent dfsNum 3 make the parent a cutpoint.
        if (backNum[temp.getNum()] >= dfsNum[
            ((Vertex) s.peek()).getNum()]) {
          CutPoints[

              ((Vertex) s.peek()).getNum()] = 1;
        }
      }
    } // end main while loop

    // The root is a cutpoint when it has more than one tree child.
    int rootChildren = 0;
    // TreeEdges holds the edges of every tree searched so far, but only this root's own tree edges
    // start at index.
    for (int i = 0; i < TreeEdges.size(); i++) {
      if (((Edge) TreeEdges.get(i)).getFrom().getNum() == index.getNum()) {
        rootChildren++;
      }
    }
    if (rootChildren > 1) {
      CutPoints[index.getNum()] = 1;
    }
  }

  //implements Prim's Minimum Spanning Tree Algorithm
  void prims() {

    Vertex v = new Vertex();
    Vertex u = new Vertex();
    Vertex weight = new Vertex();
    // status[i] is the cheapest known edge weight that links node i to the growing tree;
    // Double.MAX_VALUE means no such edge is known yet.
    double[] status = new double[NumberOfNodes + 1];
    // A value of 1 means the node is already in the tree.
    int[] marked = new int[NumberOfNodes + 1];
    // parent[i] is the tree-side endpoint of the edge behind status[i].
    int[] parent = new int[NumberOfNodes + 1];
    // The loop runs while count is at least 0, which is NumberOfNodes - 1 rounds with one edge per
    // round. For example, with 4 nodes, count takes the values 2, 1 and 0, giving 3 edges.
    int count = NumberOfNodes - 2;
    w = 0;
    // Smallest candidate weight found in the current round.
    double tempweight = Double.MAX_VALUE;
    Vertex tempvertex = new Vertex();
    Vertex tparent = new Vertex();
    Stack s = new Stack();

    for (int i = 0; i <= NumberOfNodes; i++) {
      status[i] = Double.MAX_VALUE;
    }
    for (int n = 0; n <= NumberOfNodes; n++) {
      marked[n] = 0;
    }
    for (int x = 0; x <= NumberOfNodes; x++) {
      parent[x] = 0;
    }

    // The tree starts from node 1, taken from the self entry of its list.
    marked[((Vertex) EdgeList[1].get(0)).getNum()] = 1;
    status[((Vertex) EdgeList[1].get(0)).getNum()] = 0;
    // The top of the stack is the vertex added most recently, and each round scans only that
    // vertex's adjacency list.
    s.push((Vertex) EdgeList[1].get(0));

    while ( (count) >= 0) {

      // Walks the neighbour and weight pairs; the weight sits at position a + 1.
      for (int a = 1; a < EdgeList[((Vertex) s.peek()).getNum()].size();
           a = a + 2) {
        u = (Vertex) s.peek();
        v = (Vertex) EdgeList[((Vertex) s.peek()).getNum()].get(a);
        weight = (Vertex) EdgeList[((Vertex) s.peek()).getNum()].get(a + 1);

        // An unmarked neighbour reached more cheaply gets its status and parent updated, and
        // becomes the round's candidate if it is the cheapest so far.
        if ( (marked[v.getNum()] == 0) &&

            (weight.getNumD() < status[v.getNum()])) {
          status[v.getNum()] = weight.getNumD();
          parent[v.getNum()] = u.getNum();
          if (weight.getNumD() < tempweight) {
            tempweight = weight.getNumD();
            tparent = u;
            tempvertex = v;
          }
        }

        else {
          // Otherwise the statuses of all unmarked nodes are compared, so an edge recorded in an
          // earlier round can still be chosen; its tree endpoint comes from parent[i].
          for (int i = 1; i <= NumberOfNodes; i++) {
            if ( (marked[i] == 0) && (status[i] < tempweight)) {
              tempweight = status[i];
              tempvertex = (Vertex) EdgeList[i].getFirst();
              int x = parent[i];
              tparent = (Vertex) EdgeList[x].
                  getFirst();

            }
          }
        }
      }
      // The chosen edge joins the tree, its weight is added to w, and the new vertex is marked and
      // pushed so that its list is scanned next round.
      Edge x = new Edge(tparent, tempvertex);
      MSTEdges.add(x);
      w = w + tempweight;
      marked[tempvertex.getNum()] = 1;
      s.push(tempvertex);

      count--;
      tempweight = Double.MAX_VALUE;
    }
  }

  // clearall clears all of the LinkedLists, need if a new graph is loaded
  public void clearAll() {
    // The DFS lists are emptied and the answers of the last graph forgotten here; the arrays are
    // rebuilt by the loaders and MSTEdges by the Connected button.
    cycle = true;
    connected = true;
    BackEdges.clear();
    TreeEdges.clear();
    FinishingNums.clear();
  }

  // getFile loads in a file and sets up the adjacency lists
  public void getFile() {

    // Clears the previous graph's edge lists and answers before anything new is read.
    clearAll();
    Display.setText("");

    if (browse) {
      int result = Chooser.showOpenDialog(null);
      ChosenFile = Chooser.getSelectedFile();
      if (result == JFileChooser.APPROVE_OPTION) {
        FileInput.setText(ChosenFile.getName());
        Display.append("Analyzing " + ChosenFile.getAbsolutePath() + "\n");
      }
      // Cancel restores the welcome text and disables the buttons. Any other dialog result goes on
      // to open ChosenFile.
      if (result == JFileChooser.CANCEL_OPTION) {
        disableButtons();
        Display.setLineWrap(true);
        Display.setText("Welcome To Graph Analyzer \n");
        Display.append("Please Choose A File To Analyze");
        Display.setLineWrap(false);
        return;
      }
    }
    else {
      // The absolute path of File.separator is the filesystem root, which already ends in a
      // separator. For example, on Unix-like systems a typed "g.txt" becomes "/g.txt".
      File tempF = new File(File.separator);
      String path = tempF.getAbsolutePath();
      Display.append("Analyzing " + path + FileInput.getText() + "\n");
      ChosenFile = new File(path + FileInput.getText());
    }

    // Try-with-resources closes the file reader when reading ends or fails; the BufferedReader
    // reads through it.
    try (FileReader filereader = new FileReader(ChosenFile)) {
      // The buttons are enabled before parsing starts, and each catch below disables them again.
      enableButtons();
      BufferedReader br = new BufferedReader(filereader);
      String instring;
      GraphType = br.readLine();
      // Only the exact first line "undirected" gives an undirected graph; any other text is
      // treated as directed.
      if (GraphType.compareTo("undirected") == 0) {
        undirected = true;
      }
      else {
        undirected = false;
      }
      Display.append(GraphType + "\n");
      String TempIntString = br.readLine();
      NumberOfNodes = Integer.parseInt(TempIntString);
      Display.append(NumberOfNodes + "\n");
      // The arrays are sized NumberOfNodes + 1 so that nodes 1 to n index them directly.
      EdgeList = new LinkedList[NumberOfNodes + 1];
      CutPoints = new int[NumberOfNodes + 1];
      for (int i = 0; i <= NumberOfNodes; i++) {
        EdgeList[i] = new LinkedList();
      }

      // Stores each node's own Vertex at position 0, which the search and Prim's algorithm read
      // with getFirst and get(0).
      for (int i = 1; i <= NumberOfNodes; i++) {
        Vertex x = new Vertex(i);
        EdgeList[i].add(x);
      }

      dfsNum = new int[NumberOfNodes + 1];
      for (int i = 0; i <= NumberOfNodes; i++) {
        dfsNum[i] = 0;
      }

      backNum = new int[NumberOfNodes + 1];
      for (int i = 0; i <= NumberOfNodes; i++) {
        backNum[i] = 0;
      }

      // Each further line holds a source, a destination and a weight; any tokens after the third
      // are ignored.
      while ( (instring = br.readLine()) != null) {
        StringTokenizer st = new StringTokenizer(instring);
        if (!st.hasMoreTokens()) {
          continue; // a blank line holds no edge
        }
        int index = Integer.parseInt(st.nextToken()); // first token of the line: the source node
        int nodeto = Integer.parseInt(st.nextToken()); // second token: the destination node
        double weight = Double.parseDouble(st.nextToken());
        Vertex v = new Vertex(index);
        Vertex v1 = new Vertex(nodeto);
        // The weight is kept in a Vertex built with the double constructor.
        Vertex v2 = new Vertex(weight);
        EdgeList[v.getNum()].add(v1);
        EdgeList[v.getNum()].add(v2);
        // An undirected edge is stored in both lists and shares one weight object. For example, "1
        // 2 4.5" adds 2 and 4.5 to list 1, and 1 and 4.5 to list 2.
        if (undirected) {
          EdgeList[v1.getNum()].add(v);
          EdgeList[v1.getNum()].add(v2);

        }
      }
      Display.append("Building Adjacency Lists: \n");
      // The last element is the weight of the node's latest edge, or the node's own Vertex, whose
      // getNumD is 0.0, when the node has no edges.
      for (int i = 1; i <= NumberOfNodes; i++) {
        Display.append(instring);
        Display.append("Adding: " + ( (Vertex) EdgeList[i].getFirst()).getNum() +
                       " , " + ( (Vertex) EdgeList[i].getLast()).getNumD() + "\n");
      }
    }
    catch (FileNotFoundException f) {
      Display.append(f.getMessage() + "\n");
      Display.append("Please Browse To Choose A File");
      System.err.println(f.getMessage());
      disableButtons();
    }
    catch (IOException io) {
      System.err.println(io.getMessage());
      Display.append("Please Browse To Choose A File");
      disableButtons();
    }
    catch (NoSuchElementException | NumberFormatException bad) {
      // an edge line without its three numbers, or a count that is no number
      Display.append(bad + "\n");
      Display.append("Please Browse To Choose A File");
      disableButtons();
    }
  } //end getFile

  // enableButtons allows user to choose a question when file is loaded in
  public void enableButtons() {

    BiconnButton.setEnabled(true);
    TopSortButton.setEnabled(true);
    ConnButton.setEnabled(true);
    CycleButton.setEnabled(true);
    BiconnButton.setToolTipText("Is this graph biconnected?");
    TopSortButton.setToolTipText("What is the topsort order of this graph");
    ConnButton.setToolTipText("Is this graph connected?");
    CycleButton.setToolTipText("Does this graph have a cycle?");
  }

  // disableButtons disables buttons when no file is loaded in
  public void disableButtons() {

    BiconnButton.setEnabled(false);
    TopSortButton.setEnabled(false);
    ConnButton.setEnabled(false);
    CycleButton.setEnabled(false);
    BiconnButton.setToolTipText("Enter Filename or Click Browse");
    TopSortButton.setToolTipText("Enter Filename or Click Browse");
    ConnButton.setToolTipText("Enter Filename or Click Browse");
    CycleButton.setToolTipText("Enter Filename or Click Browse");

  }

  // indexTopology changes id numbers of nodes in topology to an ordered numerical value
  // so that the algorithms will work
  public void indexTopology(int numberOFNodes) {
    // Uses the field NumberOfNodes. The module at position i-1 gets the ID "i", and its old ID is
    // saved in indexTab[i-1].
    for (int i=1; i<=NumberOfNodes; i++) {
      ModuleI mod = (ModuleI) nodes.get(i-1);
      String conv = ""+i;
      indexTab[i-1]=mod.getInstanceID();
      mod.setInstanceID(conv);
    }
  }

  // getIndex gets the index number of the node with the id nuber "str"
  public String getIndex(String str) {
    // Linear search of the saved IDs; returns "-1" when str is not found.
    for (int i=1; i<=NumberOfNodes; i++) {
      if (indexTab[i-1].equals(str))
        return(""+i);
    }
    return("-1");
  }

  // setGraph loads a topology and sets up the adjacency lists
  public void setGraph(TopologyI topology) {
    clearAll();
    Display.setText("");
    Vertex v, v1;
    Vertex v2;
    // Topology graphs are always treated as directed.
    undirected = false;
    Display.append(GraphType + "\n");
    nodes = topology.getModules();
    edges = topology.getConnections();

    NumberOfNodes = nodes.size();
    indexTab = new String[NumberOfNodes];
    indexTopology(NumberOfNodes);

    // Each connection's endpoint IDs are looked up in indexTab and replaced by index strings, so
    // that the parseInt calls below give array positions.
    for (int i=0; i<edges.size(); i++) {
      ConnectionI conn = (ConnectionI) edges.get(i);
      String from = getIndex(conn.getFrom().getInstanceID());
      String to = getIndex(conn.getTo().getInstanceID());
      conn.getFrom().setInstanceID(from);
      conn.getTo().setInstanceID(to);
    }

    System.out.println("NumberOfNodes = " + NumberOfNodes);
    System.out.println("NumberOFEdges = " + edges.size());
    EdgeList = new LinkedList[NumberOfNodes + 1];
    CutPoints = new int[NumberOfNodes + 1];
    for (int i = 0; i <= NumberOfNodes; i++) {
      EdgeList[i] = new LinkedList();
    }

    for (int i = 1; i <= NumberOfNodes; i++) {
      Vertex x = new Vertex(i);
      EdgeList[i].add(x);
    }

    dfsNum = new int[NumberOfNodes + 1];
    for (int i = 0; i <= NumberOfNodes; i++) {
      dfsNum[i] = 0;
    }

    backNum = new int[NumberOfNodes + 1];
    for (int i = 0; i <= NumberOfNodes; i++) {
      backNum[i] = 0;
    }

    for (int i=0; i<edges.size(); i++) {
      ConnectionI conn = (ConnectionI) edges.get(i);
      int index = Integer.parseInt(conn.getFrom().getInstanceID()); // index of the source module
      int nodeto = Integer.parseInt(conn.getTo().getInstanceID()); // index of the destination module
      // Every connection has weight 1.0, so a spanning tree's total weight equals its number of
      // edges.
      double weight = 1.0;
      System.out.println("index = " + index);
      System.out.println("nodeto = " + nodeto);
      System.out.println("weight = " + weight);
      v = new Vertex(index);
      v1 = new Vertex(nodeto);
      v2 = new Vertex(weight);
      int num = v.getNum();
      EdgeList[num].add(v1);
      EdgeList[num].add(v2);
      if (undirected) {
        EdgeList[v1.getNum()].add(v);
        EdgeList[v1.getNum()].add(v2);
      }
    }
    Display.append("Building Adjacency Lists: \n");
    for (int i = 1; i <= NumberOfNodes; i++) {
      Display.append("Adding: " + ( (Vertex) EdgeList[i].getFirst()).getNum() +
                     " , " + ( (Vertex) EdgeList[i].getLast()).getNumD() + "\n");
    }
  }//end setGraph

  // Checks to see if a cycle exists in the graph
  public boolean checkCycle() {
    boolean cyclefound = false;
    // Returns true when the search found at least one back edge.
    DFS();
    if (BackEdges.size() > 0)
      cyclefound = true;
    return cyclefound;
  }

}  //end GraphFrame
