package org.globus.workspace;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.globus.wsrf.container.ServiceContainer;

/**
 * What the workspace service's tests share: a GLOBUS_LOCATION with the setuid helper stand-ins,
 * and the JNDI resources of the service's shipped configuration, bound as the container does.
 * Shared with the other parts' tests through this part's test jar.
 */
public final class WorkspaceFixture {

    private WorkspaceFixture() {
    }

    /** A new GLOBUS_LOCATION in the test home, with bin/ and etc/ of stubs/setuid. */
    public static File globusLocation(String name) throws Exception {
        File location = new File(System.getProperty("user.home"), name);
        if (location.exists()) {
            try (java.util.stream.Stream<Path> old = Files.walk(location.toPath())) {
                old.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        File stubs = new File(System.getProperty("basedir", "."), "../stubs/setuid").getCanonicalFile();
        for (String dir : new String[]{"bin", "etc"}) {
            new File(location, dir).mkdirs();
            for (File f : new File(stubs, dir).listFiles()) {
                Path copy = new File(location, dir + "/" + f.getName()).toPath();
                Files.copy(f.toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
                copy.toFile().setExecutable(f.canExecute());
            }
        }
        return location;
    }

    /** The shipped configuration with the location and the given "key=value" overrides. */
    public static Properties config(File location, String... overrides) throws Exception {
        System.setProperty("workspace.location", location.getAbsolutePath());
        Properties config = new Properties();
        InputStream in = WorkspaceFixture.class.getResourceAsStream("/org/globus/workspace/workspace-jndi.properties");
        config.load(in);
        in.close();
        for (String o : overrides) {
            config.setProperty(o.substring(0, o.indexOf('=')), o.substring(o.indexOf('=') + 1));
        }
        return config;
    }

    /**
     * The leased accounts' files in the location's etc/ (the DNs of Ann and Bob map to pool1,
     * whose accounts are l1, l2 and l3), and the settings that choose them, then the given ones.
     */
    public static String[] leased(File location, String... settings) throws Exception {
        File etc = new File(location, "etc");
        new File(etc, "pools").mkdirs();
        Files.write(new File(etc, "dn-policy").toPath(), "\"/O=VLe/CN=Ann\" .pool1\n\"/O=VLe/CN=Bob\" .pool1\n".getBytes());
        Files.write(new File(etc, "attr-policy").toPath(), new byte[0]);
        Files.write(new File(etc, "pools/pool1").toPath(), "l1\nl2\nl3\n".getBytes());
        String[] all = {"jndi.home.accountResource=leased", "jndi.home.dnPolicyFile=" + etc + "/dn-policy",
                "jndi.home.attrPolicyFile=" + etc + "/attr-policy", "jndi.home.poolDirectory=" + etc + "/pools/"};
        all = java.util.Arrays.copyOf(all, all.length + settings.length);
        System.arraycopy(settings, 0, all, 4, settings.length);
        return all;
    }

    /** The configuration of config, bound in JNDI (with the schema created). */
    public static Properties configure(File location, String... overrides) throws Exception {
        Properties config = config(location, overrides);
        ServiceContainer.configure(config);
        return config;
    }
}
