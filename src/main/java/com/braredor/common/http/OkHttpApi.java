/*
 * Runs the requests Cb_NetApi describes: it builds a form or multipart body, posts it to the base
 * URL plus the endpoint path, and reports back on the main thread. Each instance shares one
 * OkHttpClient, main-looper Handler and Gson across its calls. The listener gets exactly one
 * outcome: onNetError for transport, read or parse failures and empty bodies, onSucc when the
 * body's code is 200, onFail for any other code.
 */
package com.braredor.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.braredor.common.R;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.util.NetWorkListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 服务器接口的请求执行：地址取自设置 server_base_url，结果按 BaseBean 解析后在主线程回调
 */
public class OkHttpApi {
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private final String baseUrl;

    OkHttpApi(Context context) {
        // Paths such as "api/feedback" are appended with no separator, so the configured base URL
        // must end with a slash.
        baseUrl = context.getString(R.string.server_base_url);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 表单提交
     */
    public <T> void postForm(String path, Map<String, ?> fields, Type type, NetWorkListener<BaseBean<T>> listener) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : fields.entrySet()) {
            // String.valueOf turns numbers into decimal text and a null value into the text
            // "null".
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        execute(new Request.Builder().url(baseUrl + path).post(builder.build()).build(), type, listener);
    }

    /**
     * 分段上传：表单字段和文件（同一字段名可有多个文件）
     */
    public <T> void postMultipart(String path, Map<String, RequestBody> parts, String fileField, List<File> files,
                                  Type type, NetWorkListener<BaseBean<T>> listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, RequestBody> entry : parts.entrySet()) {
            // A null file name makes each caller part a plain form field.
            builder.addFormDataPart(entry.getKey(), null, entry.getValue());
        }
        for (File file : files) {
            builder.addFormDataPart(fileField, file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        execute(new Request.Builder().url(baseUrl + path).post(builder.build()).build(), type, listener);
    }

    private <T> void execute(Request request, Type type, NetWorkListener<BaseBean<T>> listener) {
        // enqueue runs the call on OkHttp's threads, so each listener call is posted to the main
        // looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onNetError(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    handler.post(() -> listener.onNetError(e));
                    return;
                }
                BaseBean<T> bean;
                try {
                    // Malformed JSON makes Gson throw, reported as a network error; an empty body
                    // makes fromJson return null, handled below.
                    bean = gson.fromJson(body, type);
                } catch (RuntimeException e) {
                    handler.post(() -> listener.onNetError(e));
                    return;
                }
                if (bean == null) {
                    handler.post(() -> listener.onNetError(new IOException("empty answer: " + response.code())));
                } else if (bean.getCode() == 200) {
                    handler.post(() -> listener.onSucc(bean));
                } else {
                    handler.post(() -> listener.onFail(bean));
                }
            }
        });
    }
}
