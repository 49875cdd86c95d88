package com.braredor.common.http.bean;

/**
 * 服务器配置（付费模块配置接口的 data）
 * vip: payment switched on; the other flags say which features need membership or are shown.
 */
public class ConfigBean {
    private boolean vip;
    private boolean isTextOrExcel_Vip;
    private boolean duozhang_vip;
    private boolean show_redpacket;
    private String shareMore;
    private boolean old_Photo;

    public boolean isVip() {
        return vip;
    }

    public boolean isTextOrExcel_Vip() {
        return isTextOrExcel_Vip;
    }

    public boolean isDuozhang_vip() {
        return duozhang_vip;
    }

    public boolean isShow_redpacket() {
        return show_redpacket;
    }

    public String getShareMore() {
        return shareMore;
    }

    public boolean isOld_Photo() {
        return old_Photo;
    }
}
