/* Stand-in for the SmartCropper library (not served): only the members this app calls. */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows a bitmap (fitted and centred) with a four-cornered selection on it.
 * Corners are kept in bitmap pixels, in the order left-top, right-top, right-bottom, left-bottom.
 * The user drags the corners (and, unless points move alone, the middles of the edges, which move
 * a whole edge); {@link #crop()} cuts the selection out with a perspective transform onto a
 * rectangle.
 */
public class CropImageView extends AppCompatImageView {

    /** Told each time the user moves the selection. */
    public interface OnMoveListener {
        void move();
    }

    private static final int NONE = -1;

    private Bitmap bitmap;
    private Point[] cropPoints;
    private boolean autoScanEnable = true;
    private boolean dragLimit = true;
    private boolean pointAloneMove = true;
    private OnMoveListener moveListener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int dragging = NONE;
    private float lastBx;
    private float lastBy;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        float d = density();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * d);
        linePaint.setColor(0xFF1E88E5);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0x66000000);
        handleFill.setStyle(Paint.Style.FILL);
        handleFill.setColor(Color.WHITE);
        handleStroke.setStyle(Paint.Style.STROKE);
        handleStroke.setStrokeWidth(2 * d);
        handleStroke.setColor(0xFF1E88E5);
    }

    // ---------------------------------------------------------------- settings

    /** Whether setImageToCrop looks for the document's corners (otherwise it selects the whole image). */
    public void setAutoScanEnable(boolean enable) {
        this.autoScanEnable = enable;
    }

    /** true keeps the selection a convex four-sided shape while dragging; it always stays on the image. */
    public void setDragLimit(boolean limit) {
        this.dragLimit = limit;
    }

    /** true: only the corners can be dragged; false: the middles of the edges can be dragged too. */
    public void setPointAloneMove(boolean alone) {
        this.pointAloneMove = alone;
        invalidate();
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    // ---------------------------------------------------------------- image and points

    /** Shows the bitmap and selects its document corners (auto scan) or the whole image. */
    public void setImageToCrop(Bitmap bmp) {
        setImageBitmap(bmp);
        if (bmp != null) {
            cropPoints = autoScanEnable ? detectCorners(bmp) : fullPoints(bmp);
        }
        invalidate();
    }

    /** Shows the bitmap; the selection stays when the size is unchanged, otherwise it becomes the whole image. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        boolean sameSize = bitmap != null && bm != null
                && bitmap.getWidth() == bm.getWidth() && bitmap.getHeight() == bm.getHeight();
        bitmap = bm;
        super.setImageBitmap(bm);
        if (bm == null) {
            cropPoints = null;
        } else if (cropPoints == null || !sameSize) {
            cropPoints = fullPoints(bm);
        }
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Selects the whole image. */
    public void setFullImgCrop() {
        if (bitmap == null) {
            return;
        }
        cropPoints = fullPoints(bitmap);
        invalidate();
    }

    /** Copies of the four corners in bitmap pixels (null when there is no image). */
    public Point[] getCropPoints() {
        if (cropPoints == null) {
            return null;
        }
        Point[] out = new Point[4];
        for (int i = 0; i < 4; i++) {
            out[i] = new Point(cropPoints[i]);
        }
        return out;
    }

    /** Sets the four corners (bitmap pixels, clamped to the image); anything but four points is ignored. */
    public void setCropPoints(Point[] points) {
        if (points == null || points.length != 4) {
            return;
        }
        Point[] copy = new Point[4];
        for (int i = 0; i < 4; i++) {
            if (points[i] == null) {
                return;
            }
            copy[i] = new Point(points[i]);
            clamp(copy[i]);
        }
        cropPoints = copy;
        invalidate();
    }

    /** The middles of the top, right, bottom and left edges of the selection. */
    public Point[] getEdgeMidPoints() {
        if (cropPoints == null) {
            return null;
        }
        Point[] mids = new Point[4];
        for (int i = 0; i < 4; i++) {
            Point a = cropPoints[i];
            Point b = cropPoints[(i + 1) % 4];
            mids[i] = new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
        }
        return mids;
    }

    /** Turns the image a quarter turn clockwise, carrying the selection with it. */
    public void rotate() {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postRotate(90);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), h, m, true);
        Point[] old = cropPoints != null ? cropPoints : fullPoints(bitmap);
        Point[] moved = new Point[4];
        for (int i = 0; i < 4; i++) {
            // (x, y) -> (h - y, x); the old left-bottom becomes the new left-top
            Point p = old[(i + 3) % 4];
            moved[i] = new Point(h - p.y, p.x);
        }
        bitmap = turned;
        super.setImageBitmap(turned);
        cropPoints = moved;
        invalidate();
    }

    // ---------------------------------------------------------------- cropping

    /**
     * Cuts out the selection as a rectangle whose sides are the averages of the opposite edges,
     * mapping each output pixel back onto the image through the perspective transform of the
     * selection (bilinear sampling). Null when there is no image or the selection is degenerate.
     */
    public Bitmap crop() {
        if (bitmap == null || bitmap.isRecycled() || cropPoints == null) {
            return null;
        }
        Point[] p = cropPoints;
        int outW = Math.round((dist(p[0], p[1]) + dist(p[3], p[2])) / 2f);
        int outH = Math.round((dist(p[0], p[3]) + dist(p[1], p[2])) / 2f);
        if (outW < 1 || outH < 1) {
            return null;
        }
        double[] t = squareToQuad(p);
        if (t == null) {
            return null;
        }
        int sw = bitmap.getWidth();
        int sh = bitmap.getHeight();
        int[] src = new int[sw * sh];
        bitmap.getPixels(src, 0, sw, 0, 0, sw, sh);
        int[] out = new int[outW * outH];
        double a = t[0], b = t[1], c = t[2], d = t[3], e = t[4], f = t[5], g = t[6], h = t[7];
        for (int j = 0; j < outH; j++) {
            double v = (j + 0.5) / outH;
            for (int i = 0; i < outW; i++) {
                double u = (i + 0.5) / outW;
                double w = g * u + h * v + 1.0;
                double x = (a * u + b * v + c) / w;
                double y = (d * u + e * v + f) / w;
                out[j * outW + i] = sample(src, sw, sh, x - 0.5, y - 0.5);
            }
        }
        return Bitmap.createBitmap(out, outW, outH, Bitmap.Config.ARGB_8888);
    }

    /**
     * Coefficients a..h of the map from the unit square to the quadrilateral q (corners in order
     * LT, RT, RB, LB): x = (a u + b v + c) / (g u + h v + 1), y = (d u + e v + f) / (g u + h v + 1).
     */
    private static double[] squareToQuad(Point[] q) {
        double x0 = q[0].x, y0 = q[0].y, x1 = q[1].x, y1 = q[1].y;
        double x2 = q[2].x, y2 = q[2].y, x3 = q[3].x, y3 = q[3].y;
        double sx = x0 - x1 + x2 - x3;
        double sy = y0 - y1 + y2 - y3;
        double g;
        double h;
        if (Math.abs(sx) < 1e-9 && Math.abs(sy) < 1e-9) {
            g = 0;
            h = 0;
        } else {
            double dx1 = x1 - x2, dx2 = x3 - x2, dy1 = y1 - y2, dy2 = y3 - y2;
            double den = dx1 * dy2 - dx2 * dy1;
            if (Math.abs(den) < 1e-9) {
                return null;
            }
            g = (sx * dy2 - dx2 * sy) / den;
            h = (dx1 * sy - sx * dy1) / den;
        }
        double a = x1 - x0 + g * x1;
        double b = x3 - x0 + h * x3;
        double d = y1 - y0 + g * y1;
        double e = y3 - y0 + h * y3;
        // a degenerate selection (all on one line) has no area
        double area = Math.abs((x1 - x0) * (y3 - y0) - (x3 - x0) * (y1 - y0))
                + Math.abs((x1 - x2) * (y3 - y2) - (x3 - x2) * (y1 - y2));
        if (area < 1e-6) {
            return null;
        }
        return new double[]{a, b, x0, d, e, y0, g, h};
    }

    private static int sample(int[] src, int w, int h, double fx, double fy) {
        int x0 = (int) Math.floor(fx);
        int y0 = (int) Math.floor(fy);
        double ax = fx - x0;
        double ay = fy - y0;
        int xa = clampInt(x0, 0, w - 1), xb = clampInt(x0 + 1, 0, w - 1);
        int ya = clampInt(y0, 0, h - 1), yb = clampInt(y0 + 1, 0, h - 1);
        int c00 = src[ya * w + xa], c10 = src[ya * w + xb], c01 = src[yb * w + xa], c11 = src[yb * w + xb];
        int result = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            double top = ((c00 >>> shift) & 0xFF) * (1 - ax) + ((c10 >>> shift) & 0xFF) * ax;
            double bottom = ((c01 >>> shift) & 0xFF) * (1 - ax) + ((c11 >>> shift) & 0xFF) * ax;
            int value = (int) Math.round(top * (1 - ay) + bottom * ay);
            result |= clampInt(value, 0, 255) << shift;
        }
        return result;
    }

    // ---------------------------------------------------------------- corner finding

    /**
     * Looks for a document that stands out from the background: the colour of the image border is
     * taken as the background, pixels clearly different from it (after removing specks) form the
     * document, and its corners are the extreme points along the two diagonals. The whole image is
     * selected when nothing clear is found.
     */
    private static Point[] detectCorners(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (w < 8 || h < 8 || bmp.isRecycled()) {
            return fullPoints(bmp);
        }
        float scale = Math.min(1f, 200f / Math.max(w, h));
        int sw = Math.max(8, Math.round(w * scale));
        int sh = Math.max(8, Math.round(h * scale));
        Bitmap small = Bitmap.createScaledBitmap(bmp, sw, sh, true);
        int[] px = new int[sw * sh];
        small.getPixels(px, 0, sw, 0, 0, sw, sh);
        if (small != bmp) {
            small.recycle();
        }
        // background: median of each channel over the border ring
        int ring = 2 * sw + 2 * (sh - 2);
        int[] rs = new int[ring], gs = new int[ring], bs = new int[ring];
        int n = 0;
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                if (y == 0 || y == sh - 1 || x == 0 || x == sw - 1) {
                    int c = px[y * sw + x];
                    rs[n] = (c >> 16) & 0xFF;
                    gs[n] = (c >> 8) & 0xFF;
                    bs[n] = c & 0xFF;
                    n++;
                }
            }
        }
        int br = median(rs, n), bg = median(gs, n), bb = median(bs, n);
        boolean[] mask = new boolean[sw * sh];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int diff = Math.abs(((c >> 16) & 0xFF) - br) + Math.abs(((c >> 8) & 0xFF) - bg) + Math.abs((c & 0xFF) - bb);
            mask[i] = diff > 60;
        }
        // remove specks: keep pixels whose 3x3 neighbourhood is all inside
        boolean[] core = new boolean[sw * sh];
        int count = 0;
        for (int y = 1; y < sh - 1; y++) {
            for (int x = 1; x < sw - 1; x++) {
                boolean all = true;
                for (int dy = -1; dy <= 1 && all; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        if (!mask[(y + dy) * sw + x + dx]) {
                            all = false;
                            break;
                        }
                    }
                }
                if (all) {
                    core[y * sw + x] = true;
                    count++;
                }
            }
        }
        if (count < sw * sh / 20 || count > sw * sh * 95 / 100) {
            return fullPoints(bmp);
        }
        int[] lt = null, rt = null, rb = null, lb = null;
        int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE, minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                if (!core[y * sw + x]) {
                    continue;
                }
                int s = x + y;
                int d = x - y;
                if (s < minSum) { minSum = s; lt = new int[]{x, y}; }
                if (s > maxSum) { maxSum = s; rb = new int[]{x, y}; }
                if (d > maxDiff) { maxDiff = d; rt = new int[]{x, y}; }
                if (d < minDiff) { minDiff = d; lb = new int[]{x, y}; }
            }
        }
        float fx = (float) w / sw;
        float fy = (float) h / sh;
        Point[] pts = {
                new Point(Math.round(lt[0] * fx), Math.round(lt[1] * fy)),
                new Point(Math.round((rt[0] + 1) * fx), Math.round(rt[1] * fy)),
                new Point(Math.round((rb[0] + 1) * fx), Math.round((rb[1] + 1) * fy)),
                new Point(Math.round(lb[0] * fx), Math.round((lb[1] + 1) * fy))
        };
        for (Point p : pts) {
            p.x = clampInt(p.x, 0, w);
            p.y = clampInt(p.y, 0, h);
        }
        if (!isConvex(pts)) {
            return fullPoints(bmp);
        }
        return pts;
    }

    private static int median(int[] values, int n) {
        int[] copy = java.util.Arrays.copyOf(values, n);
        java.util.Arrays.sort(copy);
        return n == 0 ? 0 : copy[n / 2];
    }

    // ---------------------------------------------------------------- drawing and dragging

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        float[] v = new float[8];
        for (int i = 0; i < 4; i++) {
            float[] q = bitmapToView(cropPoints[i].x, cropPoints[i].y);
            v[2 * i] = q[0];
            v[2 * i + 1] = q[1];
        }
        float[] tl = bitmapToView(0, 0);
        float[] br = bitmapToView(bitmap.getWidth(), bitmap.getHeight());
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(tl[0], tl[1], br[0], br[1], Path.Direction.CW);
        path.moveTo(v[0], v[1]);
        path.lineTo(v[2], v[3]);
        path.lineTo(v[4], v[5]);
        path.lineTo(v[6], v[7]);
        path.close();
        canvas.drawPath(path, maskPaint);
        path.reset();
        path.moveTo(v[0], v[1]);
        path.lineTo(v[2], v[3]);
        path.lineTo(v[4], v[5]);
        path.lineTo(v[6], v[7]);
        path.close();
        canvas.drawPath(path, linePaint);
        float r = 8 * density();
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(v[2 * i], v[2 * i + 1], r, handleFill);
            canvas.drawCircle(v[2 * i], v[2 * i + 1], r, handleStroke);
        }
        if (!pointAloneMove) {
            float m = 5 * density();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                float mx = (v[2 * i] + v[2 * j]) / 2f;
                float my = (v[2 * i + 1] + v[2 * j + 1]) / 2f;
                canvas.drawCircle(mx, my, m, handleFill);
                canvas.drawCircle(mx, my, m, handleStroke);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float[] b = viewToBitmap(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = findHandle(event.getX(), event.getY());
                if (dragging == NONE) {
                    return super.onTouchEvent(event);
                }
                lastBx = b[0];
                lastBy = b[1];
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    return super.onTouchEvent(event);
                }
                if (dragTo(b[0], b[1])) {
                    invalidate();
                    if (moveListener != null) {
                        moveListener.move();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == NONE) {
                    return super.onTouchEvent(event);
                }
                dragging = NONE;
                return true;
            default:
                return dragging != NONE || super.onTouchEvent(event);
        }
    }

    /** Corner 0..3, edge middle 4..7 (edge i joins corner i and i+1), or NONE. */
    private int findHandle(float x, float y) {
        float reach = 24 * density();
        int best = NONE;
        float bestDist = reach;
        for (int i = 0; i < 4; i++) {
            float[] q = bitmapToView(cropPoints[i].x, cropPoints[i].y);
            float dd = (float) Math.hypot(q[0] - x, q[1] - y);
            if (dd <= bestDist) {
                bestDist = dd;
                best = i;
            }
        }
        if (best != NONE || pointAloneMove) {
            return best;
        }
        Point[] mids = getEdgeMidPoints();
        for (int i = 0; i < 4; i++) {
            float[] q = bitmapToView(mids[i].x, mids[i].y);
            float dd = (float) Math.hypot(q[0] - x, q[1] - y);
            if (dd <= bestDist) {
                bestDist = dd;
                best = 4 + i;
            }
        }
        return best;
    }

    /** Moves the dragged handle to (bx, by) in bitmap pixels; false when nothing changed. */
    private boolean dragTo(float bx, float by) {
        Point[] next = getCropPoints();
        if (dragging < 4) {
            next[dragging].set(Math.round(bx), Math.round(by));
            clamp(next[dragging]);
        } else {
            int i = dragging - 4;
            int j = (i + 1) % 4;
            int dx = Math.round(bx - lastBx);
            int dy = Math.round(by - lastBy);
            if (dx == 0 && dy == 0) {
                return false;
            }
            next[i].offset(dx, dy);
            next[j].offset(dx, dy);
            clamp(next[i]);
            clamp(next[j]);
        }
        if (dragLimit && !isConvex(next)) {
            return false;
        }
        boolean changed = false;
        for (int k = 0; k < 4; k++) {
            if (!next[k].equals(cropPoints[k])) {
                changed = true;
                break;
            }
        }
        if (changed) {
            cropPoints = next;
            lastBx = bx;
            lastBy = by;
        }
        return changed;
    }

    // ---------------------------------------------------------------- helpers

    private float[] fit() {
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(aw / bitmap.getWidth(), ah / bitmap.getHeight());
        if (scale <= 0 || Float.isNaN(scale) || Float.isInfinite(scale)) {
            scale = 1f;
        }
        float dx = getPaddingLeft() + (aw - bitmap.getWidth() * scale) / 2f;
        float dy = getPaddingTop() + (ah - bitmap.getHeight() * scale) / 2f;
        return new float[]{scale, dx, dy};
    }

    private float[] bitmapToView(float x, float y) {
        float[] f = fit();
        return new float[]{x * f[0] + f[1], y * f[0] + f[2]};
    }

    private float[] viewToBitmap(float x, float y) {
        float[] f = fit();
        return new float[]{(x - f[1]) / f[0], (y - f[2]) / f[0]};
    }

    private void clamp(Point p) {
        if (bitmap == null) {
            return;
        }
        p.x = clampInt(p.x, 0, bitmap.getWidth());
        p.y = clampInt(p.y, 0, bitmap.getHeight());
    }

    private static Point[] fullPoints(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }

    private static boolean isConvex(Point[] p) {
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            Point a = p[i], b = p[(i + 1) % 4], c = p[(i + 2) % 4];
            long cross = (long) (b.x - a.x) * (c.y - b.y) - (long) (b.y - a.y) * (c.x - b.x);
            if (cross == 0) {
                return false;
            }
            int s = cross > 0 ? 1 : -1;
            if (sign == 0) {
                sign = s;
            } else if (s != sign) {
                return false;
            }
        }
        return true;
    }

    private static float dist(Point a, Point b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static int clampInt(int v, int lo, int hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }
}
