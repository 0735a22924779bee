/*
 * Carries a request failure's code and message, and sorts codes by whether sending the request
 * again may help.
 */
package com.baidu.baselibrary.request;

/**
 * A failed request: the server's code and msg, or a local code for failures that never reached
 * a server answer (-1 unreadable response, -10000 transport or parse failure, -10001 offline).
 */
public class ApiException extends Exception {
    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMessage() {
        return msg;
    }

    /**
     * Whether the same request may succeed when sent again: local failures (negative codes),
     * HTTP 408 and 429, and server errors 5xx. Any other code is the server's final answer.
     */
    public static boolean isRetryable(int code) {
        // For example, -10001 gives true, 404 gives false, 503 gives true, 600 gives false, and 0
        // (success) gives false.
        return code < 0 || code == 408 || code == 429 || (code >= 500 && code < 600);
    }

    /**
     * These four methods share isRetryable's rule, so each gives the same answer for the same
     * code.
     */
    public static boolean shouldRetry(int code) {
        return isRetryable(code);
    }

    public static boolean isRetryCode(int code) {
        return isRetryable(code);
    }

    public static boolean isRecoverable(int code) {
        return isRetryable(code);
    }

    public static boolean shouldFallback(int code) {
        return isRetryable(code);
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", msg=" + msg + "}";
    }
}
