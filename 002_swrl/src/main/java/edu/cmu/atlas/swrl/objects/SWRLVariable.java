/*
 * Declares a variable term that is identified by its URI.
 */
package edu.cmu.atlas.swrl.objects;

public interface SWRLVariable extends SWRLObject {
    public String getURI();

    public void setURI(String uri);
}
