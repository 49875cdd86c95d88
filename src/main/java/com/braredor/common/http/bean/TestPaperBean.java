/*
 * Holds a jobs string and a nested result whose zip field is the address of the archive of output
 * images. result stays null until it is set, so callers check it before reading zip.
 */
package com.braredor.common.http.bean;

import java.io.Serializable;

/**
 * 试卷去手写结果：结果图片压缩包的地址
 */
public class TestPaperBean implements Serializable {
    private String jobs;
    private ResultDTO result;

    public String getJobs() {
        return jobs;
    }

    public void setJobs(String jobs) {
        this.jobs = jobs;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    public static class ResultDTO implements Serializable {
        private String zip;

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }
}
