/*
 * Plain public fields with no logic; data stays null unless the answer sets it.
 */
package com.baidu.baselibrary.request;

/**
 * The server's answer envelope, {"code": ..., "msg": ..., "data": ...}; code 0 is success.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;
}
