/*
 * Checked exception directly under NotSWRLInstanceException, beside NotInstanceOfAtom and
 * NotInstanceOfExpression; its four constructors only forward their arguments.
 */
package edu.cmu.atlas.swrl.exceptions;

public class NotInstanceOfRule extends NotSWRLInstanceException {

	private static final long serialVersionUID = 5260257146732488194L;

	public NotInstanceOfRule() {
		super();
	}

	public NotInstanceOfRule(String message) {
		super(message);
	}

	public NotInstanceOfRule(String message, Throwable cause) {
		super(message, cause);
	}

	public NotInstanceOfRule(Throwable cause) {
		super(cause);
	}
}
