/*
 * Mutable row model for the older folder list: an id, a name, a cover image path, a type, a
 * preformatted creation time and a page count. The caller sets all of these through setters, and
 * any field not set stays 0 or null.
 */
package com.braredor.common.bean;

/**
 * 旧版本文件夹列表的一行
 */
public class FileListBean {
    private long id;
    private String fileName;
    private String fileUrl;         //封面（第一页图片）
    private int fileType;
    private String fileCreateTime;  //格式化后的创建时间
    private int fileCount;          //页数

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(String fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    /**
     * Stored as given; nothing here checks it against the actual pages.
     */
    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }
}
