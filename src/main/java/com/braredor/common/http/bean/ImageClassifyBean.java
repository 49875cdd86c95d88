/*
 * Keeps the recognition result as a raw Object because its shape varies. Callers must check its
 * runtime type before they parse it.
 */
package com.braredor.common.http.bean;

import java.io.Serializable;

/**
 * 识图结果：result 按识别类型为一个对象或一个数组，原样保存后再按 PhotoArticleBean 解析
 */
public class ImageClassifyBean implements Serializable {
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
