/*
 * Builds one plain text from the OCR results of a list of pages on a new background thread, then
 * passes it to TextOrImageToWordUtil.createTxtWordFile to write a Word file. Progress and the
 * result are posted through a main-looper Handler, so every listener call runs on the main thread.
 * The listener gets one onProgress per page, then onSuccess or onFail.
 */
package com.braredor.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braredor.common.AppHelper;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.interfaces.OnResultListener;

import java.util.List;

/**
 * 旧版导出：把各页识别出的文字写成一个 Word 文件，成功时回调文件路径（主线程）
 */
public class TextToExcelUtils {

    public static void createImageOrTextToWordFile(Context context, List<TakePictureSuccess> list, OnResultListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            StringBuilder text = new StringBuilder();
            // Each page after the first starts with an extra newline. A page's line list is used
            // before its single text, and a page with neither adds nothing. For example, pages
            // ["a","b"] and ["c"] give "a\nb\n\nc\n".
            for (int i = 0; i < list.size(); i++) {
                TakePictureSuccess page = list.get(i);
                if (i > 0) {
                    text.append("\n");
                }
                if (page.getOcrResultTextList() != null) {
                    for (String line : page.getOcrResultTextList()) {
                        text.append(line).append("\n");
                    }
                } else if (page.getOcrResultText() != null) {
                    text.append(page.getOcrResultText()).append("\n");
                }
                // The reported progress is the zero-based index of the page just appended, so the
                // last call carries list.size() - 1.
                final int progress = i;
                handler.post(() -> listener.onProgress(progress));
            }
            // If the name from AppHelper is null or empty, a yyyyMMddHHmmss timestamp of the
            // current time is used instead.
            String name = TextUtils.isEmpty(AppHelper.getFileName()) ? TimeUtil.getStringDateFile() : AppHelper.getFileName();
            String path = TextOrImageToWordUtil.createTxtWordFile(context, text.toString(), name);
            handler.post(() -> {
                // The writer returns null when it fails, and that is reported as onFail.
                if (path != null) {
                    listener.onSuccess(path);
                } else {
                    listener.onFail();
                }
            });
        }).start();
    }
}
