/*
 * Status-only result holding retCode, read through getCode, and msg.
 */
package com.torlatia.xgyy.entity;

public class EmptyResult {
    private int retCode;
    private String msg;

    public int getCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }
}
