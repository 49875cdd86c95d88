/*
 * Shows a count-result image scaled to the view. It draws numbered dots on detected objects, an
 * optional region box and a dark text band at the bottom, and lets taps edit the dots. drawContent
 * draws everything in bitmap pixel coordinates. onDraw calls it under a translate and scale, and
 * getCurCancas calls it on a full-size bitmap, so the screen and exported images match. Taps edit
 * and draw mShownPoints, while mPoints keeps the list given to setPoints. Tap positions are mapped
 * back to bitmap pixels with the same offset and scale before hit-testing.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.braredor.common.bean.SteelTubeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 盘点结果：在图片上给每个目标画一个带序号的圆点，框出盘点范围，底部写上应用名、时间和明细；
 * 点已有的圆点去掉它，点框内空白处加一个圆点
 */
public class CoverImageView extends View {

    private Bitmap mBitmap;
    /**
     * 识别出来的目标（加工前）
     */
    private final List<SteelTubeBean> mPoints = new ArrayList<>();
    /**
     * 当前显示的目标（加工后）
     */
    private final List<SteelTubeBean> mShownPoints = new ArrayList<>();
    /**
     * 盘点范围，图片像素
     */
    private final Rect mRect = new Rect();
    private String mAppName;
    private String mTime;
    private String mDetail;
    private String mCompany;
    private String mRemark;

    /**
     * View pixels per bitmap pixel. Set in onMeasure and recomputed from the actual view size
     * before drawing and tap mapping.
     */
    private float mScale = 1;
    /**
     * Zero or less means the height is not capped.
     */
    private int mMaxHeight;
    private float mDownX, mDownY;
    /**
     * Movement of fewer than this many pixels between down and up counts as a tap.
     */
    private final int mTouchSlop;
    private OnPointClickListener mOnPointClickListener;

    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * No anti-aliasing flag, since it only fills the axis-aligned text band.
     */
    private final Paint mTextBgPaint = new Paint();

    public CoverImageView(Context context) {
        this(context, null);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Colors are in #AARRGGBB form: alpha 0xCC makes the dots partly see-through, and 0x99
        // does the same for the text band.
        mPointPaint.setColor(Color.parseColor("#CC3D81FC"));
        mPointPaint.setStyle(Paint.Style.FILL);
        mNumPaint.setColor(Color.WHITE);
        mNumPaint.setTextAlign(Paint.Align.CENTER);
        mRectPaint.setColor(Color.parseColor("#F0983B"));
        mRectPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.WHITE);
        mTextBgPaint.setColor(Color.parseColor("#99000000"));
    }

    /**
     * 设置图片，宽度铺满控件，高度不超过maxHeight
     */
    public void setImageBitmap(Bitmap bitmap, int maxHeight) {
        mBitmap = bitmap;
        mMaxHeight = maxHeight;
        // requestLayout is needed because the measured height depends on the bitmap and the height
        // cap.
        requestLayout();
        invalidate();
    }

    public void setAppName(String appName) {
        mAppName = appName;
        invalidate();
    }

    public void setTime(String time) {
        mTime = time;
        invalidate();
    }

    /**
     * 盘点范围：左上角(left,top)，右下角(right,bottom)
     */
    public void setRect(int left, int top, int right, int bottom) {
        mRect.set(left, top, right, bottom);
        invalidate();
    }

    /**
     * original为识别结果，edited为编辑后的结果；编辑结果为空时显示识别结果
     */
    public void setPoints(List<SteelTubeBean> original, List<SteelTubeBean> edited) {
        mPoints.clear();
        if (original != null) {
            // Both lists are copied into the view's own lists, so later changes to the arguments'
            // lists do not reach it, but the beans themselves are shared.
            mPoints.addAll(original);
        }
        mShownPoints.clear();
        // An empty edited list counts as no edits, so passing one shows the original dots again.
        if (edited != null && edited.size() > 0) {
            mShownPoints.addAll(edited);
        } else {
            mShownPoints.addAll(mPoints);
        }
        invalidate();
    }

    public int getPointsSize() {
        return mShownPoints.size();
    }

    public List<SteelTubeBean> getPoints() {
        // Returns the live internal list, not a copy.
        return mPoints;
    }

    public List<SteelTubeBean> getPoints2() {
        // Returns the live list that taps edit, not a copy.
        return mShownPoints;
    }

    /**
     * 明细、单位、备注，画在图片底部
     */
    public void setOtherText(String detail, String company, String remark) {
        mDetail = detail;
        mCompany = company;
        mRemark = remark;
        invalidate();
    }

    public void setOnPointClickListener(OnPointClickListener listener) {
        mOnPointClickListener = listener;
    }

    /**
     * 原图大小的结果图：图片、范围、圆点与文字
     */
    public Bitmap getCurCancas() {
        if (mBitmap == null) {
            return null;
        }
        // Same size as the source bitmap, so drawContent needs no scaling and strokes and text
        // come out at their bitmap-relative sizes.
        Bitmap result = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(result));
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mBitmap == null || width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Example: width 1080 and a 2160x3840 bitmap give scale 0.5 and height 1920. With
        // mMaxHeight 1600, the scale becomes 1600/3840, about 0.417, and the height becomes 1600.
        mScale = width * 1f / mBitmap.getWidth();
        if (mMaxHeight > 0 && mBitmap.getHeight() * mScale > mMaxHeight) {
            mScale = mMaxHeight * 1f / mBitmap.getHeight();
        }
        setMeasuredDimension(width, Math.round(mBitmap.getHeight() * mScale));
    }

    /**
     * 按控件当前大小重新算出图片的缩放
     */
    private void updateScale() {
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Fits the whole bitmap in the current view by the smaller ratio, which matches
            // onMeasure when the view got the size it asked for.
            mScale = Math.min(getWidth() * 1f / mBitmap.getWidth(), getHeight() * 1f / mBitmap.getHeight());
        }
    }

    private float offsetX() {
        // Centers the image horizontally. Continuing the example, (1080 - 2160 * 0.417) / 2 gives
        // about 90 pixels on each side. The image is top-aligned, so there is no vertical offset.
        return mBitmap == null ? 0 : (getWidth() - mBitmap.getWidth() * mScale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        updateScale();
        // save and restore keep the transform from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(offsetX(), 0);
        canvas.scale(mScale, mScale);
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * 在图片像素坐标的画布上绘制全部内容
     */
    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
        // Stroke and text sizes follow the longer bitmap side, so they keep the same proportion to
        // the image on screen and in the export.
        int base = Math.max(mBitmap.getWidth(), mBitmap.getHeight());
        if (mRect.width() > 0 && mRect.height() > 0) {
            // Example: a 3000 pixel long side gives a 10 pixel stroke, and below 600 the floor of
            // 2 applies.
            mRectPaint.setStrokeWidth(Math.max(2, base / 300f));
            canvas.drawRect(mRect, mRectPaint);
        }
        for (int i = 0; i < mShownPoints.size(); i++) {
            SteelTubeBean bean = mShownPoints.get(i);
            float radius = radius(bean);
            // Each bean is a box in bitmap pixels with its dot at the center. Numbers follow list
            // order, so removing a dot renumbers every later one.
            float cx = bean.getX() + bean.getW() / 2f;
            float cy = bean.getY() + bean.getH() / 2f;
            canvas.drawCircle(cx, cy, radius, mPointPaint);
            mNumPaint.setTextSize(radius);
            // Lowering the baseline by a third of the text size roughly centers the digits
            // vertically in the circle.
            canvas.drawText(String.valueOf(i + 1), cx, cy + radius / 3, mNumPaint);
        }
        List<String> lines = new ArrayList<>();
        if (!TextUtils.isEmpty(mDetail)) {
            lines.add(mDetail);
        }
        if (!TextUtils.isEmpty(mCompany)) {
            lines.add(mCompany);
        }
        if (!TextUtils.isEmpty(mRemark)) {
            lines.add(mRemark);
        }
        StringBuilder mark = new StringBuilder();
        if (!TextUtils.isEmpty(mAppName)) {
            mark.append(mAppName);
        }
        if (!TextUtils.isEmpty(mTime)) {
            // The two spaces are added only when both app name and time are present.
            mark.append(mark.length() > 0 ? "  " : "").append(mTime);
        }
        if (mark.length() > 0) {
            lines.add(mark.toString());
        }
        if (lines.isEmpty()) {
            return;
        }
        // Example: a 4000 pixel long side gives text size 100 and line height 140. With three
        // lines, the band starts 420 + 50 pixels above the bottom.
        float textSize = Math.max(12, base / 40f);
        mTextPaint.setTextSize(textSize);
        float lineHeight = textSize * 1.4f;
        float top = mBitmap.getHeight() - lineHeight * lines.size() - textSize / 2;
        canvas.drawRect(0, top, mBitmap.getWidth(), mBitmap.getHeight(), mTextBgPaint);
        for (int i = 0; i < lines.size(); i++) {
            // Each baseline sits 0.3 text sizes above the bottom of its line slot, with a left
            // margin of half the text size.
            canvas.drawText(lines.get(i), textSize / 2, top + lineHeight * (i + 1) - textSize * 0.3f, mTextPaint);
        }
    }

    private float radius(SteelTubeBean bean) {
        float r = Math.min(bean.getW(), bean.getH()) / 2f;
        if (r <= 0) {
            // Boxes with zero or negative size still get a visible dot, sized from one sixtieth of
            // the longer side.
            r = Math.max(mBitmap.getWidth(), mBitmap.getHeight()) / 60f;
        }
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        // Every event returns true once a bitmap is set, so this view keeps the whole gesture
        // after ACTION_DOWN.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    // The scale is refreshed first so the mapping matches what onDraw last used.
                    updateScale();
                    // The inverse of onDraw's translate-then-scale: subtract the horizontal
                    // offset, then divide by the scale.
                    onTap((event.getX() - offsetX()) / mScale, event.getY() / mScale);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 点在圆点上去掉它，否则在范围内加一个与已有目标一样大的圆点
     */
    private void onTap(float x, float y) {
        // Searched from the end so that, where dots overlap, the one drawn last, on top, is the
        // one removed.
        for (int i = mShownPoints.size() - 1; i >= 0; i--) {
            SteelTubeBean bean = mShownPoints.get(i);
            float dx = x - (bean.getX() + bean.getW() / 2f);
            float dy = y - (bean.getY() + bean.getH() / 2f);
            float r = radius(bean);
            if (dx * dx + dy * dy <= r * r) {
                mShownPoints.remove(i);
                invalidate();
                notifyClick();
                return;
            }
        }
        boolean hasRect = mRect.width() > 0 && mRect.height() > 0;
        // Taps outside the bitmap are ignored, and so are taps outside the region when one is set.
        // With no region, the whole image accepts new dots.
        if (x < 0 || y < 0 || x > mBitmap.getWidth() || y > mBitmap.getHeight()
                || (hasRect && !mRect.contains((int) x, (int) y))) {
            return;
        }
        int size = typicalSize();
        // The new box is square and centered on the tap.
        mShownPoints.add(new SteelTubeBean(Math.round(x - size / 2f), Math.round(y - size / 2f), size, size));
        invalidate();
        notifyClick();
    }

    /**
     * 已有目标的中位尺寸，没有目标时按图片大小取一个
     */
    private int typicalSize() {
        List<Integer> sizes = new ArrayList<>();
        for (SteelTubeBean bean : mShownPoints) {
            sizes.add(Math.min(bean.getW(), bean.getH()));
        }
        if (sizes.isEmpty()) {
            // Falls back to one thirtieth of the longer side, and never goes below 8.
            return Math.max(8, Math.max(mBitmap.getWidth(), mBitmap.getHeight()) / 30);
        }
        Collections.sort(sizes);
        // Example: sizes 40, 10 and 12 sort to 10, 12, 40, and the middle value 12 is used. With
        // an even count, the upper of the two middle values is taken.
        return Math.max(8, sizes.get(sizes.size() / 2));
    }

    private void notifyClick() {
        if (mOnPointClickListener != null) {
            mOnPointClickListener.onClick();
        }
    }

    public interface OnPointClickListener {
        void onClick();
    }
}
