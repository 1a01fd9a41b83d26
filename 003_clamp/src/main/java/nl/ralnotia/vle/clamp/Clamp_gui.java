/*
 * Provides a Swing editor window for one atomic module description. It holds a name, arguments and
 * host, tables of categories, input ports, output ports and parameters, and a read-only XML
 * preview tab. Clamp_util carries data both ways: readXML yields a module that syncModule2GUI
 * copies into the fields and fresh table models. In the other direction, syncGUI2Module rebuilds a
 * module from the widgets, and createXML turns it into text for saving, previewing and the
 * temporary file handed to the SAW editor. Edits raise workingFile so newModule asks before
 * discarding. An empty filename makes save ask for a path.
 */
package nl.ralnotia.vle.clamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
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
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import nl.ralnotia.vle.gui.Configuration;
import nl.ralnotia.vle.saw.Saw_gui;
import nl.ralnotia.vle.util.SwingUtil;
import nl.ralnotia.vle.util.VleFileFilter;
import nl.ralnotia.vle.wfd.AtomicModuleI;
import nl.ralnotia.vle.wfd.CategoryI;
import nl.ralnotia.vle.wfd.InputPortI;
import nl.ralnotia.vle.wfd.OutputPortI;
import nl.ralnotia.vle.wfd.ParameterI;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class Clamp_gui extends javax.swing.JFrame {
    /**
     * Column headers for the models built in clearComponents and syncModule2GUI. The order is what
     * the rest of the class depends on, because syncGUI2Module reads cells by index: a port row is
     * name then type, a parameter row is name, type, value, and a category row is name, taxonomy
     * URI, value, code.
     */
    final String[] portColumnNames = {"Name", "Type"};
    final String[] paramColumnNames = {"Name", "Type", "Value"};
    final String[] categoryColumnNames = {"Name", "Taxonomy URI", "Value", "Code"};
    /**
     * Window title prefix; the current path or "(New module)" is appended to it after " - ".
     */
    final String mainTitle = "VL-e Clamp";
   
    /**
     * Absolute path of the file last read, or last chosen for saving; "" means none yet, which
     * makes writeFile open a save dialog. newModule resets it to "", and its value is what the
     * toolbar path field shows.
     */
    private String filename = "";
    /**
     * Parses and produces the module XML; its factory creates the module, category, port and
     * parameter objects that syncGUI2Module fills.
     */
    private Clamp_util util;
    private SwingUtil swingutil = new SwingUtil();
    /**
     * When true, newModule asks before discarding the current content. Any edit of a field or a
     * table sets it; loading, saving and clearing the module reset it.
     */
    boolean workingFile = false;

    /** Marks the module as edited; a table's new model is listened to as well. */
    private class EditListener implements DocumentListener, TableModelListener, PropertyChangeListener {
    	public void insertUpdate(DocumentEvent e) { workingFile = true; }
    	public void removeUpdate(DocumentEvent e) { workingFile = true; }
    	public void changedUpdate(DocumentEvent e) { workingFile = true; }
    	public void tableChanged(TableModelEvent e) { workingFile = true; }
    	/**
    	 * Registered for the "model" property only, so the new value is the table's replacement
    	 * model. Without this step, the tables that clearComponents and syncModule2GUI refill by
    	 * swapping in new models would stop marking the module as edited.
    	 */
    	public void propertyChange(PropertyChangeEvent e) { ((TableModel) e.getNewValue()).addTableModelListener(this); }
    }
    
    /**
     * Accepts an empty field or any text that BigInteger parses as a base-ten whole number of any
     * size: "", "42" and "-7" pass, while "1.5" and "12a" fail. A false result keeps the focus in
     * the field. Any exception, a failed cast included, counts as invalid.
     */
    private InputVerifier numberVerifier = new InputVerifier() {
    	public boolean verify(JComponent input) {
    	    try {
    	    	JTextField tf = (JTextField) input; 
    	    	String t = tf.getText(); 
    	    	if (t.equals(""))
    	    		return true;
    	    	new BigInteger(t);
    	    	return true;
    	    } catch (Exception e) {
    	    	return false;
    	    }
    	}
    };


    private InputVerifier urlVerifier = new InputVerifier() {
    	public boolean verify(JComponent input) {
    	    try {
    	    	JTextField tf = (JTextField) input; 
    	    	String t = tf.getText();  	    		    	    		
    	    	new URL(t);
    	    	return true;
    	    } catch (Exception e) {
    	    	return false;
    	    }
    	}
    };

    /**
     * Builds the widgets, resets them to an empty module, and only then wires the edit listener.
     * Once wired, every text field and every current table model reports edits, and every table
     * re-registers the listener on any model it receives later.
     */
    public Clamp_gui() {
    	util = new Clamp_util();
        initComponents();
        // Runs before any listener exists, so replacing the sample rows and texts from
        // initComponents does not mark the module as edited, and workingFile starts out false.
        clearComponents();
        EditListener edits = new EditListener();
        for (JTextField f : new JTextField[] {jTxtModuleName, jTxtModuleArguments, jTxtModuleHost}) {
        	f.getDocument().addDocumentListener(edits);
        }
        for (JTable t : new JTable[] {jCategoryTable, jInputTable, jOutputTable, jParameterTable}) {
        	t.getModel().addTableModelListener(edits);
        	// Needed because clearComponents and syncModule2GUI replace models instead of emptying
        	// them; the listener added just above only covers the model the table holds now.
        	t.addPropertyChangeListener("model", edits);
        }
        setLocation(100, 100);
    }

    /**
     * Creates and lays out every widget: a black logo strip on the left, a toolbar across the top
     * and four tabs. The sample rows and texts placed here never reach the user through the
     * constructor, because clearComponents replaces them straight away.
     */
    private void initComponents() {
        jLogoPanel = new JPanel();
        jVLELogo = new JLabel();
        jLabel1 = new JLabel();
        jToolBarPanel = new JPanel();
        jToolBar1 = new JToolBar();
        jNew = new JButton();
        jOpen = new JButton();
        jSave = new JButton();
        jSeparator4 = new JSeparator();
        jSAW = new JButton();
        jBaseURI = new JLabel();
        jTxtBaseURI = new JTextField();
        jTabbedPanel = new JTabbedPane();
        jDescription = new JPanel();
        jAddCategoryButton = new JButton();
        jPanel1 = new JPanel();
        jModuleHost = new JLabel();
        jTxtModuleHost = new JTextField();
        jTxtModuleArguments = new JTextField();
        jModuleArguments = new JLabel();
        jScrollPane8 = new JScrollPane();
        jCategoryTable = new JTable();
        jModuleCategory = new JLabel();
        jModuleName = new JLabel();
        jTxtModuleName = new JTextField();
        jRemoveCategoryButton = new JButton();
        jPorts = new JPanel();
        jOutputsPanel = new JPanel();
        jScrollPane4 = new JScrollPane();
        jOutputTable = new JTable();
        jAddOutput = new JButton();
        jRemoveOutput = new JButton();
        jInputsPanel = new JPanel();
        jScrollPane2 = new JScrollPane();
        jInputTable = new JTable();
        jAddInput = new JButton();
        jRemoveInput = new JButton();
        jParameter = new JPanel();
        jScrollPane3 = new JScrollPane();
        jParameterTable = new JTable();
        jRemoveParameter = new JButton();
        jAddParameter = new JButton();
        jPreview = new JPanel();
        jScrollPreview = new JScrollPane();
        jTxtPreview = new JTextPane();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        openFileMenuItem = new JMenuItem();
        openSaw = new JMenuItem();
        jSeparator2 = new JSeparator();
        saveMenuItem = new JMenuItem();
        jSeparator3 = new JSeparator();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        cutMenuItem = new JMenuItem();
        copyMenuItem = new JMenuItem();
        pasteMenuItem = new JMenuItem();
        deleteMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        contentsMenuItem = new JMenuItem();
        aboutMenuItem = new JMenuItem();
        
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(mainTitle);

        jLogoPanel.setBackground(new Color(0, 0, 0));

        // Each icon is loaded from the classpath under /resources. getResource returns null for a
        // missing one, building the ImageIcon then fails, and the window cannot be constructed.
        jVLELogo.setIcon(new ImageIcon(getClass().getResource("/resources/vle/vl-e.logo.leftside40.jpg"))); // NOI18N
        jVLELogo.setVerticalAlignment(SwingConstants.BOTTOM);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/vle/clamp_s.jpg"))); // NOI18N

        // The upper image may stretch vertically with the window, from 215 pixels upward, while
        // the VL-e mark stays at the bottom of the strip.
        GroupLayout jLogoPanelLayout = new GroupLayout(jLogoPanel);
        jLogoPanel.setLayout(jLogoPanelLayout);
        jLogoPanelLayout.setHorizontalGroup(
            jLogoPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jVLELogo)
            .add(jLabel1)
        );
        jLogoPanelLayout.setVerticalGroup(
            jLogoPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jLogoPanelLayout.createSequentialGroup()
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jVLELogo))
        );

        // Keeps the toolbar fixed in place; it cannot be dragged out into its own window.
        jToolBar1.setFloatable(false);

        jNew.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filenew.png"))); // NOI18N
        jNew.setToolTipText("New File  (Ctrl+N)");
        jNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jNewActionPerformed(evt);
            }
        });
        jToolBar1.add(jNew);

        jOpen.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/fileopen.png"))); // NOI18N
        jOpen.setToolTipText("Open File  (Ctrl+O)");
        jOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jOpenActionPerformed(evt);
            }
        });
        jToolBar1.add(jOpen);

        jSave.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filesave.png"))); // NOI18N
        jSave.setToolTipText("Save File (Ctrl+S)");
        jSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSaveActionPerformed(evt);
            }
        });
        jToolBar1.add(jSave);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jToolBar1.add(jSeparator4);

        jSAW.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/strings.png")));
        jSAW.setToolTipText("Open Semantic Annotation  (SAW) Tool");
        // Minimum, preferred and maximum size are all 28 by 28 pixels, so the toolbar keeps this
        // button square whatever room it has.
        jSAW.setMaximumSize(new Dimension(28, 28));
        jSAW.setMinimumSize(new Dimension(28, 28));
        jSAW.setPreferredSize(new Dimension(28, 28));
        jSAW.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jSAWActionPerformed(evt);
            }
        });
        jToolBar1.add(jSAW);

        jBaseURI.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/HomeLocation.gif"))); // NOI18N
        jBaseURI.setText("File path:");
        jToolBar1.add(jBaseURI);

        jTxtBaseURI.setBackground(new Color(204, 255, 204));
        // This sample URI is cleared by clearComponents before the window is first shown. From
        // then on, the field's text always comes from filename.
        jTxtBaseURI.setText("http://www.moduledefs.example/ModuleDefinition.xml");
        jToolBar1.add(jTxtBaseURI);

        // The toolbar may shrink to zero width and grow without limit, so it always spans the full
        // width of its panel, while its height stays at its preferred size.
        GroupLayout jToolBarPanelLayout = new GroupLayout(jToolBarPanel);
        jToolBarPanel.setLayout(jToolBarPanelLayout);
        jToolBarPanelLayout.setHorizontalGroup(
            jToolBarPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jToolBar1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        jToolBarPanelLayout.setVerticalGroup(
            jToolBarPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // The preview is regenerated from the widgets on each tab change that lands on the XML
        // Preview tab, and at no other time.
        jTabbedPanel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPanelStateChanged(evt);
            }
        });

        jAddCategoryButton.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_add.png"))); // NOI18N
        jAddCategoryButton.setToolTipText("Add a new category");
        jAddCategoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAddCategoryButtonActionPerformed(evt);
            }
        });

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Grounding"));

        jModuleHost.setText("Host");

        jTxtModuleHost.setText("Some host");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(94, 94, 94)
                .add(jModuleHost, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTxtModuleHost, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jModuleHost)
                    .add(jTxtModuleHost, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTxtModuleArguments.setText("Some argument here");

        jModuleArguments.setText("Arguments");

        // Sample rows that clearComponents replaces with an empty model. The header "Taxonomy"
        // used here differs from categoryColumnNames, and the latter is what the user actually
        // sees.
        jCategoryTable.setModel(new DefaultTableModel(
            new Object [][] {
                { "NAIC", "NAIC_Tax", "NAIC_Val", "1" },
                { "VLE Cat." , "VLE Tax.", "VLE Val", "333" }
            },
            new String [] {
                "Name", "Taxonomy", "Value", "Code"
            }
        ));
        jScrollPane8.setViewportView(jCategoryTable);

        jModuleCategory.setText("Category");
        jModuleCategory.setToolTipText("It provides a mechanism of referring to URI with more descriptive information");

        jModuleName.setText("Name");
        jModuleName.setToolTipText("It refers to the name of the workflow or componet that is being offered");

        jTxtModuleName.setBackground(new Color(255, 255, 204));
        jTxtModuleName.setText("Module's name");

        jRemoveCategoryButton.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_remove.png"))); // NOI18N
        jRemoveCategoryButton.setToolTipText("Remove selected category");
        jRemoveCategoryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRemoveCategoryButtonActionPerformed(evt);
            }
        });

        GroupLayout jDescriptionLayout = new GroupLayout(jDescription);
        jDescription.setLayout(jDescriptionLayout);
        jDescriptionLayout.setHorizontalGroup(
            jDescriptionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jDescriptionLayout.createSequentialGroup()
                .addContainerGap()
                .add(jDescriptionLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jDescriptionLayout.createSequentialGroup()
                        .add(jDescriptionLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jModuleName)
                            .add(jModuleArguments)
                            .add(jModuleCategory)
                            .add(jDescriptionLayout.createSequentialGroup()
                                .add(jRemoveCategoryButton, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jAddCategoryButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jDescriptionLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .add(jTxtModuleName, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                            .add(jDescriptionLayout.createSequentialGroup()
                                .add(jTxtModuleArguments, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)))))
                .addContainerGap())
        );
        jDescriptionLayout.setVerticalGroup(
            jDescriptionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jDescriptionLayout.createSequentialGroup()
                .addContainerGap()
                .add(jDescriptionLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jModuleName)
                    .add(jTxtModuleName, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .add(15, 15, 15)
                .add(jDescriptionLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jDescriptionLayout.createSequentialGroup()
                        .add(jModuleCategory)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jDescriptionLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jAddCategoryButton)
                            .add(jRemoveCategoryButton)))
                    .add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jDescriptionLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jModuleArguments)
                    .add(jTxtModuleArguments, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(15, 15, 15)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(16, 16, 16))
        );

        // Tabs are added in the order Description, Port(s), Parameter(s), XML Preview. Index 0,
        // which clearComponents and syncModule2GUI select, is therefore the description tab.
        jTabbedPanel.addTab("Description", new ImageIcon(getClass().getResource("/resources/crystal/documentinfo.png")), jDescription, "Module's description");

        jOutputsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Outputs"));

        jOutputTable.setModel(new DefaultTableModel(
            new Object [][] {
                { "Output X", "float" }
            },
            new String [] {
                "Name", "Type"
            }
        ));
        jScrollPane4.setViewportView(jOutputTable);

        jAddOutput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_add.png"))); // NOI18N
        jAddOutput.setToolTipText("Add an output parameter");
        jAddOutput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAddOutputActionPerformed(evt);
            }
        });

        jRemoveOutput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_remove.png"))); // NOI18N
        jRemoveOutput.setToolTipText("Remove selected output");
        jRemoveOutput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRemoveOutputActionPerformed(evt);
            }
        });

        GroupLayout jOutputsPanelLayout = new GroupLayout(jOutputsPanel);
        jOutputsPanel.setLayout(jOutputsPanelLayout);
        jOutputsPanelLayout.setHorizontalGroup(
            jOutputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jOutputsPanelLayout.createSequentialGroup()
                .add(jOutputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jAddOutput, 0, 0, Short.MAX_VALUE)
                    .add(jRemoveOutput, GroupLayout.PREFERRED_SIZE, 24, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE))
        );
        jOutputsPanelLayout.setVerticalGroup(
            jOutputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jOutputsPanelLayout.createSequentialGroup()
                .add(jRemoveOutput)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jAddOutput)
                .addContainerGap(36, Short.MAX_VALUE))
            .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
        );

        jInputsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Inputs"));

        jInputTable.setModel(new DefaultTableModel(
            new Object [][] {
                { "Input A" , "string"}, 
                { "Input B" , "Thing"}
            },
            new String [] {
                "Name", "Type"
            }
        ));
        jScrollPane2.setViewportView(jInputTable);

        jAddInput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_add.png"))); // NOI18N
        jAddInput.setToolTipText("Add an input parameter");
        jAddInput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAddInputActionPerformed(evt);
            }
        });

        jRemoveInput.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_remove.png"))); // NOI18N
        jRemoveInput.setToolTipText("Remove selected input");
        jRemoveInput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRemoveInputActionPerformed(evt);
            }
        });

        GroupLayout jInputsPanelLayout = new GroupLayout(jInputsPanel);
        jInputsPanel.setLayout(jInputsPanelLayout);
        jInputsPanelLayout.setHorizontalGroup(
            jInputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jInputsPanelLayout.createSequentialGroup()
                .add(jInputsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jAddInput, 0, 0, Short.MAX_VALUE)
                    .add(jRemoveInput, GroupLayout.PREFERRED_SIZE, 24, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 381, Short.MAX_VALUE))
        );
        jInputsPanelLayout.setVerticalGroup(
            jInputsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jInputsPanelLayout.createSequentialGroup()
                .add(jRemoveInput)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jAddInput)
                .add(31, 31, 31))
            .add(jScrollPane2, 0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPortsLayout = new GroupLayout(jPorts);
        jPorts.setLayout(jPortsLayout);
        jPortsLayout.setHorizontalGroup(
            jPortsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPortsLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPortsLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jInputsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jOutputsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPortsLayout.setVerticalGroup(
            jPortsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPortsLayout.createSequentialGroup()
                .addContainerGap()
                .add(jInputsPanel, GroupLayout.DEFAULT_SIZE, 105, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jOutputsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPanel.addTab("Port(s)", new ImageIcon(getClass().getResource("/resources/crystal/run.png")), jPorts, "Edit port(s)");

        // Sample model with columns Name, Value, Type. It is replaced before use by one with
        // paramColumnNames, whose order Name, Type, Value matches what addParameterTable adds and
        // what syncGUI2Module reads.
        jParameterTable.setModel(new DefaultTableModel(
            new Object [][] {
                { "Parameter 1" , "Value A", "string"}, 
                { "Parameter 2" , "Value B", "integer"}
            },
            new String [] {
                "Name", "Value", "Type"
            }
        ));
        jScrollPane3.setViewportView(jParameterTable);

        jRemoveParameter.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_remove.png"))); // NOI18N
        jRemoveParameter.setToolTipText("Remove selected input");
        jRemoveParameter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRemoveParameterActionPerformed(evt);
            }
        });

        jAddParameter.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/edit_add.png"))); // NOI18N
        jAddParameter.setToolTipText("Add an input parameter");
        jAddParameter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jAddParameterActionPerformed(evt);
            }
        });

        GroupLayout jParameterLayout = new GroupLayout(jParameter);
        jParameter.setLayout(jParameterLayout);
        jParameterLayout.setHorizontalGroup(
            jParameterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jParameterLayout.createSequentialGroup()
                .addContainerGap()
                .add(jParameterLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jAddParameter, 0, 0, Short.MAX_VALUE)
                    .add(jRemoveParameter, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
                .addContainerGap())
        );
        jParameterLayout.setVerticalGroup(
            jParameterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jParameterLayout.createSequentialGroup()
                .addContainerGap()
                .add(jParameterLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jParameterLayout.createSequentialGroup()
                        .add(jRemoveParameter)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jAddParameter))
                    .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE))
                .addContainerGap())
        );

        jTabbedPanel.addTab("Parameter(s)", new ImageIcon(getClass().getResource("/resources/crystal/groupsHighlightAll.png")), jParameter, "Edit parameter(s)");

        // Read-only; its text is only ever set from generated XML or cleared.
        jTxtPreview.setEditable(false);
        jScrollPreview.setViewportView(jTxtPreview);

        GroupLayout jPreviewLayout = new GroupLayout(jPreview);
        jPreview.setLayout(jPreviewLayout);
        jPreviewLayout.setHorizontalGroup(
            jPreviewLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPreviewLayout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPreview, GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPreviewLayout.setVerticalGroup(
            jPreviewLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPreviewLayout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPreview, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This title must stay identical to the literal that setPreview compares against, or the
        // preview is never generated.
        jTabbedPanel.addTab("XML Preview", new ImageIcon(getClass().getResource("/resources/crystal/preamble.png")), jPreview, "View XML preview of the module");

        fileMenu.setText("File");

        // Keyboard shortcuts live on the menu items only; the toolbar buttons reach the same
        // handlers through their own action methods.
        newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.Event.CTRL_MASK));
        newMenuItem.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filenew.png"))); // NOI18N
        newMenuItem.setText("New");
        newMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(newMenuItem);
        fileMenu.add(jSeparator1);

        openFileMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, java.awt.Event.CTRL_MASK));
        openFileMenuItem.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/fileopen.png"))); // NOI18N
        openFileMenuItem.setText("Open File...");
        openFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openFileMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(openFileMenuItem);

        openSaw.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/strings.png")));
        openSaw.setText("Open SAW ...");
        openSaw.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openSawActionPerformed(evt);
            }
        });
        fileMenu.add(openSaw);
        fileMenu.add(jSeparator2);

        saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, java.awt.Event.CTRL_MASK));
        saveMenuItem.setIcon(new ImageIcon(getClass().getResource("/resources/crystal/filesave.png"))); // NOI18N
        saveMenuItem.setText("Save");
        saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveMenuItem);
        fileMenu.add(jSeparator3);

        // Alt+F4 runs Exit, which disposes the frame in the same way closing the window does.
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

        helpMenu.setText("Help");

        contentsMenuItem.setText("Contents");
        helpMenu.add(contentsMenuItem);

        aboutMenuItem.setText("About");
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // The toolbar runs across the full width at the top. Below it, the logo strip keeps its
        // preferred width and the tabbed pane takes the remaining space, stretching both ways.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jToolBarPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(jLogoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTabbedPanel, GroupLayout.DEFAULT_SIZE, 452, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jToolBarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jTabbedPanel, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jLogoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );

        // Sizes the frame to the preferred sizes of its layouts; the constructor only moves it
        // afterwards.
        pack();
    }
    
    /**
     * The toolbar button and the menu item share this path, so both export the current widgets to
     * the SAW editor.
     */
    private void jSAWActionPerformed(java.awt.event.ActionEvent evt) {
    	openSawActionPerformed(evt);}

    private void openSawActionPerformed(java.awt.event.ActionEvent evt) {
    	openSAW();}
    
    /**
     * Fires on every tab switch, including the ones caused by setSelectedIndex(0) in
     * clearComponents and syncModule2GUI; setPreview ignores every tab except XML Preview.
     */
    private void jTabbedPanelStateChanged(ChangeEvent evt) {
    	setPreview();}
    
    private void jAddCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	addCategoryTable();}

    private void jRemoveParameterActionPerformed(java.awt.event.ActionEvent evt) { 
    	removeParameterTable();}

    private void jAddParameterActionPerformed(java.awt.event.ActionEvent evt) { 
    	addParameterTable();}

    private void jRemoveOutputActionPerformed(java.awt.event.ActionEvent evt) { 
    	removeOutputTable();}

    private void jAddOutputActionPerformed(java.awt.event.ActionEvent evt) { 
    	addPortTable(false);}

    private void jRemoveInputActionPerformed(java.awt.event.ActionEvent evt) { 
    	removeInputTable();}

    private void jAddInputActionPerformed(java.awt.event.ActionEvent evt) { 
     	addPortTable(true);}

    private void jRemoveCategoryButtonActionPerformed(java.awt.event.ActionEvent evt) {
    	removeCategoryTable();}
    
    private void jSaveActionPerformed(java.awt.event.ActionEvent evt) {
    	saveMenuItemActionPerformed(evt);}

    private void jOpenActionPerformed(java.awt.event.ActionEvent evt) {
    	openFileMenuItemActionPerformed(evt);}

    private void jNewActionPerformed(java.awt.event.ActionEvent evt) {
    	newMenuItemActionPerformed(evt);}

    /**
     * Closes only this frame and does not consult workingFile, so unsaved edits are dropped
     * without a prompt. Other windows, such as those opened through openGUI, stay open.
     */
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();}
    
    private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
    	writeFile();}

    /**
     * Clears the editor first, so a failed or cancelled open leaves an empty module. When the user
     * keeps the changes, nothing is opened.
     */
    private void openFileMenuItemActionPerformed(java.awt.event.ActionEvent evt) { 
    	newModule();
    	if (!workingFile)
        readFile();}

    private void newMenuItemActionPerformed(java.awt.event.ActionEvent evt) { 
        newModule();}

    /**
     * Builds and shows the window on the event dispatch thread, where Swing components are meant
     * to be created.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Clamp_gui().setVisible(true);
            }
        });
    }
    
    /**
     * Lets the user pick an XML file, starting in the directory given by Configuration, and loads
     * that file into the editor. Cancelling the dialog leaves the editor as the caller left it.
     */
    private void readFile() {
        JFileChooser fc = new JFileChooser(Configuration.getInstance().getPathToMDF());
        VleFileFilter filter = new VleFileFilter("xml", "WS-VLAM Descriptions");
        fc.setFileFilter(filter);

        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            try {
            	// filename is assigned only once the file parsed, so after a failed read the next
            	// save asks for a path.
            	AtomicModuleI module = util.readXML(file.getAbsolutePath());
            	// Assigned before syncModule2GUI runs, because that method copies filename into
            	// the path field.
            	filename = file.getAbsolutePath();
            	syncModule2GUI(module);
            	// Lowered after syncModule2GUI, whose setText calls on the listened fields have
            	// just raised it.
            	workingFile = false;
            	setTitle(mainTitle+" - "+filename);
            } catch (Exception e) {
            	e.printStackTrace();
                JOptionPane.showMessageDialog(this, "VL-E Clamp: Cannot read XML file!",
        			"Error", JOptionPane.ERROR_MESSAGE);                
            	return;
            }
        }
    }
    
    /**
     * Saves the widgets as XML to filename, asking for a path first when filename is empty. The
     * chooser starts in the Configuration directory and proposes Untitled.xml there: for a
     * directory /data/mdf it proposes /data/mdf/Untitled.xml. The chosen name is used exactly as
     * typed, with no extension added.
     */
    private void writeFile() {
        if (filename.length() == 0)  {
            JFileChooser fc = new JFileChooser(Configuration.getInstance().getPathToMDF());
            String fileNameX = fc.getCurrentDirectory().getAbsolutePath() + 
	            File.separator + "Untitled.xml";
 	        VleFileFilter filter = new VleFileFilter("xml", "WS-VLAM Descriptions");
	        fc.setFileFilter(filter);
 	        fc.setSelectedFile(new File(fileNameX));

            int returnVal = fc.showSaveDialog(this);
            // If the dialog is cancelled, nothing is saved.
            if (returnVal == JFileChooser.APPROVE_OPTION)  
            	filename = fc.getSelectedFile().getAbsolutePath();
            else
            	return;
            }
        
        // filename keeps the chosen path from this point on even if the write below fails, so a
        // later save writes to the same path without asking again.
        try {
	         // FileWriter truncates an existing file and writes using the platform default
	         // charset, once the XML is built.
	         String output = util.createXML(syncGUI2Module());
	         try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {
	        	 out.write(output);
	         }
	         // The module counts as saved only once the content has been written; the title and
	         // the path field then show the file.
	         workingFile = false;
	         setTitle(mainTitle+" - "+filename);
	         jTxtBaseURI.setText(filename);
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "VL-E SAW: Cannot create XML file!",
    			"Error", JOptionPane.ERROR_MESSAGE);                          
        }
    }
        
    /**
     * Builds a new module from the current widgets: the three text fields, then every row of the
     * category, input, output and parameter tables in model order. Any exception is printed, and
     * what was built so far is returned; that is null if the factory itself failed. Callers can
     * therefore receive a partial module.
     */
    private AtomicModuleI syncGUI2Module() {
    	AtomicModuleI module = null;
    	try {
    		module = util.factory.createAtomicModule();
        	// Side effect: every preview, save and SAW export also refreshes the path field from
        	// filename.
        	jTxtBaseURI.setText(filename);
        	module.setName(jTxtModuleName.getText());
        	module.setArguments(jTxtModuleArguments.getText());
        	module.setHost(jTxtModuleHost.getText());
 		  
    		TableModel categories = jCategoryTable.getModel();
    		// A non-empty code cell must parse as a whole number of any size, the same check as
    		// numberVerifier; a code that does not makes the catch at the end return the module holding only
    		// the rows built so far.
    		for (int i=0; i<categories.getRowCount(); i++) {
    			// Cells are cast to String. Every row this class adds holds Strings, and the
    			// table's default editor stores edited text in Object columns as a String.
    			String categoryName = (String) categories.getValueAt(i,0);
    			String taxonomyURI = (String) categories.getValueAt(i,1);
    			String taxonomyValue = (String) categories.getValueAt(i,2);
    			String taxonomyCodeString = (String) categories.getValueAt(i,3);
    			// null marks an empty code cell. The category receives the code string below, not
    			// this number.
    			BigInteger taxonomyCode = null;
    			if (taxonomyCodeString.length() > 0) { 
    				taxonomyCode = new BigInteger(taxonomyCodeString);
    			}
    			
    			CategoryI category = util.factory.createCategory();
    			// Empty cells leave the matching category field unset rather than setting it to
    			// "". For example, the row ("NAIC", "", "", "1") yields a category with only a
    			// name and the code "1".
    			if (categoryName.length() != 0) category.setCategoryName(categoryName);
    			if (taxonomyURI.length() != 0) category.setTaxonomyURI(taxonomyURI);
    			if (taxonomyValue.length() != 0) category.setTaxonomyValue(taxonomyValue);
    			if (taxonomyCodeString.length() != 0) {
    				// Prints each non-empty code to standard output before storing it as text.
    				System.out.println("taxonomycode:"+taxonomyCodeString);
	    			category.setTaxonomyCode(taxonomyCodeString);
    			}
    			module.getCategory().add(category);
    		}
 		  
    		// Port and parameter cells are stored as they are, empty or not, and without trimming;
    		// only the add dialogs trim what they put in.
    		TableModel inputs = jInputTable.getModel();
    		for (int i=0; i<inputs.getRowCount(); i++) {
    			String inputName = (String) inputs.getValueAt(i,0);
    			String inputType = (String) inputs.getValueAt(i,1);
     			InputPortI inputPort = util.factory.createInputPort();
     			inputPort.setName(inputName);
     			inputPort.setType(inputType);
     			module.getInputPorts().add(inputPort);
    		}
     		
    		TableModel outputs = jOutputTable.getModel();
    		for (int i=0; i<outputs.getRowCount(); i++) {
    			String outputName = (String) outputs.getValueAt(i,0);
    			String outputType = (String) outputs.getValueAt(i,1);
     			OutputPortI outputPort = util.factory.createOutputPort();
     			outputPort.setName(outputName);
     			outputPort.setType(outputType);
     			module.getOutputPorts().add(outputPort);
    		}
     		
    		// Column 1 is the type and column 2 the value, matching paramColumnNames and the rows
    		// addParameterTable adds.
    		TableModel parameters = jParameterTable.getModel();
    		for (int i=0; i<parameters.getRowCount(); i++) {
    			String parameterName = (String) parameters.getValueAt(i,0);
    			String parameterType = (String) parameters.getValueAt(i,1);
    			String parameterValue = (String) parameters.getValueAt(i,2);
     			ParameterI parameter = util.factory.createParameter();
     			parameter.setName(parameterName);
     			parameter.setType(parameterType);
     			parameter.setValue(parameterValue);
    			module.getParameters().add(parameter);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return module;
    }

    /**
     * Replaces everything shown with the content of atomicModule. Missing values become "" and
     * every value is trimmed, so a module saved afterwards carries trimmed text.
     */
    private void syncModule2GUI(AtomicModuleI atomicModule) {
    	// Provisional title; readFile and openGUI overwrite it once the load has succeeded.
    	setTitle(mainTitle+" - (New module)");
    	// Shows filename as it stands at this moment. That is why readFile assigns the new path
    	// before calling here, while openGUI sets the field itself afterwards.
    	jTxtBaseURI.setText(filename);
    	// These setText calls fire the edit listener and raise workingFile; both callers lower it
    	// again after this method returns.
    	jTxtModuleName.setText(atomicModule.getName());
    	jTxtModuleArguments.setText(atomicModule.getArguments());
    	jTxtModuleHost.setText(atomicModule.getHost());
    	
    	// Each table gets a freshly filled model. Rows are added before setModel, so those
    	// additions never reach the edit listener, which attaches to the new model through the
    	// "model" property.
    	DefaultTableModel modelCategory = new DefaultTableModel(categoryColumnNames, 0);
	    for (CategoryI category : atomicModule.getCategory()) {
	    	String categoryName = "";
	    	if (category.getCategoryName() != null) categoryName = category.getCategoryName().trim();
	    	String taxonomyURI = "";
	    	if (category.getTaxonomyURI() != null) taxonomyURI = category.getTaxonomyURI().trim();
	    	String taxonomyValue = "";
	    	if (category.getTaxonomyValue() != null) taxonomyValue = category.getTaxonomyValue().trim();
	    	String taxonomyCode = "";
	    	if (category.getTaxonomyCode() != null) taxonomyCode = category.getTaxonomyCode().trim();
	    	modelCategory.addRow(new String [] {categoryName, taxonomyURI, taxonomyValue, taxonomyCode});
	    }
	    jCategoryTable.setModel(modelCategory);	    

    	DefaultTableModel inputModel = new DefaultTableModel(portColumnNames, 0);
	    for (InputPortI input : atomicModule.getInputPorts()) {
	    	String inputName = "";
	    	if (input.getName() != null) inputName = input.getName().trim();
	    	String inputType = "";
	    	if (input.getType() != null) inputType = input.getType().trim();
	    	inputModel.addRow(new String [] {inputName, inputType});
	    }
	    jInputTable.setModel(inputModel);	    

    	DefaultTableModel outputModel = new DefaultTableModel(portColumnNames, 0);
	    for (OutputPortI output : atomicModule.getOutputPorts()) {
	    	String outputName = "";
	    	if (output.getName() != null) outputName = output.getName().trim();
	    	String outputType = "";
	    	if (output.getType() != null) outputType = output.getType().trim();
		    outputModel.addRow(new String [] {outputName, outputType});
	    }
	    jOutputTable.setModel(outputModel);	    

    	DefaultTableModel parameterModel = new DefaultTableModel(paramColumnNames, 0);
	    for (ParameterI parameter : atomicModule.getParameters()) {
	    	String parameterName = "";
	    	if (parameter.getName() != null) parameterName = parameter.getName().trim();
	    	String parameterType = "";
	    	if (parameter.getType() != null) parameterType = parameter.getType().trim();
	    	String parameterValue = "";
	    	if (parameter.getValue() != null) parameterValue = parameter.getValue().trim();
	    	parameterModel.addRow(new String [] {parameterName, parameterType, parameterValue});
	    }
	    jParameterTable.setModel(parameterModel);	    
	    // Selects the Description tab. If another tab was showing, this fires the tab listener,
	    // which does nothing for index 0.
	    jTabbedPanel.setSelectedIndex(0);
    }

    /**
     * Opens a new editor window, optionally preloaded from filename. filename must not be null; ""
     * opens an empty module. If the file cannot be read, the error is shown and the window is
     * disposed without being shown.
     */
    public static void openGUI(String filename) { 
    	// A Clamp_util separate from the one the new window owns; here it is used only to parse
    	// this file.
    	Clamp_util util = new Clamp_util();

    	Clamp_gui clamp = new Clamp_gui();
    	// A new window starts with workingFile false, so this clears it without asking.
    	clamp.newModule();
    	if (! filename.equals("")) {
		    File file = new File(filename);
		    try {
		    	// The path is made absolute before use, so a relative argument such as
		    	// "mods/a.xml" is resolved against the working directory and shown in full.
		    	filename = file.getAbsolutePath();
		    	AtomicModuleI module = util.readXML(filename);
		    	clamp.syncModule2GUI(module);
		    	clamp.workingFile = false;
		    	clamp.setTitle(clamp.mainTitle+" - "+filename);
		    	// Set explicitly because syncModule2GUI copied clamp.filename while it was still
		    	// "". filename itself is stored last, only after every step has succeeded.
		    	clamp.jTxtBaseURI.setText(filename);
		    	clamp.filename = filename;
		    } catch (Exception e) {
		    	e.printStackTrace();
		        JOptionPane.showMessageDialog(null, "VL-E Clamp: Cannot read XML file!",
		    			"Error", JOptionPane.ERROR_MESSAGE);                
		    	// The window, never shown, is released and nothing is opened.
		    	clamp.dispose();
		    	return;
		    }
    	}
    	// Reached after a successful load, or directly when filename is "".
    	clamp.setVisible(true);
    }
    
    /**
     * Opens the annotation editor filled from the module as it is being edited, written to a
     * temporary module description.
     */
    private void openSAW() {
    	try {
    		// The temporary file's name starts with "clamp" and ends with ".xml", in the system
    		// temporary directory, and it is removed when the JVM exits.
    		File file = File.createTempFile("clamp", ".xml");
    		file.deleteOnExit();
    		// The writer is closed before the SAW editor is opened, so the file already holds the
    		// complete XML when that editor receives the path.
    		BufferedWriter out = new BufferedWriter(new FileWriter(file));
    		out.write(util.createXML(syncGUI2Module()));
    		out.close();
    		Saw_gui.openGUI(file.getAbsolutePath(), true);
    	} catch (IOException e) {
    		e.printStackTrace();
    		JOptionPane.showMessageDialog(this, "VL-E Clamp: Cannot open the annotation editor!",
    				"Error", JOptionPane.ERROR_MESSAGE);
    	}
    }

    /**
     * Resets every widget to an empty module with freshly built, empty models and selects the
     * first tab. The constructor calls it before any listener exists. When called from newModule,
     * the field resets fire the edit listener, so newModule lowers workingFile afterwards.
     * filename is not touched here.
     */
    private void clearComponents() {
    	setTitle(mainTitle+" - (New module)");
    	jTxtBaseURI.setText("");
    	jTxtModuleName.setText("");
    	jTxtModuleArguments.setText("");
    	jTxtModuleHost.setText("");
    	jTxtPreview.setText("");
 	    DefaultTableModel categoryModel = new DefaultTableModel(categoryColumnNames, 0);
 	    jCategoryTable.setModel(categoryModel);	    

    	DefaultTableModel inputModel = new DefaultTableModel(portColumnNames, 0);
	    jInputTable.setModel(inputModel);	    

    	DefaultTableModel outputModel = new DefaultTableModel(portColumnNames, 0);
	    jOutputTable.setModel(outputModel);	    

    	DefaultTableModel parameterModel = new DefaultTableModel(paramColumnNames, 0);
	    jParameterTable.setModel(parameterModel);	    
	    jTabbedPanel.setSelectedIndex(0);
    }
    
    /**
     * Clears the editor when nothing is unsaved, or when the user answers anything but No. Only
     * the No button keeps the content: closing the dialog returns CLOSED_OPTION (-1), which is not
     * NO_OPTION (1), so the changes are discarded. Before any load or save, the prompt names the
     * file as ''.
     */
    private void newModule() {
 	   boolean doit = true;
 	   if (workingFile) {
 		   	int option = JOptionPane.showConfirmDialog(this, "Are you sure to discard the changes in '"+filename+"'?", "Confirm New File", JOptionPane.YES_NO_OPTION);
 		   	if (option == JOptionPane.NO_OPTION) doit = false;
 	   }
 	   if (doit) { 
 		   clearComponents();
 		   // Lowered after clearComponents, whose setText calls have just raised it.
 		   workingFile = false;
 		   filename = "";
 	   }
    }
    
    /**
     * Asks for a category in a modal dialog and appends it to the category table when a name was
     * given. The taxonomy URI and code fields carry urlVerifier and numberVerifier, which act when
     * focus tries to leave those fields.
     */
    public void addCategoryTable() {
        // A null owner makes Swing attach the dialog to a shared hidden frame. Because the dialog
        // is modal, setVisible(true) below blocks until it is closed.
        JDialog info = new JDialog((JFrame) null, "Add Category", true);        
        JTextField t1 = new JTextField(50); t1.setBackground(new Color(255,255,204));
        JTextField t2 = new JTextField(50); t2.setBackground(new Color(255,255,204)); 
        t2.setInputVerifier(urlVerifier);
        JTextField t3 = new JTextField(50);
        JTextField t4 = new JTextField(50);
        t4.setInputVerifier(numberVerifier);
        JLabel[] labels = {new JLabel("Category Name: "), new JLabel("Taxonomy URI: "), new JLabel("Taxonomy Value: "), new JLabel("Taxonomy Code: "),}; 
    	JComponent[] textFields = {t1, t2, t3, t4};
        JButton ok = new JButton("Accept"); 
        // Disposes the window that contains the button, which is this dialog, and so releases the
        // blocked setVisible call.
        ok.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
            	JComponent c = (JComponent)e.getSource();
            	Window w = (Window)c.getTopLevelAncestor();
            	w.dispose();        		
        	}
        });
        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(),BoxLayout.Y_AXIS));
        info.getContentPane().add(swingutil.createTableLayout(labels, textFields));
        info.getContentPane().add(ok);
        ok.setAlignmentX(0.5f);        
        info.pack();
        info.setResizable(false);
        swingutil.centerFrame(info);
        info.setVisible(true);
    	// Runs however the dialog was closed, whether by Accept or by the window's close button.
    	// The row is added whenever the trimmed name is non-empty, and all four values are
    	// trimmed, so "  NAIC " is stored as "NAIC".
    	if (t1.getText().trim().length() != 0) { 
			String categoryName = t1.getText().trim();
			String taxonomy = t2.getText().trim();
			String value = t3.getText().trim();
			String code = t4.getText().trim();
		    DefaultTableModel dm = (DefaultTableModel) jCategoryTable.getModel();
		    // The cast holds because every model this class gives the tables is a
		    // DefaultTableModel. Adding the row fires the model listener and marks the module as
		    // edited.
		    dm.addRow(new String [] {categoryName, taxonomy, value, code});
    	}
    }

    
    /**
     * Same dialog pattern as addCategoryTable, with three plain fields and no verifiers; a blank
     * name adds nothing.
     */
    public void addParameterTable() {
        JDialog info = new JDialog((JFrame) null, "Add Parameter", true);        
        JTextField t1 = new JTextField(50);  t1.setBackground(new Color(255,200,204));
        JTextField t2 = new JTextField(50); 
        JTextField t3 = new JTextField(50);
        JLabel[] labels = {new JLabel("Parameter Name: "), new JLabel("Parameter Type: "), new JLabel("Parameter Value: ")}; 
    	JComponent[] textFields = {t1, t2, t3};
        JButton ok = new JButton("Accept"); 
        ok.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
            	JComponent c = (JComponent)e.getSource();
            	Window w = (Window)c.getTopLevelAncestor();
            	w.dispose();        		
        	}
        });
        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(),BoxLayout.Y_AXIS));
        info.getContentPane().add(swingutil.createTableLayout(labels, textFields));
        info.getContentPane().add(ok);
        ok.setAlignmentX(0.5f);        
        info.pack();
        info.setResizable(false);
        swingutil.centerFrame(info);
        info.setVisible(true);
    	if (t1.getText().trim().length() != 0) { 
			String name = t1.getText().trim();
			String type = t2.getText().trim();
			String value = t3.getText().trim();
		    DefaultTableModel dm = (DefaultTableModel) jParameterTable.getModel();
		    // The row order name, type, value matches paramColumnNames and what syncGUI2Module
		    // reads back.
		    dm.addRow(new String [] {name, type, value});
    	}
    }
    
    /**
     * Removes the selected category row, or reports that none is selected. With several rows
     * selected, getSelectedRow gives the lowest index, so only that row is removed. No sorter is
     * installed, so that view index is also the model index.
     */
    public void removeCategoryTable() { 
    	int row = jCategoryTable.getSelectedRow();
		if (row == -1) {
			JOptionPane.showMessageDialog(null, "Please first select a category entry, then click [-] remove!", "Error", JOptionPane.ERROR_MESSAGE);                
			return;
		}
	    DefaultTableModel dm = (DefaultTableModel) jCategoryTable.getModel();
	    dm.removeRow(row);
    }
    
    /**
     * input chooses the target table: true appends to the input table, false to the output table,
     * and the dialog title follows the same choice.
     */
    public void addPortTable(boolean input) {
    	String title = "";
    	if (input) title = "Add Input Port";
    	else title = "Add Output Port";
        JDialog info = new JDialog((JFrame) null, title, true);        
        JTextField t1 = new JTextField(50);  t1.setBackground(new Color(255,255,204));
        JTextField t2 = new JTextField(50); 
        JLabel[] labels = {new JLabel("Port Name: "), new JLabel("Port Type: ")}; 
    	JComponent[] textFields = {t1, t2};
        JButton ok = new JButton("Accept"); 
        ok.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
            	JComponent c = (JComponent)e.getSource();
            	Window w = (Window)c.getTopLevelAncestor();
            	w.dispose();        		
        	}
        });
        info.getContentPane().setLayout(new BoxLayout(info.getContentPane(),BoxLayout.Y_AXIS));
        info.getContentPane().add(swingutil.createTableLayout(labels, textFields));
        info.getContentPane().add(ok);
        ok.setAlignmentX(0.5f);        
        info.pack();
        info.setResizable(false);
        swingutil.centerFrame(info);
        info.setVisible(true);
    	// As in addCategoryTable, a blank name adds nothing, whichever way the dialog was closed;
    	// both values are trimmed.
    	if (t1.getText().trim().length() != 0) { 
			String name = t1.getText().trim();
			String type = t2.getText().trim();
			if (input) {
			    DefaultTableModel dm = (DefaultTableModel) jInputTable.getModel();
			    dm.addRow(new String [] {name, type});
			}
			else {
			    DefaultTableModel dm = (DefaultTableModel) jOutputTable.getModel();
			    dm.addRow(new String [] {name, type});
			}
    	}
    }
    
    /**
     * Same rule as removeCategoryTable, applied to the input table: only the lowest selected row
     * is removed.
     */
    public void removeInputTable(){
    	int row = jInputTable.getSelectedRow();
		if (row == -1) {
			JOptionPane.showMessageDialog(null, "Please first select an input port and then click [-] to remove!", "Error", JOptionPane.ERROR_MESSAGE);                
			return;
		}
	    DefaultTableModel dm = (DefaultTableModel) jInputTable.getModel();
	    dm.removeRow(row);
    }
    
    /**
     * Same rule as removeCategoryTable, applied to the output table.
     */
    public void removeOutputTable(){
    	int row = jOutputTable.getSelectedRow();
		if (row == -1) {
			JOptionPane.showMessageDialog(null, "Please first select an output port and then click [-] to remove!", "Error", JOptionPane.ERROR_MESSAGE);                
			return;
		}
	    DefaultTableModel dm = (DefaultTableModel) jOutputTable.getModel();
	    dm.removeRow(row);
    }
    
    /**
     * Same rule as removeCategoryTable, applied to the parameter table.
     */
    public void removeParameterTable(){
    	int row = jParameterTable.getSelectedRow();
		if (row == -1) {
			JOptionPane.showMessageDialog(null, "Please first select the parameter and then click [-] to remove!", "Error", JOptionPane.ERROR_MESSAGE);                
			return;
		}
	    DefaultTableModel dm = (DefaultTableModel) jParameterTable.getModel();
	    dm.removeRow(row);
    }

    /**
     * Regenerates the preview text from the widgets. Through syncGUI2Module, this also refreshes
     * the path field.
     */
    private void updatePreview() {
   	    String output = util.createXML(syncGUI2Module());
        jTxtPreview.setText(output);
    }
   
    /**
     * Generates the preview only when the selected tab is XML Preview; index -1 means no tab is
     * selected.
     */
    public void setPreview () {
        int i = jTabbedPanel.getSelectedIndex();
        if(i != -1) {
            String name = jTabbedPanel.getTitleAt(i);
            // Compares references, not contents. It matches because addTab received the same
            // string literal, which Java interns, so both literals must change together.
            if(name == "XML Preview") {
            	updatePreview();
            	// Queued behind the events already pending from setText, so the view ends at the
            	// top-left corner of the new text instead of wherever the text update left it.
            	SwingUtilities.invokeLater (
            		new Runnable() { public void run() {
            			setCorner(jScrollPreview);
            		}
            	});
            }
        }
    }
       
    /**
     * Moves both scroll bars to their minimum, which shows the top-left corner of the view.
     */
    public void setCorner(JScrollPane scrollPane) {
    	JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
    	JScrollBar horizontalScrollBar = scrollPane.getHorizontalScrollBar();
    	verticalScrollBar.setValue(verticalScrollBar.getMinimum());
    	horizontalScrollBar.setValue(horizontalScrollBar.getMinimum());
    }
    
    private JMenuItem aboutMenuItem;
    private JMenuItem contentsMenuItem;
    private JMenuItem copyMenuItem;
    private JMenuItem cutMenuItem;
    private JMenuItem deleteMenuItem;
    private JMenu editMenu;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JButton jAddCategoryButton;
    private JButton jAddInput;
    private JButton jAddOutput;
    private JButton jAddParameter;
    private JLabel jBaseURI;
    /**
     * The four table fields always hold DefaultTableModel instances, which the add and remove
     * methods cast to. Their models are replaced, not emptied, on every load or reset.
     */
    private JTable jCategoryTable;
    private JPanel jDescription;
    private JTable jInputTable;
    private JPanel jInputsPanel;
    private JLabel jLabel1;
    private JPanel jLogoPanel;
    private JLabel jModuleArguments;
    private JLabel jModuleCategory;
    private JLabel jModuleHost;
    private JLabel jModuleName;
    private JButton jNew;
    private JButton jOpen;
    private JTable jOutputTable;
    private JPanel jOutputsPanel;
    private JPanel jPanel1;
    private JPanel jParameter;
    private JTable jParameterTable;
    private JPanel jPorts;
    private JPanel jPreview;
    private JButton jRemoveCategoryButton;
    private JButton jRemoveInput;
    private JButton jRemoveOutput;
    private JButton jRemoveParameter;
    private JButton jSAW;
    private JButton jSave;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPreview;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JTabbedPane jTabbedPanel;
    private JToolBar jToolBar1;
    private JPanel jToolBarPanel;
    private JTextField jTxtModuleArguments;
    /**
     * Displays filename and is rewritten from it on load, save, preview and SAW export. It carries
     * no edit listener, so changing its text does not mark the module as edited.
     */
    private JTextField jTxtBaseURI;
    private JTextField jTxtModuleHost;
    private JTextField jTxtModuleName;
    private JTextPane jTxtPreview;
    private JLabel jVLELogo;
    private JMenuBar menuBar;
    private JMenuItem newMenuItem;
    private JMenuItem openFileMenuItem;
    private JMenuItem openSaw;
    private JMenuItem pasteMenuItem;
    private JMenuItem saveMenuItem;
    
}
