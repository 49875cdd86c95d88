/*
 * Mutable model of the logged-in user for the older profile page, filled through setters.
 */
package com.braredor.common.bean;

/**
 * 旧版"我的"页面：登录用户信息
 */
public class UserInfoBean {

    private String avatar;
    private String id;
    /**
     * Token string held as given; this class neither checks nor refreshes it.
     */
    private String jwt;
    private String nickname;
    /**
     * The end time is kept as a string, so any date parsing or comparison happens in the caller.
     */
    private String vipEndTime;
    /**
     * Membership name shown as text; null when not set.
     */
    private String vipName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
