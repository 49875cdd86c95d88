package com.braredor.common.bean;

/**
 * 旧版表格识别结果：网页与表格文件的本地路径（与 http.bean 的结果相同）
 */
public class FileOCRExcelResultBean extends com.braredor.common.http.bean.FileOCRExcelResultBean {
}
