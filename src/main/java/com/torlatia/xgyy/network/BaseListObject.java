/*
 * Generic response wrapper for list endpoints, holding a status code, a message and a list of
 * items.
 */
package com.torlatia.xgyy.network;

import java.util.List;

public class BaseListObject<T> {
    private int retCode;
    private String msg;
    private List<T> data;

    public int getCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
