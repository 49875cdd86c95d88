/*
 * Serializable translation result holding a list of entries, each with a text and a to value.
 */
package com.braredor.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 旧版多行翻译结果：每一行一个条目，译文在 translations 中
 */
public class TranslateBean implements Serializable {
    private List<TranslationsDTO> translations;

    public List<TranslationsDTO> getTranslations() {
        return translations;
    }

    public void setTranslations(List<TranslationsDTO> translations) {
        this.translations = translations;
    }

    /**
     * Both fields are null until set.
     */
    public static class TranslationsDTO implements Serializable {
        private String text;
        private String to;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }
    }
}
