/* Stand-in for the qxqsdk library (not served): only the members this app calls. */
package com.qxq.utils;

import android.os.Handler;
import android.os.Looper;

import com.qxq.http.OnHttpCallBackListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Plain HTTP GETs over OkHttp, off the main thread, answering on the main thread. */
public final class QxqHttpUtil {
    private static final QxqHttpUtil INSTANCE = new QxqHttpUtil();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler main = new Handler(Looper.getMainLooper());

    private QxqHttpUtil() {
    }

    public static QxqHttpUtil getInstance() {
        return INSTANCE;
    }

    /** GETs the url; a 2xx body goes to onComplete, anything else to onError. */
    public void get(String url, OnHttpCallBackListener listener) {
        // the maker's fixed address goes to the server setting of this app (server_base_url)
        url = com.jk.fufeicommon.utils.FufeiCommonHostInterceptor.rewrite(url);
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            deliverError(listener, "bad url: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body != null ? body.string() : "";
                    if (response.isSuccessful()) {
                        main.post(() -> {
                            if (listener != null) {
                                listener.onComplete(text);
                            }
                        });
                    } else {
                        deliverError(listener, "HTTP " + response.code() + " " + response.message());
                    }
                } catch (IOException e) {
                    deliverError(listener, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void deliverError(OnHttpCallBackListener listener, String message) {
        main.post(() -> {
            if (listener != null) {
                listener.onError(message);
            }
        });
    }
}
