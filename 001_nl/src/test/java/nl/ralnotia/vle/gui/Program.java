package nl.ralnotia.vle.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs a program's main in a new JVM with the test's class path and home, as its user starts it,
 * and gives its exit code and output. Shared with the other parts' tests through this part's test
 * jar.
 */
public final class Program {

    public final int exit;
    public final String out;

    private Program(int exit, String out) {
        this.exit = exit;
        this.out = out;
    }

    /** @param options system properties ("-Dx=y") of the new JVM */
    public static Program run(List<String> options, String mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + System.getProperty("user.home")));
        command.addAll(options);
        command.add(mainClass);
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; (line = in.readLine()) != null;) {
            out.append(line).append('\n');
        }
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        return new Program(p.exitValue(), out.toString());
    }
}
