/*
 * Carries one saved document together with its pages as a single Serializable object; MainActivity
 * reads one from a widget intent and hands it to the file tab. Every field is read and written
 * through plain accessors. The page list is the only field with a starting value.
 */
package com.braredor.common.weight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个保存的文档（文档表的一行）及其所有页面
 */
public class GeneralTableModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is a boxed Long, unlike the other numeric fields, so it can be null, while the
     * primitive fields default to 0 or false.
     */
    private Long id;
    private String fileName;
    private int fileType;
    private int fileChildType;
    private String coverPic;        //封面图片路径
    private long createTime;
    private int filePage;           //页数
    /**
     * The list starts empty, so getFileItemTableModelList returns a non-null list until
     * setFileItemTableModelList replaces it, possibly with null.
     */
    private List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();
    private boolean checked;        //列表中是否选中，不保存

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileChildType() {
        return fileChildType;
    }

    public void setFileChildType(int fileChildType) {
        this.fileChildType = fileChildType;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFilePage() {
        return filePage;
    }

    public void setFilePage(int filePage) {
        this.filePage = filePage;
    }

    /**
     * This returns the live list, not a copy, so adding or removing pages through it changes this
     * model.
     */
    public List<FileItemTableModel> getFileItemTableModelList() {
        return fileItemTableModelList;
    }

    public void setFileItemTableModelList(List<FileItemTableModel> fileItemTableModelList) {
        this.fileItemTableModelList = fileItemTableModelList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
