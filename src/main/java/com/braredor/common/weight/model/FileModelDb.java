/*
 * Holds one page record as plain data: a numeric id, the id of the group the page belongs to, its
 * file path and original picture path, a type code, and its OCR output both as text and as a file
 * path. It has no logic, and each getter returns the field exactly as last set.
 */
package com.braredor.common.weight.model;

import java.io.Serializable;

/**
 * 旧版本文件夹中的一页
 * ocrResultText：识别的文字（表格为html）；ocrResultPath：识别结果文件路径
 */
public class FileModelDb implements Serializable {
    /**
     * A fixed serialVersionUID lets instances written with Java serialization be read back as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    /**
     * This is a primitive long, so a group id that was never set reads as 0 rather than null.
     */
    private long fileGroupId;
    private String filePath;
    private String originalPictureFilePath;
    private int fileType;
    private String ocrResultText;
    private String ocrResultPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFileGroupId() {
        return fileGroupId;
    }

    public void setFileGroupId(long fileGroupId) {
        this.fileGroupId = fileGroupId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOriginalPictureFilePath() {
        return originalPictureFilePath;
    }

    public void setOriginalPictureFilePath(String originalPictureFilePath) {
        this.originalPictureFilePath = originalPictureFilePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getOcrResultText() {
        return ocrResultText;
    }

    public void setOcrResultText(String ocrResultText) {
        this.ocrResultText = ocrResultText;
    }

    public String getOcrResultPath() {
        return ocrResultPath;
    }

    public void setOcrResultPath(String ocrResultPath) {
        this.ocrResultPath = ocrResultPath;
    }
}
