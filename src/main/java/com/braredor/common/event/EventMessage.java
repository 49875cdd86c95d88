/*
 * Carries an action name and optional data through EventBus; data stays null from the one-argument
 * constructor, and the class has no setters.
 */
package com.braredor.common.event;

/**
 * 新版EventBus消息：动作名和携带的数据
 */
public class EventMessage {
    private String action;
    private Object data;

    public EventMessage(String action) {
        this.action = action;
    }

    public EventMessage(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }
}
