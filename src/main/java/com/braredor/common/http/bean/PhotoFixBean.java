/*
 * The repair result is nested one level deep. result wraps a raw List whose element type is not
 * declared, so callers must cast each entry in files themselves.
 */
package com.braredor.common.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老照片修复结果：result.files 为修复后图片的下载地址
 */
public class PhotoFixBean implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private List files;

        public List getFiles() {
            return files;
        }

        public void setFiles(List files) {
            this.files = files;
        }
    }
}
