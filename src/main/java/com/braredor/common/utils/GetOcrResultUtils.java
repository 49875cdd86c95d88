/*
 * Runs the server OCR requests and reports to one OnResultListener, with every callback routed
 * through post to the main thread. Text recognition handles pages one after another: the success
 * of each page's request starts the next page, so only one request is in flight, onProgress
 * indexes arrive in order, and the first failure ends the chain. Table recognition is a chain of
 * three steps: the server call, the HTML download and the spreadsheet download. Each step starts
 * only from the previous step's success and replaces a remote URL in the result bean with a local
 * file path before onSuccess.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braredor.common.R;
import com.braredor.common.bean.FileOCRExcelResultBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.interfaces.OnResultListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版识别：逐页文字识别（结果写回每一页），表格识别（下载网页和表格文件）
 * 回调都在主线程
 */
public class GetOcrResultUtils {

    private final Context mContext;
    private final OkHttpApi okHttpApi;
    private final OnResultListener listener;
    /**
     * Bound to the main looper so results from network or download threads reach the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GetOcrResultUtils(Context context, OkHttpApi okHttpApi, OnResultListener listener) {
        this.mContext = context;
        this.okHttpApi = okHttpApi;
        this.listener = listener;
    }

    /**
     * 识别一页，成功时回调只含这一页的列表
     */
    public void getMultipleImageOCR(TakePictureSuccess takePictureSuccess) {
        ArrayList<TakePictureSuccess> list = new ArrayList<>();
        list.add(takePictureSuccess);
        getMultipleImageOCR(list);
    }

    /**
     * 按顺序识别每一页：每页完成回调 onProgress(页下标)，全部完成回调 onSuccess(同一个列表)
     */
    public void getMultipleImageOCR(List<TakePictureSuccess> list) {
        // A caller's ArrayList is used as is, so the text set on each page and the list passed to
        // onSuccess are the caller's own objects; other List types are copied first.
        ArrayList<TakePictureSuccess> pages = list instanceof ArrayList ? (ArrayList<TakePictureSuccess>) list : new ArrayList<>(list);
        if (pages.isEmpty()) {
            post(() -> listener.onFail());
            return;
        }
        ocrPage(pages, 0);
    }

    private void ocrPage(ArrayList<TakePictureSuccess> pages, int index) {
        TakePictureSuccess page = pages.get(index);
        // The page index is also passed to the request below.
        String imageBase64 = MD5ToolsUtil.imageToBase64(page.getFilePath());
        // An unreadable image fails the whole run, and later pages are not sent.
        if (TextUtils.isEmpty(imageBase64)) {
            post(() -> listener.onFail());
            return;
        }
        Cb_NetApi.accurate(okHttpApi, imageBase64, index, new NetWorkListener<BaseBean<ReadReportBean>>() {
            @Override
            public void onSucc(BaseBean<ReadReportBean> baseBean) {
                List<String> lines = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // A missing data or words list still counts as success, leaving an empty list and
                // "" text.
                if (baseBean != null && baseBean.getData() != null && baseBean.getData().getWordsResult() != null) {
                    for (ReadReportBean.WordsResultDTO words : baseBean.getData().getWordsResult()) {
                        lines.add(words.getWords());
                        // Each line ends with "\n", so the words "A" and "B" become "A\nB\n".
                        sb.append(words.getWords()).append("\n");
                    }
                }
                page.setOcrResultTextList(lines);
                page.setOcrResultText(sb.toString());
                // Progress is posted before the next page starts; for 3 pages the calls are
                // onProgress 0, 1, 2, then onSuccess with all pages.
                post(() -> listener.onProgress(index));
                if (index + 1 < pages.size()) {
                    ocrPage(pages, index + 1);
                } else {
                    post(() -> listener.onSuccess(pages));
                }
            }

            @Override
            public void onNetError(Throwable e) {
                post(() -> listener.onException());
            }

            @Override
            public void onFail(BaseBean<ReadReportBean> bean) {
                post(() -> listener.onFail());
            }
        });
    }

    /**
     * 表格识别：签名为 MD5(soft + 图片MD5 + 密钥)，服务器返回网页和表格文件地址，
     * 两个文件下载到本地后回调 onSuccess(FileOCRExcelResultBean 本地路径)
     */
    public void imageToExcel(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            post(() -> listener.onFail());
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String soft = AppKitUtil.getAppMetaData(mContext, "SOFT");
        String fileMD5 = MD5ToolsUtil.getFileMD5(new File(imagePath));
        map.put("soft", soft);
        map.put("fileType", "png");
        map.put("imageBase64", MD5ToolsUtil.imageToBase64(imagePath));
        // The signature is the MD5 of soft, then the image file's MD5, then a fixed key, joined in
        // that order.
        map.put("sign", MD5ToolsUtil.getMD5(soft + fileMD5 + "YOUR_SIGN_SECRET"));
        // Asks the server to return an HTML version in addition to the spreadsheet URL.
        map.put("needHtml", 1);
        Cb_NetApi.imageToExcel(okHttpApi, map, new NetWorkListener<BaseBean<com.braredor.common.http.bean.FileOCRExcelResultBean>>() {
            @Override
            public void onSucc(BaseBean<com.braredor.common.http.bean.FileOCRExcelResultBean> baseBean) {
                if (baseBean == null || baseBean.getData() == null) {
                    post(() -> listener.onFail());
                    return;
                }
                // Copies the fields from the network bean into the common bean type that the
                // listener receives.
                FileOCRExcelResultBean result = new FileOCRExcelResultBean();
                result.setHtml(baseBean.getData().getHtml());
                result.setFilepath(baseBean.getData().getFilepath());
                // Progress 0 marks the end of the server step, before the downloads start.
                post(() -> listener.onProgress(0));
                downloadHtml(result);
            }

            @Override
            public void onNetError(Throwable e) {
                post(() -> listener.onException());
            }

            @Override
            public void onFail(BaseBean<com.braredor.common.http.bean.FileOCRExcelResultBean> bean) {
                post(() -> listener.onFail());
            }
        });
    }

    private void downloadHtml(FileOCRExcelResultBean result) {
        String dir = FileUtilJk.getCacheFilePath();
        // Name is the app name plus a time string, placed in the shared export cache folder.
        String fileName = mContext.getString(R.string.app_name) + TimeUtil.getStringDateFile() + ".html";
        DownloadUtil.get().download(mContext, result.getHtml(), dir, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // html now holds the local path, and the spreadsheet download starts only after
                // that.
                result.setHtml(dir + fileName);
                downloadExcel(result);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                post(() -> listener.onFail());
            }
        });
    }

    private void downloadExcel(FileOCRExcelResultBean result) {
        String dir = FileUtilJk.getCacheFilePath();
        String fileName = mContext.getString(R.string.app_name) + TimeUtil.getStringDateFile() + ".xls";
        DownloadUtil.get().download(mContext, result.getFilepath(), dir, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Both fields now hold local paths, so onSuccess never sees remote URLs.
                result.setFilepath(dir + fileName);
                post(() -> listener.onSuccess(result));
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                post(() -> listener.onFail());
            }
        });
    }

    /**
     * A null listener drops every result; on the main thread the runnable runs at once, otherwise
     * it is queued.
     */
    private void post(Runnable runnable) {
        if (listener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
