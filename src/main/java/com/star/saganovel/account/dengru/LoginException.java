/*
 * Checked exception that carries a message plus an integer error code set after construction.
 */
package com.star.saganovel.account.dengru;

import app.login.Placeholder;

public class LoginException extends Exception {
    private int mErrorCode;
    private Placeholder mLoginType;
    private char accept;

    public LoginException(String message) {
        super(message);
    }

    /**
     * Returns 0 until setErrorCode runs, because the constructor leaves the int field at its
     * default.
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }


}
