package com.baidu.baselibrary.request;

/**
 * The server's answer envelope, {"code": ..., "msg": ..., "data": ...}.
 */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
