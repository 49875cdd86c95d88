/*
 * Mutable integer x/y point; the no-arg constructor leaves both values at 0 for JSON parsing.
 */
package com.braredor.common.bean;

/**
 * 裁切点坐标（以JSON保存）
 */
public class PointBean {
    public int x;
    public int y;

    public PointBean() {
    }

    public PointBean(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
