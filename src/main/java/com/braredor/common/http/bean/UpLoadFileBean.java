/*
 * Read-only holder: urls has a getter but no setter and no constructor argument.
 */
package com.braredor.common.http.bean;

import java.util.List;

/**
 * 上传文件的结果：服务器保存的文件地址
 */
public class UpLoadFileBean {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }
}
