/*
 * Stand-in for the data-service framework (OGSA-DAI style server and client toolkit), which no
 * registry serves: only the classes and members that the project calls, written from those calls.
 */
package uk.org.briletra.activity;

import java.util.Map;

import uk.org.briletra.common.BlockWriter;
import uk.org.briletra.dataresource.DataResourceAccessor;

/** What an activity is run with: the resource's accessor, the caller and the output streams. */
public class ActivityContext {

    /** The caller of the request. */
    public static class SecurityContext {

        private final String dn;

        public SecurityContext(String dn) {
            this.dn = dn;
        }

        public String getDN() {
            return dn;
        }
    }

    private final DataResourceAccessor accessor;
    private final SecurityContext security;
    private final Map<String, BlockWriter> outputs;

    public ActivityContext(DataResourceAccessor accessor, SecurityContext security, Map<String, BlockWriter> outputs) {
        this.accessor = accessor;
        this.security = security;
        this.outputs = outputs;
    }

    public DataResourceAccessor getDataResourceAccessor() {
        return accessor;
    }

    public SecurityContext getSecurityContext() {
        return security;
    }

    public BlockWriter getOutput(String name) throws ActivityStreamNotFoundException {
        BlockWriter out = outputs.get(name);
        if (out == null) {
            throw new ActivityStreamNotFoundException(name);
        }
        return out;
    }
}
