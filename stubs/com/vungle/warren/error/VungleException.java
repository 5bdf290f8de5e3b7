// Stand-in for the Vungle SDK (stubs/): an error with its code.
package com.vungle.warren.error;

public class VungleException extends Exception {

    public static final int UNKNOWN_APP_ID = 1;
    public static final int UNKNOWN_PLACEMENT = 2;
    public static final int AD_NOT_LOADED = 3;
    public static final int NOT_INITIALIZED = 9;

    private final int exceptionCode;

    public VungleException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
