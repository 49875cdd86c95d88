/*
 * Runs the app's image jobs against the server and reports every outcome through the shared
 * OnResultListener: batch text recognition, table-to-Excel recognition, test paper handwriting
 * clearing, text and photo translation, and shadow removal. Batch recognition runs in an AsyncTask
 * that first counts the items still lacking text into getTextOcrCount, then compresses each image
 * with Luban and sends it; each success advances textOcrSuccessSize until it equals that count,
 * which triggers the final onSuccess. Shadow removal submits each image, records the returned id
 * against its list position in imageShadowMap, then polls a check endpoint per id, retrying while
 * the server answers code 102 and counting retries in preLoadMap; it finishes when successCountNum
 * reaches requestCountNum. Nothing in the class resets these counters or maps, so they accumulate
 * across calls on the same instance. Most requests carry a sign field, an MD5 over some request
 * values plus a fixed suffix.
 */
package com.braredor.scan.scanningking.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.Gson;
import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;
import com.braredor.common.bean.BaseConstant;
import com.braredor.common.bean.ShadowBean;
import com.braredor.common.bean.ShadowResultBean;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.bean.FileOCRExcelResultBean;
import com.braredor.common.http.bean.ImgTranslateBean;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.http.bean.TestPaperBean;
import com.braredor.common.http.bean.TranslateBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.DownloadUtil;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.MD5ToolsUtil;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.utils.TimeUtil;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import top.zibin.luban.Luban;

/**
 * 获取okhttp请求的公共方法
 */
public class GetOkhttpRequestUtil {

    /**
     * Context used for Luban compression, the SOFT metadata lookup and downloads; set by the
     * three-argument constructor or by the batch entry methods.
     */
    public  Context mContext;
    OkHttpApi okHttpApi;
    /**
     * -1 means batch mode, where every pending item in fileItemTableModelList is processed; any
     * other value is an index, and only that single item is processed.
     */
    int selectPosition = -1;
    /**
     * Receives every progress, success, failure and exception callback; every call site checks it
     * for null first.
     */
    public OnResultListener listener;
    /**
     * Shared by batch recognition and shadow removal; the positions stored in imageShadowMap are
     * indexes into this list.
     */
    public List<FileItemTableModel> fileItemTableModelList;
    /**
     * Item currently being dispatched; the dispatch loops overwrite it on each pass, so the
     * request callbacks receive their model as a parameter instead of reading this field.
     */
    FileItemTableModel fileItemTableModel;
    /**
     * Number of recognition replies the current batch expects; set to 1 in single-item mode.
     */
    int getTextOcrCount = 0;
    /**
     * Starts at 1 because it is compared with the expected count before it is incremented. With 3
     * pending items, the first reply reports progress 1 and moves it to 2, the second reports 2
     * and moves it to 3, and the third reports 3, matches the count and completes the batch.
     */
    int textOcrSuccessSize = 1;
    /**
     * When 6, batch completion delivers the recognized text instead of the model list; otherwise
     * it stays at its default of 0 unless the six-argument overload sets it.
     */
    int fileType;
    /**
     * Scratch holder that both the doInBackground scan and the recognition success handler
     * overwrite.
     */
    ExtensionFieldBean extensionFieldBean; //扩展字段
    HashMap<String, Integer> imageShadowMap = new HashMap<>();// 文件id 位置
    /**
     * Counts the code-102 poll replies seen for each image id; polling for that id stops once the
     * count reaches 50.
     */
    HashMap<String, Integer> preLoadMap = new HashMap<>(); //文件id 次数
    /**
     * Number of shadow submissions the current batch expects.
     */
    private int requestCountNum = 0;                    //请求总数量
    /**
     * Number of images whose shadow result, or fallback filter, has been saved; the batch
     * completes when it equals requestCountNum.
     */
    private int successCountNum = 0;                    //成功接口数量

    /**
     * Leaves the context, API and listener unset; callers must assign the public fields or use an
     * entry method that sets them before making any request.
     */
    public GetOkhttpRequestUtil() {
    }

    /**
     * Used by the single-shot requests (Excel, test paper, translation), which read the stored
     * context, API and listener.
     */
    public GetOkhttpRequestUtil(Context mContext, OkHttpApi okHttpApi, OnResultListener listener) {
        this.mContext = mContext;
        this.okHttpApi = okHttpApi;
        this.listener = listener;
    }

    /**
     * 多选文字识别
     *
     * @param mContext
     * @param okHttpApi
     * @param fileItemTableModelList
     * @param listener
     */
    public void getMultipleTextOcr(Context mContext, OkHttpApi okHttpApi, List<FileItemTableModel> fileItemTableModelList, OnResultListener listener) {
        // Keeps selectPosition at its current value, which is -1 unless it was changed earlier, so
        // every item with no recognized text is processed.
        this.mContext = mContext;
        this.okHttpApi = okHttpApi;
        this.fileItemTableModelList = fileItemTableModelList;
        this.listener = listener;
        new getOkHttpRequestTask().execute();
    }

    /**
     * 多选文字识别
     *
     * @param mContext
     * @param okHttpApi
     * @param fileItemTableModelList
     * @param listener
     */
    public void getMultipleTextOcr(Context mContext, OkHttpApi okHttpApi, int selectPosition, List<FileItemTableModel> fileItemTableModelList, OnResultListener listener) {
        // Passing -1 behaves like the batch overload; any other value must be a valid index into
        // the list.
        this.mContext = mContext;
        this.okHttpApi = okHttpApi;
        this.selectPosition = selectPosition;
        this.fileItemTableModelList = fileItemTableModelList;
        this.listener = listener;
        new getOkHttpRequestTask().execute();
    }

    /**
     * 多选文字识别
     *
     * @param mContext
     * @param okHttpApi
     * @param fileItemTableModelList
     * @param listener
     */
    public void getMultipleTextOcr(Context mContext, OkHttpApi okHttpApi, int fileType, int selectPosition, List<FileItemTableModel> fileItemTableModelList, OnResultListener listener) {
        // A fileType of 6 changes what the final onSuccess delivers; see the completion branch in
        // getTextOcr.
        this.mContext = mContext;
        this.okHttpApi = okHttpApi;
        this.fileType = fileType;
        this.selectPosition = selectPosition;
        this.fileItemTableModelList = fileItemTableModelList;
        this.listener = listener;
        new getOkHttpRequestTask().execute();
    }


    /**
     * 查询阴影
     *
     * @param mContext
     * @param okHttpApi
     * @param fileItemTableModelList
     * @param listener
     */
    public void getMultipleImageShadow(Context mContext, OkHttpApi okHttpApi, int selectPosition, List<FileItemTableModel> fileItemTableModelList, OnResultListener listener) {
        // Unlike the recognition overloads, this does not use an AsyncTask; dispatch runs on the
        // calling thread.
        this.mContext = mContext;
        this.okHttpApi = okHttpApi;
        this.selectPosition = selectPosition;
        this.fileItemTableModelList = fileItemTableModelList;
        this.listener = listener;
        getImageShadowRequestTask();
    }

    /**
     * 压缩失败时在主线程通知失败（压缩在后台线程执行）
     */
    private void postFailToMainThread() {
        // getLuBanImage runs inside doInBackground, so its failures are posted to the main looper
        // to deliver onFail on the main thread.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail();
                }
            });
        }
    }

    /**
     * 压缩图片
     *
     * @param fileItemTableModel
     * @param position
     */
    private void getLuBanImage(FileItemTableModel fileItemTableModel, int position) {
        //获取当前滤镜
        int selectedPos = fileItemTableModel.getExtensionFieldBean().getFilterSelectedPos();
        // Path of the image for the item's currently selected filter; the next line builds the
        // original image, which is file index 0.
        String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(selectedPos);
        String originalImg = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);


        // Prefers the filtered image when it exists on disk and otherwise falls back to the
        // original.
        if (new File(imagePath).exists()) {
            try {
                // Luban's get() compresses synchronously, leaves images under 300 KB unchanged,
                // and writes its output into the item's own directory.
                List<File> files = Luban.with(mContext)
                        .load(imagePath)
                        .ignoreBy(300)
                        .setTargetDir(FileCommonUtils.getAbsolutePath(fileItemTableModel))
                        .get();

                if (!TextUtils.isEmpty(files.get(0).getPath())) {
                    // The compressed bitmap is saved back under the source path, and recognition
                    // then reads that same path.
                    FileCommonUtils.saveBitmapToGallery(imagePath, BitmapFactory.decodeFile(files.get(0).getPath()));
                    getTextOcr(imagePath, position, fileItemTableModel);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Reports the failure on the main thread; recognition is not attempted, and the
                // batch never reaches its expected count.
                postFailToMainThread();
            }

        } else {
            try {
                List<File> files = Luban.with(mContext)
                        .load(originalImg)
                        .ignoreBy(300)
                        .setTargetDir(FileCommonUtils.getAbsolutePath(fileItemTableModel))
                        .get();
                if (!TextUtils.isEmpty(files.get(0).getPath())) {
                    FileCommonUtils.saveBitmapToGallery(originalImg, BitmapFactory.decodeFile(files.get(0).getPath()));
                    getTextOcr(originalImg, position, fileItemTableModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                postFailToMainThread();
            }
        }
    }

    /**
     * 文字识别
     *
     * @param imagePath
     */
    private void getTextOcr(String imagePath, int position, FileItemTableModel fileItemTableModel) {
        // Sends the whole image inline as Base64, together with the item's list position.
        String imageBase64 = MD5ToolsUtil.imageToBase64(imagePath);
        Cb_NetApi.accurate(okHttpApi, imageBase64, position, new NetWorkListener<BaseBean<ReadReportBean>>() {

            @Override
            public void onSucc(BaseBean<ReadReportBean> baseBean) {
                // Only a non-empty list of words counts as success; a null body, null data or
                // empty result goes to onFail.
                if (baseBean != null && baseBean.getData() != null && baseBean.getData().getWordsResult() != null && baseBean.getData().getWordsResult().size() > 0) {
                    // Joins every recognized line with CRLF; this text goes to the txt file and,
                    // in fileType 6, to the listener.
                    StringBuffer sb = new StringBuffer();
                    ArrayList<String> strings = new ArrayList<String>();
                    for (int i = 0; i < baseBean.getData().getWordsResult().size(); i++) {
                        sb.append(baseBean.getData().getWordsResult().get(i).getWords() + "\r\n");
                        strings.add(baseBean.getData().getWordsResult().get(i).getWords());
                    }

                    // The two JSON files under the item's result path start with identical
                    // word-result content.
                    String originalPath = FileCommonUtils.getRootFilePath() + fileItemTableModel.getResultPath() + "1.json";
                    String targetPath = FileCommonUtils.getRootFilePath() + fileItemTableModel.getResultPath() + "2.json";
                    // The paragraphs file sits directly under the root path, named by the current
                    // time rather than by the item.
                    String paragraphsPath = FileCommonUtils.getRootFilePath() + System.currentTimeMillis() + "3.json";
                    FileCommonUtils.saveDataToFile(originalPath, JsonUtil.toJson(baseBean.getData().getWordsResult()));
                    FileCommonUtils.saveDataToFile(targetPath, JsonUtil.toJson(baseBean.getData().getWordsResult()));
                    FileCommonUtils.saveDataToFile(paragraphsPath, new Gson().toJson(baseBean.getData().getParagraphsResult()));

                    // Setting a non-empty txtString marks the item as done; doInBackground skips
                    // items whose txtString is non-empty.
                    String txtStr = TextToTxtUtil.writeTextFile(sb.toString(), fileItemTableModel.getResultPath());
                    extensionFieldBean = fileItemTableModel.getExtensionFieldBean();
                    extensionFieldBean.setTxtString(txtStr);
                    extensionFieldBean.setOriginalStr(originalPath);
                    extensionFieldBean.setTargetStr(targetPath);
                    extensionFieldBean.setDetails(paragraphsPath);
                    // Writes the new paths back into ext, which doInBackground prefers over
                    // getExtensionFieldBean; this updates only the in-memory model.
                    fileItemTableModel.setExt(JsonUtil.toJson(extensionFieldBean));
                    if (listener != null) {
                        // Reports how many replies have succeeded so far, counting this one.
                        listener.onProgress(textOcrSuccessSize);
                    }

                    if (listener != null && getTextOcrCount == textOcrSuccessSize) {
                        listener.onProgress(textOcrSuccessSize);
                        // 全部识别完成后延迟200ms回调结果
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // In fileType 6 the payload is sb from this last reply only, since
                                // sb is local to the callback; other types receive the whole model
                                // list.
                                if (fileType != 6) {
                                    listener.onSuccess(fileItemTableModelList);
                                } else {
                                    listener.onSuccess(sb.toString());
                                }
                            }
                        }, 200);
                        ;
                    } else {
                        // Advanced only while the batch is still short of its expected count.
                        textOcrSuccessSize++;
                    }
                } else {
                    // A failed reply does not advance textOcrSuccessSize, so no batch onSuccess
                    // follows it.
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onNetError(Throwable e) {
                if (listener != null) {
                    // Network errors map to onException, while server-side failures map to onFail.
                    listener.onException();
                }
            }

            @Override
            public void onFail(BaseBean<ReadReportBean> baseBean) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 识别文档转Excel、文档转xml
     *
     * @param fileItemTableModel
     */
    public void getExcelOcrRequest(FileItemTableModel fileItemTableModel) {
        // A null model does nothing and produces no callback.
        if (fileItemTableModel != null) {
            // Always uses the original image (index 0) and ignores any selected filter.
            String originalPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
            try {
                // Compression blocks the calling thread, because this path does not use the
                // AsyncTask.
                List<File> files = Luban.with(mContext)
                        .load(originalPath)
                        .ignoreBy(300)
                        .setTargetDir(FileCommonUtils.getAbsolutePath(fileItemTableModel))
                        .get();

                if (!TextUtils.isEmpty(files.get(0).getPath())) {
                    FileCommonUtils.saveBitmapToGallery(originalPath, BitmapFactory.decodeFile(files.get(0).getPath()));
                    getExcelOcr(originalPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // onFail is called directly on the current thread, not posted to the main looper.
                if (listener != null) listener.onFail();
            }
        }
    }

    /**
     * 网络请求
     *
     * @param imagePath
     */
    private void getExcelOcr(String imagePath) {
        // An empty path returns silently, without any callback.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String imageBase64 = MD5ToolsUtil.imageToBase64(imagePath);
        String fileMD5 = MD5ToolsUtil.getFileMD5(new File(imagePath));
        String soft = AppKitUtil.getAppMetaData(mContext, "SOFT");
        // Including the file's MD5 ties the signature to this exact image content.
        String sign = MD5ToolsUtil.getMD5(soft + fileMD5 + "YOUR_SIGN_SECRET");

        map.put("soft", soft);
        map.put("fileType", "png");
        map.put("imageBase64", imageBase64);
        map.put("sign", sign);
        // The response's html and filepath fields are downloaded next, in that order, by
        // DownloadExcelHtml and DownloadExcelPath.
        map.put("needHtml", 1);

        Cb_NetApi.imageToExcel(okHttpApi, map, new NetWorkListener<BaseBean<FileOCRExcelResultBean>>() {
            @Override
            public void onSucc(BaseBean<FileOCRExcelResultBean> baseBean) {
                // A success reply with null data produces no callback.
                if (baseBean != null && baseBean.getData() != null) {
                    DownloadExcelHtml(baseBean.getData());
                }
            }

            @Override
            public void onFail(BaseBean<FileOCRExcelResultBean> baseBean) {
                if (listener != null) listener.onFail();
            }

            @Override
            public void onNetError(Throwable e) {
                if (listener != null) listener.onFail();
            }
        });
    }

    /**
     * 试卷识别
     *
     * @param fileItemTableModel
     */
    public void getTestPaperRequest(FileItemTableModel fileItemTableModel) {
        // Runs on MyExecutor, so decoding and the upload start off the calling thread.
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {

                if (fileItemTableModel != null) {
                    String originalPath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
                    // If the original cannot be decoded, nothing is uploaded and no callback
                    // fires.
                    Bitmap oldBitmap = BitmapFactory.decodeFile(originalPath);
                    String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(2);
                    if (oldBitmap != null) {
                        // Saves a copy of the original as file index 2, then uploads the original
                        // path, not the copy.
                        FileCommonUtils.saveBitmapToGallery(imagePath, oldBitmap);
                        initUpLoadImage(originalPath);
                    }
                }
            }
        });
    }

    private void initUpLoadImage(String imagePath) {
        List<File> image = new ArrayList<>();
        String fileMD5 = MD5ToolsUtil.getFileMD5(new File(imagePath));
        image.add(new File(imagePath));
        // Unlike the other requests, this signature leaves out the soft value: MD5(file MD5 +
        // suffix).
        String sign = MD5ToolsUtil.getMD5(fileMD5 + "YOUR_SIGN_SECRET");
        String soft = AppKitUtil.getAppMetaData(mContext, "SOFT");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("sign", RequestBody.create(null, sign));
        map.put("soft", RequestBody.create(null, soft));
        // Names the server-side job to run on the uploaded image.
        map.put("jobs", RequestBody.create(null, "image_clear.handwrite"));
        Cb_NetApi.imageClear(okHttpApi, map, image, new NetWorkListener<BaseBean<TestPaperBean>>() {
            @Override
            public void onSucc(BaseBean<TestPaperBean> baseBean) {
                if (baseBean != null) {
                    // Success requires a non-empty zip URL; anything else is reported as onFail.
                    if (baseBean.getData() != null && baseBean.getData().getResult() != null && !TextUtils.isEmpty(baseBean.getData().getResult().getZip())) {
                        onDownLoadImage(baseBean.getData().getResult().getZip());
                    } else if (listener != null) {
                        listener.onFail();
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onFail(BaseBean<TestPaperBean> baseBean) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onNetError(Throwable e) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 下载试卷识别结果压缩包并解压
     *
     * @param fileUrl
     */
    private void onDownLoadImage(String fileUrl) {
        String fileSavePath = FileCommonUtils.getRootFilePath();
        // The name combines the app name and a time string; the zip is extracted into a folder
        // with the same name minus the extension.
        String fileName = MyApplication.getInstance().getString(R.string.app_name) + TimeUtil.getStringDateFile();
        DownloadUtil.get().
                download(mContext, fileUrl, fileSavePath, fileName + ".zip", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        try {
                            ZipUtils.unzipFile(fileSavePath + fileName + ".zip", fileSavePath + fileName);
                            List<String> files = FileCommonUtils.getFiles(fileSavePath + fileName);
                            if (files != null && files.size() > 0) {
                                // Calls onSuccess once for each extracted file path, so the
                                // listener may receive several success calls for one request.
                                for (int i = 0; i < files.size(); i++) {
                                    if (!TextUtils.isEmpty(new File(files.get(i)).getName())) {
                                        if (listener != null) {
                                            listener.onSuccess(files.get(i));
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFail();
                            }
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                        if (listener != null) {
                            // Forwards the downloader's raw progress value, not an item count as
                            // in the recognition flow.
                            listener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }


    /**
     * 文本翻译
     *
     * @param str
     * @param fromLanguage
     * @param toLanguage
     */
    public void getTranslateTextRequest(String str, String fromLanguage, String toLanguage) {
        // Empty text returns silently, without any callback.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // A timestamp in seconds; the signature covers both the text and this time.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String sign = MD5ToolsUtil.getMD5(str + timestamp + "YOUR_SIGN_SECRET");
        Map<String, Object> map = new HashMap<>();
        map.put("q", str);
        map.put("sign", sign);
        map.put("time", timestamp);
        // Maps the display language names to the request codes through BaseConstant.
        map.put("from", BaseConstant.getLanguageType(fromLanguage));
        map.put("to", BaseConstant.getLanguageType(toLanguage));
        Cb_NetApi.translate(okHttpApi, map, new NetWorkListener<BaseBean<TranslateBean>>() {
            @Override
            public void onSucc(BaseBean<TranslateBean> baseBean) {
                if (baseBean != null && baseBean.getData() != null) {
                    // Prefixes the translation with an ideographic space (U+3000) and ends it with
                    // a newline.
                    StringBuffer sb = new StringBuffer().append("\u3000" + baseBean.getData().getTranslation() + "\n");
                    if (listener != null) {
                        listener.onSuccess(sb.toString());
                    }
                } else {
                    if (listener != null) {
                        // Every failure in this request, including empty data, is reported as
                        // onException rather than onFail.
                        listener.onException();
                    }
                }
            }

            @Override
            public void onFail(BaseBean<TranslateBean> baseBean) {
                if (listener != null) {
                    listener.onException();
                }
            }

            @Override
            public void onNetError(Throwable e) {
                if (listener != null) {
                    listener.onException();
                }
            }
        });
    }


    /**
     * 下载Excel识别结果的html文件
     *
     * @param fileOCRExcelResultBean
     */
    private void DownloadExcelHtml(FileOCRExcelResultBean fileOCRExcelResultBean) {
        String fileSavePath = FileCommonUtils.getRootFilePath();
        // The name is built from a time string at call time; the xls download builds its own name
        // separately.
        String fileName = MyApplication.getInstance().getString(R.string.app_name) + TimeUtil.getStringDateFile() + ".html";

        DownloadUtil.get().
                download(mContext, fileOCRExcelResultBean.getHtml(), fileSavePath, fileName, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // Replaces the remote html URL with the local path before chaining to the
                        // xls download, so the final bean holds both local paths.
                        fileOCRExcelResultBean.setHtml(fileSavePath + fileName);
                        DownloadExcelPath(fileOCRExcelResultBean);
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }

    /**
     * 下载文件到本地
     *
     * @param fileOCRExcelResultBean
     */
    private void DownloadExcelPath(FileOCRExcelResultBean fileOCRExcelResultBean) {
        String fileSavePath = FileCommonUtils.getRootFilePath();
        String fileName = MyApplication.getInstance().getString(R.string.app_name) + TimeUtil.getStringDateFile() + ".xls";
        DownloadUtil.get().
                download(mContext, fileOCRExcelResultBean.getFilepath(), fileSavePath, fileName, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        if (listener != null) {
                            // Reports progress 1 and swaps in the local xls path before delivering
                            // the bean.
                            listener.onProgress(1);
                            fileOCRExcelResultBean.setFilepath(fileSavePath + fileName);
                            listener.onSuccess(fileOCRExcelResultBean);
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {
                    }

                    @Override
                    public void onDownloadFailed() {
                        if (listener != null) {
                            listener.onFail();
                        }
                    }
                });
    }


    /**
     * Linear search for the language in Constant.languageName; a name that is not found returns 0,
     * the same as the first entry.
     */
    private int getLanguagePosition(String language) {
        for (int i = 0; i < Constant.languageName.length; i++) {
            if (language.equals(Constant.languageName[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 异步任务加载图片压缩
     */
    class getOkHttpRequestTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Batch mode counts every pending item first and dispatches afterwards, so
            // getTextOcrCount is final before any reply is compared against it.
            if (selectPosition == -1) {
                List<Integer> pendingList = new ArrayList<>();
                for (int i = 0; i < fileItemTableModelList.size(); i++) {
                    FileItemTableModel model = fileItemTableModelList.get(i);
                    // Items without an extension bean are skipped entirely; when ext JSON exists,
                    // it is parsed instead, since getTextOcr writes the newest paths there.
                    if (model != null && model.getExtensionFieldBean() != null) {
                        if (!TextUtils.isEmpty(model.getExt())) {
                            extensionFieldBean = JsonUtil.parseJsonToBean(model.getExt(), ExtensionFieldBean.class);
                        } else {
                            extensionFieldBean = model.getExtensionFieldBean();
                        }
                        // Only items with no saved text are counted and queued.
                        if (TextUtils.isEmpty(extensionFieldBean.getTxtString())) {
                            getTextOcrCount++;
                            pendingList.add(i);
                        }
                    }
                }
                if (getTextOcrCount > 0) {
                    for (int i : pendingList) {
                        fileItemTableModel = fileItemTableModelList.get(i);
                        if (fileItemTableModel != null) {
                            // Each item is compressed and sent in turn on this background thread,
                            // and its list index is passed as the request position.
                            getLuBanImage(fileItemTableModel, i);
                        }
                    }
                }
            } else {
                fileItemTableModel = fileItemTableModelList.get(selectPosition);
                if (fileItemTableModel != null) {
                    // Single-item mode expects one reply and sends position 0, whatever
                    // selectPosition is.
                    getTextOcrCount = 1;

                    getLuBanImage(fileItemTableModel, 0);
                }
            }

            // The Boolean result is not used by onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }

    }

    /**
     * 提交图片阴影处理请求
     *
     * @param context
     * @param position 文件在集合的位置
     * @param filePath 文件地址
     */
    public void setImageShadow(Context context, int position, String filePath) {
        Map<String, String> map = new HashMap<>();
        String soft = AppKitUtil.getAppMetaData(context, "SOFT");
        String base64 = MD5ToolsUtil.imageToBase64(filePath);
        // The signature covers the soft value and the file's MD5, but not the Base64 body itself.
        String sign = MD5ToolsUtil.getMD5(soft + MD5ToolsUtil.getFileMD5(new File(filePath)) + "YOUR_SIGN_SECRET");
        map.put("soft", soft);
        map.put("image_base64", base64);
        map.put("sign", sign);

        Cb_NetApi.getImageShadow(okHttpApi, map, position, new NetWorkListener<BaseBean<ShadowBean>>() {
            @Override
            public void onSucc(BaseBean<ShadowBean> baseBean) {
                // A successful submit records id to position, then starts polling; a reply without
                // an id produces no callback.
                if (baseBean != null && baseBean.getData() != null && !TextUtils.isEmpty(baseBean.getData().getId())) {
                    imageShadowMap.put(baseBean.getData().getId(), position);
                    getImageShadowCheck(context, baseBean.getData().getId());
                }
            }

            @Override
            public void onFail(BaseBean<ShadowBean> baseBean) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onNetError(Throwable e) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 通过id请求图片
     *
     * @param id
     */
    private void getImageShadowCheck(Context context, String id) {
        Map<String, String> map = new HashMap<>();
        String soft = AppKitUtil.getAppMetaData(context, "SOFT");
        String sign = MD5ToolsUtil.getMD5(soft + id + "YOUR_SIGN_SECRET");
        map.put("soft", soft);
        map.put("id", id);
        map.put("sign", sign);

        Cb_NetApi.getImageShadowCheck(okHttpApi, map, id, new NetWorkListener<BaseBean<ShadowResultBean>>() {

            @Override
            public void onSucc(BaseBean<ShadowResultBean> baseBean) {
                // Code 200 means the result is ready; any other code delivered to onSucc falls
                // back to the local default filter.
                if (baseBean.getCode() == 200) {
                    if (baseBean.getData() != null) {
                        // The position is looked up by the imgId carried in the response, so the
                        // id must have been recorded at submit time.
                        int imagePosition = imageShadowMap.get(baseBean.getData().getImgId());
                        FileItemTableModel model = fileItemTableModelList.get(imagePosition);
                        if (model != null) {
                            //处理结果保存到当前滤镜对应的图片
                            String filePath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
                            // The returned Base64 image is saved over the selected filter's file,
                            // so a later batch scan sees that file and skips this item.
                            Bitmap bitmap = UiUtils.setImageShadow(baseBean.getData().getImage_base64());
                            if (bitmap != null) {
                                FileCommonUtils.saveBitmapToGallery(filePath, bitmap);
                                successCountNum += 1;
                            }
                        }
                    }
                } else {
                    setImageShadowDefault(baseBean.getData().getImgId());
                }
                // Reports progress after each check reply, using the number of images saved so
                // far.
                if (listener != null) {
                    listener.onProgress(successCountNum);
                }

                // On completion, delivers only the data from the last reply.
                if (listener != null && successCountNum == requestCountNum) {
                    listener.onSuccess(baseBean.getData());
                }

            }

            @Override
            public void onFail(BaseBean<ShadowResultBean> baseBean) {

                // Code 102 with data means the image is still being processed. Counting per imgId,
                // the 1st through 49th such replies schedule another poll, and the 50th falls back
                // to the default filter, so each id is retried at most 49 times.
                if (baseBean != null && baseBean.getCode() == 102 && baseBean.getData() != null) {
                    Integer retryCount = preLoadMap.get(baseBean.getData().getImgId());
                    if (retryCount == null) {
                        retryCount = new Integer(0);
                    }
                    retryCount += 1;
                    preLoadMap.put(baseBean.getData().getImgId(), retryCount);
                    //每隔100ms重试一次，最多50次
                    if (retryCount.intValue() < 50) {
                        MyExecutor.INSTANCE.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    // An interrupted sleep ends this retry by throwing, so no
                                    // further poll is made.
                                    throw new RuntimeException(e);
                                }
                                // Polls again with the id captured by this call.
                                getImageShadowCheck(context, id);
                            }
                        });
                    } else {
                        setImageShadowDefault(baseBean.getData().getImgId());
                    }
                } else if (listener != null) {
                    listener.onFail();
                }

            }

            @Override
            public void onNetError(Throwable e) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * 设置默认图膜
     *
     * @param imgId
     */
    private void setImageShadowDefault(String imgId) {
        // The imgId must be present in imageShadowMap.
        int imagePosition = imageShadowMap.get(imgId);
        FileItemTableModel model = fileItemTableModelList.get(imagePosition);
        if (model != null) {
            String filePath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
            String imagePath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(0);
            // Fallback: decodes the original, applies PhotoFilterUtils mode 2, saves it to the
            // selected filter path and counts it as a success.
            Bitmap oldBitmap = BitmapFactory.decodeFile(imagePath);
            if (oldBitmap != null) {
                Bitmap bitmap = PhotoFilterUtils.setPhotoFilter(filePath, oldBitmap, 2);
                if (bitmap != null) {
                    FileCommonUtils.saveBitmapToGallery(filePath, bitmap);
                    successCountNum += 1;
                }
            }
        }
    }

    /**
     * 批量请求图片阴影处理
     */
    public void getImageShadowRequestTask() {

        // A null list returns silently, without any callback.
        if (fileItemTableModelList == null) return;
        if (selectPosition == -1) {
            List<Integer> pendingList = new ArrayList<>();
            for (int i = 0; i < fileItemTableModelList.size(); i++) {
                FileItemTableModel model = fileItemTableModelList.get(i);
                if (model != null) {
                    String filePath = FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
                    //如果编辑的图片存在 则表示之前请求过
                    if (!new File(filePath).exists()) {
                        // Counting runs before any submission, so requestCountNum is final before
                        // replies arrive.
                        requestCountNum += 1;
                        pendingList.add(i);
                    }
                }
            }
            if (requestCountNum > 0) {
                for (int i : pendingList) {
                    fileItemTableModel = fileItemTableModelList.get(i);
                    if (fileItemTableModel != null) {
                        // Always submits the original image (index 0), whatever filter is
                        // selected.
                        String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
                        setImageShadow(mContext, i, imagePath);
                    }
                }
            }
        } else {
            fileItemTableModel = fileItemTableModelList.get(selectPosition);
            if (fileItemTableModel != null) {
                // Single-item mode expects exactly one result and keeps the real list position for
                // the lookup.
                requestCountNum = 1;
                String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
                setImageShadow(mContext, selectPosition, imagePath);
            }
        }
    }

    /**
     * 文档拍翻译，选取文件压缩
     *
     * @param path
     */
    public void getTranslateImgCompress(FileItemTableModel fileItemTableModel, String path, String fromLanguage, String toLanguage) {

        try {
            // Compresses synchronously on the calling thread, saves the result back over path, and
            // only then starts the translation upload.
            List<File> files = Luban.with(mContext)
                    .load(path)
                    .ignoreBy(300)
                    .setTargetDir(FileCommonUtils.getAbsolutePath(fileItemTableModel))
                    .get();

            if (!TextUtils.isEmpty(files.get(0).getPath())) {
                FileCommonUtils.saveBitmapToGallery(path, BitmapFactory.decodeFile(files.get(0).getPath()));
                getImgTranslateTextRequest(path, fromLanguage, toLanguage);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Called directly on the current thread.
            if (listener != null) listener.onFail();
        }
    }

    /**
     * 文档拍照翻译
     *
     * @param path
     */
    private void getImgTranslateTextRequest(String path, String fromLanguage, String toLanguage) {
        String soft = AppKitUtil.getAppMetaData(mContext, "SOFT");
        // The JWT is sent as its own field; the signature covers only the soft value and the
        // file's MD5.
        String jwt = FufeiCommonDataUtil.getJWT(mContext);
        String fileMD5 = MD5ToolsUtil.getFileMD5(new File(path));
        String sign = MD5ToolsUtil.getMD5(soft + fileMD5 + "YOUR_SIGN_SECRET");

        Map<String, RequestBody> map = new HashMap<>();
        map.put("soft", RequestBody.create(null, soft));
        map.put("jwt", RequestBody.create(null, jwt));
        map.put("sign", RequestBody.create(null, sign));
        map.put("from", RequestBody.create(null, BaseConstant.getLanguageType(fromLanguage)));
        map.put("to", RequestBody.create(null, BaseConstant.getLanguageType(toLanguage)));
        // Uploads the file at path as multipart, together with the text fields.
        Cb_NetApi.imgTranslate(okHttpApi, map, new File(path), new NetWorkListener<BaseBean<ImgTranslateBean>>() {
            @Override
            public void onSucc(BaseBean<ImgTranslateBean> baseBean) {
                // A success reply with null data is reported as onFail.
                if (baseBean != null && baseBean.getData() != null) {
                    if (listener != null) {
                        listener.onSuccess(baseBean.getData());
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onFail(BaseBean<ImgTranslateBean> baseBean) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onNetError(Throwable e) {
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }
}
