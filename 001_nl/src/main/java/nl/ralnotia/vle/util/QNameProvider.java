package nl.ralnotia.vle.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts between full URIs and short forms (prefix:name) for the owl, rdf, rdfs and xsd
 * namespaces, and splits a URI into its base (namespace) and its name.
 */
public class QNameProvider {

    private final Map<String, String> namespaces = new LinkedHashMap<String, String>();

    public QNameProvider() {
        namespaces.put("owl", "http://www.w3.org/2002/07/owl#");
        namespaces.put("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        namespaces.put("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
        namespaces.put("xsd", "http://www.w3.org/2001/XMLSchema#");
    }

    /**
     * "owl:Thing" gives "http://www.w3.org/2002/07/owl#Thing"; text with an unknown prefix or no
     * prefix is returned as it is.
     */
    public String longForm(String qname) {
        int colon = qname.indexOf(':');
        if (colon > 0 && namespaces.containsKey(qname.substring(0, colon))) {
            return namespaces.get(qname.substring(0, colon)) + qname.substring(colon + 1);
        }
        return qname;
    }

    /**
     * The reverse of longForm; a URI in another namespace is returned as it is.
     */
    public String shortForm(String uri) {
        String base = getBase(uri);
        for (Map.Entry<String, String> ns : namespaces.entrySet()) {
            if (ns.getValue().equals(base)) {
                return ns.getKey() + ":" + getName(uri);
            }
        }
        return uri;
    }

    /**
     * The namespace part of the URI, up to and including its last '#', or else its last '/'; ""
     * when it has neither.
     */
    public String getBase(String uri) {
        int end = uri.lastIndexOf('#');
        if (end < 0) {
            end = uri.lastIndexOf('/');
        }
        return uri.substring(0, end + 1);
    }

    /**
     * The part of the URI after its base.
     */
    public String getName(String uri) {
        return uri.substring(getBase(uri).length());
    }
}
