/*
 * Names each server endpoint, its fields and its reply type, leaving the request itself to
 * OkHttpApi. File-sending methods go through postMultipart, wrapping a single file in a
 * one-element list; text and base64 calls go through postForm, building the field map here when
 * they take the image directly. Each anonymous TypeToken subclass keeps the full generic reply
 * type, such as BaseBean<List<SteelTubeBean>>, which erasure would otherwise drop, so Gson can
 * parse the body into it.
 */
package com.braredor.common.http;

import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.bean.ShadowBean;
import com.braredor.common.bean.ShadowResultBean;
import com.braredor.common.http.bean.FileOCRExcelResultBean;
import com.braredor.common.http.bean.ImgTranslateBean;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.http.bean.TestPaperBean;
import com.braredor.common.http.bean.TranslateBean;
import com.braredor.common.http.bean.UpLoadFileBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.bean.SteelTubeBean;
import com.braredor.common.http.bean.ColourBean;
import com.braredor.common.http.bean.ImageClassifyBean;
import com.braredor.common.http.bean.PhotoFixBean;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 服务器接口
 */
public class Cb_NetApi {

    /**
     * 意见反馈
     */
    public static void feedback(OkHttpApi api, Map<String, Object> params,
                                com.braredor.common.http.utils.NetWorkListener<BaseBean<Object>> listener) {
        api.postForm("api/feedback", params, new TypeToken<BaseBean<Object>>() {
        }.getType(), listener);
    }

    /**
     * 上传一张图片
     */
    public static void upLoadFile(OkHttpApi api, Map<String, RequestBody> params, File file,
                                  NetWorkListener<BaseBean<UpLoadFileBean>> listener) {
        // The file goes under the field name file; extra params are sent as plain form parts
        // beside it.
        api.postMultipart("api/upload/file", params, "file", Collections.singletonList(file),
                new TypeToken<BaseBean<UpLoadFileBean>>() {
                }.getType(), listener);
    }

    /**
     * 上传多张图片
     */
    public static void upLoadMultipleFile(OkHttpApi api, Map<String, RequestBody> params, List<File> files,
                                          NetWorkListener<BaseBean<UpLoadFileBean>> listener) {
        // Every file here shares the field name files.
        api.postMultipart("api/upload/files", params, "files", files,
                new TypeToken<BaseBean<UpLoadFileBean>>() {
                }.getType(), listener);
    }

    /**
     * 拍照盘点：上传图片与框选范围，返回框内每个目标的位置
     */
    public static void distinguish(OkHttpApi api, Map<String, RequestBody> params, File file,
                                   NetWorkListener<BaseBean<List<SteelTubeBean>>> listener) {
        // The reply is parsed as a list, one SteelTubeBean per detected target.
        api.postMultipart("api/photo/count", params, "file", Collections.singletonList(file),
                new TypeToken<BaseBean<List<SteelTubeBean>>>() {
                }.getType(), listener);
    }

    /**
     * 识图：图片base64与识别类型
     */
    public static void imageClassify(OkHttpApi api, String imageBase64, String type,
                                     NetWorkListener<BaseBean<ImageClassifyBean>> listener) {
        // Both fields go as form text, so the base64 travels in the request body.
        Map<String, Object> params = new HashMap<>();
        params.put("image", imageBase64);
        params.put("type", type);
        api.postForm("api/image/classify", params, new TypeToken<BaseBean<ImageClassifyBean>>() {
        }.getType(), listener);
    }

    /**
     * 老照片修复（变清晰）：上传图片，返回修复后图片的下载地址
     */
    public static void photoClear(OkHttpApi api, Map<String, RequestBody> params, File file,
                                  NetWorkListener<BaseBean<PhotoFixBean>> listener) {
        api.postMultipart("api/photo/repair", params, "file", Collections.singletonList(file),
                new TypeToken<BaseBean<PhotoFixBean>>() {
                }.getType(), listener);
    }

    /**
     * 黑白照片上色：图片base64，返回上色后图片的base64
     */
    public static void photoColor(OkHttpApi api, String imageBase64,
                                  NetWorkListener<BaseBean<ColourBean>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("image", imageBase64);
        api.postForm("api/photo/colour", params, new TypeToken<BaseBean<ColourBean>>() {
        }.getType(), listener);
    }

    /**
     * 文字识别（高精度）：图片base64，返回每一行文字、位置和段落
     */
    public static void accurate(OkHttpApi api, String imageBase64, int position,
                                NetWorkListener<BaseBean<ReadReportBean>> listener) {
        Map<String, Object> params = new HashMap<>();
        // This endpoint takes the base64 under imageBase64, not image as the classify and colour
        // calls do.
        params.put("imageBase64", imageBase64);
        api.postForm("api/ocr/accurate", params, new TypeToken<BaseBean<ReadReportBean>>() {
        }.getType(), listener);
    }

    /**
     * 表格识别：返回 html 文件和表格文件的下载地址
     */
    public static void imageToExcel(OkHttpApi api, Map<String, Object> params,
                                    NetWorkListener<BaseBean<FileOCRExcelResultBean>> listener) {
        api.postForm("api/ocr/imageToExcel", params, new TypeToken<BaseBean<FileOCRExcelResultBean>>() {
        }.getType(), listener);
    }

    /**
     * 试卷去手写：上传图片，返回结果压缩包的下载地址
     */
    public static void imageClear(OkHttpApi api, Map<String, RequestBody> params, List<File> images,
                                  NetWorkListener<BaseBean<TestPaperBean>> listener) {
        // Several files share the field name file here, unlike upLoadMultipleFile, which uses
        // files.
        api.postMultipart("api/image/clear", params, "file", images,
                new TypeToken<BaseBean<TestPaperBean>>() {
                }.getType(), listener);
    }

    /**
     * 文本翻译：q、from、to
     */
    public static void translate(OkHttpApi api, Map<String, Object> params,
                                 NetWorkListener<BaseBean<TranslateBean>> listener) {
        // Overloaded with the multi-line call below; Java picks between them by listener type,
        // which decides the endpoint and reply type.
        api.postForm("api/translate/text", params, new TypeToken<BaseBean<TranslateBean>>() {
        }.getType(), listener);
    }

    /**
     * 旧版多行翻译：texts（JSON数组）、to，每一行返回一个条目
     */
    public static void translate(OkHttpApi api, Map<String, Object> params,
                                 com.braredor.common.http.utils.NetWorkListener<BaseBean<List<com.braredor.common.bean.TranslateBean>>> listener) {
        // Parsed as a list of the common.bean TranslateBean, a different class from the http.bean
        // one the single-text call returns.
        api.postForm("api/translate/texts", params, new TypeToken<BaseBean<List<com.braredor.common.bean.TranslateBean>>>() {
        }.getType(), listener);
    }

    /**
     * 拍照翻译：上传图片，返回每一行的原文、译文和位置
     */
    public static void imgTranslate(OkHttpApi api, Map<String, RequestBody> params, File file,
                                    NetWorkListener<BaseBean<ImgTranslateBean>> listener) {
        api.postMultipart("api/translate/image", params, "file", Collections.singletonList(file),
                new TypeToken<BaseBean<ImgTranslateBean>>() {
                }.getType(), listener);
    }

    /**
     * 去阴影：提交图片base64，返回任务 id
     */
    public static void getImageShadow(OkHttpApi api, Map<String, String> params, int position,
                                      NetWorkListener<BaseBean<ShadowBean>> listener) {
        // Submitting and fetching are separate calls: this one answers with a ShadowBean, and the
        // processed image is requested later through getImageShadowCheck.
        api.postForm("api/image/shadow", params, new TypeToken<BaseBean<ShadowBean>>() {
        }.getType(), listener);
    }

    /**
     * 去阴影：按任务 id 查询处理后的图片
     */
    public static void getImageShadowCheck(OkHttpApi api, Map<String, String> params, String id,
                                           NetWorkListener<BaseBean<ShadowResultBean>> listener) {
        api.postForm("api/image/shadowCheck", params, new TypeToken<BaseBean<ShadowResultBean>>() {
        }.getType(), listener);
    }
}
