/*
 * Serializable axis-aligned rectangle in image pixels: (x, y) is the top-left corner and w and h
 * are the size, so the right edge is at x + w.
 */
package com.braredor.common.bean;

import java.io.Serializable;

/**
 * 盘点结果中的一个目标（也用作上传的框选范围）：左上角坐标与宽高，单位为图片像素
 */
public class SteelTubeBean implements Serializable {
    private int x;
    private int y;
    private int w;
    private int h;

    /**
     * Leaves all four values at 0 for parsers; the four-argument form takes x, y, w and h in that
     * order.
     */
    public SteelTubeBean() {
    }

    public SteelTubeBean(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}
