/*
 * Holds two string addresses, one for the HTML rendering and one for the table file. Both have
 * setters, so callers can overwrite them in place with local paths.
 */
package com.braredor.common.http.bean;

import java.io.Serializable;

/**
 * 表格识别结果：html 文件与表格文件的地址（下载后换成本地路径）
 */
public class FileOCRExcelResultBean implements Serializable {
    private String html;
    private String filepath;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
