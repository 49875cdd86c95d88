package com.braredor.common.bean;

import java.io.Serializable;

/**
 * 旧版表格识别结果：网页与表格文件的本地路径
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
