/*
 * Generic response wrapper for single-object endpoints: a status code, a message and one data
 * item.
 */
package com.torlatia.xgyy.network;

public class BaseObject<T> {
    private int retCode;
    private String msg;
    private T data;

    public int getCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
