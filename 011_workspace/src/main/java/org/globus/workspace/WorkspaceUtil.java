package org.globus.workspace;

import java.io.IOException;

/**
 * Runs the helper programs of the account mechanisms.
 */
public class WorkspaceUtil {

    /**
     * Runs the program with its arguments and returns what it printed, trimmed.
     *
     * @throws ReturnException when it exits with another code than 0
     * @throws WorkspaceException when it cannot be run
     */
    public static String runCommand(String[] command) throws WorkspaceException, ReturnException {
        try {
            Process p = new ProcessBuilder(command).start();
            p.getOutputStream().close();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            String err = new String(p.getErrorStream().readAllBytes()).trim();
            int retval = p.waitFor();
            if (retval != 0) {
                throw new ReturnException(retval, out.isEmpty() ? null : out, err.isEmpty() ? null : err);
            }
            return out;
        } catch (IOException e) {
            throw new WorkspaceException("cannot run " + command[0], e);
        } catch (InterruptedException e) {
            throw new WorkspaceException("interrupted running " + command[0], e);
        }
    }

    /**
     * As runCommand, but a non-zero exit code becomes a WorkspaceException with the given error
     * text, the code and what the program printed on its error stream.
     */
    public static String runCommand(String[] command, String error) throws WorkspaceException {
        try {
            return runCommand(command);
        } catch (ReturnException e) {
            throw new WorkspaceException(error + ": " + e.getMessage());
        }
    }
}
