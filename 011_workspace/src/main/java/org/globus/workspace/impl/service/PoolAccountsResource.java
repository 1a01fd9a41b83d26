/*
 * Maps a caller's DN to a local pool account by running a setuid helper under the Globus location
 * and parsing what it prints. initialize builds the helper path once. createAccountUsingMech asks
 * the helper for an account, and deleteAccountUsingMech asks it to release the caller's DN. Both
 * send any failed run through translateReturnValue, which turns it into a WorkspaceException. The
 * helper path is the only state this class writes to the object streams, so a reloaded resource
 * keeps it.
 */
package org.globus.workspace.impl.service;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;

import org.apache.axis.types.Duration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.globus.workspace.ReturnException;
import org.globus.workspace.WorkspaceException;
import org.globus.workspace.WorkspaceUtil;

public class PoolAccountsResource extends WorkspaceResourceImpl {
	
	/**
	 * Logs under the parent class's category name, so this class's messages appear alongside those
	 * of WorkspaceResourceImpl.
	 */
	static Log logger = LogFactory.getLog(WorkspaceResourceImpl.class.getName());
	
	/**
	 * Full helper path, set in initialize or restored by loadInMech; null until one of them runs.
	 */
	protected String executable = null;
	
	protected static final String BASE_COMMAND = 
		"bin" + File.separator + "poolaccts_setuid";
	
	protected static final String POOLINDEX_COMMAND = "-return_poolindex";
	
	protected static final String DELETE_COMMAND = "-delete_dn";

	
	public void initialize(String _creationMechanism, String _callerDN, 
			String _callerUserName, String _globusLocation, 
			Duration _defaultTTL, Duration _maxTTL) 
	    	throws WorkspaceException {
		super.initialize(_creationMechanism,_callerDN,
				_callerUserName,_globusLocation,_defaultTTL,_maxTTL);
		// Avoids a doubled separator: on Unix, both "/opt/globus/" and "/opt/globus" give
		// "/opt/globus/bin/poolaccts_setuid".
		if (_globusLocation.endsWith(File.separator)) {
			executable = _globusLocation + BASE_COMMAND;
		} else {
			executable = _globusLocation + File.separator + BASE_COMMAND;
		}
		logger.debug("Executable "+executable);
	}
	
	protected void createAccountUsingMech() throws WorkspaceException {
		String[] command = null;
		// When a primary attribute is present it is passed as a fourth argument so the helper can
		// map it; otherwise only the DN is sent.
		if (primaryAttr != null) {
			command = new String[4];
			command[0] = executable;
			command[1] = POOLINDEX_COMMAND;
			command[2] = callerDN;
			command[3] = primaryAttr;
		} else {
			command = new String[3];
			command[0] = executable;
			command[1] = POOLINDEX_COMMAND;
			command[2] = callerDN;
		}
		String returnString = null;
		try {
			returnString =  WorkspaceUtil.runCommand(command);
		} catch (ReturnException e) {
			// translateReturnValue throws on every path, so a failed run never reaches the parsing
			// below with a null returnString.
			translateReturnValue(e);
		}
		logger.debug("Return string "+returnString);
		// The helper prints the name and the group separated by a colon: "pool07:users" yields
		// localName "pool07" and primaryGroup "users". Any further tokens are ignored, and a
		// missing token raises a WorkspaceException.
		StringTokenizer st = new StringTokenizer(returnString, ":");
		if (st.hasMoreTokens()) {
			localName = st.nextToken();
		} else {
			throw new WorkspaceException("no account returned from pool impl");
		}
		if (st.hasMoreTokens()) {
			primaryGroup = st.nextToken();
		} else {
			throw new WorkspaceException("no group returned from pool impl");
		}
		logger.debug("Local name "+localName);
		logger.debug("Primary group "+primaryGroup);
	}
	
	protected void deleteAccountUsingMech() throws WorkspaceException {
		String[] command = new String[3];
		command[0] = executable;
		command[1] = DELETE_COMMAND;
		// Release is keyed by the caller's DN rather than by localName, so this command does not
		// depend on localName being set.
		command[2] = callerDN;
		try {
			WorkspaceUtil.runCommand(command);
		} catch (ReturnException e) {
			translateReturnValue(e);
		}
	}
	
	/**
	 * Turns the helper's exit status into a WorkspaceException and never returns normally. Codes 1
	 * to 11 and 255 get specific messages, and any other code gets a generic one carrying the
	 * number. Stderr is appended when it was captured; for example, retval 7 with stderr "x"
	 * yields "pool is exhausted, STDERR: x".
	 */
	private void translateReturnValue(ReturnException e) 
			throws WorkspaceException {
		if (e.retval == 255) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "failure running pool account setuid\nSTDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"failure running pool account setuid");
			}
		} else if (e.retval == 1) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "pool account setuid setup problem\nSTDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"pool account setuid setup problem");
			}
		} else if (e.retval == 2) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "pool account service setup problem\nSTDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"pool account servicesetup problem");
			}
		} else if (e.retval == 3) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "problem with parameters, STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"problem with parameters");
			}
		} else if (e.retval == 4) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "problem with mappings, STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"problem with mappings");
			}
		} else if (e.retval == 5) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "found user for DN, but no" +
				    "pool account, STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"found user for DN, but no" +
						"pool account,");
			}
		} else if (e.retval == 6) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "no mapping for this DN, STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"no mapping for this DN");
			}
		} else if (e.retval == 7) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "pool is exhausted, STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"pool is exhausted");
			}
		} else if (e.retval == 8) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "pooling environment problem, STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"pooling environment problem");
			}
		} else if (e.retval == 9) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "expire account program failure, STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"expire account program failure");
			}
		} else if (e.retval == 10) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "expire account environment problem, " +
				    "STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"expire account environment problem");
			}
		} else if (e.retval == 11) {
			if (e.stderr != null) {
				throw new WorkspaceException(
				    "no group mapping for attribute, STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
						"no group mapping for attribute");
			}
		} else {
			if (e.stderr != null) {
				throw new WorkspaceException(
		    		"pooling problem, implementation returns error #"+
		    		e.retval+", STDERR: "+e.stderr);
			} else {
				throw new WorkspaceException(
		    		"pooling problem, implementation" +
		    		"returns error #"+
		    		e.retval);
			}
		}
		
	}
	
	/**
	 * Writes exactly one object; loadInMech must read it back in the same order.
	 */
	protected void storeInMech(ObjectOutputStream oos) throws Exception {
		oos.writeObject(executable);
	}

	protected void loadInMech(ObjectInputStream ois) throws Exception {
		executable = (String)ois.readObject(); 
	}
}
