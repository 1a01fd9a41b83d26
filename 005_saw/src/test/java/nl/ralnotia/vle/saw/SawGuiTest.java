/*
 * Drives the SAW annotation editor through its Swing window, with demo settings prepared once for
 * the class, including a sample atomic module written with the Axis bean serializer. Helpers click
 * buttons by their text, fill the dialog each one opens and accept it, and read the editor's
 * tables and text areas by member name through Ui.field. Tests cover saving and reopening an
 * annotation by file, URI and runGUI; importing a module description; editing contact, categories
 * and ports; the OWL-S source tab; and openGUI from a module file. Every window is disposed after
 * each test.
 */
package nl.ralnotia.vle.saw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.xml.namespace.QName;

import EDU.cmu.Atlas.owls1_1.builder.OWLS_Store_BuilderFactory;
import EDU.cmu.Atlas.owls1_1.service.ServiceList;

import nl.ralnotia.vle.gui.Ui;
import nl.ralnotia.vle.htopology.TopologyBean;
import nl.ralnotia.vle.wfd.impl.Axis.Main;

import org.globus.wsrf.encoding.ObjectSerializer;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SawGuiTest {

    /**
     * Settings directory from Ui.demoSettings; the tests write their files here.
     */
    private static File dir;
    /**
     * The sample module description that import and openGUI read.
     */
    private static File module;

    private Saw_gui saw;

    @BeforeClass
    public static void configured() throws Exception {
        // Writes the Axis Main's default atomic module bean as a VLEAtomicModule element in the
        // topology namespace; its name, category and port values are the ones the import and
        // openGUI tests expect.
        dir = Ui.demoSettings();
        module = new File(dir, "sample.xml");
        Writer out = new FileWriter(module);
        Object bean = Main.createAtomicModule().getXMLObject();
        ObjectSerializer.serialize(out, bean, new QName(TopologyBean.NAMESPACE, "VLEAtomicModule"));
        out.close();
    }

    @After
    public void close() {
        Ui.disposeAll();
    }

    /**
     * Saw_gui.main runs through Ui.later, and the editor is found by the title it has for a new
     * annotation.
     */
    private void open() throws Exception {
        Ui.later(new Runnable() {
            public void run() {
                Saw_gui.main(new String[0]);
            }
        });
        saw = (Saw_gui) Ui.window("WS-VLAM SAW 1.1 - (New annotation)");
    }

    /**
     * Returns the editor's member of that name as Ui.field gives it, typed by the caller, as in
     * this.<JTable>field("jInputTable").
     */
    private <T> T field(String name) throws Exception {
        return Ui.field(saw, name);
    }

    /**
     * Reads through the table's model, so row and column are model indices, not positions as
     * displayed.
     */
    private Object cell(String table, int row, int column) throws Exception {
        return this.<JTable>field(table).getModel().getValueAt(row, column);
    }

    private int rows(String table) throws Exception {
        return this.<JTable>field(table).getModel().getRowCount();
    }

    /** Clicks the button or menu item, then fills the dialog that it opens and accepts it. */
    private void dialog(String button, String title, String... labelsAndValues) throws Exception {
        Ui.click(saw, button);
        Window d = Ui.window(title);
        // labelsAndValues alternate a label and the text for the field beside it; given no pairs,
        // the dialog is accepted with whatever it opened with, as Add a new VL-e category is.
        Ui.fill(d, labelsAndValues);
        Ui.click(d, "Accept");
        Ui.gone(d);
    }

    /**
     * Clicks the button, then leaves it to Ui.dismissError to find the error carrying the given
     * text and close it.
     */
    private void expectError(String button, String message) throws Exception {
        Ui.click(saw, button);
        Ui.dismissError(message);
    }

    /**
     * Fills the form with a known annotation of one category, one input and one output port;
     * assertDescribed checks the same values.
     */
    private void describeService() throws Exception {
        Ui.fieldBeside(saw, "Name").setText("Blur");
        Ui.fieldBeside(saw, "Description").setText("Blurs an image");
        Ui.fieldBeside(saw, "Product (URI)").setText("http://product.example/blur");
        // The Base URI names blur.owls in the settings directory, the file the save-and-open test
        // writes.
        Ui.fieldBeside(saw, "Base URI ").setText(new File(dir, "blur.owls").toURI().toString());
        dialog("Add a new category", "Add Category", "Category Name: ", "imaging", "Taxonomy URI: ",
                "http://taxonomy.example/", "Taxonomy Value: ", "filters", "Taxonomy Code: ", "42");
        dialog("Add an input parameter", "Port", "Name: ", "image", "Syntactic Type: ", "png", "Semantic Type: ", "owl:Thing");
        dialog("Add an output parameter", "Port", "Name: ", "blurred", "Syntactic Type: ", "png", "Semantic Type: ",
                "http://types.example/Image");
    }

    private void assertDescribed() throws Exception {
        assertEquals("Blur", Ui.fieldBeside(saw, "Name").getText());
        assertEquals("Blurs an image", Ui.fieldBeside(saw, "Description").getText());
        assertEquals("http://product.example/blur", Ui.fieldBeside(saw, "Product (URI)").getText());
        assertEquals("imaging", cell("jCategoryTable", 0, 0));
        assertEquals("42", cell("jCategoryTable", 0, 3));
        assertEquals("image", cell("jInputTable", 0, 0));
        assertEquals("owl:Thing", cell("jInputTable", 0, 2));
        assertEquals("http://types.example/Image", cell("jOutputTable", 0, 2));
    }

    @Test
    public void saveAsThenOpenFileAndOpenUriReadTheSameAnnotation() throws Exception {
        open();
        describeService();
        File file = new File(dir, "blur.owls");
        Ui.click(saw, "Save As ...");
        Ui.chooseFile(file);
        assertTrue(file.length() > 0);

        // New must clear the form, so the values checked next can only come from reading the file.
        Ui.click(saw, "New");
        Ui.sync();
        assertEquals("", Ui.fieldBeside(saw, "Name").getText());
        Ui.click(saw, "Open File...");
        Ui.chooseFile(file);
        assertDescribed();
        assertEquals("WS-VLAM SAW 1.1 - " + file.getAbsolutePath(), saw.getTitle());

        // Save writes to the opened file again
        Ui.fieldBeside(saw, "Description").setText("Blurs any image");
        Ui.click(saw, "Save");
        Ui.sync();
        // a Base URI that is no URI fails the Save and leaves the file as it was
        long saved = file.length();
        Ui.fieldBeside(saw, "Base URI ").setText("http://bad host/blur.owls");
        expectError("Save", "Cannot create OWL-S file");
        assertEquals(saved, file.length());
        // Open URI reads the file saved above by its file: URI, so the changed description must
        // show.
        dialog("Open URI...", "Open Uniform Resource Identifier (URI)", "Enter URI: ", file.toURI().toString());
        assertEquals("Blurs any image", Ui.fieldBeside(saw, "Description").getText());
        assertEquals("image", cell("jInputTable", 0, 0));

        // runGUI reads the annotation at the given URI into the form that it resets
        Ui.click(saw, "New");
        // runGUI is given the editor, an empty OWL-S service list, and the saved file's URI and
        // absolute path.
        final ServiceList list = OWLS_Store_BuilderFactory.instance().createServiceList();
        Ui.later(new Runnable() {
            public void run() {
                saw.runGUI(saw, list, file.toURI().toString(), file.getAbsolutePath(), false);
            }
        });
        Ui.sync();
        assertEquals("Blurs any image", Ui.fieldBeside(saw, "Description").getText());

        // a document without a service opens as an empty annotation
        File none = new File(dir, "none.owl");
        Files.write(none.toPath(), "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"/>".getBytes("UTF-8"));
        Ui.click(saw, "Open File...");
        Ui.chooseFile(none);
        assertEquals("WS-VLAM SAW 1.1 - " + none.getAbsolutePath(), saw.getTitle());
        assertEquals("", Ui.fieldBeside(saw, "Name").getText());
    }

    @Test
    public void importFillsNameCategoriesAndPortsOrTellsItCannotRead() throws Exception {
        open();
        Ui.click(saw, "Import (WS-VLAM)");
        Ui.chooseFile(module);
        // These are the default bean's values written in configured().
        assertEquals("repositoryName", Ui.fieldBeside(saw, "Name").getText());
        assertEquals("categoryName", cell("jCategoryTable", 0, 0));
        assertEquals(2, rows("jInputTable"));
        assertEquals("Input Port1 name", cell("jInputTable", 0, 0));
        assertEquals("owl:Thing", cell("jOutputTable", 1, 2));
        // the first Save asks for the annotation's file and leaves the imported one (the ports
        // are renamed first, as a name with a space is no parameter name)
        for (String table : new String[]{"jInputTable", "jOutputTable"}) {
            for (int row = 0; row < 2; row++) {
                this.<JTable>field(table).getModel().setValueAt("port" + row, row, 0);
            }
        }
        long xml = module.length();
        File imported = new File(dir, "imported.owls");
        Ui.click(saw, "Save");
        Ui.chooseFile(imported);
        assertTrue(imported.length() > 0);
        assertEquals(xml, module.length());

        File broken = new File(dir, "broken.xml");
        FileWriter w = new FileWriter(broken);
        // Unterminated XML, so the import must show the Cannot read XML file! error.
        w.write("<not a module");
        w.close();
        Ui.click(saw, "Import (WS-VLAM)");
        Ui.chooseFile(broken);
        Window error = Ui.window("Error");
        assertTrue(Ui.text(error).contains("Cannot read XML file!"));
        Ui.click(error, "OK");
    }

    @Test
    public void contactCategoriesAndPortsAreEdited() throws Exception {
        open();
        describeService();
        dialog("Contact Information", "Contact Information", "Name: ", "Ann", "Email: ", "ann@example.org");
        // Accepted as it opens, the VL-e category dialog adds a second row named VL-e_Research.
        dialog("Add a new VL-e category", "Add Category");
        assertEquals("VL-e_Research", cell("jCategoryTable", 1, 0));
        this.<JTable>field("jCategoryTable").setRowSelectionInterval(0, 0);
        // Editing opens the Add Category dialog on the selected row, and only the code is changed.
        dialog("Edit the selected category", "Add Category", "Taxonomy Code: ", "43");
        assertEquals("43", cell("jCategoryTable", 0, 3));
        Ui.click(saw, "Remove the selected category");
        Ui.sync();
        assertEquals(1, rows("jCategoryTable"));
        // With nothing selected, removing again must bring an error mentioning select.
        expectError("Remove the selected category", "select");

        this.<JTable>field("jInputTable").setRowSelectionInterval(0, 0);
        dialog("Edit selected input", "Port", "Syntactic Type: ", "jpeg");
        assertEquals("jpeg", cell("jInputTable", 0, 1));
        Ui.click(saw, "Remove selected input");
        Ui.sync();
        assertEquals(0, rows("jInputTable"));
        expectError("Edit selected input", "select");
        this.<JTable>field("jOutputTable").setRowSelectionInterval(0, 0);
        Ui.click(saw, "Remove selected output");
        Ui.sync();
        expectError("Remove selected output", "select");

        // a dialog closed without Accept adds nothing
        Ui.click(saw, "Add an input parameter");
        Window port = Ui.window("Port");
        Ui.fieldBeside(port, "Name: ").setText("ignored");
        // Disposing the window closes the dialog without Accept.
        port.dispose();
        Ui.sync();
        assertEquals(0, rows("jInputTable"));

        // The source must carry the contact entered earlier in this test.
        Ui.click(saw, "OWL-S Source");
        Ui.sync();
        String source = this.<JTextArea>field("jOWLSource").getText();
        assertTrue(source, source.contains("Ann") && source.contains("ann@example.org"));
    }

    @Test
    public void owlsSourceTabShowsTheAnnotation() throws Exception {
        open();
        describeService();
        Ui.click(saw, "OWL-S Source");
        Ui.sync();
        // The click must also switch the tabbed pane to the source tab.
        JTabbedPane tabs = field("jTabbedPanel");
        assertEquals("OWL-S Source", tabs.getTitleAt(tabs.getSelectedIndex()));
        String source = this.<JTextArea>field("jOWLSource").getText();
        assertTrue(source, source.contains("Blur_Service") && source.contains("Blurs an image")
                && source.contains("http://types.example/Image"));
    }

    @Test
    public void openGuiFillsTheEditorFromAModuleDescription() throws Exception {
        Ui.later(new Runnable() {
            public void run() {
                // Given a module file path, the editor's title and Base URI both name sample.owls
                // beside it: the module file's name with .owls in place of .xml.
                Saw_gui.openGUI(module.getAbsolutePath(), true);
            }
        });
        saw = (Saw_gui) Ui.window("WS-VLAM SAW 1.1 - " + new File(dir, "sample.owls").getAbsolutePath());
        assertEquals("repositoryName", Ui.fieldBeside(saw, "Name").getText());
        assertEquals("Output Port1 name", cell("jOutputTable", 0, 0));
        assertEquals(new File(dir, "sample.owls").toURI().toString(), Ui.fieldBeside(saw, "Base URI ").getText());
        assertTrue(saw instanceof JFrame);
    }
}
