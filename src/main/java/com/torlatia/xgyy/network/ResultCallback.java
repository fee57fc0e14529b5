/*
 * Callback that NetTask invokes with either a response or an error message.
 */
package com.torlatia.xgyy.network;

/**
 * 返回结果回调.
 */
public abstract class ResultCallback<T> {
    public abstract void returnResult(T result);
    public abstract void returnError(String message);
}
