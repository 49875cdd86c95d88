/*
 * A singleton wrapper over EventBus's default bus that registers subscribers and posts
 * EventMessage objects. It has shortcuts that build the message from an action string and optional
 * data.
 */
package com.braredor.common.utils.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 旧版EventBus工具：注册、注销与发送
 */
public class EvenBusUtil {
    private static final EvenBusUtil INSTANCE = new EvenBusUtil();

    public static EvenBusUtil instance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // The isRegistered check makes a repeated register harmless, since EventBus throws when
        // the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegister(Object subscriber) {
        // Unlike register, this goes straight to EventBus with no check.
        EventBus.getDefault().unregister(subscriber);
    }

    public void postEventMesage(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    public void postEventMesage(String action) {
        // The message is posted with its data left null.
        postEventMesage(new EventMessage<>(action));
    }

    public <T> void postEventMesage(String action, T data) {
        EventMessage<T> message = new EventMessage<>(action);
        message.setData(data);
        postEventMesage(message);
    }
}
