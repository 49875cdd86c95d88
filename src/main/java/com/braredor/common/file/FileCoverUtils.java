/*
 * Makes document thumbnails: createCoverPath reserves a unique path under file/cover, and
 * saveCover later shrinks the first page's displayed image into whatever path the model's coverPic
 * holds.
 */
package com.braredor.common.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;

import java.io.File;

/**
 * 文档封面：由第一页图片缩小生成，保存在文件目录的cover文件夹
 */
public class FileCoverUtils {
    //封面最长边
    private static final int COVER_SIZE = 480;

    //上一次生成的封面名，连续生成时不重名
    private static long lastCoverTime;

    /**
     * 新封面的路径（文件还不存在）
     */
    public static synchronized String createCoverPath() {
        String dir = FileCommonUtils.getRootFilePath() + "cover" + File.separator;
        new File(dir).mkdirs();
        // The larger of now and the last name plus one keeps two calls in one millisecond
        // distinct; synchronized guards lastCoverTime, and the loop skips names already on disk.
        long time = Math.max(System.currentTimeMillis(), lastCoverTime + 1);
        while (new File(dir + time + ".jpg").exists()) {
            time++;
        }
        lastCoverTime = time;
        return dir + time + ".jpg";
    }

    /**
     * 用第一页当前显示的图片生成封面，保存到文档的封面路径
     */
    public static void saveCover(GeneralTableModel model) {
        // No cover path or no pages means nothing is written.
        if (TextUtils.isEmpty(model.getCoverPic()) || model.getFileItemTableModelList() == null
                || model.getFileItemTableModelList().isEmpty()) {
            return;
        }
        String pagePath = getPageImagePath(model.getFileItemTableModelList().get(0));
        if (pagePath == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pagePath, options);
        int sample = 1;
        // Doubles the sample while the halved longest side still reaches 480: a 4000 x 3000 page
        // stops at 8, since 4000 / 16 = 250, decoding about 500 x 375.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= COVER_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(pagePath, options);
        if (bitmap != null) {
            FileCommonUtils.saveBitmapToGallery(model.getCoverPic(), bitmap);
        }
    }

    /**
     * 页面当前显示的图片：选中的滤镜图、裁剪图、原图，都没有时为页面记录的图片路径
     */
    private static String getPageImagePath(FileItemTableModel item) {
        // Tried in order, the selected filter image, the cropped image, the original, then the
        // stored result and original paths; the first existing file wins.
        String[] paths = {
                FileCommonUtils.getAbsolutePath(item) + FileCommonUtils.getFileName(item.getExtensionFieldBean().getFilterSelectedPos()),
                FileCommonUtils.getAbsolutePath(item) + FileCommonUtils.getFileName(0),
                FileCommonUtils.getAbsolutePath(item) + FileCommonUtils.getFileName(-1),
                item.getResultPath(),
                item.getOriginalPath()};
        for (String path : paths) {
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                return path;
            }
        }
        return null;
    }
}
