/*
 * Checked exception under SWRLException and common parent of NotInstanceOfAtom,
 * NotInstanceOfExpression and NotInstanceOfRule, so one handler for it catches all three.
 */
package edu.cmu.atlas.swrl.exceptions;

public class NotSWRLInstanceException extends SWRLException {

	private static final long serialVersionUID = -6911559069568680077L;

	public NotSWRLInstanceException() {
		super();
	}

	public NotSWRLInstanceException(String message) {
		super(message);
	}

	public NotSWRLInstanceException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotSWRLInstanceException(Throwable cause) {
		super(cause);
	}
}
