/*
 * Photo-translation result: the from and to languages, plus one ContentDTO for each recognised
 * line. Each entry pairs the source text with its translation and gives the line's box on the
 * image.
 */
package com.braredor.common.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拍照翻译结果：每一行的原文、译文和位置
 */
public class ImgTranslateBean implements Serializable {
    private String from;
    private String to;
    private List<ContentDTO> content;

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

    public List<ContentDTO> getContent() {
        return content;
    }

    public void setContent(List<ContentDTO> content) {
        this.content = content;
    }

    /**
     * One translated line. rect packs four numbers into one space-separated string, so callers
     * must split and parse it. For example, "10 20 300 40" means left 10, top 20, width 300,
     * height 40.
     */
    public static class ContentDTO implements Serializable {
        private String src;
        private String dst;
        /**
         * "left top width height"
         */
        private String rect;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }

        public String getRect() {
            return rect;
        }

        public void setRect(String rect) {
            this.rect = rect;
        }
    }
}
