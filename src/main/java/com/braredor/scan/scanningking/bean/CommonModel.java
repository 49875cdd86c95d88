/*
 * A plain data holder that pairs an intro text and a drawable resource id with either a tip string
 * or an integer file type. Its fields are public and also have getters and setters, so callers may
 * read or write them either way.
 */
package com.braredor.scan.scanningking.bean;

public class CommonModel {
    public String intro;

    public int drawableId;

    public String tips;

    public int fileType;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * tips stays null and fileType stays 0 with this constructor.
     */
    public CommonModel(String intro, int drawableId) {
        this.intro = intro;
        this.drawableId = drawableId;
    }

    /**
     * fileType stays 0 here, so an unset type cannot be told apart from a file type of 0.
     */
    public CommonModel(String intro, int drawableId, String tips) {
        this.intro = intro;
        this.drawableId = drawableId;
        this.tips = tips;
    }

    /**
     * tips stays null with this constructor.
     */
    public CommonModel(String intro, int drawableId, int fileType) {
        this.intro = intro;
        this.drawableId = drawableId;
        this.fileType = fileType;
    }
}
