/*
 * Global membership and login flags held as static fields, plus a typed accessor for the running
 * Application.
 */
package com.braredor.common;

import com.braredor.BaseCommonApplication;

/**
 * 旧版Application：会员与登录状态的全局标记
 */
public class BaseApplication extends BaseCommonApplication {

    public static boolean isPay = true;  //是否开启付费（没有配置时按开启算，同 VipManager）
    public static boolean isVip;
    public static boolean isLogin;
    public static boolean duozhang_vip;
    public static boolean show_redpacket;
    public static boolean isTextOrExcel_Vip;
    /**
     * 会员页面，由具体应用设置
     */
    public static Class<?> vipClass;

    public static BaseApplication getInstance() {
        // Throws ClassCastException if the running Application is not a BaseApplication, and
        // returns null before its onCreate has run.
        return (BaseApplication) BaseCommonApplication.getInstance();
    }

    /**
     * 同意用户协议后的初始化
     */
    public void initialize() {
    }

    /**
     * 释放缓存的页面数据
     */
    public void release() {
    }
}
