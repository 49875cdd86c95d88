/*
 * Serializable holder for the id returned when a shadow-removal task is submitted.
 */
package com.braredor.common.bean;

import java.io.Serializable;

/**
 * 去阴影任务提交结果：任务 id
 */
public class ShadowBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
