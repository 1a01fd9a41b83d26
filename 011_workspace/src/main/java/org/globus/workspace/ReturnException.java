package org.globus.workspace;

/**
 * A program ended with a non-zero exit code: the code and what it printed.
 */
public class ReturnException extends Exception {

    public final int retval;
    /** What the program printed, or null when it printed nothing. */
    public final String stdout;
    public final String stderr;

    public ReturnException(int retval, String stdout, String stderr) {
        super("exit code " + retval + (stderr == null ? "" : ": " + stderr));
        this.retval = retval;
        this.stdout = stdout;
        this.stderr = stderr;
    }
}
