/*
 * Describes one row of a sectioned tool list: the header constructor passes only a title to
 * SectionEntity, while the item constructor also stores an icon resource and a type code.
 */
package com.braredor.scan.scanningking.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 工具列表的一项：分组标题（isHeader 为 true，只有标题）或带图标和类型码的工具
 */
public class ToolBean extends SectionEntity<Object> {
    private String title;
    private int drawableId;
    /**
     * Header rows leave drawableId and fileType at 0.
     */
    private int fileType;

    public ToolBean(boolean isHeader, String title) {
        super(isHeader, title);
        this.title = title;
    }

    public ToolBean(boolean isHeader, String title, int drawableId, int fileType) {
        super(isHeader, title);
        this.title = title;
        this.drawableId = drawableId;
        this.fileType = fileType;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getFileType() {
        return fileType;
    }
}
