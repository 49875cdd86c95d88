/*
 * Read-only server flags for the older splash screen: there are no setters, and each flag stays
 * false until its field is filled in.
 */
package com.braredor.common.bean;

/**
 * 旧版开屏：服务器配置（是否开启付费等）
 */
public class ConfigBean {
    private boolean vip;
    private boolean duozhang_vip;
    private boolean show_redpacket;
    private boolean isTextOrExcel_Vip;

    public boolean isVip() {
        return vip;
    }

    public boolean isDuozhang_vip() {
        return duozhang_vip;
    }

    public boolean isShow_redpacket() {
        return show_redpacket;
    }

    public boolean isTextOrExcel_Vip() {
        return isTextOrExcel_Vip;
    }
}
