/*
 * Checked exception declared by the evaluation, query-building and assertion methods; it extends
 * Exception directly, so a handler for SWRLException does not catch it.
 */
package edu.cmu.atlas.swrl.exceptions;

public class SWRLExprEvalException extends Exception {
	private static final long serialVersionUID = 6955658819341778753L;

	public SWRLExprEvalException(){
		super();
	}
	
	public SWRLExprEvalException(String message){
		super(message);
	}
	
	public SWRLExprEvalException(String message, Throwable cause){
		super(message, cause);
	}
	
	public SWRLExprEvalException(Throwable cause){
		super(cause);
	}
}
