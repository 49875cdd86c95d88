package com.jk.fufeicommon.event

import org.greenrobot.eventbus.EventBus

/**
 * Posts on the app's one default EventBus, the bus every screen registers with.
 */
object FufeiCommonEventBusUtils {

    @JvmStatic
    fun post(message: FufeiCommonEventMessage<*>) {
        EventBus.getDefault().post(message)
    }
}
