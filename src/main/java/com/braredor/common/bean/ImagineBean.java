/*
 * Album grid item that is either a picture or a date header. Equality is based on type and path,
 * so a selection can be matched again after the album list is rebuilt.
 */
package com.braredor.common.bean;

import android.text.TextUtils;

/**
 * 相册里的一项：图片（mediaType 2）或日期标题（mediaType 3）
 */
public class ImagineBean {
    public String name;
    public long size;
    public String rootName;
    public String filePath;
    private int mediaType;
    private long time;
    private boolean select;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 同一个文件的两项相等，切换相册后仍能认出已选中的图片
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImagineBean)) {
            return false;
        }
        ImagineBean other = (ImagineBean) o;
        // Two items are equal when their media types and paths match. With no path, their times
        // must also match, so two date headers with null paths and the same time are equal. name,
        // size and select are ignored.
        return mediaType == other.mediaType && TextUtils.equals(filePath, other.filePath)
                && (filePath != null || time == other.time);
    }

    @Override
    public int hashCode() {
        return filePath != null ? filePath.hashCode() : (int) (time ^ (time >>> 32));
    }
}
