/*
 * Shows one captured picture in a crop view so the user can move its four corner points, turn it,
 * and save the result back into the picture's TakePictureSuccess. initView reads the picture and
 * its index from the arguments and decodes the file. It then waits for the first global layout,
 * after which setBitmapToCrop chooses the image source: either the shared Mat in
 * MyApplication.mats at the picture's auto-scan index, or the decoded file. saveImageCrop writes
 * the edit back into MyApplication.fliterMats and mats, encodes the corner points into the
 * picture's point string, and may re-save the full bitmap to a new file. Crop and edge-midpoint
 * positions are also kept per file path as JSON through SpUtil.
 */
package com.braredor.scan.scanningking.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.braredor.common.baseView.BaseFragment;
import com.braredor.common.bean.PointBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.SpUtil;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.BatchCuttingActivity;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class BatchCuttingFragment extends BaseFragment {
    @BindView(R.id.iv_crop)
    CropImageView mIvCrop;

    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * The picture being edited, deserialized from the arguments. saveImageCrop changes it in place
     * and returns it.
     */
    TakePictureSuccess pictureSuccess;
    /**
     * Decoded from the picture's file path. It stays null when decoding fails, and then the turn
     * methods do nothing.
     */
    Bitmap imageBitmap;
    /**
     * The reference taken from MyApplication.mats, not a copy, so it is the same Mat object the
     * list holds.
     */
    private  Mat inputMat = null;
    /**
     * Parent size and decoded bitmap size. rotationView uses them to resize the crop view. The
     * bitmap sizes stay 0 when the file cannot be decoded.
     */
    int initViewWidth,initViewHeight,initBitmapWidth,initBitmapHeight;
    /**
     * The crop view's own LayoutParams object, fetched once and then changed in place by
     * rotationView.
     */
    RelativeLayout.LayoutParams params;

    /**
     * Starts at 90, so the first right turn gives 180 and the first left turn gives 0.
     */
    private int rotation = 90;//图片旋转角度
    /**
     * Index from the arguments; saveImageCrop uses it to choose the file path it writes.
     */
    private int position;

    /**
     * Stores the picture and its index under the keys that initView reads back. initView returns
     * early without arguments, so the fragment must be created here.
     */
    public static BatchCuttingFragment getInstance(TakePictureSuccess pictureSuccess, int position) {
        BatchCuttingFragment fragment = new BatchCuttingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_obj_key", pictureSuccess);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_batcutting_layout;
    }

    /**
     * The parent is usually not laid out yet at this point, so its width and height may be 0 here
     * and are read again in the layout listener.
     */
    @Override
    protected void initView(ViewGroup parent, Bundle bundle) {
        if (null == getArguments())
            return;
        pictureSuccess = (TakePictureSuccess) getArguments().getSerializable("bundle_obj_key");
        position = getArguments().getInt("position");
        imageBitmap = BitmapFactory.decodeFile(pictureSuccess.getFilePath());
        initViewWidth = parent.getWidth();
        initViewHeight = parent.getHeight();
        if (imageBitmap != null){
            initBitmapWidth = imageBitmap.getWidth();
            initBitmapHeight = imageBitmap.getHeight();
        }
        if (params == null){
            params = (RelativeLayout.LayoutParams) mIvCrop.getLayoutParams();
        }

        // The listener runs on the first global layout and then removes itself, even when it skips
        // setBitmapToCrop. It skips when the parent still has zero width or no bitmap was decoded
        // (bitmap height 0). In that case no later layout retries.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initViewWidth = parent.getWidth();
                initViewHeight = parent.getHeight();
                if (initViewWidth > 0 && initBitmapHeight > 0){
                    setBitmapToCrop();
                }
                parent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }


    /**
     * Chooses what the crop view shows. If MyApplication.mats holds a non-null Mat at the
     * picture's auto-scan index, that Mat is turned into a bitmap and the stored points are
     * applied. Otherwise the decoded file is shown with the stored points, or with a full-image
     * selection when no point string is stored.
     */
    private void setBitmapToCrop() {
        mIvCrop.setDragLimit(false);
        mIvCrop.setAutoScanEnable(true);

        if (null != MyApplication.mats && MyApplication.mats.size()>0 && pictureSuccess.getAutoScanIndex()>=0 && pictureSuccess.getAutoScanIndex() < MyApplication.mats.size() && MyApplication.mats.get(pictureSuccess.getAutoScanIndex()) != null){
            inputMat = MyApplication.mats.get(pictureSuccess.getAutoScanIndex());
            Mat rgbMat = new Mat();
            // A Mat with a zero data address holds no pixels, so the decoded file with a
            // full-image selection is used instead.
            if (inputMat == null || inputMat.dataAddr() == 0) {
                mIvCrop.setImageToCrop(imageBitmap);
                mIvCrop.setFullImgCrop();
                mIvCrop.setDragLimit(false);
                return;
            }
            // The stored Mat is converted from BGR to RGB order, and the target bitmap is sized to
            // the Mat because matToBitmap needs matching dimensions.
            Imgproc.cvtColor(inputMat, rgbMat, Imgproc.COLOR_BGR2RGB);
            Bitmap rgbImageBitmap = Bitmap.createBitmap(rgbMat.width(), rgbMat.height(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(rgbMat, rgbImageBitmap);
            // Photos and already-cropped pictures are shown as they are. Other pictures are turned
            // 90 degrees clockwise with rotateBmp, which recycles rgbImageBitmap.
            if (pictureSuccess.isPhoto() || pictureSuccess.isCrop()) {
                mIvCrop.setImageToCrop(rgbImageBitmap);
            }else {
                mIvCrop.setImageToCrop(rotateBmp(rgbImageBitmap, 90));
            }

            mIvCrop.setCropPoints(getPoints());
        }else {
            mIvCrop.setImageToCrop(imageBitmap);
            if (!TextUtils.isEmpty(pictureSuccess.getPointStirngs())) {
                mIvCrop.setCropPoints(getPoints());
            } else {
                mIvCrop.setFullImgCrop();
                mIvCrop.setDragLimit(false);
            }
        }
    }

    /**
     * Reloads the image and the picture's stored points as on first layout. Drags not yet saved
     * into the point string are discarded.
     */
    public void setAutoImageCrop() {
        setBitmapToCrop();
    }

    public void setFullImagCrop() {
        // mIvCrop is null before binding and after unbind.
        if (mIvCrop == null) return;

        mIvCrop.setFullImgCrop();
        mIvCrop.setDragLimit(false);
    }

    public void turnImgleft() {
        // Only the view is turned, not the bitmap. A decoded file bitmap is still required.
        if (mIvCrop != null && imageBitmap != null) {
            rotationView(-90);
        }
    }

    public void turnImgRight() {
        if (mIvCrop != null && imageBitmap != null) {
            rotationView(90);
        }
    }

    public void rotate(){
        mIvCrop.rotate();
    }

    /**
     * Right turns add angle until the value reaches 360, then restart at angle. Left turns always
     * subtract 90, whatever negative angle is passed, while the magnitude is below 360, then reset
     * to 0. For example, starting at 90 and turning left gives 0, -90, -180, -270, -360, then 0.
     * At plus or minus 90 and 270 the view is sized to the bitmap plus 30dp in each direction;
     * otherwise it returns to the parent size recorded at layout.
     */
    public void rotationView(int angle){
        if (angle > 0){
            rotation = rotation < 360 ? rotation + angle : angle;
        }else {
            rotation = Math.abs(rotation) < 360 ? rotation - 90 : 0;
        }
        int absAngle = Math.abs(rotation);
        if (absAngle == 90 || absAngle == 270){
            int offset = DisplayUtil.dip2px(30);
            params.width = initBitmapWidth + offset;
            params.height = initBitmapHeight + offset;
            mIvCrop.setLayoutParams(params);
        }else {
            params.width = initViewWidth;
            params.height = initViewHeight;
            mIvCrop.setLayoutParams(params);
        }
        mIvCrop.setRotation(rotation);
    }

    /**
     * Applies the current selection to the picture and returns it. If there is no view, or crop()
     * returns null, the picture comes back unchanged.
     */
    public TakePictureSuccess saveImageCrop(boolean isPro) {
        if (mIvCrop == null || mIvCrop.crop() == null) return pictureSuccess;
        // The points are stored under the file path the picture had on entry, before the path may
        // be replaced further down.
        saveCropperPoint(pictureSuccess.getFilePath(), mIvCrop.getCropPoints(),mIvCrop.getEdgeMidPoints());// 保存选区状态
        TakePictureSuccess.SelectImageListBean selectImageListBean = pictureSuccess.getSelectImageListBean();
        if (selectImageListBean == null){
            selectImageListBean = new TakePictureSuccess.SelectImageListBean();
        }
        Bitmap bitmap = mIvCrop.crop();
        // The cropped bitmap replaces the Mat at the picture's auto-scan index in fliterMats. Each
        // of the two lists is bounds-checked on its own.
        if (pictureSuccess.getAutoScanIndex()>=0 && pictureSuccess.getAutoScanIndex() <MyApplication.fliterMats.size()){
            Mat mat = new Mat();
            Utils.bitmapToMat(bitmap, mat);
            Mat rgbaMat = new Mat();
            // Swaps red and blue, so reading the Mat back through the BGR-to-RGB step in
            // setBitmapToCrop restores the original colours.
            Imgproc.cvtColor(mat, rgbaMat, Imgproc.COLOR_BGR2RGB);


            MyApplication.fliterMats.set(pictureSuccess.getAutoScanIndex(),rgbaMat);
        }
        // The full uncropped bitmap from the view replaces the entry in mats. A later
        // setBitmapToCrop starts from it without turning it, because the picture is marked as
        // cropped below.
        if (pictureSuccess.getAutoScanIndex() >= 0 && pictureSuccess.getAutoScanIndex() < MyApplication.mats.size()){
            Bitmap bitmapRaw = mIvCrop.getBitmap();
            Mat mat = new Mat();
            Utils.bitmapToMat(bitmapRaw, mat);
            Mat rgbaMat = new Mat();
            Imgproc.cvtColor(mat, rgbaMat, Imgproc.COLOR_BGR2RGB);
            MyApplication.mats.set(pictureSuccess.getAutoScanIndex(),rgbaMat);
        }

        // Photos keep view coordinates as "x-y-" pairs. Other pictures go through getEditPoints,
        // which writes the "_" form that the cropped branch of getPoints reads back.
        if (pictureSuccess.isPhoto()) {// 图片编辑返回数据重新设置
            if (mIvCrop != null) {
                Point[] points = mIvCrop.getCropPoints();
                pictureSuccess.setPointStirngs(points[0].x + "-" + points[0].y + "-" + points[1].x + "-" + points[1].y + "-"
                        + points[2].x + "-" + points[2].y + "-" + points[3].x + "-" + points[3].y + "-");
            }
        } else {
            pictureSuccess.setPointStirngs(getEditPoints());
        }
        // Content types below 4 re-save the full uncropped bitmap as a JPEG at quality 100. A
        // write failure is only logged, and the picture keeps its old path.
        if (pictureSuccess.getContentType() <4) {
            String filePath = FileUtilJk.getSavePhotoImgPath(position);
            try {
                Bitmap bm = mIvCrop.getBitmap();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
                boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.close();
                if (saved) {
                    pictureSuccess.setFilePath(filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cropped bitmap is kept in memory on the picture. Marking the picture as cropped
        // switches setBitmapToCrop and getPoints to their cropped-picture branches on the next
        // load.
        selectImageListBean.setBitmap(bitmap);
        pictureSuccess.setSelectImageListBean(selectImageListBean);
        pictureSuccess.setCrop(true);
        pictureSuccess.setFilter(2);

        return pictureSuccess;
    }


    @Override
    protected void initListener() {
        // Any drag of the crop points makes the host reset its radio group. The cast throws
        // ClassCastException if the host is not a BatchCuttingActivity.
        mIvCrop.setOnMoveListener(new CropImageView.OnMoveListener() {
            @Override
            public void move() {
                ((BatchCuttingActivity) getLifecycleActivity()).resetRadioGroupState();
            }
        });
    }

    /**
     * Both keys are suffixes added to the file path, so each picture has its own pair of SpUtil
     * entries.
     */
    public static final String CROPPER_POINT ="cropPoints";
    public static final String EDGEMID_POINT ="edgeMidPoints";

    // 保存图片裁剪范围信息
    public static void saveCropperPoint(String filePath, Point[] cropPoints, Point[] edgeMidPoints) {
        // Nothing is written for an empty path or for null or empty arrays. The loop runs over
        // cropPoints, so edgeMidPoints must be at least as long.
        if (TextUtils.isEmpty(filePath) || cropPoints == null || cropPoints.length == 0 ||edgeMidPoints == null || edgeMidPoints.length == 0) {
            return;
        }
        Log.e("CroperPoint","saveCropperPoint====url======"+filePath);
        List<PointBean> pointBeanList = new ArrayList<>();
        List<PointBean> edgeMidPointBeans = new ArrayList<>();
        for (int i = 0; i < cropPoints.length; i++) {
            PointBean bean = new PointBean(cropPoints[i].x, cropPoints[i].y);
            PointBean edgeMidPointBean = new PointBean(edgeMidPoints[i].x, edgeMidPoints[i].y);
            pointBeanList.add(bean);
            edgeMidPointBeans.add(edgeMidPointBean);
        }

        SpUtil.saveString(mActivity, filePath + CROPPER_POINT, JSON.toJSONString(pointBeanList));
        SpUtil.saveString(mActivity, filePath + EDGEMID_POINT, JSON.toJSONString(edgeMidPointBeans));
    }

    //获取图片裁剪的范围点{point[]}
    public static Point[][] getCroperPoint(String filePath) {
        // Returns {cropPoints, edgeMidPoints}, or null when the path is empty or either entry is
        // missing. Both lists are read with the same indices, as saveCropperPoint writes them.
        Log.e("CroperPoint","getCroperPoint====url======"+filePath);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String pointString = SpUtil.getString(mActivity, filePath  + CROPPER_POINT);
        String edgeMidPointString = SpUtil.getString(mActivity, filePath + EDGEMID_POINT);
        if (!TextUtils.isEmpty(pointString) && !TextUtils.isEmpty(edgeMidPointString)){
            List<PointBean> pointBeanList = JSON.parseArray(pointString, PointBean.class);
            List<PointBean> edgeMidPointBeans = JSON.parseArray(edgeMidPointString, PointBean.class);
            Point[] cropPoints = new Point[pointBeanList.size()];
            Point[] edgeMidPoints = new Point[edgeMidPointBeans.size()];
            for (int i = 0; i < pointBeanList.size(); i++) {
                cropPoints[i] = new Point(pointBeanList.get(i).x, pointBeanList.get(i).y);
                edgeMidPoints[i] = new Point(edgeMidPointBeans.get(i).x, edgeMidPointBeans.get(i).y);
            }
            return new Point[][]{cropPoints,edgeMidPoints};
	    }
         return null;
    }

    /**
     * 转换坐标
     */
    private Point[] getPoints() {
        // Turns the stored point string into four view points, or an empty array when there is no
        // picture, no string, or not exactly eight fields.
        if (null == pictureSuccess)
            return new Point[0];
        if (!TextUtils.isEmpty(pictureSuccess.getPointStirngs())) {
            // String.split drops trailing empty fields, so the trailing separator that
            // saveImageCrop and getEditPoints write still yields eight fields. Strings written
            // with "_" fall through to the second split.
            String[] split = pictureSuccess.getPointStirngs().split("-");
            if (split == null || split.length != 8) {
                split = pictureSuccess.getPointStirngs().split("_");
            }
            if (split.length != 8)
                return new Point[0];
            Point[] points = new Point[4];
            // Photo strings are read as plain x,y pairs. In the other branches each pair (a, b)
            // becomes the point (H - b, a), where H is the select size height; for example, with
            // H=1000, the pair (200, 300) becomes (700, 200). The branches differ only in slot
            // order: cropped keeps pair i in slot i, scan entry moves it to slot i+1 mod 4, and
            // edit return moves it to slot i-1 mod 4.
            if (pictureSuccess.isPhoto()) {//照片
                points[0] = new Point(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                points[1] = new Point(Integer.parseInt(split[2]), Integer.parseInt(split[3]));
                points[2] = new Point(Integer.parseInt(split[4]), Integer.parseInt(split[5]));
                points[3] = new Point(Integer.parseInt(split[6]), Integer.parseInt(split[7]));
            } else {
                if (pictureSuccess.isCrop()) {//裁剪后的
                    points[1] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[3]), Integer.parseInt(split[2]));
                    points[2] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[5]), Integer.parseInt(split[4]));
                    points[0] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[1]), Integer.parseInt(split[0]));
                    points[3] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[7]), Integer.parseInt(split[6]));
                } else {
                    if (pictureSuccess.isGetElectorate()) {//扫描进入
                        points[2] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[3]), Integer.parseInt(split[2]));
                        points[3] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[5]), Integer.parseInt(split[4]));
                        points[1] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[1]), Integer.parseInt(split[0]));
                        points[0] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[7]), Integer.parseInt(split[6]));
                    } else {//编辑选区返回进入
                        points[0] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[3]), Integer.parseInt(split[2]));
                        points[1] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[5]), Integer.parseInt(split[4]));
                        points[3] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[1]), Integer.parseInt(split[0]));
                        points[2] = new Point(pictureSuccess.getSelectSizeHeight() - Integer.parseInt(split[7]), Integer.parseInt(split[6]));
                    }
                }
            }
            return points;
        }
        return new Point[0];
    }

    @Override
    protected void initData() {

    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBmp(Bitmap bmp, int orientationDegree) {
        // Rotates about the centre and, when a new bitmap results, recycles the input, so callers
        // must not use the passed bitmap afterwards. Zero degrees, null input, or running out of
        // memory return the input unchanged.
        if (orientationDegree == 0 || bmp == null)
            return bmp;
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, bmp.getWidth() / 2.0f, bmp.getHeight() / 2.0f);
        try {
            Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            if (bmp != rotated) {
                bmp.recycle();
                bmp = rotated;
            }
        } catch (OutOfMemoryError ex) {
        }
        return bmp;
    }

    /**
     * Inverse of the cropped branch of getPoints: each view point (x, y) is written as "y_(H -
     * x)_". With H=1000, the point (700, 200) becomes "200_300_", which getPoints turns back into
     * (700, 200). Returns an empty string when the view or its points are null.
     */
    private String getEditPoints() {
        String s = "";
        CropImageView mIvCrop = this.mIvCrop;
        if (mIvCrop != null) {
            Point[] points = mIvCrop.getCropPoints();
            if (points != null) {
                for (Point point : points) {
                    s += point.y + "_" + (pictureSuccess.getSelectSizeHeight() - point.x) + "_";
                }
            }
        }
        return s;
    }
}
