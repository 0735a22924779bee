/*
 * All three fields are read-only and filled by Gson; any field the answer leaves out keeps its
 * default of 0 or false.
 */
package com.github.landerix.app;

/**
 * Gson model of a plain state answer (account state, account deletion, verification code, saved
 * tags).
 */
public class StateBean {
    private int status;
    private boolean result;
    private int reason;

    public int getStatus() {
        return status;
    }

    public boolean isResult() {
        return result;
    }

    public int getReason() {
        return reason;
    }
}
