/*
 * Stand-in for the JNDI of the Globus WS-Core container, which no registry serves: one in-memory
 * naming context per JVM, which jndi.properties makes the default. Names are kept as strings
 * ("java:comp/env/services/X/home"; repeated slashes count as one).
 */
package org.globus.wsrf.jndi;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * All contexts from this factory share one static map keyed by the name text, so bindings are
 * global to the JVM, the environment argument is ignored, and close keeps them. Unlike a full JNDI
 * context, there are no subcontexts, so listing, renaming, subcontext creation, name parsing and
 * composing Name objects throw OperationNotSupportedException.
 */
public class LocalContextFactory implements InitialContextFactory {

    private static final Map<String, Object> BINDINGS = new ConcurrentHashMap<String, Object>();

    public Context getInitialContext(Hashtable<?, ?> environment) {
        return new LocalContext();
    }

    static String key(String name) {
        return name.replaceAll("/+", "/");
    }

    static class LocalContext implements Context {

        public Object lookup(String name) throws NamingException {
            Object o = BINDINGS.get(key(name));
            if (o == null) {
                throw new NameNotFoundException(name);
            }
            return o;
        }

        public Object lookup(Name name) throws NamingException {
            return lookup(name.toString());
        }

        /**
         * Unlike the JNDI Context contract, binding a name that is already bound replaces the old
         * object instead of throwing NameAlreadyBoundException.
         */
        public void bind(String name, Object obj) {
            BINDINGS.put(key(name), obj);
        }

        public void bind(Name name, Object obj) {
            bind(name.toString(), obj);
        }

        public void rebind(String name, Object obj) {
            bind(name, obj);
        }

        public void rebind(Name name, Object obj) {
            bind(name, obj);
        }

        public void unbind(String name) {
            BINDINGS.remove(key(name));
        }

        public void unbind(Name name) {
            unbind(name.toString());
        }

        public void close() {
        }

        public Hashtable<?, ?> getEnvironment() {
            return new Hashtable<Object, Object>();
        }

        public void rename(String oldName, String newName) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public void rename(Name oldName, Name newName) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public NamingEnumeration<javax.naming.NameClassPair> list(String name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public NamingEnumeration<javax.naming.NameClassPair> list(Name name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public NamingEnumeration<javax.naming.Binding> listBindings(String name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public NamingEnumeration<javax.naming.Binding> listBindings(Name name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public void destroySubcontext(String name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public void destroySubcontext(Name name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public Context createSubcontext(String name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public Context createSubcontext(Name name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public Object lookupLink(String name) throws NamingException {
            return lookup(name);
        }

        public Object lookupLink(Name name) throws NamingException {
            return lookup(name);
        }

        public NameParser getNameParser(String name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public NameParser getNameParser(Name name) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public String composeName(String name, String prefix) {
            return prefix + "/" + name;
        }

        public Name composeName(Name name, Name prefix) throws NamingException {
            throw new OperationNotSupportedException();
        }

        public Object addToEnvironment(String propName, Object propVal) {
            return null;
        }

        public Object removeFromEnvironment(String propName) {
            return null;
        }

        public String getNameInNamespace() {
            return "";
        }
    }
}
