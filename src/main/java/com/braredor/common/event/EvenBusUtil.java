/*
 * Posts EventMessage objects on the default EventBus through one shared instance; the string
 * overloads wrap an action name, with or without data, so EventMessage subscribers receive them
 * all.
 */
package com.braredor.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 新版EventBus发送工具
 */
public class EvenBusUtil {
    private static final EvenBusUtil INSTANCE = new EvenBusUtil();

    public static EvenBusUtil instance() {
        return INSTANCE;
    }

    public void postEventMesage(String action) {
        postEventMesage(new EventMessage(action));
    }

    public void postEventMesage(String action, Object data) {
        postEventMesage(new EventMessage(action, data));
    }

    public void postEventMesage(EventMessage message) {
        EventBus.getDefault().post(message);
    }
}
