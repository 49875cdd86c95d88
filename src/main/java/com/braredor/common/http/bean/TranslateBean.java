/*
 * Text translation result: the from and to languages and the translated text. These are three
 * independent strings with plain getters and setters, and the object is Serializable as a whole.
 */
package com.braredor.common.http.bean;

import java.io.Serializable;

/**
 * 文本翻译结果
 */
public class TranslateBean implements Serializable {
    private String from;
    private String to;
    private String translation;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
