/*
 * Plain public-field model for an older home tool tile, with no constructor logic.
 */
package com.braredor.common.bean;

/**
 * 旧版首页工具格：图标、名称、说明
 */
public class TxtWithPhotoModel {
    public String Intro;
    public int DrawableId;
    public String Tips;
}
