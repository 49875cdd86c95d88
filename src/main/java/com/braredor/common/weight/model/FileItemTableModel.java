/*
 * Keeps a page's extension fields as a live ExtensionFieldBean and converts it to JSON only in
 * getExt and back only in setExt, so changes made through getExtensionFieldBean appear in the next
 * getExt.
 */
package com.braredor.common.weight.model;

import android.text.TextUtils;

import com.braredor.common.utils.JsonUtil;

import java.io.Serializable;

/**
 * 文档的一页（页面表的一行）
 * resultPath：处理后图片所在的文件夹名（未处理时为图片路径），originalPath：原图
 * 扩展字段以json保存在ext中，getExtensionFieldBean()始终不为空
 */
public class FileItemTableModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A Long so a page can have no id until it is saved; the migration reads it after saveGeneral.
     */
    private Long id;
    private String resultPath;
    private String originalPath;
    private String folderName;
    private boolean edit;
    private ExtensionFieldBean extensionFieldBean = new ExtensionFieldBean();

    public FileItemTableModel() {
    }

    /**
     * Takes originalPath before resultPath, the reverse of the field order.
     */
    public FileItemTableModel(Long id, String originalPath, String resultPath, String ext) {
        this.id = id;
        this.originalPath = originalPath;
        this.resultPath = resultPath;
        // Replaces the bean created by the field initializer.
        setExt(ext);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /**
     * 扩展字段的json
     */
    public String getExt() {
        return JsonUtil.toJson(extensionFieldBean);
    }

    public void setExt(String ext) {
        // Empty text or a null parse result both fall back to a new empty bean.
        ExtensionFieldBean bean = TextUtils.isEmpty(ext) ? null : JsonUtil.parseJsonToBean(ext, ExtensionFieldBean.class);
        extensionFieldBean = bean != null ? bean : new ExtensionFieldBean();
    }

    /**
     * Returns the held bean itself, not a copy.
     */
    public ExtensionFieldBean getExtensionFieldBean() {
        return extensionFieldBean;
    }
}
