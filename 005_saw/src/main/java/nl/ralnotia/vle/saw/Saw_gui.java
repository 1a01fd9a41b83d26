/*
 * Runs a Swing editor for an OWL-S service annotation: a profile with name, description,
 * classification, product, contact actor and categories, plus tables of input and output
 * parameters. The widgets hold the working state. syncGUI2Service turns them into a ServiceList
 * through the OWL-S builder factories, and Save, Save As and the source tab pass that list to
 * OWLSServiceWriter. Loading runs the other way: parseURI reads the first service of a file or URI
 * and syncService2GUI copies it into the form, while importVles and openGUI read module XML
 * through Saw_util and syncModule2GUI. newAnnotation clears the form before each load, so values a
 * source lacks do not survive from the previous annotation. State shared across these steps is
 * filename as the save target, owlActor as the contact carried between builds, and the two
 * factories, which initComponentsValues must set before any build.
 */
package nl.ralnotia.vle.saw;

import EDU.cmu.Atlas.owls1_1.builder.OWLS_Object_Builder;
import EDU.cmu.Atlas.owls1_1.builder.OWLS_Object_BuilderFactory;
import EDU.cmu.Atlas.owls1_1.builder.OWLS_Store_Builder;
import EDU.cmu.Atlas.owls1_1.builder.OWLS_Store_BuilderFactory;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfActorException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfParameterException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfProcessException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfProfileException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfServiceCategoryException;
import EDU.cmu.Atlas.owls1_1.exception.NotInstanceOfServiceException;
import EDU.cmu.Atlas.owls1_1.parser.DefaultOWLSErrorHandler;
import EDU.cmu.Atlas.owls1_1.parser.OWLSServiceParser;
import EDU.cmu.Atlas.owls1_1.process.AtomicProcess;
import EDU.cmu.Atlas.owls1_1.process.Input;
import EDU.cmu.Atlas.owls1_1.process.InputList;
import EDU.cmu.Atlas.owls1_1.process.Output;
import EDU.cmu.Atlas.owls1_1.process.OutputList;
import EDU.cmu.Atlas.owls1_1.profile.Actor;
import EDU.cmu.Atlas.owls1_1.profile.ActorsList;
import EDU.cmu.Atlas.owls1_1.profile.Profile;
import EDU.cmu.Atlas.owls1_1.profile.ProfileList;
import EDU.cmu.Atlas.owls1_1.profile.ServiceCategoriesList;
import EDU.cmu.Atlas.owls1_1.profile.ServiceCategory;
import EDU.cmu.Atlas.owls1_1.service.OWLSServiceModel;
import EDU.cmu.Atlas.owls1_1.service.Service;
import EDU.cmu.Atlas.owls1_1.service.ServiceList;
import EDU.cmu.Atlas.owls1_1.writer.OWLSServiceWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.util.QNameProvider;
import nl.ralnotia.vle.util.SwingUtil;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.CompositeModuleI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.ModuleI;
import nl.ralnotia.vle.wfd.OutputPortI;

import org.apache.log4j.Logger;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each frame owns its own form state. main and openGUI each construct a new one, and the
 * constructor already resets it to an empty annotation.
 */
public class Saw_gui extends JFrame{

    /**
     * Prefix of the titles set from initComponentsValues onward. The part after " - " names the
     * file, URI or XML path in use, or marks a new annotation.
     */
    static final String mainTitle = "WS-VLAM SAW 1.1";
    private Logger logger = Logger.getLogger(Saw_gui.class);
    /**
     * Instance helper whose createTableLayout builds the label and field grid of every input
     * dialog in this class. centerFrame is called on the class directly.
     */
    private SwingUtil swingutil = new SwingUtil();

    /**
     * Empty means the annotation has no save target yet, so saveAnnotation falls back to
     * saveAsFile. Otherwise it holds an absolute path after Open File or Save As, the URI text
     * after Open URI, or the aURI passed to runGUI. saveAnnotation hands it to FileOutputStream as
     * a path name.
     */
    private String filename = "";          // name of the file
    /**
     * Category name that marks a row as the drop-down kind. addVLeCategory prefills it, and
     * editCategory compares a row's name with it to choose between a combo box and a text field
     * for the value.
     */
    private String vleCategory = "VL-e_Research";

    // flag whether a file is to be loaded for editing
    private boolean readFile = false;

    // Table Names
    final String[] nsColumnNames = { "Abbreviation", "Uniform Resource Identifier (URI)" };
    /**
     * Shared by both parameter tables. syncGUI2Service, the sync-to-form methods and the edit
     * handlers address columns by index (0 name, 1 syntactic type, 2 semantic type), so this order
     * must not change.
     */
    final String[] paramColumnNames = { "Name", "Syntactic-Type", "Semantic-Type" };
    /**
     * The column order (0 name, 1 taxonomy, 2 value, 3 code) is relied on by syncGUI2Service, both
     * sync-to-form methods and editCategory, which all read or write cells by index.
     */
    final String[] categoryColumnNames = { "Category name", "Taxonomy", "Value", "Code"};

    /**
     * Converts between prefixed names and full URIs. longForm expands semantic types before a
     * build, while getBase, getName and shortForm split and shorten URIs when a service is loaded
     * into the tables.
     */
    QNameProvider qnames = new QNameProvider();

    // Values owl-s parameter
    Actor owlActor = null;
    /**
     * Set by openGUI to the module file's URL with an .owls extension, and copied into the Base
     * URI field by syncModule2GUI. Unless openGUI sets it, it stays empty, so the call from
     * importVles writes an empty Base URI, which importVles then overwrites.
     */
    String filenameURL = "";

    // OWLS Factory objects
    OWLS_Object_Builder factory;
    /**
     * Builds the list containers (categories, inputs, outputs, actors, profiles, services), while
     * factory builds the objects put into them. Both stay null until initComponentsValues assigns
     * them.
     */
    OWLS_Store_Builder listFactory;

    private JMenuItem aboutMenuItem;
    private JMenuItem addCategoryMenuItem;
    private JMenuItem addInputMenuItem;
    private JMenuItem addOutputMenuItem;
    private JMenuItem addVLeCategoryMenuItem;
    private JMenu categoryMenu;
    private JMenu contentMenu;
    private JMenuItem contentsMenuItem;
    private JMenuItem copyMenuItem;
    private JMenuItem cutMenuItem;
    private JMenuItem deleteMenuItem;
    private JMenuItem editCategoryMenuItem;
    private JMenuItem editInputMenuItem;
    private JMenu editMenu;
    private JMenuItem editOutputMenuItem;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JMenu inputMenu;
    private JButton jAddCategory;
    private JButton jAddInput;
    private JButton jAddOutput;
    private JButton jAddVLeCategoryButton;
    private JLabel jBaseURI;
    private JButton jButtonAddNS;
    private JButton jButtonRemoveNS;
    private JTable jCategoryTable;
    private JButton jContactInformation;
    private JTextArea jDebug;
    private JButton jEditCategory;
    private JButton jEditInput;
    private JButton jEditOutput;
    private JMenuItem jExportVles;
    private JButton jImport;
    private JMenuItem jImportVles;
    private JTable jInputTable;
    private JPanel jInputsPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jLogoPanel;
    private JButton jNew;
    /**
     * Read-only view that updateSourceOWLS refills from the form each time the source tab is
     * selected.
     */
    private JTextArea jOWLSource;
    private JButton jOpen;
    private JTable jOutputTable;
    private JPanel jOutputsPanel;
    private JButton jRemoveCategory;
    private JButton jRemoveInput;
    private JButton jRemoveOutput;
    private JButton jSave;
    private JScrollPane jScrollDescription;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollSource;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JLabel jServiceCategory;
    private JLabel jServiceClassification;
    private JLabel jServiceDescriptionLabel;
    private JLabel jServiceNameLabel;
    private JPanel jServicePane;
    private JLabel jServiceProductLabel;
    private JTabbedPane jTabbedPanel;
    private JTable jTable1;
    private JToolBar jToolBar1;
    private JPanel jToolBarPanel;
    /**
     * Toolbar field whose text getBaseServiceURI checks and strips of a trailing '#' before every
     * write. syncService2GUI, syncModule2GUI and importVles overwrite it on load.
     */
    private JTextField jTxtBaseURI;
    private JTextField jTxtServiceClassification;
    private JTextArea jTxtServiceDescription;
    private JTextField jTxtServiceName;
    private JTextField jTxtServiceProduct;
    private JLabel jVLELogo;
    private JPanel jViewGrounding;
    private JPanel jViewIOPE;
    private JPanel jViewNamespace;
    /**
     * Built in initComponents but taken out of the tabs by initComponentsValues, which moves the
     * source tab from index 3 to index 2.
     */
    private JPanel jViewOWLS;
    private JPanel jViewSource;
    private JPanel jViewVL;
    private JPanel jViewVLeS;
    private JMenuBar menuBar;
    private JMenuItem newMenuItem;
    private JTable nsTable;
    private JMenuItem openFileMenuItem;
    private JMenuItem openURIMenuItem;
    private JMenu outputMenu;
    private JMenuItem pasteMenuItem;
    private JMenuItem previewMenuItem;
    private JMenuItem removeCategoryMenuItem;
    private JMenuItem removeInputMenuItem;
    private JMenuItem removeOutputMenuItem;
    private JMenuItem saveAsMenuItem;
    private JMenuItem saveMenuItem;

    // Constructor of main frame
    public Saw_gui() {

        // Set the Windows look and feel
        try {
            // Selects the Windows look and feel by class name. On a runtime without that class,
            // ClassNotFoundException is printed and the default look and feel stays; either way
            // construction carries on.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (UnsupportedLookAndFeelException ignore) {
            // keep the default look and feel
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The widgets must exist before initComponentsValues writes into them and removes a tab,
        // so these two calls cannot be swapped.
        initComponents();
        initComponentsValues();

        // set Location
        setLocation(200, 100);
    }

    /**
     * Called by the constructor and again by runGUI. newAnnotation runs before the factories are
     * fetched, which works because neither newAnnotation nor syncService2GUI builds any OWL-S
     * object.
     */
    private void initComponentsValues() {
        newAnnotation();

        // remove the OWL-S graphic tab
        jTabbedPanel.remove(jViewOWLS);

        // Factories creation
        factory = OWLS_Object_BuilderFactory.instance();
        // syncGUI2Service calls both builders, so a build before this assignment would fail with a
        // NullPointerException on the null factory fields.
        listFactory = OWLS_Store_BuilderFactory.instance();

        if (readFile) {
            // Read file
            setTitle(mainTitle + " - " + filename);
            syncService2GUI(parseURI(filename));
            readFile = false;
        } else {
            // New
            filename = "";
            setTitle(mainTitle + " - (New annotation)");
        }

    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        jViewVLeS = new JPanel();
        jViewNamespace = new JPanel();
        jScrollPane1 = new JScrollPane();
        nsTable = new JTable();
        jButtonAddNS = new JButton();
        jButtonRemoveNS = new JButton();
        jScrollPane7 = new JScrollPane();
        jTable1 = new JTable();
        jViewGrounding = new JPanel();
        jScrollPane3 = new JScrollPane();
        jDebug = new JTextArea();
        jTabbedPanel = new JTabbedPane();
        jViewVL = new JPanel();
        jServicePane = new JPanel();
        jTxtServiceName = new JTextField();
        jServiceNameLabel = new JLabel();
        jServiceDescriptionLabel = new JLabel();
        jServiceProductLabel = new JLabel();
        jTxtServiceProduct = new JTextField();
        jScrollDescription = new JScrollPane();
        jTxtServiceDescription = new JTextArea();
        jContactInformation = new JButton();
        jScrollPane8 = new JScrollPane();
        // Cells cannot be typed into, so every change goes through the add, edit and remove
        // dialogs. The tooltip shows the hovered cell's text padded with one space on each side,
        // so a cut-off cell can be read in full.
        jCategoryTable = new JTable() {
   public boolean isCellEditable(int row, int column) {
       return false;
   }
   
   public String getToolTipText(MouseEvent e) {
       String tip = null;
       Point p = e.getPoint();
       int rowIndex = rowAtPoint(p);
       int colIndex = columnAtPoint(p);
       tip = " " + (String)getValueAt(rowIndex, colIndex) + " ";

       return tip;
   }
};
jServiceClassification = new JLabel();
jTxtServiceClassification = new JTextField();
jServiceCategory = new JLabel();
jAddCategory = new JButton();
jAddVLeCategoryButton = new JButton();
jEditCategory = new JButton();
jRemoveCategory = new JButton();
jViewIOPE = new JPanel();
jInputsPanel = new JPanel();
jScrollPane2 = new JScrollPane();
// Read-only like the category table. Rows change only through the Saw_parameter dialogs, the
// remove handlers and the sync methods.
jInputTable = new JTable() {
   public boolean isCellEditable(int row, int column) {
       return false;
   }
};
jAddInput = new JButton();
jRemoveInput = new JButton();
jEditInput = new JButton();
jOutputsPanel = new JPanel();
jScrollPane4 = new JScrollPane();
// Read-only. Rows change through the output buttons, the Port(s) menu items and the sync methods.
jOutputTable = new JTable() {
   public boolean isCellEditable(int row, int column) {
       return false;
   }
};
jEditOutput = new JButton();
jRemoveOutput = new JButton();
jAddOutput = new JButton();
jViewOWLS = new JPanel();
jLabel1 = new JLabel();
jViewSource = new JPanel();
jScrollSource = new JScrollPane();
jOWLSource = new JTextArea();
jLogoPanel = new JPanel();
jVLELogo = new JLabel();
jLabel2 = new JLabel();
jToolBarPanel = new JPanel();
jToolBar1 = new JToolBar();
jNew = new JButton();
jSave = new JButton();
jOpen = new JButton();
jImport = new JButton();
jSeparator6 = new JSeparator();
jSeparator4 = new JSeparator();
jBaseURI = new JLabel();
jTxtBaseURI = new JTextField();
menuBar = new JMenuBar();
fileMenu = new JMenu();
newMenuItem = new JMenuItem();
jSeparator1 = new JSeparator();
openFileMenuItem = new JMenuItem();
openURIMenuItem = new JMenuItem();
jSeparator5 = new JSeparator();
jImportVles = new JMenuItem();
jExportVles = new JMenuItem();
jSeparator2 = new JSeparator();
saveMenuItem = new JMenuItem();
saveAsMenuItem = new JMenuItem();
jSeparator3 = new JSeparator();
exitMenuItem = new JMenuItem();
editMenu = new JMenu();
cutMenuItem = new JMenuItem();
copyMenuItem = new JMenuItem();
pasteMenuItem = new JMenuItem();
deleteMenuItem = new JMenuItem();
contentMenu = new JMenu();
categoryMenu = new JMenu();
addCategoryMenuItem = new JMenuItem();
addVLeCategoryMenuItem = new JMenuItem();
editCategoryMenuItem = new JMenuItem();
removeCategoryMenuItem = new JMenuItem();
inputMenu = new JMenu();
addInputMenuItem = new JMenuItem();
editInputMenuItem = new JMenuItem();
removeInputMenuItem = new JMenuItem();
outputMenu = new JMenu();
addOutputMenuItem = new JMenuItem();
editOutputMenuItem = new JMenuItem();
removeOutputMenuItem = new JMenuItem();
jSeparator7 = new JSeparator();
previewMenuItem = new JMenuItem();
helpMenu = new JMenu();
contentsMenuItem = new JMenuItem();
aboutMenuItem = new JMenuItem();

// The fixed gaps give this panel a preferred size of 542 by 319 with no child components placed in
// it.
GroupLayout jViewVLeSLayout = new GroupLayout(jViewVLeS);
jViewVLeS.setLayout(jViewVLeSLayout);
jViewVLeSLayout.setHorizontalGroup(
    jViewVLeSLayout.createParallelGroup(GroupLayout.LEADING)
    .add(0, 542, Short.MAX_VALUE)
);
jViewVLeSLayout.setVerticalGroup(
    jViewVLeSLayout.createParallelGroup(GroupLayout.LEADING)
    .add(0, 319, Short.MAX_VALUE)
);

nsTable.setModel(new DefaultTableModel(
    new Object [][] {
        {null, null},
        {null, null},
        {null, null},
        {null, null}
    },
    new String [] {
        "Abbreviation", "Uniform Resource Identifier (URI)"
    }
));
jScrollPane1.setViewportView(nsTable);

jButtonAddNS.setText("Add");

jButtonRemoveNS.setText("Remove");

GroupLayout jViewNamespaceLayout = new GroupLayout(jViewNamespace);
jViewNamespace.setLayout(jViewNamespaceLayout);
jViewNamespaceLayout.setHorizontalGroup(
    jViewNamespaceLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jViewNamespaceLayout.createSequentialGroup().addContainerGap().add(jViewNamespaceLayout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE).add(jViewNamespaceLayout.createSequentialGroup().add(jButtonAddNS).addPreferredGap(LayoutStyle.RELATED).add(jButtonRemoveNS))).addContainerGap())
);
jViewNamespaceLayout.setVerticalGroup(
    jViewNamespaceLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jViewNamespaceLayout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jViewNamespaceLayout.createParallelGroup(GroupLayout.BASELINE).add(jButtonAddNS).add(jButtonRemoveNS)).addContainerGap())
);

jTable1.setModel(new DefaultTableModel(
    new Object [][] {
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null},
        {null, null, null, null}
    },
    new String [] {
        "Title 1", "Title 2", "Title 3", "Title 4"
    }
));
jScrollPane7.setViewportView(jTable1);

jDebug.setColumns(20);
jDebug.setRows(5);
jScrollPane3.setViewportView(jDebug);

GroupLayout jViewGroundingLayout = new GroupLayout(jViewGrounding);
jViewGrounding.setLayout(jViewGroundingLayout);
jViewGroundingLayout.setHorizontalGroup(
    jViewGroundingLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jViewGroundingLayout.createSequentialGroup().addContainerGap().add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 522, Short.MAX_VALUE).addContainerGap())
);
jViewGroundingLayout.setVerticalGroup(
    jViewGroundingLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jViewGroundingLayout.createSequentialGroup().addContainerGap().add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE).addContainerGap())
);

// Closing disposes just this frame and does not call System.exit, so a host program that opened it
// through openGUI keeps running. The JVM ends only when no displayable windows and no other
// non-daemon threads remain.
setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
// Placeholder title. initComponentsValues replaces it with mainTitle plus the file or
// new-annotation suffix.
setTitle("VL-e SAW 1.1");
// Selecting the source tab rebuilds the OWL-S text from the current form, so the preview reflects
// unsaved edits.
jTabbedPanel.addChangeListener(new ChangeListener() {
    public void stateChanged(ChangeEvent evt) {
        jTabbedPanelStateChanged(evt);
    }
});

// Titled panel that holds all profile fields and the category table of the first tab.
jServicePane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Service Profile"));
jTxtServiceName.setBackground(new Color(255, 255, 204));
// This sample text, like the other samples set below and the two sample category rows, is cleared
// by newAnnotation during construction, so the first visible form is empty.
jTxtServiceName.setText("Example of a service name");


// Icons come from the classpath. If a resource is absent, getResource returns null and the
// ImageIcon constructor throws, so the frame cannot be built without these files.
jServiceNameLabel.setIcon(new ImageIcon(getClass().getResource("/resources/vle/QuestionMark.small.jpg")));
jServiceNameLabel.setLabelFor(jServiceNameLabel);
jServiceNameLabel.setText("Name");
jServiceNameLabel.setToolTipText("It refers to the name of the workflow or componet that is being offered.");
jServiceDescriptionLabel.setIcon(new ImageIcon(getClass().getResource("/resources/vle/QuestionMark.small.jpg")));
jServiceDescriptionLabel.setLabelFor(jTxtServiceDescription);
jServiceDescriptionLabel.setText("Description");
jServiceDescriptionLabel.setToolTipText("It summarizes what the component offers, it describes what the component requires to work, and it indicates any additional information to share with the users.");
jServiceProductLabel.setIcon(new ImageIcon(getClass().getResource("/resources/vle/QuestionMark.small.jpg")));
jServiceProductLabel.setLabelFor(jTxtServiceProduct);
jServiceProductLabel.setText("Product (URI)");
jServiceProductLabel.setToolTipText("It defines a mapping from this component\nto an URL describing the product.");

jTxtServiceProduct.setText("http://www.service.Product/");

jTxtServiceDescription.setColumns(20);
jTxtServiceDescription.setLineWrap(true);
jTxtServiceDescription.setRows(5);
jTxtServiceDescription.setText("This is a long and extended description of the service");
jTxtServiceDescription.setWrapStyleWord(true);
jScrollDescription.setViewportView(jTxtServiceDescription);

jContactInformation.setIcon(new ImageIcon(getClass().getResource("/resources/vle/info_small.gif")));
jContactInformation.setText("Contact Information");
// Opens the actor dialog through showContactInformation, and the result replaces owlActor.
jContactInformation.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jContactInformationActionPerformed(evt);
    }
});

jCategoryTable.setModel(new DefaultTableModel(
    new Object [][] {
        {"NAIC", "TaxonomyNAIC", "ValueHere", null},
        {"VLESCategory", "TanoxomyVLES", null, null}
    },
    new String [] {
        "Category name", "Taxonomy", "Value", "Code"
    }
));
jScrollPane8.setViewportView(jCategoryTable);

jServiceClassification.setIcon(new ImageIcon(getClass().getResource("/resources/vle/QuestionMark.small.jpg")));
jServiceClassification.setLabelFor(jTxtServiceProduct);
jServiceClassification.setText("Classification (URI)");
jServiceClassification.setToolTipText("It describes a classification, similar to a category, but they differ in that the value is an OWL instances (rather than a non-OWL taxonomy).");

jTxtServiceClassification.setText("http://www.service.classification/");

jServiceCategory.setIcon(new ImageIcon(getClass().getResource("/resources/vle/QuestionMark.small.jpg")));
jServiceCategory.setLabelFor(jTxtServiceProduct);
jServiceCategory.setText("Category");
jServiceCategory.setToolTipText("It describes categories of services on the bases of some classification.");

jAddCategory.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_add.png")));
jAddCategory.setToolTipText("Add a new category");
// Each category button delegates to a public method. The Content menu items reach the same method
// after selecting tab 0.
jAddCategory.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jAddCategoryActionPerformed(evt);
    }
});

jAddVLeCategoryButton.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/add_vle_t.png")));
jAddVLeCategoryButton.setToolTipText("Add a new VL-e category");
jAddVLeCategoryButton.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jAddVLeCategoryButtonActionPerformed(evt);
    }
});

jEditCategory.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit.png")));
jEditCategory.setToolTipText("Edit the selected category");
jEditCategory.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jEditCategoryActionPerformed(evt);
    }
});

jRemoveCategory.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_remove.png")));
jRemoveCategory.setToolTipText("Remove the selected category");
jRemoveCategory.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRemoveCategoryActionPerformed(evt);
    }
});

GroupLayout jServicePaneLayout = new GroupLayout(jServicePane);
jServicePane.setLayout(jServicePaneLayout);
jServicePaneLayout.setHorizontalGroup(
    jServicePaneLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jServicePaneLayout.createSequentialGroup().addContainerGap().add(jServicePaneLayout.createParallelGroup(GroupLayout.LEADING).add(jServicePaneLayout.createSequentialGroup().add(jServicePaneLayout.createParallelGroup(GroupLayout.TRAILING).add(jServicePaneLayout.createSequentialGroup().add(jServicePaneLayout.createParallelGroup(GroupLayout.LEADING).add(jServiceNameLabel).add(jServiceDescriptionLabel).add(jServiceCategory)).add(36, 36, 36)).add(jServicePaneLayout.createSequentialGroup().add(jServicePaneLayout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jServicePaneLayout.createSequentialGroup().add(jAddCategory, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jAddVLeCategoryButton, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)).add(jEditCategory, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jRemoveCategory, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(18, 18, 18))).add(jServicePaneLayout.createParallelGroup(GroupLayout.TRAILING).add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE).add(GroupLayout.LEADING, jScrollDescription, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE).add(jServicePaneLayout.createSequentialGroup().add(jTxtServiceName, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jContactInformation, GroupLayout.PREFERRED_SIZE, 182, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)))).add(jServicePaneLayout.createSequentialGroup().add(jServiceClassification).addPreferredGap(LayoutStyle.RELATED).add(jTxtServiceClassification, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)).add(jServicePaneLayout.createSequentialGroup().add(jServiceProductLabel).add(29, 29, 29).add(jTxtServiceProduct, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE))).addContainerGap())
);
jServicePaneLayout.setVerticalGroup(
    jServicePaneLayout.createParallelGroup(GroupLayout.LEADING).add(jServicePaneLayout.createSequentialGroup().add(jServicePaneLayout.createParallelGroup(GroupLayout.LEADING).add(jServicePaneLayout.createParallelGroup(GroupLayout.BASELINE).add(jServiceNameLabel).add(jTxtServiceName, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).add(jContactInformation, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jServicePaneLayout.createParallelGroup(GroupLayout.LEADING).add(jServiceDescriptionLabel).add(jScrollDescription, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jServicePaneLayout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jServicePaneLayout.createSequentialGroup().add(jServiceCategory).addPreferredGap(LayoutStyle.RELATED).add(jServicePaneLayout.createParallelGroup(GroupLayout.TRAILING).add(jAddCategory).add(jAddVLeCategoryButton)).addPreferredGap(LayoutStyle.RELATED).add(jEditCategory).addPreferredGap(LayoutStyle.RELATED).add(jRemoveCategory)).add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(jServicePaneLayout.createParallelGroup(GroupLayout.BASELINE).add(jServiceClassification).add(jTxtServiceClassification, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jServicePaneLayout.createParallelGroup(GroupLayout.BASELINE).add(jServiceProductLabel).add(jTxtServiceProduct, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap())
);

GroupLayout jViewVLLayout = new GroupLayout(jViewVL);
jViewVL.setLayout(jViewVLLayout);
jViewVLLayout.setHorizontalGroup(
    jViewVLLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jViewVLLayout.createSequentialGroup().addContainerGap().add(jServicePane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
);
jViewVLLayout.setVerticalGroup(
    jViewVLLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jViewVLLayout.createSequentialGroup().addContainerGap().add(jServicePane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
);

// Added first, so Profile is index 0, which newAnnotation and the category menu handlers select.
jTabbedPanel.addTab("Profile", new ImageIcon(getClass().getResource("/resources/crystal/documentinfo.png")), jViewVL, "View as profile description");

jInputsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Inputs"));
// These headers are replaced by paramColumnNames when newAnnotation installs a fresh model during
// construction.
jInputTable.setModel(new DefaultTableModel(
    new Object [][] {

    },
    new String [] {
        "Name", "(Sytactic) Type", "Semantic Type"
    }
));
jScrollPane2.setViewportView(jInputTable);

jAddInput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_add.png")));
jAddInput.setToolTipText("Add an input parameter");
// Add, edit and remove act only on the input table. The output buttons below do the same on
// jOutputTable.
jAddInput.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jAddInputActionPerformed(evt);
    }
});

jRemoveInput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_remove.png")));
jRemoveInput.setToolTipText("Remove selected input");
jRemoveInput.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRemoveInputActionPerformed(evt);
    }
});

jEditInput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit.png")));
jEditInput.setToolTipText("Edit selected input");
jEditInput.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jEditInputActionPerformed(evt);
    }
});

GroupLayout jInputsPanelLayout = new GroupLayout(jInputsPanel);
jInputsPanel.setLayout(jInputsPanelLayout);
jInputsPanelLayout.setHorizontalGroup(
    jInputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jInputsPanelLayout.createSequentialGroup().add(jInputsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false).add(jRemoveInput, 0, 0, Short.MAX_VALUE).add(GroupLayout.LEADING, jAddInput, 0, 0, Short.MAX_VALUE).add(GroupLayout.LEADING, jEditInput, GroupLayout.PREFERRED_SIZE, 30, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE))
);
jInputsPanelLayout.setVerticalGroup(
    jInputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jInputsPanelLayout.createSequentialGroup().add(jAddInput).addPreferredGap(LayoutStyle.RELATED).add(jEditInput).addPreferredGap(LayoutStyle.RELATED).add(jRemoveInput).addContainerGap(49, Short.MAX_VALUE)).add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
);

jOutputsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Outputs"));
jOutputTable.setModel(new DefaultTableModel(
    new Object [][] {

    },
    new String [] {
        "Name", "(Syntactic) Name", "Semantic Type"
    }
));
jScrollPane4.setViewportView(jOutputTable);

jEditOutput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit.png")));
jEditOutput.setToolTipText("Edit selected output");
jEditOutput.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jEditOutputActionPerformed(evt);
    }
});

jRemoveOutput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_remove.png")));
jRemoveOutput.setToolTipText("Remove selected output");
jRemoveOutput.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRemoveOutputActionPerformed(evt);
    }
});

jAddOutput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_add.png")));
jAddOutput.setToolTipText("Add an output parameter");
jAddOutput.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jAddOutputActionPerformed(evt);
    }
});

GroupLayout jOutputsPanelLayout = new GroupLayout(jOutputsPanel);
jOutputsPanel.setLayout(jOutputsPanelLayout);
jOutputsPanelLayout.setHorizontalGroup(
    jOutputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jOutputsPanelLayout.createSequentialGroup().add(jOutputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false).add(jEditOutput, 0, 0, Short.MAX_VALUE).add(jRemoveOutput, GroupLayout.PREFERRED_SIZE, 31, Short.MAX_VALUE).add(jAddOutput, GroupLayout.PREFERRED_SIZE, 31, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 554, Short.MAX_VALUE))
);
jOutputsPanelLayout.setVerticalGroup(
    jOutputsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jOutputsPanelLayout.createSequentialGroup().add(jAddOutput).addPreferredGap(LayoutStyle.RELATED).add(jEditOutput).addPreferredGap(LayoutStyle.RELATED).add(jRemoveOutput).addContainerGap(70, Short.MAX_VALUE)).add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
);

GroupLayout jViewIOPELayout = new GroupLayout(jViewIOPE);
jViewIOPE.setLayout(jViewIOPELayout);
jViewIOPELayout.setHorizontalGroup(
    jViewIOPELayout.createParallelGroup(GroupLayout.LEADING)
    .add(GroupLayout.TRAILING, jViewIOPELayout.createSequentialGroup().addContainerGap().add(jViewIOPELayout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jOutputsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jInputsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
);
jViewIOPELayout.setVerticalGroup(
    jViewIOPELayout.createParallelGroup(GroupLayout.LEADING)
    .add(jViewIOPELayout.createSequentialGroup().add(jInputsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jOutputsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
);

// Index 1, which the input and output menu handlers select before they act.
jTabbedPanel.addTab("Port(s)", new ImageIcon(getClass().getResource("/resources/crystal/run.png")), jViewIOPE, "View service model (inputs & outputs)");

jViewOWLS.setBackground(new Color(255, 255, 255));
jLabel1.setBackground(new Color(255, 255, 255));
jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/vle/Service-Ontology1_1.gif")));

GroupLayout jViewOWLSLayout = new GroupLayout(jViewOWLS);
jViewOWLS.setLayout(jViewOWLSLayout);
jViewOWLSLayout.setHorizontalGroup(
    jViewOWLSLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jViewOWLSLayout.createSequentialGroup().add(jLabel1, GroupLayout.PREFERRED_SIZE, 430, GroupLayout.PREFERRED_SIZE).addContainerGap(193, Short.MAX_VALUE))
);
jViewOWLSLayout.setVerticalGroup(
    jViewOWLSLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jViewOWLSLayout.createSequentialGroup().add(jLabel1, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE).addContainerGap(81, Short.MAX_VALUE))
);

// Index 2 only until initComponentsValues removes this tab.
jTabbedPanel.addTab("OLW-S Graphic", new ImageIcon(getClass().getResource("/resources/crystal/ps.png")), jViewOWLS, "View as OWL-S graphical representation");

// With this set to false, an InputVerifier on the component losing focus is not consulted when
// focus moves to this panel.
jViewSource.setVerifyInputWhenFocusTarget(false);
jOWLSource.setColumns(20);
// Not editable because the text is regenerated from the form on every visit. Text typed here would
// not flow back into the annotation, since only setText touches this area.
jOWLSource.setEditable(false);
// Monospaced 11-point font, style 0 being Font.PLAIN, so the generated XML keeps its column
// alignment.
jOWLSource.setFont(new Font("Monospaced", 0, 11));
jOWLSource.setRows(5);
jScrollSource.setViewportView(jOWLSource);

GroupLayout jViewSourceLayout = new GroupLayout(jViewSource);
jViewSource.setLayout(jViewSourceLayout);
jViewSourceLayout.setHorizontalGroup(
    jViewSourceLayout.createParallelGroup(GroupLayout.LEADING)
    .add(GroupLayout.TRAILING, jViewSourceLayout.createSequentialGroup().addContainerGap().add(jScrollSource, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE).addContainerGap())
);
jViewSourceLayout.setVerticalGroup(
    jViewSourceLayout.createParallelGroup(GroupLayout.LEADING)
    .add(GroupLayout.TRAILING, jViewSourceLayout.createSequentialGroup().addContainerGap().add(jScrollSource, GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE).addContainerGap())
);

// Index 3 when added and index 2 once the graphic tab is removed. jTabbedPanelStateChanged matches
// this exact title text, so renaming the tab here stops the source refresh.
jTabbedPanel.addTab("OWL-S Source", new ImageIcon(getClass().getResource("/resources/crystal/strings.png")), jViewSource, "Preview of OWL-S output");

jLogoPanel.setBackground(new Color(0, 0, 0));
jLogoPanel.setBorder(BorderFactory.createEtchedBorder());
jVLELogo.setIcon(new ImageIcon(getClass().getResource("/resources/vle/vl-e.logo.leftside40.jpg")));
// Vertical alignment 3 is SwingConstants.BOTTOM, which keeps the logo at the foot of its label.
jVLELogo.setVerticalAlignment(3);
jLabel2.setIcon(new ImageIcon(getClass().getResource("/resources/vle/saw_s.jpg")));
jLabel2.setText("jLabel2");

GroupLayout jLogoPanelLayout = new GroupLayout(jLogoPanel);
jLogoPanel.setLayout(jLogoPanelLayout);
jLogoPanelLayout.setHorizontalGroup(
    jLogoPanelLayout.createParallelGroup(GroupLayout.LEADING)
    .add(jLogoPanelLayout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jLabel2, 0, 0, Short.MAX_VALUE).add(GroupLayout.LEADING, jVLELogo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
);
jLogoPanelLayout.setVerticalGroup(
    jLogoPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLogoPanelLayout.createSequentialGroup().addContainerGap().add(jLabel2, GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jVLELogo))
);

// A fixed toolbar cannot be dragged off into its own window.
jToolBar1.setFloatable(false);

// The toolbar buttons reuse the File menu handlers, so both paths run the same code.
jNew.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filenew.png")));
jNew.setToolTipText("New File  (Ctrl+N)");
jNew.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jNewActionPerformed(evt);
    }
});

jToolBar1.add(jNew);

jSave.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filesave.png")));
jSave.setToolTipText("Save File (Ctrl+S)");
jSave.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jSaveActionPerformed(evt);
    }
});

jToolBar1.add(jSave);

jOpen.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/fileopen.png")));
jOpen.setToolTipText("Open File  (Ctrl+O)");
jOpen.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jOpenActionPerformed(evt);
    }
});

jToolBar1.add(jOpen);

jImport.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/fileimport.png")));
jImport.setToolTipText("Import CLAMP File (XML)");
jImport.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jImportActionPerformed(evt);
    }
});

jToolBar1.add(jImport);

jSeparator6.setOrientation(JSeparator.VERTICAL);
jToolBar1.add(jSeparator6);

jSeparator4.setOrientation(JSeparator.VERTICAL);
jToolBar1.add(jSeparator4);

jBaseURI.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/HomeLocation.gif")));
jBaseURI.setText("Base URI ");
jToolBar1.add(jBaseURI);

// Light green marks the field that locates the saved description. Text that is not valid URI
// syntax, for example text with a space, makes getBaseServiceURI throw on each save and preview.
jTxtBaseURI.setBackground(new Color(204, 255, 204));
jTxtBaseURI.setToolTipText("Location (URL) of this description.");
jToolBar1.add(jTxtBaseURI);

GroupLayout jToolBarPanelLayout = new GroupLayout(jToolBarPanel);
jToolBarPanel.setLayout(jToolBarPanelLayout);
jToolBarPanelLayout.setHorizontalGroup(
    jToolBarPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jToolBar1, GroupLayout.DEFAULT_SIZE, 678, Short.MAX_VALUE)
);
jToolBarPanelLayout.setVerticalGroup(
    jToolBarPanelLayout.createParallelGroup(GroupLayout.LEADING).add(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
);

fileMenu.setText("File");
newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.Event.CTRL_MASK));
newMenuItem.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filenew.png")));
newMenuItem.setText("New");
newMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        newMenuItemActionPerformed(evt);
    }
});

fileMenu.add(newMenuItem);
fileMenu.add(jSeparator1);

openFileMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, java.awt.Event.CTRL_MASK));
openFileMenuItem.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/fileopen.png")));
openFileMenuItem.setText("Open File...");
openFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        openFileMenuItemActionPerformed(evt);
    }
});

fileMenu.add(openFileMenuItem);

openURIMenuItem.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/internet.png")));
openURIMenuItem.setText("Open URI...");
openURIMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        openURIMenuItemActionPerformed(evt);
    }
});

fileMenu.add(openURIMenuItem);
fileMenu.add(jSeparator5);

jImportVles.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, java.awt.Event.CTRL_MASK));
jImportVles.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/import.png")));
jImportVles.setText("Import (WS-VLAM)");
jImportVles.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        jImportVlesActionPerformed(evt);
    }
});

fileMenu.add(jImportVles);

jExportVles.setText("Export to WS-VLAM");
fileMenu.add(jExportVles);
fileMenu.add(jSeparator2);

saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, java.awt.Event.CTRL_MASK));
saveMenuItem.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filesave.png")));
saveMenuItem.setText("Save");
saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        saveMenuItemActionPerformed(evt);
    }
});

fileMenu.add(saveMenuItem);

saveAsMenuItem.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filesaveas.png")));
saveAsMenuItem.setText("Save As ...");
saveAsMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        saveAsMenuItemActionPerformed(evt);
    }
});

fileMenu.add(saveAsMenuItem);
fileMenu.add(jSeparator3);

// Alt+F4 runs exitMenuItemActionPerformed, which disposes only this frame.
exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, java.awt.Event.ALT_MASK));
exitMenuItem.setText("Exit");
exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        exitMenuItemActionPerformed(evt);
    }
});

fileMenu.add(exitMenuItem);

menuBar.add(fileMenu);

editMenu.setText("Edit");
cutMenuItem.setText("Cut");

editMenu.add(cutMenuItem);

copyMenuItem.setText("Copy");

editMenu.add(copyMenuItem);

pasteMenuItem.setText("Paste");

editMenu.add(pasteMenuItem);

deleteMenuItem.setText("Delete");

editMenu.add(deleteMenuItem);

menuBar.add(editMenu);

contentMenu.setText("Content");
categoryMenu.setText("Category");
addCategoryMenuItem.setText("Add...");
// Each Content menu item first selects the tab that holds its table, then calls the matching
// button handler.
addCategoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        addCategoryMenuItemActionPerformed(evt);
    }
});

categoryMenu.add(addCategoryMenuItem);

addVLeCategoryMenuItem.setText("Add VLe..");
addVLeCategoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        addVLeCategoryMenuItemActionPerformed(evt);
    }
});

categoryMenu.add(addVLeCategoryMenuItem);

editCategoryMenuItem.setText("Edit...");
editCategoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        editCategoryMenuItemActionPerformed(evt);
    }
});

categoryMenu.add(editCategoryMenuItem);

removeCategoryMenuItem.setText("Remove");
removeCategoryMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        removeCategoryMenuItemActionPerformed(evt);
    }
});

categoryMenu.add(removeCategoryMenuItem);

contentMenu.add(categoryMenu);

inputMenu.setText("Input");
addInputMenuItem.setText("Add...");
addInputMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        addInputMenuItemActionPerformed(evt);
    }
});

inputMenu.add(addInputMenuItem);

editInputMenuItem.setText("Edit...");
editInputMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        editInputMenuItemActionPerformed(evt);
    }
});

inputMenu.add(editInputMenuItem);

removeInputMenuItem.setText("Remove");
removeInputMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        removeInputMenuItemActionPerformed(evt);
    }
});

inputMenu.add(removeInputMenuItem);

contentMenu.add(inputMenu);

outputMenu.setText("Output");
addOutputMenuItem.setText("Add...");
addOutputMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        addOutputMenuItemActionPerformed(evt);
    }
});

outputMenu.add(addOutputMenuItem);

editOutputMenuItem.setText("Edit...");
editOutputMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        editOutputMenuItemActionPerformed(evt);
    }
});

outputMenu.add(editOutputMenuItem);

removeOutputMenuItem.setText("Remove");
removeOutputMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        removeOutputMenuItemActionPerformed(evt);
    }
});

outputMenu.add(removeOutputMenuItem);

contentMenu.add(outputMenu);

contentMenu.add(jSeparator7);

// Jumps to the source tab, and the change listener then rebuilds its text.
previewMenuItem.setText("OWL-S Source");
previewMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        previewMenuItemActionPerformed(evt);
    }
});

contentMenu.add(previewMenuItem);

menuBar.add(contentMenu);

helpMenu.setText("Help");
contentsMenuItem.setText("Contents");
contentsMenuItem.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        contentsMenuItemActionPerformed(evt);
    }
});

helpMenu.add(contentsMenuItem);

aboutMenuItem.setText("About");
helpMenu.add(aboutMenuItem);

menuBar.add(helpMenu);

setJMenuBar(menuBar);

// The toolbar panel runs across the top. Below it, the logo panel and the tabbed pane sit side by
// side, with the tabs taking the spare width.
GroupLayout layout = new GroupLayout(getContentPane());
getContentPane().setLayout(layout);
layout.setHorizontalGroup(
    layout.createParallelGroup(GroupLayout.LEADING)
    .add(layout.createSequentialGroup().add(jLogoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jTabbedPanel))
    .add(jToolBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
);
layout.setVerticalGroup(
    layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jToolBarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(jTabbedPanel, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE).add(jLogoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
);

// Sizes the frame from the preferred sizes set above, including 392 as the tabbed pane's preferred
// height.
pack();
}

    private void jAddOutputActionPerformed(java.awt.event.ActionEvent evt) {
        addOutputInformation();
    }

    private void jEditInputActionPerformed(java.awt.event.ActionEvent evt) {
        editInputInformation();
    }

    private void jEditOutputActionPerformed(java.awt.event.ActionEvent evt) {
        editOutputInformation();
    }

    private void jAddInputActionPerformed(java.awt.event.ActionEvent evt) {
        addInputInformation();
    }

    private void jRemoveOutputActionPerformed(java.awt.event.ActionEvent evt) {
        removeOutputInformation();
    }

    private void jRemoveInputActionPerformed(java.awt.event.ActionEvent evt) {
        removeInputInformation();
    }

    /**
     * The toolbar import button and the File menu import item share importVles.
     */
    private void jImportActionPerformed(java.awt.event.ActionEvent evt) {
        jImportVlesActionPerformed(evt);
    }

    private void jSaveActionPerformed(java.awt.event.ActionEvent evt) {
        saveMenuItemActionPerformed(evt);
    }

    private void jOpenActionPerformed(java.awt.event.ActionEvent evt) {
        openFileMenuItemActionPerformed(evt);
    }

    private void jNewActionPerformed(java.awt.event.ActionEvent evt) {
        newMenuItemActionPerformed(evt);
    }

    private void jImportVlesActionPerformed(java.awt.event.ActionEvent evt) {
        importVles();
    }

    /**
     * Refreshes the source view whenever its tab becomes the selected one. Tabs are told apart by
     * title, so the check holds whatever index the source tab has.
     */
    private void jTabbedPanelStateChanged(javax.swing.event.ChangeEvent evt) {
        int i = jTabbedPanel.getSelectedIndex();
        // -1 means no tab is selected, for example when the pane has no tabs, and getTitleAt would
        // throw for it.
        if (i != - 1) {
            String name = jTabbedPanel.getTitleAt(i);

            if (name.equals("OWL-S Source")) {
                // The rebuild runs synchronously on the event thread, so a large annotation holds
                // the UI until the text is set.
                updateSourceOWLS();
                // Deferred so it runs after the events queued by setText, which can scroll toward
                // the caret. The view then opens at its top-left corner.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        setCorner(jScrollSource);
                    }
                });
            }
        }
    }

    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        saveAnnotation();
    }

    private void newMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        newAnnotation();
    }

    private void jContactInformationActionPerformed(ActionEvent evt) {
        showContactInformation();
    }

    private void openURIMenuItemActionPerformed(ActionEvent evt) {
        readURI();
    }

    private void saveAsMenuItemActionPerformed(ActionEvent evt) {
        saveAsFile();
    }

    private void openFileMenuItemActionPerformed(ActionEvent evt) {
        readFile();
    }

    private void exitMenuItemActionPerformed(ActionEvent evt) {
        // Disposes this frame only, the same effect as the close box under DISPOSE_ON_CLOSE.
        dispose();
    }

    private void jAddCategoryActionPerformed(ActionEvent evt) {
        addCategory();
    }

    private void jAddVLeCategoryButtonActionPerformed(ActionEvent evt) {
        addVLeCategory();
    }

    private void jEditCategoryActionPerformed(ActionEvent evt) {
        editCategory();
    }

    private void jRemoveCategoryActionPerformed(ActionEvent evt) {
        removeCategory();
    }

    private void addCategoryMenuItemActionPerformed(ActionEvent evt) {
        // Tab 0 holds the category table, so the user sees the table that the action changes.
        jTabbedPanel.setSelectedIndex(0);
        jAddCategoryActionPerformed(evt);
    }

    private void addVLeCategoryMenuItemActionPerformed(ActionEvent evt) {
        jTabbedPanel.setSelectedIndex(0);
        jAddVLeCategoryButtonActionPerformed(evt);
    }

    private void editCategoryMenuItemActionPerformed(ActionEvent evt) {
        jTabbedPanel.setSelectedIndex(0);
        jEditCategoryActionPerformed(evt);
    }

    private void removeCategoryMenuItemActionPerformed(ActionEvent evt) {
        jTabbedPanel.setSelectedIndex(0);
        jRemoveCategoryActionPerformed(evt);
    }

    private void addInputMenuItemActionPerformed(ActionEvent evt) {
        // Tab 1 holds both parameter tables, and the output handlers below select it too.
        jTabbedPanel.setSelectedIndex(1);
        jAddInputActionPerformed(evt);
    }

    private void editInputMenuItemActionPerformed(ActionEvent evt) {
        jTabbedPanel.setSelectedIndex(1);
        jEditInputActionPerformed(evt);
    }

    private void removeInputMenuItemActionPerformed(ActionEvent evt) {
        jTabbedPanel.setSelectedIndex(1);
        jRemoveInputActionPerformed(evt);
    }

    private void addOutputMenuItemActionPerformed(ActionEvent evt) {
        jTabbedPanel.setSelectedIndex(1);
        jAddOutputActionPerformed(evt);
    }

    private void editOutputMenuItemActionPerformed(ActionEvent evt) {
        jTabbedPanel.setSelectedIndex(1);
        jEditOutputActionPerformed(evt);
    }

    private void removeOutputMenuItemActionPerformed(ActionEvent evt) {
        jTabbedPanel.setSelectedIndex(1);
        jRemoveOutputActionPerformed(evt);
    }

    private void previewMenuItemActionPerformed(ActionEvent evt) {
        // The graphic tab is removed, so OWL-S Source is at index 2.
        jTabbedPanel.setSelectedIndex(2);
    }

    /**
     * The help Contents item sets all ten edit buttons visible: four for categories and three each
     * for inputs and outputs.
     */
    private void contentsMenuItemActionPerformed(ActionEvent evt) {
        jAddCategory.setVisible(true);
        jAddVLeCategoryButton.setVisible(true);
        jEditCategory.setVisible(true);
        jRemoveCategory.setVisible(true);

        jAddInput.setVisible(true);
        jEditInput.setVisible(true);
        jRemoveInput.setVisible(true);

        jEditOutput.setVisible(true);
        jAddOutput.setVisible(true);
        jRemoveOutput.setVisible(true);
    }

    /**
     * Shows the wait cursor over this frame during long work. Callers pair it with
     * setNormalCursor.
     */
    public void setWaitCursor() {
        Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(hourglassCursor);
    }

    public void setNormalCursor() {
        Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(normalCursor);
    }

    /**
     * Resets every field and table to an empty annotation and forgets the contact actor. All three
     * load paths (readFile, readURI and importVles) call it first, so nothing from the previous
     * annotation survives a source that lacks some fields. It restores the normal cursor at the
     * end, so callers that keep working set the wait cursor again.
     */
    private void newAnnotation() {
        setWaitCursor();

        // initialize default service values
        jTxtBaseURI.setText(Configuration.getInstance().getHammerURI().toString()
                + "/repository/NewAnnotation.owls");

        // syncGUI2Service later turns the name field cleared here into the process, profile and
        // service IDs.
        jTxtServiceName.setText("");
        jTxtServiceDescription.setText("");
        jTxtServiceClassification.setText("");
        jTxtServiceProduct.setText("");

        // Clears stale source text, which is rebuilt on the next visit to the source tab.
        jOWLSource.setText("");

        // Fresh zero-row models replace the old ones instead of deleting rows. This also drops the
        // sample rows and header texts set in initComponents.
        DefaultTableModel categoryEmptyModel = new DefaultTableModel(categoryColumnNames, 0);
        jCategoryTable.setModel(categoryEmptyModel);

        //Add Inputs table
        DefaultTableModel inputModel = new DefaultTableModel(paramColumnNames, 0);
        jInputTable.setModel(inputModel);

        //Add Outputs table
        DefaultTableModel outputModel = new DefaultTableModel(paramColumnNames, 0);
        jOutputTable.setModel(outputModel);

        // With no stored actor, the next syncGUI2Service creates the default contact and stores it
        // here.
        owlActor = null;
        // Selecting the Profile tab fires the change listener, but nothing is rebuilt because its
        // title is not the source tab's.
        jTabbedPanel.setSelectedIndex(0);

        // With readFile set, the form is filled from the service at filename and the flag is
        // cleared, so later resets start from an empty form.
        if (readFile) {
            // Read file
            setTitle(mainTitle + " - " + filename);
            syncService2GUI(parseURI(filename));
            readFile = false;
        } else {
            // New
            filename = "";
            setTitle(mainTitle + " - (New annotation)");
        }

        setNormalCursor();
    }

    /**
     * An empty filename means the annotation has no target yet, so Save falls back to Save As. The
     * target file is opened only after the service is built, so a failed build leaves it as it
     * was. Any exception ends in an error dialog, including IllegalArgumentException from an
     * invalid Base URI, and the title then keeps its previous text.
     */
    private void saveAnnotation() {
        if (filename.isEmpty()) {
            saveAsFile();
        } else {
            setWaitCursor();
            try {
                // The build uses the current widget values, including edits not yet previewed in
                // the source tab.
                ServiceList srvList = syncGUI2Service();
                String baseServiceURI = getBaseServiceURI();
                logger.debug("WS-VLAM SAW: Saving service to file...");
                // try-with-resources closes the stream even when write throws, and the outer catch
                // then reports that exception.
                try (FileOutputStream aOutputStream = new FileOutputStream(filename)) {
                    OWLSServiceWriter.write(srvList, baseServiceURI, aOutputStream);
                }
                // Reached only after a complete write, and it refreshes the title with the same
                // path.
                setTitle(mainTitle + " - " + filename);
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, "WS-VLAM SAW: Cannot create OWL-S file. "
                        + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                // Restores the cursor before the early return, because the return skips the normal
                // path at the end.
                setNormalCursor();
                return;
            }
            setNormalCursor();
        }
    }

    /**
     * Asks for a target file, proposing the service name with spaces turned into underscores plus
     * .owls in the chooser's start directory. It then writes the built service there and makes
     * that file the save target.
     */
    private void saveAsFile() {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getPathToMDF());
        // Example: the name " Data Filter " trims to "Data Filter" and becomes Data_Filter.owls.
        // Only spaces are replaced, so slashes and other characters stay in the proposed name.
        String workflowName = jTxtServiceName.getText().trim();

        String name = workflowName.replaceAll(" ", "_");
        String fileNameX = fc.getCurrentDirectory().getAbsolutePath() + File.separator + name
                + ".owls";

        // The filter limits the listing to .owl and .owls files. It does not add an extension to a
        // typed name.
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "OWL, OWL-S Descriptions (*.owl; *.owls)", "owl", "owls");
        fc.setFileFilter(filter);
        fc.setSelectedFile(new File(fileNameX));

        // Modal. It returns APPROVE_OPTION only when the user confirms a file.
        int returnVal = fc.showSaveDialog(this);

        // Set before the check, so a cancelled dialog also passes through setNormalCursor at the
        // end.
        setWaitCursor();
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                ServiceList srvList = syncGUI2Service();
                String baseServiceURI = getBaseServiceURI();
                logger.debug("WS-VLAM SAW: Saving service to file...");
                // Writes to the chosen File, and FileOutputStream overwrites an existing file
                // without a prompt.
                try (FileOutputStream aOutputStream = new FileOutputStream(fc.getSelectedFile())) {
                    OWLSServiceWriter.write(srvList, baseServiceURI, aOutputStream);
                }
                // filename changes only after a successful write, so a failed Save As keeps the
                // previous target.
                filename = fc.getSelectedFile().getAbsolutePath();
                setTitle(mainTitle + " - " + filename);
                setNormalCursor();
            } catch (Exception e) {
                e.printStackTrace();
                setNormalCursor();
                JOptionPane.showMessageDialog(null, "WS-VLAM SAW: Cannot create OWL-S file!",
                        "Error", JOptionPane.ERROR_MESSAGE);
                setNormalCursor();
                return;
            }
        }
        setNormalCursor();
    }

    // Parse an OWL-S file
    public Service parseURI(String uri) {
        // create handler
        Service service = null;
        // Collects parse problems in the handler instead of throwing them. They are only logged at
        // debug level below, not shown to the user.
        DefaultOWLSErrorHandler errHandler = new DefaultOWLSErrorHandler();

        // create parser
        OWLSServiceParser parser = new OWLSServiceParser();

        // read url
        OWLSServiceModel model = parser.read(uri, errHandler);

        // Only the first service is used. When there is none the method returns null, which
        // syncService2GUI ignores, leaving the cleared form.
        if (model.getServiceList().size() > 0) {
            service = model.getServiceList().getNthService(0);
        }

        // Logs the handler object itself, so the detail shown depends on its toString.
        logger.debug(errHandler);
        return service;
    }

    /**
     * Opens an .owl or .owls file chosen by the user, clears the form, loads the file's first
     * service and makes its absolute path the save target.
     */
    private void readFile() {
        // Starts in the configured getPathToMDF directory, like the save and import choosers.
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getPathToMDF());

        FileNameExtensionFilter filter = new FileNameExtensionFilter("OWL, OWL-S Descriptions (*.owl; *.owls)",
                "owl", "owls");
        fc.setFileFilter(filter);
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            setWaitCursor();
            // Clears the form first so fields the file lacks do not keep old values. newAnnotation
            // also resets the cursor, hence the second setWaitCursor.
            newAnnotation();
            setWaitCursor();
            File file = fc.getSelectedFile();
            // The parser receives a file URI string built from the chosen File, so a path with
            // spaces arrives percent-encoded, each space as %20.
            syncService2GUI(parseURI(file.toURI().toString()));
            // A later Save writes back to this same file.
            filename = file.getAbsolutePath();
            setTitle(mainTitle + " - " + filename);
            setNormalCursor();
        }
    }

    private void readURI() {

        // Modal dialog where only Accept sets flag, so closing the window cancels. Text that is
        // not valid URI syntax is reported and leaves the form as it was; else filename then
        // holds the URI text.
        JDialog info = new JDialog((JFrame) null, "Open Uniform Resource Identifier (URI)", true);

        // A hidden JLabel serves as a mutable flag that the anonymous listener can set, since
        // locals captured by it must be effectively final.
        JLabel flag = new JLabel("");
        flag.setVisible(false);

        JTextField t1 = new JTextField(50);
        JLabel[] labels = { new JLabel("Enter URI: ") };
        JComponent[] textFields = { t1 };

        JButton ok = new JButton("Accept");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                flag.setText("true");
                JComponent c = (JComponent) e.getSource();
                // Finds the dialog from the pressed button and disposes it, which returns control
                // from the modal setVisible call below.
                Window w = (Window) c.getTopLevelAncestor();
                w.dispose();
            }
        });

        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(), BoxLayout.Y_AXIS));
        info.getContentPane().add(swingutil.createTableLayout(labels, textFields));
        info.getContentPane().add(ok);

        ok.setAlignmentX(Component.CENTER_ALIGNMENT);
        info.pack();
        info.setResizable(false);
        SwingUtil.centerFrame(info);
        // Blocks here until Accept disposes the dialog or the window is closed.
        info.setVisible(true);

        // Non-empty flag text means Accept was pressed.
        if (!flag.getText().isEmpty()) {
            URI aURI;
            try {
                aURI = URI.create(t1.getText());
            } catch (IllegalArgumentException e) {
                JOptionPane.showMessageDialog(null, "WS-VLAM SAW: Cannot read URI! " + e.getMessage(),
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            setWaitCursor();
            // Same order as readFile: clear the form, set the wait cursor again, then parse and
            // fill.
            newAnnotation();
            setWaitCursor();
            syncService2GUI(parseURI(aURI.toString()));
            filename = aURI.toString();
            setTitle(mainTitle + " - " + filename);
            setNormalCursor();
        }
    }

    /**
     * Builds the service from the form, writes it to an in-memory buffer and shows the bytes as
     * text in the source view. Nothing is written to disk.
     */
    private void updateSourceOWLS() {
        setWaitCursor();
        ByteArrayOutputStream owlSource = new ByteArrayOutputStream();

        // Sync and write to output stream
        ServiceList srvList = syncGUI2Service();
        String baseServiceURI = getBaseServiceURI();
        logger.debug("WS-VLAM SAW: Opening service in OWL Source pane");

        try {
            // Uses the four-argument write with an empty String array. An error shows a dialog but
            // does not end the method.
            OWLSServiceWriter.write(srvList, baseServiceURI, new String[0], owlSource);
        } catch (Exception e) {
            setNormalCursor();
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "WS-VLAM SAW: Cannot create OWL-S source file!",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
        // Runs after a failed write too, showing whatever reached the buffer. toString decodes the
        // bytes with the platform default charset.
        jOWLSource.setText(owlSource.toString());
        setNormalCursor();
    }

    /**
     * Returns the Base URI text after checking it with URI.create, which throws
     * IllegalArgumentException for text that is not URI syntax, such as text with a space. One
     * trailing '#' is removed. Example: "a/b#" has length 4 and its last '#' at index 3, equal to
     * length - 1, so it becomes "a/b"; in "a#b" the last '#' is at 1, not 2, so the text is kept.
     */
    public String getBaseServiceURI(){
        String baseServiceURI = jTxtBaseURI.getText();
        // validate the text as a URI
        URI baseURI = URI.create(baseServiceURI);

        // For a URI made by URI.create, toString returns the input string, so valid text comes
        // back unchanged.
        baseServiceURI = baseURI.toString();

        if (baseServiceURI.length() != 0) {
            // if baseServiceURI has a "#" at the end, remove it
            int lastIndex = baseServiceURI.lastIndexOf("#");
            // Index of the last character. lastIndexOf gives -1 when there is no '#', which cannot
            // equal this index for non-empty text.
            int length = baseServiceURI.length()-1;
            if (lastIndex == length) {
                baseServiceURI = baseServiceURI.substring(0, length);
            }
        }

        return baseServiceURI;
    }

    //============================================
    // SERVICE PANE <-> OWL/S
    // Synchronize GUI Objects with Service (ServiceList, Profile, Inputs, Category, ...)
    //============================================
    private ServiceList syncGUI2Service() {

        // label used for the service, profile and process IDs
        String serviceName = jTxtServiceName.getText().trim();
        // Spaces become underscores. For example, "Data Filter" gives labelID Data_Filter and the
        // IDs Data_Filter_Process, Data_Filter_Profile and Data_Filter_Service.
        String labelID = serviceName.replaceAll(" ", "_");

        //==============================
        // Create CategoryList
        //==============================

        ServiceCategoriesList categoryList = listFactory.createServiceCategoriesList();
        // Rows are read in table order and each cell is cast to String. This holds because the
        // models installed for these tables are filled with Strings or nulls.
        TableModel categories = jCategoryTable.getModel();

        for (int i = 0; i < categories.getRowCount(); i++) {
            String categoryName = (String) categories.getValueAt(i,0);
            String taxonomy = (String) categories.getValueAt(i,1);
            String value = (String) categories.getValueAt(i,2);
            String code = (String) categories.getValueAt(i,3);

            try {
                // The category name doubles as the object ID passed to the factory. A failure
                // warns and skips just this row, and the remaining rows still go in.
                ServiceCategory category = factory.createServiceCategory(categoryName);

                category.setCategoryName(categoryName);
                category.setTaxonomy(taxonomy);
                category.setValue(value);
                category.setCode(code);
                categoryList.addServiceCategory(category);

            } catch (NotInstanceOfServiceCategoryException e) {
                JOptionPane.showMessageDialog(null, "WS-VLAM SAW: Cannot create category '"
                        + categoryName + "'!", "Warning", JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            }
        }


        //==============================
        // Create Inputs and OutputList
        //==============================

        InputList inputList = listFactory.createInputList();
        // Each row becomes an Input only if creation, type expansion and URI parsing all succeed.
        // Otherwise a warning shows the message and the row is left out of the list.
        TableModel inputs = jInputTable.getModel();

        for (int i = 0; i < inputs.getRowCount(); i++) {
            Input input;
            String paramName = (String) inputs.getValueAt(i,0);
            String paramSyntacticName = (String) inputs.getValueAt(i,1);
            String paramType = (String) inputs.getValueAt(i,2);


            // parameter: throws IllegalArgumentException, NotInstanceOfParameterException
            // name = localname
            try {
                // create input
                input = (Input) factory.createParameter(paramName, 0);

                // parameter type: expand a short form (qname) to a full URI
                // A value starting with "http", which includes "https", is kept as a full URI.
                // Anything else, such as "owl:Thing" from an imported module, goes through
                // qnames.longForm first.
                if (!paramType.startsWith("http")) { // short form (qname)
                    paramType = qnames.longForm(paramType);
                }

                // new URI checks the syntax and throws URISyntaxException, caught below, for
                // example for a type with a space. Only its string form is stored.
                URI paramTypeURI = new URI(paramType);

                input.setParameterType(paramTypeURI.toString());
                // The syntactic type from column 1 is stored as the parameter value, which
                // syncService2GUI reads back into the same column.
                input.setParameterValue(paramSyntacticName);
                // Added only after every step above has succeeded.
                inputList.addInput(input);

            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the calls above drops this row, and the loop
                // moves on to the next one.
                JOptionPane.showMessageDialog(this, "WS-VLAM SAW: " + e.getMessage(),
                        "Warning - Input parameter (URI)", JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            } catch (URISyntaxException e) {
                JOptionPane.showMessageDialog(this, "WS-VLAM SAW: " + e.getMessage(),
                        "Warning - Input parameter", JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            } catch (NotInstanceOfParameterException e) {
                JOptionPane.showMessageDialog(this, "WS-VLAM SAW: " + e.getMessage(),
                        "Warning - Input parameter", JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            }
        }

        // Output
        OutputList outputList = listFactory.createOutputList();
        // Outputs follow the same rules as inputs, with kind 1 passed to createParameter instead
        // of 0.
        TableModel outputs = jOutputTable.getModel();

        for (int i = 0; i < outputs.getRowCount(); i++) {
            Output output;
            String paramName = (String) outputs.getValueAt(i,0);
            String paramSyntacticName = (String) outputs.getValueAt(i,1);
            String paramType = (String) outputs.getValueAt(i,2);

            // Create Output Ontology Parameter
            // parameter: throws IllegalArgumentException, NotInstanceOfParameterException
            // name = localname
            try {
                // create output
                output = (Output) factory.createParameter(paramName, 1);

                // parameter type: expand a short form (qname) to a full URI
                if (!paramType.startsWith("http")) { // short form (qname)
                    paramType = qnames.longForm(paramType);
                }

                URI paramTypeURI = new URI(paramType);

                output.setParameterType(paramTypeURI.toString());
                output.setParameterValue(paramSyntacticName);
                outputList.addOutput(output);

            } catch (IllegalArgumentException e) {
                JOptionPane.showMessageDialog(this, "WS-VLAM SAW: " + e.getMessage(),
                        "Warning - Output parameter (URI)", JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            } catch (URISyntaxException e) {
                JOptionPane.showMessageDialog(this, "WS-VLAM SAW: " + e.getMessage(),
                        "Warning - Output parameter", JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            } catch (NotInstanceOfParameterException e) {
                JOptionPane.showMessageDialog(this, "WS-VLAM SAW: " + e.getMessage(),
                        "Warning - Output parameter", JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            }
        }

        //==============================
        // Create Process
        //==============================
        AtomicProcess hasProcess = null;

        // On failure hasProcess stays null and the build continues, so the profile and service
        // below receive null as their process.
        try {
            // process type 4: atomic process
            hasProcess = (AtomicProcess) (factory.createProcess(labelID + "_Process", 4));
            // The same inputList and outputList references are also set on the profile further
            // down.
            hasProcess.setInputList(inputList);
            hasProcess.setOutputList(outputList);
        } catch (NotInstanceOfProcessException e) {
            JOptionPane.showMessageDialog(this, "VL-E SAW: Cannot create process. '"
                    + e.getMessage(), "Warning - Output parameter", JOptionPane.WARNING_MESSAGE);
            e.printStackTrace();
        }


        //==============================
        // Create Profile (uri, labelID)
        //==============================
        Profile profile;

        try {
            // A profile or service failure ends the build with null instead of a partial list.
            profile = factory.createProfile(labelID + "_Profile");
        } catch (NotInstanceOfProfileException e) {
            JOptionPane.showMessageDialog(this, "VL-E SAW: Cannot create profile. '" + e.getMessage(),
                    "Error - Profile", JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            return null;
        }

        // set profile name
        profile.setServiceName(labelID);

        // set text description
        profile.setTextDescription(jTxtServiceDescription.getText().trim());

        // set service classification
        URI serviceClassification = URI.create(jTxtServiceClassification.getText().trim());
        // The classification text must be valid URI syntax, or URI.create throws
        // IllegalArgumentException out of this method. An empty field gives an empty URI, and then
        // no classification is set.
        Vector<String> serviceClassifications = new Vector<String>();
        if (!serviceClassification.toString().isEmpty()) {
            serviceClassifications.add(serviceClassification.toString());
            profile.setServiceClassifications(serviceClassifications);
        }

        // set service product
        URI serviceProduct = URI.create(jTxtServiceProduct.getText().trim());
        // Product follows the classification rules: URI.create checks it, and it is left unset
        // when empty.
        Vector<String> serviceProducts = new Vector<String>();
        if (!serviceProduct.toString().isEmpty()) {
            serviceProducts.add(serviceProduct.toString());
            profile.setServiceProducts(serviceProducts);
        }

        // set actor (contact information)
        if (owlActor != null) {
            ActorsList actorList = listFactory.createActorsList();
            actorList.addActor(owlActor);
            profile.setContactInformation(actorList);
        } else {
            // default
            try {
                // Creates the fallback contact with fixed placeholder details and keeps it in
                // owlActor, so later builds and the contact dialog start from it.
                owlActor = factory.createActor("actor_WS-VLAM_default");
                owlActor.setName("WS-VLAM default contact information");
                owlActor.setAddress("Example Street 1, 1000 AA, Example City");
                owlActor.setTitle("WS-VLAM");
                owlActor.setPhone("+00 (0)00 000 0000");
                owlActor.setFax("+00 (0)00 000 0001");
                owlActor.setEmail("dev-list@lists.example");
                owlActor.setWebURL("http://project.example/");

                ActorsList actorList = listFactory.createActorsList();
                actorList.addActor(owlActor);
                profile.setContactInformation(actorList);

            } catch (NotInstanceOfActorException e) {
                // If the actor cannot be created, owlActor stays null and the profile gets no
                // contact information.
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "WS-VLAM SAW: " + e.getMessage(),
                        "Warning - Output parameter (URI)", JOptionPane.WARNING_MESSAGE);
            }
        }

        // set service category
        profile.setServiceCategory(categoryList);

        // set process
        profile.setHasProcess(hasProcess);

        //set input parameter list
        profile.setInputList(inputList);

        //set output parameter list
        profile.setOutputList(outputList);


        //==============================
        // Create Profile List
        //==============================
        ProfileList profileList = listFactory.createProfileList();
        // One profile per service, matching the first-profile read in syncService2GUI.
        profileList.addProfile(profile);


        //==============================
        // Create Service Parameters
        //==============================
        Service service;

        try {
            // The service describes the process and presents the profile list, linking the three
            // objects by reference.
            service = factory.createService(labelID + "_Service");
            service.setDescribes(hasProcess);
            service.setPresents(profileList);
        } catch (NotInstanceOfServiceException e) {
            JOptionPane.showMessageDialog(this, "VL-E SAW: Cannot create service. '" + e.getMessage(),
                    "Error - Service", JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
            return null;
        }

        //==============================
        // Create Service List
        //==============================
        ServiceList serviceList = listFactory.createServiceList();
        // The writer takes a ServiceList, here holding one service, which matches the
        // first-service read in parseURI.
        serviceList.addService(service);

        return serviceList;
    }

    /**
     * Copies the first profile of a parsed service into the fields and tables. Fields whose value
     * is missing in the file are left as they are, so callers clear the form with newAnnotation
     * first. With no service or no profile the method returns before changing anything. The
     * category table is replaced only when the profile has a category list; the input and output
     * tables are always replaced.
     */
    private void syncService2GUI(final Service service) {
        if (service == null) {
            return;
        }

        // **************
        // TAB 1: PROFILE
        // **************

        //get profile
        Profile profile = null;
        // getPresents is cast to ProfileList and only its first profile is shown. Later profiles
        // are ignored and are not written back on save.
        ProfileList profileList = (ProfileList) service.getPresents();
        if (profileList.size() > 0) {
            profile = profileList.getNthProfile(0);
        }

        if (profile == null) {
            return;
        }

        // set the base URI to the jTxtBaseURI value
        jTxtBaseURI.setText(qnames.getBase(service.getURI()));

        // set service name (most likely = hasProfile local name)
        if (profile.getServiceName() != null) {
            // Name, description, classification and product are set only when present; otherwise
            // they keep the values newAnnotation cleared.
            jTxtServiceName.setText(profile.getServiceName().trim());
        }

        // set service description
        if (profile.getTextDescription() != null) {
            jTxtServiceDescription.setText(profile.getTextDescription().trim());
        }

        // force to see the first part of description text jScrollPane
        SwingUtilities.invokeLater(new Runnable(){
            // Deferred past the events queued by setText, so the description opens at its first
            // line instead of where the caret left it.
            public void run(){
                setCorner(jScrollDescription);
            }
        });

        // set service classification
        if (profile.getServiceClassifications() != null) {
            // Only the first classification is shown, and a save writes back a one-element list,
            // so extra classifications are dropped.
            jTxtServiceClassification.setText(profile.getServiceClassifications()
                    .firstElement().toString());
        }

        // set service product
        if (profile.getServiceProducts() != null) {
            // Same first-element rule as the classification.
            jTxtServiceProduct.setText(profile.getServiceProducts().firstElement().toString());
        }

        // set actor
        if (profile.getContactInformation() != null) {
            ActorsList aList = profile.getContactInformation();
            if (aList.size() > 0) {
                // Keeps the first actor for the next build and the contact dialog. With no actors,
                // owlActor keeps its value, which newAnnotation sets to null.
                owlActor = profile.getContactInformation().getNthActor(0);
            }
        }

        // set service category (table)
        ServiceCategoriesList categories = profile.getServiceCategory();
        // Replaced only when the profile has a category list. Otherwise the table keeps its rows,
        // which newAnnotation has emptied.
        if (categories != null) {
            DefaultTableModel modelCategory = new DefaultTableModel(categoryColumnNames, 0);
            for (int i = 0; i < categories.size(); i++) {

                ServiceCategory category = categories.getServiceCategoryAt(i);
                // Each null part becomes an empty string, so the cells hold Strings for the casts
                // in syncGUI2Service and editCategory.
                String categoryName = "";
                if (category.getCategoryName() != null) {
                    categoryName = category.getCategoryName().trim();
                }
                String taxonomy = "";
                if (category.getTaxonomy() != null) {
                    taxonomy = category.getTaxonomy().trim();
                }
                String value = "";
                if (category.getValue() != null) {
                    value = category.getValue().trim();
                }
                String code = "";
                if (category.getCode() != null) {
                    code = category.getCode().trim();
                }
                modelCategory.addRow(new String[] { categoryName, taxonomy, value, code });
            }
            jCategoryTable.setModel(modelCategory);
        }

        // *******************
        // TAB 2: INPUT/OUTPUT
        // *******************

        // set input parameter list (table)
        InputList inputList = profile.getInputList();
        // Rows are filled in paramColumnNames order: name, syntactic type, semantic type.
        DefaultTableModel modelInput = new DefaultTableModel(paramColumnNames, 0);
        for (int i = 0; i < inputList.size(); i++) {
            Input input = inputList.getNthInput(i);
            String paramName = "";
            if (input.getURI() != null) {
                // The parameter name is the local part of its URI, taken by qnames.getName.
                paramName = qnames.getName(input.getURI());
            }
            String paramType = "";
            if (input.getParameterType() != null) {
                paramType = input.getParameterType().trim();
                // Types in the OWL, RDF, RDF Schema or XML Schema namespaces are shown in prefixed
                // short form, and other types as the full URI. syncGUI2Service expands a short
                // form again with longForm because it does not start with "http", so the value
                // survives a load and save.
                if (qnames.getBase(paramType).equals("http://www.w3.org/2002/07/owl#")
                        || qnames.getBase(paramType).equals(
                        "http://www.w3.org/1999/02/22-rdf-syntax-ns#")
                        || qnames.getBase(paramType).equals("http://www.w3.org/2000/01/rdf-schema#")
                        || qnames.getBase(paramType).equals("http://www.w3.org/2001/XMLSchema#")) {
                    paramType = qnames.shortForm(input.getParameterType()).trim();
                }
            }
            // Not null-checked, unlike the other two columns, so a parameter without a value
            // leaves a null cell.
            String paramSyntacticType = input.getParameterValue();
            modelInput.addRow(new String[] { paramName, paramSyntacticType, paramType });
        }
        // A fresh model replaces the old one even when the list is empty.
        jInputTable.setModel(modelInput);

        // set output parameter list (table)
        OutputList outputList = profile.getOutputList();
        // Outputs are filled by the same rules as inputs.
        DefaultTableModel modelOutput = new DefaultTableModel(paramColumnNames, 0);
        for (int i = 0; i < outputList.size(); i++) {
            Output output = outputList.getNthOutput(i);
            String paramName = "";
            if (output.getURI() != null) {
                paramName = qnames.getName(output.getURI());
            }
            String paramType = "";
            if (output.getParameterType() != null) {
                paramType = output.getParameterType().trim();
                if (qnames.getBase(paramType).equals("http://www.w3.org/2002/07/owl#")
                        || qnames.getBase(paramType).equals(
                        "http://www.w3.org/1999/02/22-rdf-syntax-ns#")
                        || qnames.getBase(paramType).equals("http://www.w3.org/2000/01/rdf-schema#")
                        || qnames.getBase(paramType).equals("http://www.w3.org/2001/XMLSchema#")) {
                    paramType = qnames.shortForm(output.getParameterType()).trim();
                }
            }
            String paramSyntacticType = output.getParameterValue();
            modelOutput.addRow(new String[] { paramName, paramSyntacticType, paramType });
        }
        jOutputTable.setModel(modelOutput);
    }

    /**
     * Fills the form from a module read from XML: name, a generated description, classification,
     * categories and ports. Product and contact are not touched, and each port gets owl:Thing as
     * its semantic type, which the user can edit before saving.
     */
    private void syncModule2GUI(ModuleI module) {
        // filenameURL is set by openGUI. When importVles calls this method it is empty here, and
        // importVles replaces it after the call.
        jTxtBaseURI.setText(filenameURL);

        // set service name (most likely = hasProfile local name)
        if (module.getName() != null) {
            // Trimmed, and set only when present, like the profile name in syncService2GUI.
            jTxtServiceName.setText(module.getName().trim());
        }

        // set service description
        jTxtServiceDescription
        .setText("This description is an automatically created for the WS-VLAM module '"
                + jTxtServiceName.getText() + "'.");

        // set service classification
        if (module.getClassification() != null) {
            // Copied as raw text. syncGUI2Service later checks it with URI.create.
            jTxtServiceClassification.setText(module.getClassification());
        }

        // set service category (table)
        List<CategoryI> cList = module.getCategory();
        // An empty category list keeps the table as it was.
        if (!cList.isEmpty()) {
            DefaultTableModel modelCategory = new DefaultTableModel(categoryColumnNames, 0);
            for (int i = 0; i < cList.size(); i++) {

                CategoryI category = cList.get(i);

                String categoryName = "";
                if (category.getCategoryName() != null) {
                    categoryName = category.getCategoryName().trim();
                }
                String taxonomy = "";
                if (category.getTaxonomyURI() != null) {
                    taxonomy = category.getTaxonomyURI().trim();
                }
                String value = "";
                if (category.getTaxonomyValue() != null) {
                    value = category.getTaxonomyValue().trim();
                }
                String code = "";
                if (category.getTaxonomyCode() != null) {
                    code = category.getTaxonomyCode().trim();
                }

                // The module's taxonomy URI, value and code fill the taxonomy, value and code
                // columns.
                modelCategory.addRow(new String[] { categoryName, taxonomy, value, code });
            }
            jCategoryTable.setModel(modelCategory);
        }

        // set input parameter list
        List<InputPortI> inputList = module.getInputPorts();
        DefaultTableModel modelInput = new DefaultTableModel(paramColumnNames, 0);
        for (int i = 0; i < inputList.size(); i++) {
            InputPortI input = inputList.get(i);
            String paramName = "";
            if (input.getName() != null) {
                // Port names are copied untrimmed, while port types are trimmed.
                paramName = input.getName();
            }
            String syntacticType = "";
            if (input.getType() != null) {
                syntacticType = input.getType().trim();
            }
            // default semantic type
            String semanticType = "owl:Thing";

            // The port type goes in the syntactic column and owl:Thing in the semantic one, which
            // syncGUI2Service expands with longForm on save.
            modelInput.addRow(new String[] { paramName, syntacticType, semanticType });
        }
        jInputTable.setModel(modelInput);

        // set output parameter list
        List<OutputPortI> outputList = module.getOutputPorts();
        DefaultTableModel modelOutput = new DefaultTableModel(paramColumnNames, 0);
        for (int i = 0; i < outputList.size(); i++) {
            OutputPortI output = outputList.get(i);
            String paramName = "";
            if (output.getName() != null) {
                paramName = output.getName();
            }
            String syntacticType = "";
            if (output.getType() != null) {
                syntacticType = output.getType().trim();
            }

            // default semantic type
            String semanticType = "owl:Thing";

            modelOutput.addRow(new String[] { paramName, syntacticType, semanticType });
        }
        jOutputTable.setModel(modelOutput);
    }


    // import VLeS
    private void importVles() {
        // Reads an atomic module from a chosen XML file into the form after clearing it. The XML
        // file does not become a save target.
        Saw_util util = new Saw_util();
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getPathToMDF());

        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "XML, WS-VLAM Descriptions (*.xml)", "xml");
        fc.setFileFilter(filter);

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // The form is cleared before reading, so a failed read leaves an empty form instead of
            // the previous annotation.
            newAnnotation();
            File file = fc.getSelectedFile();
            try {
                // filename stays empty, so the first Save opens Save As and leaves the XML file
                String xmlFilename = file.getAbsolutePath();
                // Any exception from reading or syncing ends in the error dialog.
                AtomicModuleI module = util.readAtomicXML(xmlFilename);
                syncModule2GUI(module);

                // Base URI becomes the configured getHammerURI value plus /repository/, the
                // service name and .owls. The name is used as typed, so a module named Filter
                // gives a path ending in /repository/Filter.owls.
                jTxtBaseURI.setText(Configuration.getInstance().getHammerURI().toString()
                        + "/repository/" + jTxtServiceName.getText() + ".owls");

                // The title shows the XML path while filename stays empty.
                setTitle(mainTitle + " - " + xmlFilename);
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(this,
                        "WS-VLAM SAW: Cannot read XML file! ", "Error",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }


    //Adding categories
    public void addCategory() {

        // Modal dialog with no owner frame. setVisible below blocks until Accept or close.
        JDialog info = new JDialog((JFrame) null, "Add Category", true);

        //-- Label to communicate where user has pressed
        JLabel flag = new JLabel("");
        flag.setVisible(false);

        JTextField t1 = new JTextField(50);
        // Yellow marks name and taxonomy URI, yet only the name is required: Accept with an empty
        // name adds nothing.
        t1.setBackground(new Color(255, 255, 204));
        JTextField t2 = new JTextField(50);
        t2.setBackground(new Color(255, 255, 204));
        JTextField t3 = new JTextField(50);
        JTextField t4 = new JTextField(50);

        JLabel[] labels = { new JLabel("Category Name: "), new JLabel("Taxonomy URI: "),
                new JLabel("Taxonomy Value: "), new JLabel("Taxonomy Code: ") };
        // createTableLayout pairs labels and fields by position.
        JComponent[] textFields = { t1, t2, t3, t4 };

        //-- Accept button
        JButton ok = new JButton("Accept");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                flag.setText("true");

                JComponent c = (JComponent) e.getSource();
                Window w = (Window) c.getTopLevelAncestor();
                w.dispose();
            }
        });

        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(), BoxLayout.Y_AXIS));

        //-- Add elements to Dialog
        info.getContentPane().add(swingutil.createTableLayout(labels, textFields));
        info.getContentPane().add(ok);
        // The flag label is added but invisible, so BoxLayout gives it no space.
        info.getContentPane().add(flag);

        //--Set size and locate in center
        ok.setAlignmentX(Component.CENTER_ALIGNMENT);
        info.pack();
        info.setResizable(false);
        SwingUtil.centerFrame(info);
        // Blocks until the dialog is disposed.
        info.setVisible(true);

        //-- Get values from Swing type elements
        if(flag.getText().isEmpty() || t1.getText().trim().isEmpty()){
        } else {
            // All four values are trimmed and appended as a new row in categoryColumnNames order.
            // A row equal to an existing one is still added.
            String categoryName = t1.getText().trim();
            String taxonomy = t2.getText().trim();
            String value = t3.getText().trim();
            String code = t4.getText().trim();

            DefaultTableModel dm = (DefaultTableModel)jCategoryTable.getModel();
            dm.addRow(new String[] { categoryName, taxonomy, value, code});
        }
    }

    //Adding a VL-e category instead of category
    public void addVLeCategory() {

        // Same flow as addCategory, except that the name is prefilled with vleCategory and the
        // value is picked from a fixed list.
        JDialog info = new JDialog((JFrame) null, "Add Category", true);

        //-- Label to communicate where user has pressed
        JLabel flag = new JLabel("");
        flag.setVisible(false);

        JTextField t1 = new JTextField(50);
        t1.setBackground(new Color(255, 255, 204));
        t1.setText(vleCategory);
        JTextField t2 = new JTextField(50);
        t2.setBackground(new Color(255, 255, 204));
        t2.setText("http://www.taxonomy.example/");

        // editCategory repeats this list, and the two must stay equal: it selects the stored value
        // by equality, and a value not in its list leaves the first entry selected.
        String[] vleStrings = { "SP1.1 Data-Intensive Science", "SP1.2 Food Informatics",
                "SP1.3 Medical Diagnosis & Imaging", "SP1.4 Biodiversity",
                "SP1.5 Bioinformatics/ASP", "SP1.6 The Dutch Telescience Laboratory",
                "SP2.1 Interactive Problem Solving Environments",
                "SP2.2 Adaptive Information Disclosure",
                "SP2.3 User Interface and Virtual Reality Based Visualization",
                "SP2.4 Collaborative Information Management",
                "SP2.5 Virtual Laboratory and System Integration",
                "SP3.1 High-Performance Distributed Computing",
                "SP4.1 Scaling up to and Validating in 'Real-Life Applications' Proof-of-Concept environment" };
        // The variable has the raw JComboBox type, so getSelectedItem returns Object, which is
        // cast to String below.
        JComboBox t3 = new JComboBox<>(vleStrings);
        // Index 0 is preselected, so a non-editable combo with these entries yields a non-null
        // value on Accept.
        t3.setSelectedIndex(0);
        JTextField t4 = new JTextField( 50 );

        JLabel[] labels = { new JLabel("VL-e Category Name: "), new JLabel("Taxonomy URI: "),
                new JLabel("Taxonomy Value: "), new JLabel("Taxonomy Code: ") };
        JComponent[] textFields = { t1, t2, t3, t4 };

        //-- Accept button
        JButton ok = new JButton("Accept");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                flag.setText("true");

                JComponent c = (JComponent) e.getSource();
                Window w = (Window) c.getTopLevelAncestor();
                w.dispose();
            }
        });

        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(), BoxLayout.Y_AXIS));

        //-- Add elements to Dialog
        info.getContentPane().add(swingutil.createTableLayout(labels, textFields));
        info.getContentPane().add(ok);
        info.getContentPane().add(flag);

        //-- Set size and locate in center
        ok.setAlignmentX(Component.CENTER_ALIGNMENT);
        info.pack();
        info.setResizable(false);
        SwingUtil.centerFrame(info);
        // Asks for focus on the combo box before the dialog is shown.
        t3.requestFocus();
        info.setVisible(true);

        //-- Get values from Swing type elements
        if(flag.getText().isEmpty() || t1.getText().trim().isEmpty()){

        } else {

            String categoryName = t1.getText().trim();
            String taxonomy = t2.getText().trim();
            // The selected item is used untrimmed, unlike the text fields.
            String value = (String) t3.getSelectedItem();
            String code = t4.getText().trim();

            DefaultTableModel dm = (DefaultTableModel)jCategoryTable.getModel();
            dm.addRow(new String[] { categoryName, taxonomy, value, code});
        }
    }






    //Edit categories
    public void editCategory() {

        // Edits the selected row in place. Selection indices are used directly on the model, which
        // holds only because no row sorter is installed on these tables. A row counts as VL-e when
        // its name equals vleCategory.
        int row = jCategoryTable.getSelectedRow();
        // Decides both which dialog is built and how the value is read back.
        boolean vleFlag = false;

        // getSelectedRow gives -1 with no selection, and the lowest selected index when several
        // rows are selected.
        if (row == -1) {
            JOptionPane.showMessageDialog(null,
                    "Please first select a category entry, then click [edit]!", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        JDialog info = new JDialog((JFrame) null, "Add Category", true);

        //-- Label to communicate where user has pressed
        JLabel flag = new JLabel("");
        flag.setVisible(false);

        JTextField t1 = new JTextField(50);
        t1.setBackground(new Color(255, 255, 204));
        JTextField t2 = new JTextField(50);
        t2.setBackground(new Color(255, 255, 204));

        JLabel[] labels;
        JComponent[] textFields;
        JComponent[] textValues;

        JTextField t4 = new JTextField( 50 );

        TableModel categories = jCategoryTable.getModel();
        // Name, taxonomy and code are read by column index and cast to String.
        t1.setText((String) categories.getValueAt(row, 0));
        t2.setText((String) categories.getValueAt(row, 1));
        t4.setText((String) categories.getValueAt(row, 3));

        // if it is a VL-e category use a dropdown menu for the value
        if(t1.getText().equals(vleCategory))
        {
            vleFlag = true;
            String[] vleStrings = { "SP1.1 Data-Intensive Science", "SP1.2 Food Informatics",
                    "SP1.3 Medical Diagnosis & Imaging", "SP1.4 Biodiversity",
                    "SP1.5 Bioinformatics/ASP", "SP1.6 The Dutch Telescience Laboratory",
                    "SP2.1 Interactive Problem Solving Environments",
                    "SP2.2 Adaptive Information Disclosure",
                    "SP2.3 User Interface and Virtual Reality Based Visualization",
                    "SP2.4 Collaborative Information Management",
                    "SP2.5 Virtual Laboratory and System Integration",
                    "SP3.1 High-Performance Distributed Computing",
                    "SP4.1 Scaling up to and Validating in 'Real-Life Applications' Proof-of-Concept environment" };
            JComboBox t3 = new JComboBox<>(vleStrings);
            // On a non-editable combo, setSelectedItem leaves the selection unchanged when the
            // stored value is not in the list. Such a value opens as the first entry, and Accept
            // saves that entry.
            t3.setSelectedItem(categories.getValueAt(row, 2));

            JLabel labelsValues[] = { new JLabel("VL-e Category Name: "), new JLabel("Taxonomy URI: "),
                    new JLabel("Taxonomy Value: "), new JLabel("Taxonomy Code: ") };
            labels = labelsValues;
            JComponent textFieldsVles[] = {t1, t2, t3, t4};
            textFields = textFieldsVles;

            // textValues and textFields point to the same array, and both names are used below.
            textValues = textFields;
            t3.requestFocus();
        }
        else
        {
            // Any other category gets a text field prefilled with the stored value.
            JTextField t3 = new JTextField( 50 );
            t3.setText((String)categories.getValueAt(row, 2));

            JLabel labelsNormal[] = { new JLabel("Category Name: "), new JLabel("Taxonomy URI: "),
                    new JLabel("Taxonomy Value: "), new JLabel("Taxonomy Code: ") };
            labels = labelsNormal;

            JComponent textFieldsNormal[] = { t1, t2, t3, t4 };
            textFields = textFieldsNormal;

            textValues = textFields;
        }

        //-- Accept button
        JButton ok = new JButton("Accept");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                flag.setText("true");

                JComponent c = (JComponent) e.getSource();
                Window w = (Window) c.getTopLevelAncestor();
                w.dispose();
            }
        });

        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(), BoxLayout.Y_AXIS));

        //-- Add elements to Dialog
        info.getContentPane().add(swingutil.createTableLayout(labels, textValues));
        info.getContentPane().add(ok);
        info.getContentPane().add(flag);

        //--Set size and locate in center
        ok.setAlignmentX(Component.CENTER_ALIGNMENT);
        info.pack();
        info.setResizable(false);
        SwingUtil.centerFrame(info);
        if(vleFlag)
        {
            // Index 2 holds the combo box in the drop-down case.
            textFields[2].requestFocus();
        }
        info.setVisible(true);

        //-- Get values from Swing type elements
        if(flag.getText().isEmpty() || t1.getText().trim().isEmpty()){

        } else {
            // If the name is edited away from vleCategory, the row is saved as typed, and the next
            // edit opens the plain text dialog.
            String categoryName = t1.getText().trim();
            String taxonomy = t2.getText().trim();
            String value = null;

            if(vleFlag)
            {
                // The cast matches the branch that vleFlag chose above.
                JComboBox vle = (JComboBox) textFields[2];
                value = (String)vle.getSelectedItem();
            } else {
                JTextField vle = (JTextField) textFields[2];
                // The typed value is kept untrimmed, unlike name, taxonomy and code.
                value = vle.getText();
            }
            String code = t4.getText().trim();

            // setValueAt writes into the same row of the current model, so the edit shows at once
            // and the next build uses it.
            categories.setValueAt(categoryName, row, 0);
            categories.setValueAt(taxonomy, row, 1);
            categories.setValueAt(value, row, 2);
            categories.setValueAt(code, row, 3);
        }
    }

    //Remove categories
    public void removeCategory() {

        // Removes one row, the lowest selected. The view index is used directly on the model,
        // which holds because no sorter is set.
        int row = jCategoryTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(null,
                    "Please first select a category entry, then click [-] remove!", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        DefaultTableModel dm = (DefaultTableModel)jCategoryTable.getModel();
        dm.removeRow(row);
    }

    //Remove input paramater, clean information from Swing components
    public void removeInputInformation() {
        // Same single-row removal as removeCategory, on the input table.
        int row = jInputTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(null,
                    "WS-VLAM SAW: Please first select an input entry, then click [-] remove!",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        DefaultTableModel inputModel = (DefaultTableModel)jInputTable.getModel();
        inputModel.removeRow(row);
    }

    //Edit Input
    private void editInputInformation() {
        // The selected row is handed to Saw_parameter in column order.
        int row = jInputTable.getSelectedRow();

        DefaultTableModel inputModel = (DefaultTableModel) jInputTable.getModel();

        if (row == -1) {
            JOptionPane.showMessageDialog(null,
                    "WS-VLAM SAW: Please first select the parameter to edit!", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        String vlesName = (String) inputModel.getValueAt(row, 0);
        String paramName = (String) inputModel.getValueAt(row, 1);
        String paramType = (String) inputModel.getValueAt(row, 2);

        String[] initialValues = { vlesName, paramName, paramType };
        // Saw_parameter.returnValues receives name, syntactic type and semantic type. A null
        // result leaves the row untouched; otherwise its first three entries replace the cells.
        String[] parameter = Saw_parameter.returnValues(initialValues);

        if (parameter != null) {
            inputModel.setValueAt(parameter[0], row, 0);
            inputModel.setValueAt(parameter[1], row, 1);
            inputModel.setValueAt(parameter[2], row, 2);
        }
    }

    //Adding Input
    private void addInputInformation() {
        DefaultTableModel inputModel = (DefaultTableModel)jInputTable.getModel();

        // null means no initial values. A non-null result is appended as a whole row, so its
        // entries must follow column order.
        String[] parameter = Saw_parameter.returnValues( null );

        if (parameter != null) {
            inputModel.addRow(parameter);
        }
    }
    public void removeOutputInformation() {
        // Output removal follows the input rules, on jOutputTable.
        int row = jOutputTable.getSelectedRow();
        if (row == -1) {
            JOptionPane.showMessageDialog(null,
                    "WS-VLAM SAW: Please first select an output entry, then click [-] remove!",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        DefaultTableModel outputModel = (DefaultTableModel)jOutputTable.getModel();
        outputModel.removeRow(row);
    }
    private void editOutputInformation() {
        // Output editing follows editInputInformation, on jOutputTable.
        int row = jOutputTable.getSelectedRow();

        DefaultTableModel outputModel = (DefaultTableModel)jOutputTable.getModel();

        if (row == -1) {
            JOptionPane.showMessageDialog(null,
                    "WS-VLAM SAW: Please first select an output entry, then click the edit button!",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        String vlesName = (String) outputModel.getValueAt(row, 0);
        String paramName = (String) outputModel.getValueAt(row, 1);
        String paramType = (String) outputModel.getValueAt(row, 2);

        String[] initialValues = { vlesName, paramName, paramType };
        String[] parameter = Saw_parameter.returnValues( initialValues );

        if (parameter != null) {
            outputModel.setValueAt(parameter[0], row, 0);
            outputModel.setValueAt(parameter[1], row, 1);
            outputModel.setValueAt(parameter[2], row, 2);
        }
    }
    private void addOutputInformation() {
        DefaultTableModel outputModel = (DefaultTableModel)jOutputTable.getModel();

        // Same as addInputInformation, on the output table.
        String[] parameter = Saw_parameter.returnValues( null );

        if (parameter != null) {
            outputModel.addRow(parameter);
        }
    }
    private void showContactInformation() {
        // Passes the current actor, possibly null, to the contact dialog and stores whatever it
        // returns. A null result makes the next build create the default contact.
        owlActor = Saw_actor.returnActor(owlActor);
    }

    // main
    public static void main(String args[]) {
        // Builds and shows the frame on the event thread, where Swing components are meant to be
        // created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Saw_gui().setVisible(true);
            }
        });
    }

    //set corner of scroll and scrollbars.
    public void setCorner(JScrollPane scrollPane){
        // Moves both scroll bars to their minimum, showing the top-left of the view.
        JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
        JScrollBar horizontalScrollBar = scrollPane.getHorizontalScrollBar();

        verticalScrollBar.setValue(verticalScrollBar.getMinimum());
        horizontalScrollBar.setValue(horizontalScrollBar.getMinimum());
    }

    //run GUI
    public void runGUI(Saw_gui form, ServiceList serviceList, String aURI, String filename, boolean verbose) {
        // readFile is set only for a non-null list, and the annotation is then read from aURI.
        // initComponentsValues then runs a second time on this frame, since the constructor
        // already ran it once, and the form is reset again.
        if (serviceList != null) {
            readFile = true;
            this.filename = aURI;
        }

        // Load and reset happen on this frame, while form is the frame made visible.
        initComponentsValues();
        form.setVisible(true);
    }

    // Open Swing form from file
    public static void openGUI(String XMLfilename, boolean atomic) {
        Saw_util util = new Saw_util();
        // The new frame starts as an empty annotation, set up by its constructor.
        Saw_gui saw = new Saw_gui();

        // An empty name shows the blank frame.
        if (!XMLfilename.equals("")) {
            File file = new File(XMLfilename);

            try {
                String filename = file.getAbsolutePath();

                // Example: a file URI ending in /mod.xml becomes one ending in /mod.owls. With no
                // dot anywhere in the URI, lastIndexOf gives -1, substring throws, and the catch
                // shows the error and returns without showing the frame.
                String filenameURL = file.toURI().toString();
                filenameURL = filenameURL.substring(0, filenameURL.lastIndexOf(".")) + ".owls";

                // Set before syncModule2GUI, which copies it into the Base URI field.
                saw.filenameURL = filenameURL;

                // atomic chooses between the atomic and composite readers, and both results go
                // through syncModule2GUI as ModuleI.
                if (atomic) {
                    AtomicModuleI module = util.readAtomicXML(filename);
                    saw.syncModule2GUI(module);
                } else {
                    CompositeModuleI module = util.readCompositeXML(filename);
                    saw.syncModule2GUI(module);
                }

                // This local filename shadows the frame's field, so the .owls path appears only in
                // the title and the first Save opens Save As.
                filename = filename.substring(0, filename.lastIndexOf(".")) + ".owls";
                saw.setTitle(mainTitle + " - " + filename);
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, "WS-VLAM SAW: Cannot read XML file!", "Error",
                        JOptionPane.ERROR_MESSAGE);
                // On failure the frame is not shown.
                return;
            }
        }

        saw.setVisible(true);
    }
}
