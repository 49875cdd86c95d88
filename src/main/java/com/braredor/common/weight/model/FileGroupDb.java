/*
 * Plain holder for one old-version folder row, from which the migration takes the name, creation
 * time and type of the new document.
 */
package com.braredor.common.weight.model;

import java.io.Serializable;

/**
 * 旧版本的文件夹（一个文档）
 */
public class FileGroupDb implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Matched by file_group_id on its pages and passed to setGroupGeneralId when the folder gets
     * its document.
     */
    private long id;
    private String fileGroupName;
    private long fileCreateTime;
    /**
     * Old-version type code, converted by FileDbHelper.getNewFileType and getNewFileChildType.
     */
    private int fileType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileGroupName() {
        return fileGroupName;
    }

    public void setFileGroupName(String fileGroupName) {
        this.fileGroupName = fileGroupName;
    }

    public long getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(long fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
