/*
 * Swing tests that drive the module editor through its real windows. Each test opens a new editor
 * on the event thread, fills the form and its Add dialogs, and checks the results through private
 * fields read by name and through visible text. A demo settings directory made once for the class
 * holds the files written and read, and the windows are disposed after every test. The tests cover
 * the save-and-reopen round trip with the unsaved-changes prompt and an unreadable file, field
 * checks in the dialogs, removal needing a selected row, the XML preview, and opening the
 * annotation editor.
 */
package nl.ralnotia.vle.clamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import nl.ralnotia.vle.gui.Ui;
import nl.ralnotia.vle.wfd.AtomicModuleI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ClampGuiTest {

    /**
     * Set once in configured and shared by every test for the files they write.
     */
    private static File dir;

    private Clamp_gui clamp;

    @BeforeClass
    public static void configured() throws Exception {
        // Runs before any editor is opened, so the editor starts with these settings.
        dir = Ui.demoSettings();
    }

    @After
    public void close() {
        // Disposing the windows after each test keeps a later lookup by title from finding an
        // editor left over from an earlier test.
        Ui.disposeAll();
    }

    private void open() throws Exception {
        // main runs through Ui.later, and the editor is then found by the title it shows for an
        // unsaved module.
        Ui.later(new Runnable() {
            public void run() {
                Clamp_gui.main(new String[0]);
            }
        });
        clamp = (Clamp_gui) Ui.window("VL-e Clamp - (New module)");
    }

    /**
     * Reads a private component of the editor by its field name; callers choose the type, as in
     * this.<JTable>field.
     */
    private <T> T field(String name) throws Exception {
        return Ui.field(clamp, name);
    }

    private Object cell(String table, int row, int column) throws Exception {
        return this.<JTable>field(table).getModel().getValueAt(row, column);
    }

    /**
     * The click is queued on the event thread and not waited for, so callers sync or wait for a
     * window afterwards.
     */
    private void press(String button) throws Exception {
        final AbstractButton b = field(button);
        Ui.later(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Presses the button, fills the dialog that it opens and accepts it. */
    private Window dialog(String button, String title, String... labelsAndValues) throws Exception {
        press(button);
        Window d = Ui.window(title);
        Ui.fill(d, labelsAndValues);
        return d;
    }

    private void accept(Window d) throws Exception {
        Ui.click(d, "Accept");
        Ui.gone(d);
    }

    /**
     * The click should open an error dialog whose message contains the given text, and that dialog
     * is dismissed.
     */
    private void expectError(String button, String message) throws Exception {
        press(button);
        Ui.dismissError(message);
    }

    /**
     * Fills the main form and adds one row to each of the four tables; the tests read these values
     * back from the tables, the preview and the reopened file.
     */
    private void describeModule() throws Exception {
        Ui.fieldBeside(clamp, "Name").setText("Blur");
        Ui.fieldBeside(clamp, "Host").setText("node1.example");
        Ui.fieldBeside(clamp, "Arguments").setText("-r 3");
        // a code past the int range
        accept(dialog("jAddCategoryButton", "Add Category", "Category Name: ", "imaging", "Taxonomy URI: ",
                "http://taxonomy.example/", "Taxonomy Value: ", "filters", "Taxonomy Code: ", "3000000000"));
        accept(dialog("jAddInput", "Add Input Port", "Port Name: ", "image", "Port Type: ", "png"));
        accept(dialog("jAddOutput", "Add Output Port", "Port Name: ", "blurred", "Port Type: ", "png"));
        accept(dialog("jAddParameter", "Add Parameter", "Parameter Name: ", "radius", "Parameter Type: ", "int",
                "Parameter Value: ", "3"));
    }

    /**
     * The first New finds edits that are not saved and asks. After the save, New is expected to
     * clear the form with no confirm dialog.
     */
    @Test
    public void saveThenOpenReadsTheSameModule() throws Exception {
        open();
        describeModule();
        // New on an edited module asks first, and No keeps it
        Ui.click(clamp, "New");
        Window confirm = Ui.window("Confirm New File");
        Ui.click(confirm, "No");
        Ui.gone(confirm);
        assertEquals("Blur", Ui.fieldBeside(clamp, "Name").getText());
        File file = new File(dir, "blur.xml");
        Ui.click(clamp, "Save File (Ctrl+S)");
        Ui.chooseFile(file);
        Ui.sync();
        assertEquals("VL-e Clamp - " + file.getAbsolutePath(), clamp.getTitle());

        Ui.click(clamp, "New");
        Ui.sync();
        assertEquals("", Ui.fieldBeside(clamp, "Name").getText());
        Ui.click(clamp, "Open File...");
        Ui.chooseFile(file);
        Ui.sync();
        assertEquals("Blur", Ui.fieldBeside(clamp, "Name").getText());
        assertEquals("node1.example", Ui.fieldBeside(clamp, "Host").getText());
        // 3000000000 is larger than Integer.MAX_VALUE (2147483647), so it must come back as the
        // same text.
        assertEquals("3000000000", cell("jCategoryTable", 0, 3));
        assertEquals("image", cell("jInputTable", 0, 0));
        assertEquals("blurred", cell("jOutputTable", 0, 0));
        assertEquals("3", cell("jParameterTable", 0, 2));

        // Writes text that is not well-formed XML, so that Open fails.
        File broken = new File(dir, "broken.xml");
        FileWriter w = new FileWriter(broken);
        w.write("<not a module");
        w.close();
        Ui.click(clamp, "Open File...");
        Ui.chooseFile(broken);
        Ui.dismissError("Cannot read XML file!");
        // Save then asks for a file and leaves the unreadable one
        Ui.click(clamp, "Save File (Ctrl+S)");
        Ui.chooseFile(new File(dir, "other.xml"));
        assertEquals("<not a module", new String(Files.readAllBytes(broken.toPath()), "UTF-8"));
    }

    @Test
    public void dialogsCheckTheirFieldsAndRemoveNeedsARow() throws Exception {
        open();
        Window d = dialog("jAddCategoryButton", "Add Category", "Category Name: ", "x");
        JTextField uri = (JTextField) Ui.fieldBeside(d, "Taxonomy URI: ");
        JTextField code = (JTextField) Ui.fieldBeside(d, "Taxonomy Code: ");
        // The verifiers reject a URI with no scheme and a code with a fraction, and accept an http
        // URI and a negative whole number.
        uri.setText("no url");
        code.setText("1.5");
        assertFalse(uri.getInputVerifier().verify(uri));
        assertFalse(code.getInputVerifier().verify(code));
        uri.setText("http://taxonomy.example/");
        code.setText("-12");
        assertTrue(uri.getInputVerifier().verify(uri));
        assertTrue(code.getInputVerifier().verify(code));
        accept(d);

        // Remove with no row selected shows an error; once row 0 is selected, it deletes the only
        // row.
        expectError("jRemoveCategoryButton", "Please first select a category entry");
        this.<JTable>field("jCategoryTable").setRowSelectionInterval(0, 0);
        press("jRemoveCategoryButton");
        Ui.sync();
        assertEquals(0, this.<JTable>field("jCategoryTable").getRowCount());

        describeModule();
        // Each triple is the table's field name, its remove button's field name, and text expected
        // in the error message.
        for (String[] table : new String[][]{{"jInputTable", "jRemoveInput", "input port"},
                {"jOutputTable", "jRemoveOutput", "output port"}, {"jParameterTable", "jRemoveParameter", "parameter"}}) {
            expectError(table[1], table[2]);
            this.<JTable>field(table[0]).setRowSelectionInterval(0, 0);
            press(table[1]);
            Ui.sync();
            assertEquals(0, this.<JTable>field(table[0]).getRowCount());
        }
    }

    @Test
    public void previewShowsTheModuleAsXml() throws Exception {
        open();
        describeModule();
        final JTabbedPane tabs = field("jTabbedPanel");
        Ui.later(new Runnable() {
            public void run() {
                // Tab index 3 is the preview; its text is read only after sync lets the switch
                // finish.
                tabs.setSelectedIndex(3);
            }
        });
        Ui.sync();
        String xml = this.<JTextComponent>field("jTxtPreview").getText();
        // The XML is checked for its root element and two values, then written to a file and read
        // back to show that it parses as a module.
        assertTrue(xml, xml.contains("<ns1:VLEAtomicModule xmlns:ns1=\"http://vle.ralnotia.nl/topology\">"));
        assertTrue(xml, xml.contains("<taxonomyCode>3000000000</taxonomyCode>") && xml.contains("<name>radius</name>"));
        AtomicModuleI back = new Clamp_util().readXML(write(xml).getAbsolutePath());
        assertEquals("Blur", back.getName());
    }

    private static File write(String text) throws Exception {
        // The temporary file is created in the settings directory, next to the test's other files.
        File f = File.createTempFile("preview", ".xml", dir);
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    @Test
    public void sawOpensTheAnnotationEditorForTheModule() throws Exception {
        open();
        describeModule();
        press("jSAW");
        Frame saw = null;
        // Checks up to 200 times, 50 ms apart (about ten seconds), for a showing frame whose title
        // starts with the annotation editor's prefix. If none appears, saw stays null and the last
        // assertion cannot pass.
        for (int i = 0; i < 200 && saw == null; i++) {
            Thread.sleep(50);
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().startsWith("WS-VLAM SAW 1.1 - ")) {
                    saw = f;
                }
            }
        }
        Ui.sync();
        assertEquals("Blur", Ui.fieldBeside(saw, "Name").getText());
    }
}
