/*
 * Checked exception carrying an optional error code alongside the message; only the two
 * constructors that take an errorCode set it, and every other constructor leaves getErrorCode
 * returning null.
 */
package com.bribevel.utils;

public class ParseException extends Exception {
    private static final long serialVersionUID = 2109553526614403640L;
    
    private final String errorCode;
    public final String getErrorCode(){
        return this.errorCode;
    }

    public ParseException() {
        super();
        this.errorCode = null;
    }
    public ParseException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = null;
    }
    public ParseException(String message) {
        super(message);
        this.errorCode = null;
    }
    /**
     * The message becomes code, colon, message: ("E1", "bad") gives "E1:bad".
     */
    public ParseException(String errorCode, String message) {
        super(errorCode + ":" + message);
        this.errorCode = errorCode;
    }
    public ParseException(String errorCode, String message, Throwable cause) {
        super(errorCode +":" + message, cause);
        this.errorCode = errorCode;
    }
}
