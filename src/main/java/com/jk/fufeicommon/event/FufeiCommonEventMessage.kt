package com.jk.fufeicommon.event

/**
 * 付费模块的事件消息
 */
class FufeiCommonEventMessage<T>(val code: FufeiCommonEventbusCode, val data: T)
