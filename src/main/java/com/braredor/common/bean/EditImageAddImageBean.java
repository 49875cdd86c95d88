/*
 * Mutable holder for an "add page" request in the older editor: where to insert, single or
 * multiple picking, and the file type.
 */
package com.braredor.common.bean;

/**
 * 旧版编辑页"添加页面"：插入位置、单张/多张、文件类型
 */
public class EditImageAddImageBean {
    /**
     * Insert position in the page list; no range is checked here.
     */
    private int position;
    private boolean singleOrMore;
    private int fileType;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSingleOrMore() {
        return singleOrMore;
    }

    public void setSingleOrMore(boolean singleOrMore) {
        this.singleOrMore = singleOrMore;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
