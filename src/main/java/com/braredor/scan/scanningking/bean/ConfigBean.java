/*
 * Plain data holder extending BaseBean with four boolean flags and one string, each read and
 * written only through its own getter and setter; until a setter runs, every flag is false and
 * shareMore is null.
 */
package com.braredor.scan.scanningking.bean;

import com.braredor.common.http.bean.BaseBean;

public class ConfigBean extends BaseBean {
    private boolean vip;
    private boolean duozhang_vip;
    private boolean show_redpacket;
    /**
     * Assigned without "this." in its setter because the setter's parameter is named
     * textOrExcel_Vip, so the two names do not collide.
     */
    private boolean isTextOrExcel_Vip;

    /**
     * Free-form text; nothing here checks or parses it, so callers must handle null.
     */
    private String shareMore;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isDuozhang_vip() {
        return duozhang_vip;
    }

    public void setDuozhang_vip(boolean duozhang_vip) {
        this.duozhang_vip = duozhang_vip;
    }

    public boolean isShow_redpacket() {
        return show_redpacket;
    }

    public void setShow_redpacket(boolean show_redpacket) {
        this.show_redpacket = show_redpacket;
    }

    public boolean isTextOrExcel_Vip() {
        return isTextOrExcel_Vip;
    }

    public void setTextOrExcel_Vip(boolean textOrExcel_Vip) {
        isTextOrExcel_Vip = textOrExcel_Vip;
    }

    public String getShareMore() {
        return shareMore;
    }

    public void setShareMore(String shareMore) {
        this.shareMore = shareMore;
    }
}
