/*
 * Album folder entry with public fields: image count, cover path and folder name. They are set at
 * construction but can be changed afterwards.
 */
package com.braredor.common.bean;

/**
 * 相册目录的一项：图片数量、封面、目录名
 */
public class TopTitleBean {
    public int count;
    public String coverPath;
    public String name;

    public TopTitleBean(int count, String coverPath, String name) {
        this.count = count;
        this.coverPath = coverPath;
        this.name = name;
    }
}
