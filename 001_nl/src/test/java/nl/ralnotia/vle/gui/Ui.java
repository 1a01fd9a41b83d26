package nl.ralnotia.vle.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives Swing windows from a test as a user would: waits for a window by its title, finds
 * components by their text and clicks buttons on the event thread. Shared with the other parts'
 * tests through this part's test jar.
 */
public final class Ui {

    private static final long TIMEOUT = 20000;

    private Ui() {
    }

    /** Writes the settings to ~/.vlecomposer, as OK in the configuration dialog does. */
    public static void save(Configuration configuration) throws Exception {
        configuration.save();
    }

    /**
     * Demo-mode settings with ~/modules as the MDF repository (and GLOBUS_LOCATION the home), as
     * the editors' tests start with; gives that folder.
     */
    public static File demoSettings() throws Exception {
        File modules = new File(System.getProperty("user.home"), "modules");
        modules.mkdirs();
        System.setProperty("GLOBUS_LOCATION", modules.getParent());
        java.net.URI service = new java.net.URI("http://localhost:18443");
        save(new Configuration(modules, service, service, service, service, -1, false, true, false));
        return modules;
    }

    /** Closes every window that the test left. */
    public static void disposeAll() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /** The value of a field of the window, as the test reaches components that have no text. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    /** Runs the action on the event thread without waiting, as a click that may open a modal dialog. */
    public static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /** Waits until the event thread has handled what is queued. */
    public static void sync() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /** The showing frame or dialog with that title, waiting for it to appear. */
    public static Window window(String title) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
                if (w.isShowing() && title.equals(t)) {
                    sync();
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + title);
    }

    /** Waits until the window is gone. */
    public static void gone(Window w) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (w.isShowing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still showing: " + w);
            }
            Thread.sleep(50);
        }
        sync();
    }

    /** Every component of that type inside the container, menu items included, in depth-first order. */
    public static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> res = new ArrayList<T>();
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
        for (Component child : children) {
            if (type.isInstance(child)) {
                res.add(type.cast(child));
            }
            if (child instanceof Container) {
                res.addAll(all((Container) child, type));
            }
        }
        return res;
    }

    /** The first button or label of that type whose text, or else tool tip, is the given one. */
    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (T t : all(c, type)) {
            String s = t instanceof AbstractButton ? ((AbstractButton) t).getText()
                    : t instanceof JLabel ? ((JLabel) t).getText() : null;
            if (text.equals(s) || t instanceof JComponent && text.equals(((JComponent) t).getToolTipText())) {
                return t;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + text);
    }

    /** Clicks the button with that text on the event thread, without waiting for what it opens. */
    public static void click(Container c, String text) {
        final AbstractButton b = find(c, AbstractButton.class, text);
        later(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Picks the file in the file chooser that is showing, as Open or Save does. */
    public static void chooseFile(final File file) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                final List<JFileChooser> choosers = w.isShowing() ? all(w, JFileChooser.class) : new ArrayList<JFileChooser>();
                if (!choosers.isEmpty()) {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            choosers.get(0).setSelectedFile(file);
                            choosers.get(0).approveSelection();
                        }
                    });
                    gone(w);
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file chooser");
    }

    /** The text field on the same row as the label, as a user finds it. */
    public static JTextComponent fieldBeside(Container c, String label) {
        JLabel l = find(c, JLabel.class, label);
        int y = SwingUtilities.convertPoint(l, 0, l.getHeight() / 2, c).y;
        for (JTextComponent t : all(c, JTextComponent.class)) {
            int top = SwingUtilities.convertPoint(t, 0, 0, c).y;
            if (t.isShowing() && top <= y && y <= top + t.getHeight()) {
                return t;
            }
        }
        throw new AssertionError("no field beside " + label);
    }

    /** Fills the fields beside the labels: label, value, label, value... */
    public static void fill(Container c, String... labelsAndValues) {
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            fieldBeside(c, labelsAndValues[i]).setText(labelsAndValues[i + 1]);
        }
    }

    /** Waits for the "Error" message, checks that it holds the text and closes it with OK. */
    public static void dismissError(String message) throws Exception {
        Window error = window("Error");
        if (!text(error).contains(message)) {
            throw new AssertionError("no \"" + message + "\" in " + text(error));
        }
        click(error, "OK");
        gone(error);
    }

    /** All the label and text of the container, to look for a message in. */
    public static String text(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component t : all(c, Component.class)) {
            if (t instanceof JLabel) {
                sb.append(((JLabel) t).getText()).append('\n');
            } else if (t instanceof JTextComponent) {
                sb.append(((JTextComponent) t).getText()).append('\n');
            }
        }
        return sb.toString();
    }
}
