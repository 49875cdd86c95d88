/*
 * Holds one result item from an image recognition response as a plain bean with a getter and a
 * setter for each field, plus a nested LocationBean for a box in the image. Which fields carry
 * values depends on the kind of result: the scored list kinds use keyword or name with score or
 * probability, while single-item kinds use their own text fields. A field that is never set keeps
 * its Java default, so strings read null and numbers 0. Both classes implement Serializable, so an
 * instance can be put into an Intent or Bundle.
 */
package com.braredor.scan.scanningking.bean;

import java.io.Serializable;

/**
 * 识图结果的一项：列表类（通用、动物、植物、商标、果蔬、菜品）取名称/关键词与可信度，
 * 单项类（红酒、货币、地标）取各自的字段；商标还带有在图中的位置
 */
public class PhotoArticleBean implements Serializable {
    /**
     * Either keyword or name carries the label depending on the kind, so a reader should not
     * assume both are set.
     */
    private String keyword;
    private String name;
    /**
     * score and probability are separate confidence fields; an unset one reads 0.0, which cannot
     * be told apart from a real zero.
     */
    private double score;
    private double probability;
    /**
     * An int flag rather than a boolean; only the raw value is stored.
     */
    private int hasdetail;
    /**
     * The wine fields are all strings, including classifyBySugar and description.
     */
    private String wineNameCn;
    private String countryCn;
    private String regionCn;
    private String wineryCn;
    private String classifyBySugar;
    private String description;
    private String currencyName;
    private String currencyDenomination;
    private String currencyCode;
    /**
     * year is a String, so no numeric check is made on it.
     */
    private String year;
    private String landmark;
    /**
     * Stays null unless set, so callers must check it before reading coordinates.
     */
    private LocationBean location;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public int getHasdetail() {
        return hasdetail;
    }

    public void setHasdetail(int hasdetail) {
        this.hasdetail = hasdetail;
    }

    public String getWineNameCn() {
        return wineNameCn;
    }

    public void setWineNameCn(String wineNameCn) {
        this.wineNameCn = wineNameCn;
    }

    public String getCountryCn() {
        return countryCn;
    }

    public void setCountryCn(String countryCn) {
        this.countryCn = countryCn;
    }

    public String getRegionCn() {
        return regionCn;
    }

    public void setRegionCn(String regionCn) {
        this.regionCn = regionCn;
    }

    public String getWineryCn() {
        return wineryCn;
    }

    public void setWineryCn(String wineryCn) {
        this.wineryCn = wineryCn;
    }

    public String getClassifyBySugar() {
        return classifyBySugar;
    }

    public void setClassifyBySugar(String classifyBySugar) {
        this.classifyBySugar = classifyBySugar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyDenomination() {
        return currencyDenomination;
    }

    public void setCurrencyDenomination(String currencyDenomination) {
        this.currencyDenomination = currencyDenomination;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public LocationBean getLocation() {
        return location;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    /**
     * 目标在图中的位置，单位为图片像素
     */
    public static class LocationBean implements Serializable {
        /**
         * left and top are the top-left corner and width and height the size, all floats; the
         * right edge is left + width, e.g. left 40 and width 120 end at 160.
         */
        private float left;
        private float top;
        private float width;
        private float height;

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }
}
