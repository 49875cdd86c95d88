/*
 * A mutable message posted on EventBus. It carries an action string naming the event and an
 * optional payload of type T; data stays null unless it is set.
 */
package com.braredor.common.utils.event;

/**
 * 旧版EventBus消息
 */
public class EventMessage<T> {
    private String action;
    private T data;

    public EventMessage() {
    }

    public EventMessage(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
