/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.common;

import java.util.ArrayList;
import java.util.List;

/** An output stream of an activity: the blocks written to it, in order. */
public class BlockWriter {

    private final List<Object> blocks = new ArrayList<Object>();

    public void put(Object block) {
        blocks.add(block);
    }

    /** The blocks written, joined. */
    public String getData() {
        StringBuilder sb = new StringBuilder();
        for (Object b : blocks) {
            sb.append(b);
        }
        return sb.toString();
    }
}
