/*
 * Runs one batch per instance. start splits the pages into local-filter work and server work.
 * Server work goes from requestShadow through checkShadow to a saved file or a fallback, and every
 * branch ends by posting onePageDone once for that page. requestCountNum is fixed before any work
 * is queued. finishCountNum is counted up through the main-thread handler until it reaches that
 * total, and then finishAll calls onSuccess once. Bitmap decoding, hashing and writing run on
 * MyExecutor. checkCount limits the result checks of each server job.
 */
package com.braredor.scan.scanningking.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.braredor.common.bean.ShadowBean;
import com.braredor.common.bean.ShadowResultBean;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.OkHttpApi;
import com.braredor.common.http.OkHttpService;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.util.NetWorkListener;
import com.braredor.common.utils.AppKitUtil;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.MD5ToolsUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.jk.camera.MyExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the shadow-removed picture (filter 5, file {@code getFileName(5)}) of pages through the
 * server: the cropped picture is sent, the job id comes back, and the result is fetched by id
 * (retried every 100 ms while the server answers 102, at most 50 times). When the server fails,
 * the page gets the local enhance filter (2) under the shadow file's name instead, so every page
 * ends with its file.
 * <p>
 * The save form (with {@code isShowLoading}) prepares every page for saving: pages on the shadow
 * filter get it from the server, and pages on another filter whose file is missing get it made
 * here. The work starts in the constructor; {@code onSuccess} (on the main thread) gets the page
 * list once every page is done.
 */
public class ImageShadowRequestUtil {
    public static final int FILTER_SHADOW = 5;
    public static final int FILTER_SHADOW_FALLBACK = 2;
    /**
     * A job gets at most 50 failed checks, 100 ms apart, so about 4.9 s of delay on top of the
     * response times.
     */
    private static final int MAX_CHECKS = 50;

    /**
     * Told each step of the server exchange, for showing on screen.
     */
    public interface isShowHttpLog {
        /**
         * Each call receives one line. The saving constructor passes no logger, so it produces no
         * log.
         */
        void onShowLog(String s);
    }

    private final Context mContext;
    private final OkHttpApi okHttpApi;
    private final List<FileItemTableModel> fileItemTableModelList;
    private final OnResultListener listener;
    private final isShowHttpLog httpLog;
    /**
     * Completions and delayed retries run through this main-looper handler, so progress and
     * success reach the listener on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Failed checks are counted per job id across retries.
     */
    private final Map<String, Integer> checkCount = new HashMap<>();
    private int requestCountNum;
    private int finishCountNum;

    /**
     * Prepares every page for saving, with the loading dialog when {@code isShowLoading}.
     */
    public ImageShadowRequestUtil(Activity activity, List<FileItemTableModel> list, boolean isShowLoading,
                                  OnResultListener listener) {
        this.mContext = activity;
        this.okHttpApi = OkHttpService.getInstance().apiService(activity);
        this.fileItemTableModelList = list;
        this.listener = listener;
        this.httpLog = null;
        if (isShowLoading) {
            LoadingDialogUtil.showLoadingDialog(activity, "");
        }
        // Work starts inside the constructor. Every completion is posted, so onSuccess never runs
        // before the constructor returns, even for an empty batch.
        start(true);
    }

    /**
     * Makes the shadow-removed picture of each page of the list.
     */
    public ImageShadowRequestUtil(Context context, List<FileItemTableModel> list, OnResultListener listener,
                                  isShowHttpLog httpLog) {
        this.mContext = context;
        this.okHttpApi = OkHttpService.getInstance().apiService(context);
        this.fileItemTableModelList = list;
        this.listener = listener;
        this.httpLog = httpLog;
        // In this mode, every page whose shadow file is missing goes to the server, whatever
        // filter it has chosen.
        start(false);
    }

    private void start(boolean forSaving) {
        List<Integer> shadowPages = new ArrayList<>();
        List<Integer> localPages = new ArrayList<>();
        if (fileItemTableModelList != null) {
            for (int i = 0; i < fileItemTableModelList.size(); i++) {
                FileItemTableModel model = fileItemTableModelList.get(i);
                if (model == null) {
                    continue;
                }
                int filter = model.getExtensionFieldBean().getFilterSelectedPos();
                // Example in save mode with three pages: filter 5 with no file, filter 1 with its
                // file, and filter 3 with no file. This gives one server page and one local page,
                // so the total is 2. Null models are skipped and not counted.
                if (forSaving && filter != FILTER_SHADOW) {
                    if (!new File(pathOf(model, filter)).exists()) {
                        localPages.add(i);
                    }
                } else if (!new File(pathOf(model, FILTER_SHADOW)).exists()) {
                    shadowPages.add(i);
                }
            }
        }
        requestCountNum = shadowPages.size() + localPages.size();
        if (requestCountNum == 0) {
            // An empty batch still finishes, through the handler.
            handler.post(this::finishAll);
            return;
        }
        for (int position : localPages) {
            MyExecutor.INSTANCE.execute(() -> {
                // The list is read again on the worker by position, so it must not shrink or be
                // reordered while the batch runs.
                FileItemTableModel model = fileItemTableModelList.get(position);
                int filter = model.getExtensionFieldBean().getFilterSelectedPos();
                writeLocalFilter(model, filter, pathOf(model, filter));
                handler.post(this::onePageDone);
            });
        }
        for (int position : shadowPages) {
            requestShadow(position);
        }
    }

    private void requestShadow(int position) {
        FileItemTableModel model = fileItemTableModelList.get(position);
        // The cropped picture is sent, or the original (-1) when there is no cropped one.
        String imagePath = pathOf(model, 0);
        if (!new File(imagePath).exists()) {
            imagePath = pathOf(model, -1);
        }
        String source = imagePath;
        // The base64 text and the file hash are built off the main thread. The request is then
        // started on the main thread.
        MyExecutor.INSTANCE.execute(() -> {
            Map<String, String> map = new HashMap<>();
            String soft = AppKitUtil.getAppMetaData(mContext, "SOFT");
            map.put("soft", soft);
            map.put("image_base64", MD5ToolsUtil.imageToBase64(source));
            map.put("sign", MD5ToolsUtil.getMD5(soft + MD5ToolsUtil.getFileMD5(new File(source)) + "YOUR_SIGN_SECRET"));
            handler.post(() -> {
                log("shadow request: page " + (position + 1));
                Cb_NetApi.getImageShadow(okHttpApi, map, position, new NetWorkListener<BaseBean<ShadowBean>>() {
                    @Override
                    public void onSucc(BaseBean<ShadowBean> baseBean) {
                        // A reply without a job id falls back at once, with no checking.
                        if (baseBean.getData() != null && baseBean.getData().getId() != null) {
                            log("shadow job: " + baseBean.getData().getId());
                            checkShadow(position, baseBean.getData().getId());
                        } else {
                            fallback(position, "shadow request answered no job");
                        }
                    }

                    @Override
                    public void onFail(BaseBean<ShadowBean> baseBean) {
                        // Failures of the first request are not retried; only the check step
                        // retries.
                        fallback(position, "shadow request failed: " + baseBean.getCode());
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        fallback(position, "shadow request error: " + e);
                    }
                });
            });
        });
    }

    private void checkShadow(int position, String id) {
        Map<String, String> map = new HashMap<>();
        String soft = AppKitUtil.getAppMetaData(mContext, "SOFT");
        map.put("soft", soft);
        map.put("id", id);
        map.put("sign", MD5ToolsUtil.getMD5(soft + id + "YOUR_SIGN_SECRET"));
        Cb_NetApi.getImageShadowCheck(okHttpApi, map, id, new NetWorkListener<BaseBean<ShadowResultBean>>() {
            @Override
            public void onSucc(BaseBean<ShadowResultBean> baseBean) {
                ShadowResultBean data = baseBean.getData();
                // A successful check that carries no image also falls back.
                if (data == null || data.getImage_base64() == null) {
                    fallback(position, "shadow result empty");
                    return;
                }
                log("shadow result: " + id);
                MyExecutor.INSTANCE.execute(() -> {
                    FileItemTableModel model = fileItemTableModelList.get(position);
                    // If the returned image cannot be decoded, the fallback picture is written
                    // instead.
                    Bitmap bitmap = UiUtils.setImageShadow(data.getImage_base64());
                    if (bitmap != null) {
                        saveWhole(pathOf(model, FILTER_SHADOW), bitmap);
                    } else {
                        writeShadowFallback(model);
                    }
                    // The outer this is named because, inside the anonymous listener, this is the
                    // listener.
                    handler.post(ImageShadowRequestUtil.this::onePageDone);
                });
            }

            @Override
            public void onFail(BaseBean<ShadowResultBean> baseBean) {
                Integer count = checkCount.get(id);
                count = count == null ? 1 : count + 1;
                checkCount.put(id, count);
                // Only code 102 is retried. Any other code, or the 50th failure, falls back. A job
                // that fails every check makes checks 1 to 49 retry and check 50 fall back.
                if (baseBean.getCode() == 102 && count < MAX_CHECKS) {
                    // The retry runs on the main thread after 100 ms.
                    handler.postDelayed(() -> checkShadow(position, id), 100);
                } else {
                    fallback(position, "shadow result failed: " + baseBean.getCode());
                }
            }

            @Override
            public void onNetError(Throwable e) {
                // A network error during checking is not retried.
                fallback(position, "shadow result error: " + e);
            }
        });
    }

    private void fallback(int position, String reason) {
        log(reason);
        MyExecutor.INSTANCE.execute(() -> {
            writeShadowFallback(fileItemTableModelList.get(position));
            handler.post(this::onePageDone);
        });
    }

    private void writeShadowFallback(FileItemTableModel model) {
        Bitmap bitmap = BitmapFactory.decodeFile(pathOf(model, 0));
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(pathOf(model, -1));
        }
        // When neither picture decodes, nothing is written, but the caller still counts the page
        // as done.
        if (bitmap == null) {
            return;
        }
        Bitmap result = PhotoFilterUtils.setPhotoFilter(pathOf(model, FILTER_SHADOW_FALLBACK), bitmap, FILTER_SHADOW_FALLBACK);
        // When the filter gives null, the unfiltered picture is saved under the shadow name.
        saveWhole(pathOf(model, FILTER_SHADOW), result != null ? result : bitmap);
    }

    /**
     * Makes a page's picture for a local filter (0 is the cropped picture itself).
     */
    public static void writeLocalFilter(FileItemTableModel model, int filter, String outPath) {
        // Always starts from the cropped picture, never the original. Filter 0, or a missing
        // cropped file, writes nothing. It is static so the edit page can call it on its own
        // worker.
        Bitmap bitmap = BitmapFactory.decodeFile(pathOf(model, 0));
        if (bitmap == null || filter == 0) {
            return;
        }
        Bitmap result = PhotoFilterUtils.setPhotoFilter(outPath, bitmap, filter);
        if (result != null) {
            saveWhole(outPath, result);
        }
    }

    /**
     * Writes the picture beside its place and then moves it there, so that a filter file that
     * exists is whole: the page on screen and a save may make the same file at once, and each
     * goes by whether it exists.
     */
    private static void saveWhole(String path, Bitmap bitmap) {
        // The temporary name includes the thread id, so two threads making the same file write to
        // different temporary files. If the move fails, the temporary file is deleted.
        File part = new File(path + "." + Thread.currentThread().getId() + ".part.jpg");
        FileCommonUtils.saveBitmapToGallery(part.getPath(), bitmap);
        if (!part.renameTo(new File(path))) {
            part.delete();
        }
    }

    private static String pathOf(FileItemTableModel model, int filter) {
        // Built the same way as the edit page's paths, so both agree on the file names.
        return FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(filter);
    }

    private void onePageDone() {
        finishCountNum++;
        if (listener != null) {
            // Progress is the number of finished pages, not a percentage: 1, 2, 3, 4 for four
            // pages.
            listener.onProgress(finishCountNum);
        }
        if (finishCountNum >= requestCountNum) {
            finishAll();
        }
    }

    private void finishAll() {
        if (listener != null) {
            // The same list that was passed in is returned. The results are the files on disk.
            listener.onSuccess(fileItemTableModelList);
        }
    }

    private void log(String s) {
        // Without a logger, log lines are dropped.
        if (httpLog != null) {
            httpLog.onShowLog(s);
        }
    }
}
