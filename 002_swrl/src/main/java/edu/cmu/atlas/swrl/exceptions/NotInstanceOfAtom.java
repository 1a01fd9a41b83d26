/*
 * Checked exception one level below NotSWRLInstanceException; its four constructors pass the
 * empty, message, message-and-cause and cause forms straight to the superclass.
 */
package edu.cmu.atlas.swrl.exceptions;

public class NotInstanceOfAtom extends NotSWRLInstanceException {
	private static final long serialVersionUID = 1982013819504535084L;

    public NotInstanceOfAtom(){
        super();
    }
    
    public NotInstanceOfAtom(String message){
        super(message);
    }
    
    public NotInstanceOfAtom(String message, Throwable cause){
        super(message, cause);
    }
    
    public NotInstanceOfAtom(Throwable cause){
        super(cause);
    }
}
