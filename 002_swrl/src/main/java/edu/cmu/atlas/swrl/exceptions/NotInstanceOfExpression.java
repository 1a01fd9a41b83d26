/*
 * Checked exception under NotSWRLInstanceException and parent of NotInstanceOfAtomList; its four
 * constructors forward message and cause unchanged to the superclass.
 */
package edu.cmu.atlas.swrl.exceptions;

public class NotInstanceOfExpression extends NotSWRLInstanceException {
	private static final long serialVersionUID = 8245887617283878743L;

	public NotInstanceOfExpression() {
		super();
	}

	public NotInstanceOfExpression(String message, Throwable cause) {
		super(message, cause);
	}

	public NotInstanceOfExpression(String message) {
		super(message);
	}

	public NotInstanceOfExpression(Throwable cause) {
		super(cause);
	}
}
