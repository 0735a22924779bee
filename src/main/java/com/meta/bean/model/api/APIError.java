/*
 * Plain, mutable holder for a failed API call's HTTP status, the API's own error code and its
 * message; getMessage and toString only read these fields.
 */
package com.meta.bean.model.api;

/**
 * A failed Retrofit call: the HTTP status (-1 when no reply came) and the API's own error code and
 * message from the reply body ({"code":..,"msg":..}) when it has them.
 */
public class APIError {

    public int statusCode;
    public int errorCode;
    public String errorUserMsg;

    public APIError(int statusCode, int errorCode, String errorUserMsg) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorUserMsg = errorUserMsg;
    }

    /**
     * Returns the stored message unchanged, so it is null if the error was built with a null
     * message.
     */
    public String getMessage() {
        return errorUserMsg;
    }

    @Override
    public String toString() {
        return "APIError{statusCode=" + statusCode + ", errorCode=" + errorCode + ", msg=" + errorUserMsg + "}";
    }
}
