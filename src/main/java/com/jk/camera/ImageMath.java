/*
 * Provides the arithmetic behind page scanning on packed ARGB int arrays: finding page corners,
 * warping a quadrilateral to a rectangle, and tone filters. findPageCorners runs a pipeline of
 * downscaled luma, Otsu threshold, largest bright region, convex hull, best four hull points and
 * edge refinement. perspective takes corners in the same top-left, top-right, bottom-right,
 * bottom-left order from orderCorners. The filters share luma, toGray and the integral image with
 * boxMean. Methods are static, keep no state and return new arrays, writing only into sizeOut.
 */
package com.jk.camera;

/**
 * 图像算法（纯Java）：页面四角检测、透视变换、滤镜。像素为 ARGB int 数组，宽 w 高 h，按行存放。
 * ImageNativeUtils 与 Predictor 在 Bitmap 与像素数组之间转换后调用这里。
 */
final class ImageMath {

    private ImageMath() {
    }

    // ---------------------------------------------------------------- 公共小工具

    static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    static int luma(int argb) {
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        // Integer luma with the BT.601 weights 299, 587 and 114 per thousand, truncated. Pure red
        // gives 255 * 299 / 1000 = 76 and white stays 255, so results stay in 0 to 255; alpha is
        // ignored.
        return (r * 299 + g * 587 + b * 114) / 1000;
    }

    static int[] toGray(int[] argb) {
        int[] gray = new int[argb.length];
        for (int i = 0; i < argb.length; i++) {
            gray[i] = luma(argb[i]);
        }
        return gray;
    }

    /**
     * Otsu 阈值
     */
    static int otsu(int[] gray) {
        // Values must lie in 0 to 255 or the histogram index fails. The loop tries every threshold
        // t, splitting pixels into values up to t and values above t, and keeps the t that
        // maximises wB * wF * (mB - mF) squared. If every pixel has one value, the loop breaks at
        // that value and the default 127 is returned.
        int[] hist = new int[256];
        for (int v : gray) {
            hist[v]++;
        }
        long total = gray.length;
        long sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += (long) i * hist[i];
        }
        long sumB = 0;
        long wB = 0;
        double best = -1;
        int threshold = 127;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) {
                continue;
            }
            long wF = total - wB;
            if (wF == 0) {
                break;
            }
            sumB += (long) t * hist[t];
            double mB = (double) sumB / wB;
            double mF = (double) (sum - sumB) / wF;
            double between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        return threshold;
    }

    /**
     * 积分图，(w+1)*(h+1)
     */
    static long[] integral(int[] gray, int w, int h) {
        // Entry (y + 1, x + 1) of this (w + 1) x (h + 1) table holds the sum of all gray values in
        // rows 0 to y and columns 0 to x. The zero first row and column let boxMean subtract
        // without edge checks.
        long[] sat = new long[(w + 1) * (h + 1)];
        for (int y = 0; y < h; y++) {
            long row = 0;
            for (int x = 0; x < w; x++) {
                row += gray[y * w + x];
                sat[(y + 1) * (w + 1) + x + 1] = sat[y * (w + 1) + x + 1] + row;
            }
        }
        return sat;
    }

    /**
     * 以 (x,y) 为中心、半径 r 的方框均值
     */
    static int boxMean(long[] sat, int w, int h, int x, int y, int r) {
        // The window is clipped to the image and divided by its clipped area, so border pixels
        // average fewer neighbours rather than being darkened; at (0, 0) with r 1 the window is 2
        // x 2. The four table lookups give the window sum by inclusion and exclusion.
        int x0 = Math.max(0, x - r);
        int y0 = Math.max(0, y - r);
        int x1 = Math.min(w - 1, x + r);
        int y1 = Math.min(h - 1, y + r);
        long s = sat[(y1 + 1) * (w + 1) + x1 + 1] - sat[y0 * (w + 1) + x1 + 1]
                - sat[(y1 + 1) * (w + 1) + x0] + sat[y0 * (w + 1) + x0];
        return (int) (s / ((long) (x1 - x0 + 1) * (y1 - y0 + 1)));
    }

    // ---------------------------------------------------------------- 页面四角检测

    /**
     * 找出图中最大的亮色区域（白纸）并返回它的四个角：左上、右上、右下、左下，每个角 x、y 两个值。
     * 坐标按像素边界计（第 x 列像素占 x 到 x+1）。找不到明显的页面时返回整张图的四个角。
     */
    static double[] findPageCorners(int[] argb, int w, int h) {
        double[] full = {0, 0, w, 0, w, h, 0, h};
        if (w < 8 || h < 8) {
            return full;
        }
        // 1. 缩小到长边约 800 像素的灰度图（方框平均）
        int step = Math.max(1, (int) Math.ceil(Math.max(w, h) / 800.0));
        int sw = w / step;
        int sh = h / step;
        int[] small = new int[sw * sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                int s = 0;
                for (int dy = 0; dy < step; dy++) {
                    int row = (y * step + dy) * w + x * step;
                    for (int dx = 0; dx < step; dx++) {
                        s += luma(argb[row + dx]);
                    }
                }
                small[y * sw + x] = s / (step * step);
            }
        }
        // 2. Otsu 二值化，亮的部分是纸
        int t = otsu(small);
        boolean[] mask = new boolean[sw * sh];
        for (int i = 0; i < mask.length; i++) {
            mask[i] = small[i] > t;
        }
        // 3. 最大连通区域
        int[] label = new int[sw * sh];
        int[] stack = new int[sw * sh];
        int bestLabel = 0;
        int bestArea = 0;
        int current = 0;
        for (int start = 0; start < mask.length; start++) {
            if (!mask[start] || label[start] != 0) {
                continue;
            }
            current++;
            int area = 0;
            int top = 0;
            stack[top++] = start;
            label[start] = current;
            while (top > 0) {
                int p = stack[--top];
                area++;
                int px = p % sw;
                int py = p / sw;
                if (px > 0 && mask[p - 1] && label[p - 1] == 0) {
                    label[p - 1] = current;
                    stack[top++] = p - 1;
                }
                if (px < sw - 1 && mask[p + 1] && label[p + 1] == 0) {
                    label[p + 1] = current;
                    stack[top++] = p + 1;
                }
                if (py > 0 && mask[p - sw] && label[p - sw] == 0) {
                    label[p - sw] = current;
                    stack[top++] = p - sw;
                }
                if (py < sh - 1 && mask[p + sw] && label[p + sw] == 0) {
                    label[p + sw] = current;
                    stack[top++] = p + sw;
                }
            }
            if (area > bestArea) {
                bestArea = area;
                bestLabel = current;
            }
        }
        // 区域太小，或几乎占满整张图（没有背景）：不裁剪
        if (bestArea < sw * sh * 0.05 || bestArea > sw * sh * 0.97) {
            return full;
        }
        // 4. 区域每行最左、最右的像素，求凸包
        double[] px = new double[sh * 2];
        double[] py = new double[sh * 2];
        int n = 0;
        // Only the leftmost and rightmost pixel of each row are kept. A row's other pixels lie
        // between them, so the hull of these points equals the hull of the whole region.
        for (int y = 0; y < sh; y++) {
            int left = -1;
            int right = -1;
            for (int x = 0; x < sw; x++) {
                if (label[y * sw + x] == bestLabel) {
                    if (left < 0) {
                        left = x;
                    }
                    right = x;
                }
            }
            if (left >= 0) {
                px[n] = left;
                py[n++] = y;
                px[n] = right;
                py[n++] = y;
            }
        }
        int[] hull = convexHull(px, py, n);
        if (hull.length < 4) {
            return full;
        }
        // 5. 凸包上 72 个方向的最远点作为候选，取面积最大的四边形
        int[] cand = new int[72];
        int cn = 0;
        boolean[] used = new boolean[hull.length];
        for (int k = 0; k < 72; k++) {
            double a = Math.PI * 2 * k / 72;
            double dx = Math.cos(a);
            double dy = Math.sin(a);
            int best = 0;
            double bestV = -Double.MAX_VALUE;
            for (int i = 0; i < hull.length; i++) {
                // Projection onto the direction at k times 5 degrees; the largest value is the
                // hull point reaching furthest that way. A point found for several directions is
                // marked once, so at most 72 candidates remain.
                double v = px[hull[i]] * dx + py[hull[i]] * dy;
                if (v > bestV) {
                    bestV = v;
                    best = i;
                }
            }
            if (!used[best]) {
                used[best] = true;
            }
        }
        // Candidates are collected in hull order, so any four taken with increasing index trace a
        // convex quadrilateral in order, as quadArea needs. With 72 candidates the search below
        // tries 1,028,790 sets of four.
        for (int i = 0; i < hull.length; i++) {
            if (used[i]) {
                cand[cn++] = hull[i];
            }
        }
        if (cn < 4) {
            return full;
        }
        double bestQuad = -1;
        int[] quad = new int[4];
        for (int a = 0; a < cn; a++) {
            for (int b = a + 1; b < cn; b++) {
                for (int c = b + 1; c < cn; c++) {
                    for (int d = c + 1; d < cn; d++) {
                        double area = quadArea(px, py, cand[a], cand[b], cand[c], cand[d]);
                        if (area > bestQuad) {
                            bestQuad = area;
                            quad[0] = cand[a];
                            quad[1] = cand[b];
                            quad[2] = cand[c];
                            quad[3] = cand[d];
                        }
                    }
                }
            }
        }
        // 6. 换回原图坐标（取方框中心），按左上、右上、右下、左下排列
        double[] corners = new double[8];
        for (int i = 0; i < 4; i++) {
            // Small pixel x covers original columns x * step to x * step + step - 1, so half of
            // step - 1 is added; with step 5, small column 10 maps to 52.
            corners[i * 2] = px[quad[i]] * step + (step - 1) / 2.0;
            corners[i * 2 + 1] = py[quad[i]] * step + (step - 1) / 2.0;
        }
        corners = orderCorners(corners);
        // 7. 在原图上沿四条边找边缘，拟合直线，求交点得到更准的角
        int[] gray = toGray(argb);
        // The search radius, 2 * step + 2 original pixels, grows with the size of a small pixel;
        // step 5 gives 12.
        double[] refined = refineCorners(gray, w, h, corners, 2 * step + 2);
        for (int i = 0; i < 8; i += 2) {
            refined[i] = Math.max(0, Math.min(w, refined[i]));
            refined[i + 1] = Math.max(0, Math.min(h, refined[i + 1]));
        }
        return refined;
    }

    private static double quadArea(double[] x, double[] y, int a, int b, int c, int d) {
        // Shoelace area of the four points in the given order; the order must trace the outline,
        // or crossing edges cancel part of the area.
        int[] q = {a, b, c, d};
        double s = 0;
        for (int i = 0; i < 4; i++) {
            int p = q[i];
            int r = q[(i + 1) % 4];
            s += x[p] * y[r] - x[r] * y[p];
        }
        return Math.abs(s) / 2;
    }

    /**
     * 单调链凸包，返回按环绕顺序排列的点下标
     */
    private static int[] convexHull(double[] x, double[] y, int n) {
        // Monotone chain: the points, sorted by x and then y, build the lower hull left to right
        // and the upper hull right to left. A turn whose cross product is zero or less is popped,
        // so collinear points are dropped, and the last point, a repeat of the first, is cut off.
        Integer[] idx = new Integer[n];
        for (int i = 0; i < n; i++) {
            idx[i] = i;
        }
        java.util.Arrays.sort(idx, (p, q) -> x[p] != x[q] ? Double.compare(x[p], x[q]) : Double.compare(y[p], y[q]));
        int[] h = new int[2 * n + 1];
        int k = 0;
        for (int i = 0; i < n; i++) {
            while (k >= 2 && cross(x, y, h[k - 2], h[k - 1], idx[i]) <= 0) {
                k--;
            }
            h[k++] = idx[i];
        }
        for (int i = n - 2, t = k + 1; i >= 0; i--) {
            while (k >= t && cross(x, y, h[k - 2], h[k - 1], idx[i]) <= 0) {
                k--;
            }
            h[k++] = idx[i];
        }
        return java.util.Arrays.copyOf(h, Math.max(0, k - 1));
    }

    private static double cross(double[] x, double[] y, int o, int a, int b) {
        return (x[a] - x[o]) * (y[b] - y[o]) - (y[a] - y[o]) * (x[b] - x[o]);
    }

    /**
     * 把四个点排成 左上、右上、右下、左下（图像坐标，y 向下）
     */
    static double[] orderCorners(double[] p) {
        double cx = (p[0] + p[2] + p[4] + p[6]) / 4;
        double cy = (p[1] + p[3] + p[5] + p[7]) / 4;
        Integer[] idx = {0, 1, 2, 3};
        // atan2 angles around the centroid increase clockwise on screen because y points down, and
        // the start is rotated to the point with the smallest x + y. For the square (0, 0), (10,
        // 0), (10, 10), (0, 10) the angles are -135, -45, 45 and 135 degrees, giving top-left,
        // top-right, bottom-right, bottom-left.
        java.util.Arrays.sort(idx, (a, b) -> Double.compare(
                Math.atan2(p[a * 2 + 1] - cy, p[a * 2] - cx), Math.atan2(p[b * 2 + 1] - cy, p[b * 2] - cx)));
        int first = 0;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            double s = p[idx[i] * 2] + p[idx[i] * 2 + 1];
            if (s < min) {
                min = s;
                first = i;
            }
        }
        double[] out = new double[8];
        for (int i = 0; i < 4; i++) {
            int k = idx[(first + i) % 4];
            out[i * 2] = p[k * 2];
            out[i * 2 + 1] = p[k * 2 + 1];
        }
        return out;
    }

    private static double sample(int[] gray, int w, int h, double x, double y) {
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        if (x > w - 1) {
            x = w - 1;
        }
        if (y > h - 1) {
            y = h - 1;
        }
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(w - 1, x0 + 1);
        int y1 = Math.min(h - 1, y0 + 1);
        double fx = x - x0;
        double fy = y - y0;
        double top = gray[y0 * w + x0] * (1 - fx) + gray[y0 * w + x1] * fx;
        double bottom = gray[y1 * w + x0] * (1 - fx) + gray[y1 * w + x1] * fx;
        return top * (1 - fy) + bottom * fy;
    }

    /**
     * 每条边上取点，沿法线方向找灰度变化最大的位置，拟合直线后求相邻两边的交点
     */
    private static double[] refineCorners(int[] gray, int w, int h, double[] c, int radius) {
        double[][] lines = new double[4][];
        for (int e = 0; e < 4; e++) {
            // Edge e runs from corner e to corner e + 1, so edge 0 is the top and edge 3 is the
            // left side.
            double ax = c[e * 2];
            double ay = c[e * 2 + 1];
            double bx = c[((e + 1) % 4) * 2];
            double by = c[((e + 1) % 4) * 2 + 1];
            double len = Math.hypot(bx - ax, by - ay);
            // An edge shorter than 4 pixels gets no line, and both of its corners keep their
            // coarse positions.
            if (len < 4) {
                continue;
            }
            double nx = -(by - ay) / len;
            double ny = (bx - ax) / len;
            int samples = 48;
            double[] sx = new double[samples];
            double[] sy = new double[samples];
            int count = 0;
            for (int i = 0; i < samples; i++) {
                // Samples run from 12 to 88 percent along the edge, keeping away from the corners
                // where two edges meet.
                double t = 0.12 + 0.76 * i / (samples - 1);
                double qx = ax + (bx - ax) * t;
                double qy = ay + (by - ay) * t;
                double bestG = 0;
                double bestS = 0;
                for (double s = -radius; s <= radius; s += 0.5) {
                    double x = qx + nx * s;
                    double y = qy + ny * s;
                    // Difference between points half a pixel to each side along the normal, probed
                    // every half pixel within radius; the strongest step marks the page edge at
                    // this sample.
                    double g = Math.abs(sample(gray, w, h, x + nx * 0.5, y + ny * 0.5) - sample(gray, w, h, x - nx * 0.5, y - ny * 0.5));
                    if (g > bestG) {
                        bestG = g;
                        bestS = s;
                    }
                }
                // A step under 12 gray levels counts as no edge; at least 8 of the 48 samples must
                // find one before a line is fitted.
                if (bestG >= 12) {
                    sx[count] = qx + nx * bestS;
                    sy[count++] = qy + ny * bestS;
                }
            }
            if (count >= 8) {
                lines[e] = fitLine(sx, sy, count);
            }
        }
        double[] out = c.clone();
        for (int i = 0; i < 4; i++) {
            // Corner i lies where edge i - 1, which ends at it, meets edge i, which starts at it.
            // A crossing more than 3 * radius from the coarse corner (36 pixels when radius is 12)
            // is rejected, and the coarse corner stays.
            double[] l1 = lines[(i + 3) % 4];
            double[] l2 = lines[i];
            if (l1 == null || l2 == null) {
                continue;
            }
            double[] p = intersect(l1, l2);
            if (p != null && Math.hypot(p[0] - c[i * 2], p[1] - c[i * 2 + 1]) <= radius * 3) {
                out[i * 2] = p[0];
                out[i * 2 + 1] = p[1];
            }
        }
        return out;
    }

    /**
     * 总体最小二乘拟合直线，去掉偏离较大的点后再拟合一次；返回 {点x, 点y, 方向x, 方向y}
     */
    private static double[] fitLine(double[] x, double[] y, int n) {
        double[] line = fitOnce(x, y, n, null);
        double[] dist = new double[n];
        for (int i = 0; i < n; i++) {
            dist[i] = Math.abs((x[i] - line[0]) * line[3] - (y[i] - line[1]) * line[2]);
        }
        double[] sorted = java.util.Arrays.copyOf(dist, n);
        java.util.Arrays.sort(sorted);
        // Points further from the line than 2.5 times the median distance, with a floor of 1
        // pixel, are dropped. The refit needs at least 4 points left; otherwise the first fit is
        // returned.
        double limit = Math.max(1.0, sorted[n / 2] * 2.5);
        boolean[] keep = new boolean[n];
        int kept = 0;
        for (int i = 0; i < n; i++) {
            keep[i] = dist[i] <= limit;
            if (keep[i]) {
                kept++;
            }
        }
        return kept >= 4 ? fitOnce(x, y, n, keep) : line;
    }

    private static double[] fitOnce(double[] x, double[] y, int n, boolean[] keep) {
        double mx = 0;
        double my = 0;
        int m = 0;
        for (int i = 0; i < n; i++) {
            if (keep == null || keep[i]) {
                mx += x[i];
                my += y[i];
                m++;
            }
        }
        mx /= m;
        my /= m;
        double sxx = 0;
        double syy = 0;
        double sxy = 0;
        for (int i = 0; i < n; i++) {
            if (keep == null || keep[i]) {
                double dx = x[i] - mx;
                double dy = y[i] - my;
                sxx += dx * dx;
                syy += dy * dy;
                sxy += dx * dy;
            }
        }
        // The direction of largest spread is at half the angle of (sxx - syy, 2 * sxy). Points on
        // y = x give equal sums, so atan2(2s, 0) is 90 degrees and the angle is 45 degrees.
        double angle = 0.5 * Math.atan2(2 * sxy, sxx - syy);
        return new double[]{mx, my, Math.cos(angle), Math.sin(angle)};
    }

    private static double[] intersect(double[] l1, double[] l2) {
        // Solves p1 + t * d1 = p2 + s * d2 by cross products. det is the cross product of the two
        // directions, and nearly parallel lines give null, so the corner keeps its coarse
        // position.
        double det = l1[2] * l2[3] - l1[3] * l2[2];
        if (Math.abs(det) < 1e-6) {
            return null;
        }
        double t = ((l2[0] - l1[0]) * l2[3] - (l2[1] - l1[1]) * l2[2]) / det;
        return new double[]{l1[0] + l1[2] * t, l1[1] + l1[3] * t};
    }

    // ---------------------------------------------------------------- 透视变换

    /**
     * 把四个点围成的区域拉成矩形。points 为 4 个角的 x、y；expand 为向外扩出的像素。
     * 返回结果像素，宽、高写入 sizeOut。
     */
    static int[] perspective(int[] src, int w, int h, double[] points, int expand, int[] sizeOut) {
        // orderCorners returns a new array, so the expansion below leaves the caller's points
        // unchanged. Each corner moves expand pixels away from the centroid along its own
        // direction; a negative value moves it inward.
        double[] p = orderCorners(points);
        if (expand != 0) {
            double cx = (p[0] + p[2] + p[4] + p[6]) / 4;
            double cy = (p[1] + p[3] + p[5] + p[7]) / 4;
            for (int i = 0; i < 8; i += 2) {
                double dx = p[i] - cx;
                double dy = p[i + 1] - cy;
                double len = Math.hypot(dx, dy);
                if (len > 0) {
                    p[i] += dx / len * expand;
                    p[i + 1] += dy / len * expand;
                }
            }
        }
        // Each output side takes the longer of its two opposite edges, so a top of 400 and a
        // bottom of 380 give a width of 400; both sides are at least 1.
        double top = Math.hypot(p[2] - p[0], p[3] - p[1]);
        double bottom = Math.hypot(p[4] - p[6], p[5] - p[7]);
        double left = Math.hypot(p[6] - p[0], p[7] - p[1]);
        double right = Math.hypot(p[4] - p[2], p[5] - p[3]);
        // 角点按像素边界计：(x0,y0) 到 (x1+1,y1+1) 围住的区域宽 x1-x0+1
        int ow = (int) Math.round(Math.max(top, bottom));
        int oh = (int) Math.round(Math.max(left, right));
        ow = Math.max(1, ow);
        oh = Math.max(1, oh);
        // 单位正方形到四边形的映射（Heckbert）
        double x0 = p[0], y0 = p[1], x1 = p[2], y1 = p[3], x2 = p[4], y2 = p[5], x3 = p[6], y3 = p[7];
        // The coefficients map the unit square so that (0, 0), (1, 0), (1, 1) and (0, 1) land on
        // the top-left, top-right, bottom-right and bottom-left corners. For u = 1, v = 0 the
        // formula gives (a + c) / (g + 1) = x1.
        double dx1 = x1 - x2, dx2 = x3 - x2, dx3 = x0 - x1 + x2 - x3;
        double dy1 = y1 - y2, dy2 = y3 - y2, dy3 = y0 - y1 + y2 - y3;
        double a, b, c, d, e, f, g, hh;
        double det = dx1 * dy2 - dx2 * dy1;
        // A parallelogram, where dx3 and dy3 vanish, or a degenerate quadrilateral with det near
        // zero gets g = hh = 0: an affine map with z = 1.
        if ((Math.abs(dx3) < 1e-9 && Math.abs(dy3) < 1e-9) || Math.abs(det) < 1e-9) {
            g = 0;
            hh = 0;
        } else {
            g = (dx3 * dy2 - dx2 * dy3) / det;
            hh = (dx1 * dy3 - dx3 * dy1) / det;
        }
        a = x1 - x0 + g * x1;
        b = x3 - x0 + hh * x3;
        c = x0;
        d = y1 - y0 + g * y1;
        e = y3 - y0 + hh * y3;
        f = y0;
        int[] out = new int[ow * oh];
        for (int oy = 0; oy < oh; oy++) {
            double v = (oy + 0.5) / oh;
            for (int ox = 0; ox < ow; ox++) {
                double u = (ox + 0.5) / ow;
                double z = g * u + hh * v + 1;
                // 取像素中心：边界坐标减去半个像素
                double sx = (a * u + b * v + c) / z - 0.5;
                double sy = (d * u + e * v + f) / z - 0.5;
                out[oy * ow + ox] = sampleArgb(src, w, h, sx, sy);
            }
        }
        sizeOut[0] = ow;
        sizeOut[1] = oh;
        return out;
    }

    private static int sampleArgb(int[] src, int w, int h, double x, double y) {
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        if (x > w - 1) {
            x = w - 1;
        }
        if (y > h - 1) {
            y = h - 1;
        }
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(w - 1, x0 + 1);
        int y1 = Math.min(h - 1, y0 + 1);
        double fx = x - x0;
        double fy = y - y0;
        int p00 = src[y0 * w + x0];
        int p10 = src[y0 * w + x1];
        int p01 = src[y1 * w + x0];
        int p11 = src[y1 * w + x1];
        int out = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            double v = ((p00 >>> shift) & 0xff) * (1 - fx) * (1 - fy) + ((p10 >>> shift) & 0xff) * fx * (1 - fy)
                    + ((p01 >>> shift) & 0xff) * (1 - fx) * fy + ((p11 >>> shift) & 0xff) * fx * fy;
            out |= clamp((int) Math.round(v)) << shift;
        }
        return out;
    }

    // ---------------------------------------------------------------- 滤镜

    /**
     * 灰度
     */
    static int[] gray(int[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int y = luma(src[i]);
            out[i] = (src[i] & 0xff000000) | (y << 16) | (y << 8) | y;
        }
        return out;
    }

    /**
     * 增亮：伽马提亮并略微加大对比度
     */
    static int[] brighten(int[] src) {
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            // Gamma 0.7 lifts dark and middle tones, then contrast grows by 1.1 around 128 and 8
            // is added. 128 becomes 168, 0 stays 0 after clamping, and 255 stays 255.
            double v = 255 * Math.pow(i / 255.0, 0.7);
            lut[i] = clamp((int) Math.round((v - 128) * 1.1 + 128 + 8));
        }
        return applyLut(src, lut);
    }

    private static int[] applyLut(int[] src, int[] lut) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int p = src[i];
            out[i] = (p & 0xff000000) | (lut[(p >> 16) & 0xff] << 16) | (lut[(p >> 8) & 0xff] << 8) | lut[p & 0xff];
        }
        return out;
    }

    /**
     * 增强：按局部背景亮度归一化（去掉光照不均、纸面变白），再拉伸对比度并锐化
     */
    static int[] enhance(int[] src, int w, int h, int mode) {
        int[] gray = toGray(src);
        // 背景：局部最亮处的平均，先用小窗口取最大值，再大窗口求均值
        int[] maxed = localMax(gray, w, h, 2);
        long[] sat = integral(maxed, w, h);
        // The window radius grows with the image and is at least 8; a 1200 x 1600 image gives 100,
        // so windows are up to 201 pixels wide.
        int r = Math.max(8, Math.min(w, h) / 12);
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                // The floor of 1 avoids dividing by zero over black areas. Each channel is scaled
                // so the local background maps to 255; a pixel brighter than the background mean
                // goes past 255 and is clamped by stretch. Only mode 0 sharpens the result.
                int bg = Math.max(1, boxMean(sat, w, h, x, y, r));
                int p = src[i];
                int rr = stretch(((p >> 16) & 0xff) * 255 / bg);
                int gg = stretch(((p >> 8) & 0xff) * 255 / bg);
                int bb = stretch((p & 0xff) * 255 / bg);
                out[i] = (p & 0xff000000) | (rr << 16) | (gg << 8) | bb;
            }
        }
        return mode == 0 ? sharpen(out, w, h) : out;
    }

    /**
     * Examples: 60 gives 0, 150 gives 127 and 240 gives 255; values outside that range clamp.
     */
    private static int stretch(int v) {
        // 背景归一后纸面接近 255，把 60..240 拉到 0..255
        return clamp((v - 60) * 255 / 180);
    }

    /**
     * Square maximum of side 2r + 1, taken as a row maximum followed by a column maximum, which
     * gives the same result with fewer reads; r 2 gives a 5 x 5 window.
     */
    private static int[] localMax(int[] gray, int w, int h, int r) {
        int[] tmp = new int[gray.length];
        int[] out = new int[gray.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int m = 0;
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++) {
                    m = Math.max(m, gray[y * w + k]);
                }
                tmp[y * w + x] = m;
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int m = 0;
                for (int k = Math.max(0, y - r); k <= Math.min(h - 1, y + r); k++) {
                    m = Math.max(m, tmp[k * w + x]);
                }
                out[y * w + x] = m;
            }
        }
        return out;
    }

    private static int[] sharpen(int[] src, int w, int h) {
        int[] out = src.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int res = src[i] & 0xff000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int c = (src[i] >> shift) & 0xff;
                    int n = ((src[i - 1] >> shift) & 0xff) + ((src[i + 1] >> shift) & 0xff)
                            + ((src[i - w] >> shift) & 0xff) + ((src[i + w] >> shift) & 0xff);
                    // Adds the Laplacian to the centre: a centre of 100 among four neighbours of
                    // 80 becomes 120, while flat areas stay as they are. Border pixels and alpha
                    // are kept from the input.
                    res |= clamp(c + (4 * c - n) / 4) << shift;
                }
                out[i] = res;
            }
        }
        return out;
    }

    /**
     * 黑白：局部均值自适应阈值
     */
    static int[] blackWhite(int[] src, int w, int h) {
        int[] gray = toGray(src);
        long[] sat = integral(gray, w, h);
        int r = Math.max(7, Math.min(w, h) / 40);
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int mean = boxMean(sat, w, h, x, y, r);
                // A pixel turns black only when it is more than 10 below its local mean, so flat
                // paper near its own mean turns white. The radius is at least 7, for example 30
                // for 1200 x 1600.
                int v = gray[i] < mean - 10 ? 0 : 255;
                out[i] = (src[i] & 0xff000000) | (v << 16) | (v << 8) | v;
            }
        }
        return out;
    }

    /**
     * 签名：深色笔迹保留为黑色，纸面变为透明
     */
    static int[] signature(int[] src, int w, int h) {
        int[] gray = toGray(src);
        long[] sat = integral(gray, w, h);
        int r = Math.max(7, Math.min(w, h) / 30);
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int x = i % w;
            int y = i / w;
            // 比周围纸面暗的是笔迹，越暗越不透明
            int limit = boxMean(sat, w, h, x, y, r) - 15;
            int g = gray[i];
            // Alpha rises by 255 over the 40 levels below the limit, on black. For a local mean of
            // 200 the limit is 185, so a value of 165 gets alpha 127 and 145 or darker is opaque.
            // Other pixels become fully transparent, and the input alpha is not used.
            out[i] = g < limit ? clamp((limit - g) * 255 / 40) << 24 : 0;
        }
        return out;
    }
}
