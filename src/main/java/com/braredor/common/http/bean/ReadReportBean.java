/*
 * Holds two views of the same recognised text. wordsResult lists each line with its pixel box, and
 * paragraphsResult groups those lines by their index in wordsResult. The two *Num counts are
 * stored separately from the lists, and nothing here keeps a count equal to its list's size. All
 * nested classes are Serializable plain holders that are filled through setters.
 */
package com.braredor.common.http.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 文字识别结果：每一行文字及其位置，以及由行组成的段落
 */
public class ReadReportBean implements Serializable {
    /**
     * This is the count as supplied. When iterating, use wordsResult's size, because nothing ties
     * this number to that list.
     */
    private int wordsResultNum;
    private List<WordsResultDTO> wordsResult;
    private int paragraphsResultNum;
    private List<ParagraphsResultDTO> paragraphsResult;

    public int getWordsResultNum() {
        return wordsResultNum;
    }

    public void setWordsResultNum(int wordsResultNum) {
        this.wordsResultNum = wordsResultNum;
    }

    public List<WordsResultDTO> getWordsResult() {
        return wordsResult;
    }

    public void setWordsResult(List<WordsResultDTO> wordsResult) {
        this.wordsResult = wordsResult;
    }

    public int getParagraphsResultNum() {
        return paragraphsResultNum;
    }

    public void setParagraphsResultNum(int paragraphsResultNum) {
        this.paragraphsResultNum = paragraphsResultNum;
    }

    public List<ParagraphsResultDTO> getParagraphsResult() {
        return paragraphsResult;
    }

    public void setParagraphsResult(List<ParagraphsResultDTO> paragraphsResult) {
        this.paragraphsResult = paragraphsResult;
    }

    /**
     * 一行文字：识别（或翻译）后的文字、原文、位置
     */
    public static class WordsResultDTO implements Serializable {
        private String words;
        /**
         * Stored beside words, so one line can carry both the shown (possibly translated) text and
         * the source text it came from.
         */
        private String originalText;
        private LocationDTO location;

        /**
         * The only constructor takes no arguments, so the object starts empty and is filled
         * entirely through its setters.
         */
        public WordsResultDTO() {
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getOriginalText() {
            return originalText;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public LocationDTO getLocation() {
            return location;
        }

        public void setLocation(LocationDTO location) {
            this.location = location;
        }

        /**
         * 文字在图片上的位置（像素）
         */
        public static class LocationDTO implements Serializable {
            /**
             * left and top mark the box's upper-left corner. For example, left 10, top 20, width
             * 100, height 30 covers x 10 to 110 and y 20 to 50.
             */
            private int left;
            private int top;
            private int width;
            private int height;

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public int getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }

    /**
     * 一个段落：所含行在 wordsResult 中的下标
     */
    public static class ParagraphsResultDTO implements Serializable {
        /**
         * This maps the key explicitly for fastjson, so renaming the field does not change which
         * key is parsed. Each entry is an index into wordsResult; for example, [0, 1] makes a
         * paragraph from the first two lines.
         */
        @JSONField(name = "wordsResultIdx")
        private List<Integer> wordsResultIdx;

        public List<Integer> getWordsResultIdx() {
            return wordsResultIdx;
        }

        public void setWordsResultIdx(List<Integer> wordsResultIdx) {
            this.wordsResultIdx = wordsResultIdx;
        }
    }
}
