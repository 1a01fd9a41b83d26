/*
 * Stand-in for the Globus WS-Core service container, which no registry serves and which is not
 * rebuilt. It does the container's part for the project's services: it binds the JNDI resources
 * of a configuration (properties, like the container's jndi-config.xml) and initializes them,
 * creates a database schema, and answers the client stand-ins of org.globus.workspace.generated:
 * a POST to /wsrf/services/<service> with "op" and the arguments a0, a1, ... calls that public
 * method of the service class with those strings and answers its result; a fault answers 500
 * with "<exception class>: <message>".
 *
 * Configuration: jndi.names (comma-separated, bound in order); jndi.<n>.name (the JNDI name),
 * jndi.<n>.class and jndi.<n>.<property> (set through its setter); schema.dataSource (a JNDI
 * name) and schema.sql (a class-path resource of statements ending with ';');
 * service.<service>=<class>. ${x} in a value is the system property x.
 */
package org.globus.wsrf.container;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.globus.wsrf.jndi.Initializable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ServiceContainer {

    public static final String SERVICES = "/wsrf/services/";

    private final HttpServer server;
    private final Map<String, Object> services = new HashMap<String, Object>();

    public ServiceContainer(int port, Properties config) throws Exception {
        configure(config);
        for (String key : config.stringPropertyNames()) {
            if (key.startsWith("service.")) {
                services.put(key.substring(8), Class.forName(value(config, key)).getConstructor().newInstance());
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(SERVICES, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String value(Properties config, String key) {
        String v = config.getProperty(key);
        if (v == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\$\\{([^}]+)\\}").matcher(v);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Binds the configured JNDI resources, in order, and creates the schema as soon as its data
     * source is bound.
     */
    public static void configure(Properties config) throws Exception {
        InitialContext jndi = new InitialContext();
        for (String n : value(config, "jndi.names").split(",")) {
            String prefix = "jndi." + n.trim() + ".";
            Object resource = Class.forName(value(config, prefix + "class")).getConstructor().newInstance();
            for (String key : config.stringPropertyNames()) {
                String property = key.substring(Math.min(key.length(), prefix.length()));
                if (key.startsWith(prefix) && !property.equals("class") && !property.equals("name")) {
                    set(resource, property, value(config, key));
                }
            }
            if (resource instanceof Initializable) {
                ((Initializable) resource).initialize();
            }
            jndi.rebind(value(config, prefix + "name"), resource);
            if (value(config, prefix + "name").equals(value(config, "schema.dataSource"))) {
                createSchema((DataSource) resource, value(config, "schema.sql"));
            }
        }
    }

    /** Runs the statements of the class-path resource; a table that the database has is kept. */
    private static void createSchema(DataSource database, String sql) throws Exception {
        InputStream in = ServiceContainer.class.getClassLoader().getResourceAsStream(sql);
        String script = new String(in.readAllBytes(), "UTF-8").replaceAll("(?m)^--.*$", "");
        in.close();
        Connection c = database.getConnection();
        for (String statement : script.split(";")) {
            try {
                if (statement.trim().length() > 0) {
                    c.createStatement().execute(statement);
                }
            } catch (SQLException exists) {
                // created before
            }
        }
        c.close();
    }

    private static void set(Object bean, String property, String value) throws Exception {
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                Class<?> type = m.getParameterTypes()[0];
                m.invoke(bean, type == int.class ? Integer.valueOf(value) : type == long.class ? Long.valueOf(value)
                        : type == boolean.class ? Boolean.valueOf(value) : value);
                return;
            }
        }
        throw new IllegalArgumentException("no property " + property + " in " + bean.getClass().getName());
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Object service = services.get(exchange.getRequestURI().getPath().substring(SERVICES.length()));
            if (service == null) {
                throw new IllegalArgumentException("no service at " + exchange.getRequestURI().getPath());
            }
            Map<String, String> form = new HashMap<String, String>();
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            List<String> args = new ArrayList<String>();
            for (int i = 0; form.containsKey("a" + i); i++) {
                args.add(form.get("a" + i));
            }
            Class<?>[] types = new Class<?>[args.size()];
            java.util.Arrays.fill(types, String.class);
            Object result = service.getClass().getMethod(form.get("op"), types).invoke(service, args.toArray());
            reply = result == null ? "" : String.valueOf(result);
        } catch (InvocationTargetException e) {
            status = 500;
            reply = e.getCause().getClass().getSimpleName() + ": " + e.getCause().getMessage();
        } catch (Exception e) {
            status = 500;
            reply = e.getClass().getSimpleName() + ": " + e.getMessage();
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Starts the container on the given port of this machine with the configuration read from
     * the given class-path resource or file.
     */
    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        InputStream in = ServiceContainer.class.getClassLoader().getResourceAsStream(args[1]);
        config.load(in != null ? in : new java.io.FileInputStream(args[1]));
        ServiceContainer container = new ServiceContainer(Integer.parseInt(args[0]), config);
        System.out.println("Service container stand-in listening at http://localhost:" + container.getPort() + SERVICES);
    }
}
