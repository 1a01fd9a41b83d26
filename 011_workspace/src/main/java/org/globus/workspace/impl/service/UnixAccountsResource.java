/*
 * Creates and removes local Unix accounts by running an adduser setuid helper found under the
 * Globus location. initialize fixes the helper path. createAccountUsingMech runs the add command
 * with the caller's DN and user name and reads back the account name and group.
 * deleteAccountUsingMech later removes the account by that stored local name.
 */
package org.globus.workspace.impl.service;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.axis.types.Duration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.globus.workspace.WorkspaceException;
import org.globus.workspace.WorkspaceUtil;

public class UnixAccountsResource extends WorkspaceResourceImpl {

	static final String BASE_COMMAND = 
		"bin" + File.separator + "adduser_setuid";
	
	static final String ADDUSER_COMMAND = "-adduser";
	
	static final String GETQUOTA_COMMAND = "-getquota";
	
	static final String SETQUOTA_COMMAND = "-setquota";

	static final String DELUSER_COMMAND = "-deluser";
	
	String executable = null;
	
	static Log logger = 
		LogFactory.getLog(UnixAccountsResource.class.getName());
	
	public void initialize(String _creationMechanism, String _callerDN, 
			String _callerUserName, String _globusLocation, 
			Duration _defaultTTL, Duration _maxTTL) 
	    	throws WorkspaceException {
		super.initialize(_creationMechanism,_callerDN,
				_callerUserName,_globusLocation,_defaultTTL,_maxTTL);
		// Same separator handling as for the pool helper: the path ends in bin/adduser_setuid
		// whether or not the location has a trailing separator.
		if (_globusLocation.endsWith(File.separator)) {
			executable = _globusLocation + BASE_COMMAND;
		} else {
			executable = _globusLocation + File.separator + BASE_COMMAND;
		}
		logger.error("Executable "+executable);
	}
	
	protected void createAccountUsingMech() throws WorkspaceException {
		String[] command = new String[4];
		command[0] = executable;
		command[1] = ADDUSER_COMMAND;
		command[2] = callerDN;
		command[3] = callerUsername;
		String err = "Error creating new account ";
		String returnString =  WorkspaceUtil.runCommand(command, err);
		logger.debug("Return string "+returnString);
		// helper prints "localname:group"
		localName = returnString.substring(0,returnString.indexOf(":"));
		logger.debug("Local name "+localName);
		// Everything after the first colon becomes the group: "ws01:users" gives group "users",
		// and "ws01:a:b" would give "a:b".
		primaryGroup = returnString.substring(returnString.indexOf(":") + 1);
		logger.debug("Primary group "+primaryGroup);
	}
	
	protected void deleteAccountUsingMech() throws WorkspaceException {
		String[] command = new String[3];
		command[0] = executable;
		command[1] = DELUSER_COMMAND;
		// Deletion targets localName, so that field must already hold the account name, as
		// createAccountUsingMech sets it.
		command[2] = localName;
		String err = "Error deleting account "+localName;
		WorkspaceUtil.runCommand(command, err);
	}
	
	protected void constructGroupMapInput() throws WorkspaceException {
		
	}
	
	/**
	 * Persists only the helper path; loadInMech reads the same single object back.
	 */
	protected void storeInMech(ObjectOutputStream oos) throws Exception {
		oos.writeObject(executable);
	}

	protected void loadInMech(ObjectInputStream ois) throws Exception {
		executable = (String)ois.readObject(); 
	}
}
