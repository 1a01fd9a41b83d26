/*
 * Checked exception under NotInstanceOfExpression, so a handler for that type also catches it; its
 * four constructors forward their arguments unchanged.
 */
package edu.cmu.atlas.swrl.exceptions;

public class NotInstanceOfAtomList extends NotInstanceOfExpression {

	private static final long serialVersionUID = 630570399801133012L;

	public NotInstanceOfAtomList() {
		super();
	}

	public NotInstanceOfAtomList(String message) {
		super(message);
	}

	public NotInstanceOfAtomList(String message, Throwable cause) {
		super(message, cause);
	}

	public NotInstanceOfAtomList(Throwable cause) {
		super(cause);
	}
}
