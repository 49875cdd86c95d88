/*
 * Handles one page of the crop screen. newInstance hands in a FileItemTableModel and keeps that
 * same object, so edits land on the caller's page list. loadImage decodes the page on MyExecutor,
 * then on the UI thread sets the bitmap and either the stored corners or the full image. Every
 * change to the frame (a drag, setAutoCropPhoto, setAllCropPhoto or setImgRotate) ends in
 * savePoints. Background callbacks check isAdded and a non-null ivCropView before touching views,
 * because onDestroyView nulls both view fields.
 */
package com.braredor.scan.scanningking.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jk.camera.BitmapUtils;
import com.jk.camera.MyExecutor;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.BitmapUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.utils.DateUtil;

import java.io.File;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * 类描述：裁剪页的单页。显示该页原图（getFileName(-1)）和裁剪框，框的四个角来自自动裁剪时保存的 pointStr，
 * 没有时为整张图。用户拖动、自动、全部、旋转之后，把新的四个角写回 pointStr 并标记 isEdit，
 * PhotoCropActivity 保存时据此从原图重新裁剪。
 */
public class PhotoCropFragment extends Fragment {
    private static final String ARG_MODEL = "fileItemTableModel";
    private static final String ARG_POSITION = "position";

    CropImageView ivCropView;
    ProgressBar progressBar;

    /**
     * When set by newInstance this is the caller's own object, and savePoints changes it in place.
     */
    FileItemTableModel fileItemTableModel;
    int position;

    public static PhotoCropFragment newInstance(FileItemTableModel fileItemTableModel, int position) {
        PhotoCropFragment fragment = new PhotoCropFragment();
        Bundle args = new Bundle();
        // The serialized copy in the arguments serves only to rebuild the fragment; the direct
        // assignment below keeps the live object.
        args.putSerializable(ARG_MODEL, fileItemTableModel);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        // 与页面列表共用同一个对象，编辑结果直接写在列表里的这一页上
        fragment.fileItemTableModel = fileItemTableModel;
        fragment.position = position;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        ivCropView = view.findViewById(R.id.iv_crop_view);
        progressBar = view.findViewById(R.id.progressBar);
        // Runs only when the fields were not set directly, as after the system recreates the
        // fragment; the model is then a deserialized copy, separate from the caller's list.
        if (fileItemTableModel == null && getArguments() != null) {
            fileItemTableModel = (FileItemTableModel) getArguments().getSerializable(ARG_MODEL);
            position = getArguments().getInt(ARG_POSITION);
        }
        // Detection inside the view is switched off, so the corners come only from pointStr, the
        // full image or setAutoCropPhoto.
        ivCropView.setAutoScanEnable(false);
        ivCropView.setPointAloneMove(false);
        ivCropView.setDragLimit(true);
        ivCropView.setOnMoveListener(new CropImageView.OnMoveListener() {
            @Override
            public void move() {
                // Every drag step writes the corners back at once, so the model always matches the
                // visible frame.
                savePoints();
            }
        });
        loadImage();
        return view;
    }

    /**
     * 在后台读原图，读完后显示并放上裁剪框
     */
    private void loadImage() {
        if (fileItemTableModel == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decodeOriginal();
                // The fragment may be detached while decoding; the bitmap is then dropped without
                // touching any view.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroyView may have run between posting and running, which leaves
                        // ivCropView null.
                        if (ivCropView == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        // A failed decode only hides the progress bar; the view stays empty, and
                        // the other actions return early on their null-bitmap check.
                        if (bitmap == null) {
                            return;
                        }
                        ivCropView.setImageToCrop(bitmap);
                        // A missing, short or non-numeric pointStr yields null and falls back to
                        // the full image.
                        Point[] points = stringToPoints(fileItemTableModel.getExtensionFieldBean().getPointStr());
                        if (points != null) {
                            ivCropView.setCropPoints(points);
                        } else {
                            ivCropView.setFullImgCrop();
                        }
                    }
                });
            }
        });
    }

    /**
     * 原图：页面文件夹里的 getFileName(-1)；还没写好时按同样的方式（转正、缩放）从来源图片得到
     */
    private Bitmap decodeOriginal() {
        // Tries three sources in order: the page's own original, the same file name under the root
        // image path plus the folder name, and then the source photo, which is turned by the
        // degree getBitmapDegree reports and passed through BitmapUtil.createNewBitmap.
        String path = originalPath();
        if (new File(path).exists()) {
            // decodeFile returns null for an unreadable file, and the next source is then tried.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                return bitmap;
            }
        }
        String folderPath = FileCommonUtils.getRootImagePath(true) + fileItemTableModel.getFolderName() + "/" + FileCommonUtils.getFileName(-1);
        if (new File(folderPath).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(folderPath);
            if (bitmap != null) {
                return bitmap;
            }
        }
        String source = fileItemTableModel.getOriginalPath();
        if (TextUtils.isEmpty(source) || !new File(source).exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        int degree = BitmapUtils.INSTANCE.getBitmapDegree(source);
        if (degree != 0) {
            bitmap = BitmapUtils.INSTANCE.rotateBitmapByDegree(bitmap, degree);
        }
        return bitmap == null ? null : BitmapUtil.createNewBitmap(bitmap);
    }

    private String originalPath() {
        // The page folder path plus the name for index -1; setImgRotate writes to this same path.
        return FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(-1);
    }

    /**
     * 自动：重新检测页面四角
     */
    public void setAutoCropPhoto() {
        if (ivCropView == null || ivCropView.getBitmap() == null) {
            return;
        }
        Bitmap bitmap = ivCropView.getBitmap();
        progressBar.setVisibility(View.VISIBLE);
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // p stays null when the predictor is not loaded, which leaves the frame unchanged.
                long[] p = null;
                // predictor is one shared static object, so the lock keeps setInputImage and
                // process together when several pages run detection at once.
                synchronized (MyApplication.predictor) {
                    if (MyApplication.predictor.isLoaded()) {
                        MyApplication.predictor.setInputImage(bitmap);
                        p = MyApplication.predictor.process();
                    }
                }
                // p is assigned inside the lock, so it is copied into a final local for the inner
                // Runnable to capture.
                long[] result = p;
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ivCropView == null) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        // The identity check drops a stale result when the view now holds a
                        // different bitmap, e.g. one replaced while detection ran.
                        if (result != null && ivCropView.getBitmap() == bitmap) {
                            // The result is read as x,y pairs for four corners; fewer than eight
                            // values make longToPoints return null.
                            ivCropView.setCropPoints(longToPoints(result));
                            savePoints();
                        }
                    }
                });
            }
        });
    }

    /**
     * 全部：选中整张图
     */
    public void setAllCropPhoto() {
        if (ivCropView == null || ivCropView.getBitmap() == null) {
            return;
        }
        ivCropView.setFullImgCrop();
        savePoints();
    }

    /**
     * 旋转：图片顺时针转 90 度，裁剪框跟着转；转好的原图写回页面文件夹，重新裁剪时从它裁
     */
    public void setImgRotate() {
        if (ivCropView == null || ivCropView.getBitmap() == null) {
            return;
        }
        // The view rotates first, so the saved bitmap and the saved corners both refer to the
        // rotated image.
        ivCropView.rotate();
        // Overwriting the original means a later decodeOriginal or recrop starts from the rotated
        // image.
        FileCommonUtils.saveBitmapToGallery(originalPath(), ivCropView.getBitmap());
        savePoints();
    }

    /**
     * 当前裁剪框写回本页：pointStr 为 "x0,y0,x1,y1,x2,y2,x3,y3,"（左上、右上、右下、左下）
     */
    private void savePoints() {
        Point[] points = ivCropView.getCropPoints();
        if (points == null || fileItemTableModel == null) {
            return;
        }
        // Corner i goes to p[2i] and p[2i+1]; e.g. (10,20),(300,20),(300,400),(10,400) becomes
        // "10,20,300,20,300,400,10,400,".
        long[] p = new long[8];
        // getCropPoints must return four corners in the order given above.
        for (int i = 0; i < 4; i++) {
            p[i * 2] = points[i].x;
            p[i * 2 + 1] = points[i].y;
        }
        fileItemTableModel.getExtensionFieldBean().setPointStr(DateUtil.arrayListToString(p));
        // Set even when the corners did not move, e.g. tapping "all" on a frame that already
        // covers the whole image.
        fileItemTableModel.setEdit(true);
    }

    private static Point[] longToPoints(long[] p) {
        // At least eight values are needed, and any values past the eighth are ignored.
        if (p == null || p.length < 8) {
            return null;
        }
        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new Point((int) p[i * 2], (int) p[i * 2 + 1]);
        }
        return points;
    }

    private static Point[] stringToPoints(String pointStr) {
        if (TextUtils.isEmpty(pointStr)) {
            return null;
        }
        // String.split drops trailing empty strings, so the trailing comma of a saved string adds
        // no ninth part.
        String[] parts = pointStr.split(",");
        if (parts.length < 8) {
            return null;
        }
        long[] p = new long[8];
        // One non-numeric part makes the whole string count as absent.
        try {
            for (int i = 0; i < 8; i++) {
                p[i] = Long.parseLong(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return longToPoints(p);
    }

    @Override
    public void onDestroyView() {
        // Nulling the views makes pending background callbacks see null and skip their UI work.
        super.onDestroyView();
        ivCropView = null;
        progressBar = null;
    }
}
