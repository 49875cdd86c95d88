package com.jk.fufeicommon.event

/**
 * 付费模块发出的事件
 */
enum class FufeiCommonEventbusCode {
    LOGIN_SUCCESS,  //登录成功
    PAY_SUCCESS,    //支付成功
    LOGOUT          //退出登录
}
