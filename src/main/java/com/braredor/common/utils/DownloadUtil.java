/*
 * Downloads a URL with OkHttp's background threads and streams the response body into a file,
 * posting each progress change and the final outcome to the listener on the main thread. One
 * shared instance holds the client and the main-thread Handler. The client uses a 15 s connect
 * timeout and a 120 s read timeout. A bad URL, a network error, a non-2xx or bodiless response, or
 * a write error each end in onDownloadFailed. A complete copy ends in onDownloadSuccess.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：把地址的内容存为 dir + fileName，进度与结果在主线程回调
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Creates the instance lazily. The method is synchronized, so concurrent first calls build
     * only one client.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * @param url      下载地址
     * @param dir      保存目录（与文件名直接相连）
     * @param fileName 文件名
     */
    public void download(Context context, String url, String dir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws for a malformed URL or an unsupported scheme. That
            // exception becomes a failure callback, which is still posted to the main thread.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            handler.post(listener::onDownloadFailed);
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    handler.post(listener::onDownloadFailed);
                    return;
                }
                // dir and fileName are joined as plain strings, so dir must end with a separator,
                // as in "/a/b/" + "x.apk". Missing parent directories are created first.
                File file = new File(dir + fileName);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // contentLength is -1 when the server sends no length. Progress then stays at 0
                // for the whole download.
                long total = body.contentLength();
                long sum = 0;
                int lastProgress = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        sum += n;
                        // Integer percent, computed in long so that large sums do not overflow.
                        // Only changes are posted, so even a 1,000,000-byte file posts at most 101
                        // updates, from 0 to 100.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            handler.post(() -> listener.onDownloading(progress));
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    handler.post(listener::onDownloadFailed);
                    return;
                }
                handler.post(listener::onDownloadSuccess);
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * 下载进度（0-100）
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
