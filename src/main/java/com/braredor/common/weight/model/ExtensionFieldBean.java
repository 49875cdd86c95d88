/*
 * Holds the per-page extras that FileItemTableModel turns into JSON in getExt and rebuilds in
 * setExt. Every field is a plain getter and setter pair with no checks. What originalStr and
 * targetStr hold depends on the page: for type 4 the migration stores raw recognition text and its
 * result path there, but for other types it stores the paths of 1.json and 2.json, with details
 * pointing at 3.json.
 */
package com.braredor.common.weight.model;

import java.io.Serializable;

/**
 * 单页的扩展字段，以json保存在页面表的ext列
 */
public class ExtensionFieldBean implements Serializable {
    /**
     * Fixed so Java serialization of this bean does not depend on a computed version id.
     */
    private static final long serialVersionUID = 1L;

    private int filterSelectedPos;      //选中的滤镜位置，对应FileCommonUtils.getFileName(pos)
    private String originalStr;         //原始结果（文件路径或内容）
    private String targetStr;           //目标结果（文件路径或内容）
    /**
     * The migration sets this to the .txt file that holds a page's recognition text.
     */
    private String txtString;           //文本文件路径
    private String pointStr;            //裁剪点 "a,b,c,"
    private String details;             //详情
    private String area;                //面积
    /**
     * A primitive double starting at 0.0, so an unset length reads as zero.
     */
    private double length;              //长度
    private String company;             //单位
    private String originalLanguage;    //原语言
    private String targetLanguage;      //目标语言

    public int getFilterSelectedPos() {
        return filterSelectedPos;
    }

    public void setFilterSelectedPos(int filterSelectedPos) {
        this.filterSelectedPos = filterSelectedPos;
    }

    public String getOriginalStr() {
        return originalStr;
    }

    public void setOriginalStr(String originalStr) {
        this.originalStr = originalStr;
    }

    public String getTargetStr() {
        return targetStr;
    }

    public void setTargetStr(String targetStr) {
        this.targetStr = targetStr;
    }

    public String getTxtString() {
        return txtString;
    }

    public void setTxtString(String txtString) {
        this.txtString = txtString;
    }

    public String getPointStr() {
        return pointStr;
    }

    public void setPointStr(String pointStr) {
        this.pointStr = pointStr;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }
}
