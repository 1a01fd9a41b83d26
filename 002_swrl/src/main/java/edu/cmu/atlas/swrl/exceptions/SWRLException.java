/*
 * Root checked exception of this hierarchy, extending Exception directly; KnowledgeBaseImpl throws
 * it when given a null model.
 */
package edu.cmu.atlas.swrl.exceptions;

public class SWRLException extends Exception {

	private static final long serialVersionUID = 2358577377212719185L;

	public SWRLException() {
		super();
	}

	public SWRLException(String message) {
		super(message);
	}

	public SWRLException(String message, Throwable cause) {
		super(message, cause);
	}

	public SWRLException(Throwable cause) {
		super(cause);
	}
}
