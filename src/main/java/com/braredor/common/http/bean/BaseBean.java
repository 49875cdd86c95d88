/*
 * Generic wrapper for a server reply: a numeric status code, a message, and a payload of type T in
 * data. Every field is set through plain setters.
 */
package com.braredor.common.http.bean;

import java.io.Serializable;

/**
 * 服务器返回的通用结构
 */
public class BaseBean<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
