/*
 * Both fields are public and filled by name from the JSON; msg holds the server's text.
 */
package com.github.landerix.app;

/**
 * Gson model of the answer to an event report; code 0 means accepted.
 */
public class FBTrackResponseBean {
    public int code;
    public String msg;
}
