/*
 * Builds the storage paths under the app's files directory and does the reading, writing, copying
 * and deleting on them, plus two outputs made from page images: a zip archive and certificate
 * pages laid on A4 canvases. Paths are joined by plain concatenation, so each folder getter
 * returns a path that ends in the separator and has already been passed to mkdirs, and callers
 * append names directly. A page's folder comes from its FileItemTableModel and the file inside
 * from getFileName's index. I/O failures are printed and swallowed, not thrown.
 */
package com.braredor.common.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.braredor.BaseCommonApplication;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件存储工具：所有文件都在应用的files目录下
 * <pre>
 * rootFilePath/image/&lt;文件夹&gt;/   每一页的图片（原图、裁剪图、各滤镜图）
 * rootFilePath/oldimage/&lt;文件夹&gt;/ 从旧版本复制过来的页面（resultPath与originalPath相同）
 * rootFilePath/file/               json、txt、pdf、xls、zip等文件
 * rootFilePath/sign/               签名图片
 * </pre>
 */
public class FileCommonUtils {

    /**
     * 应用文件根目录（以分隔符结尾）
     */
    public static String rootFilePath = root();

    /**
     * 当前应用的文件根目录；每次取用时重新算出（同一进程里换了应用对象时，如测试中，目录跟着换）
     */
    private static String root() {
        // Reassigns the public field as a side effect, so rootFilePath holds whatever the latest
        // call computed, in the form <filesDir>/scan/.
        rootFilePath = BaseCommonApplication.getInstance().getFilesDir().getAbsolutePath()
                + File.separator + "scan" + File.separator;
        return rootFilePath;
    }

    //A4纸像素尺寸
    private static final int A4_WIDTH = 2479;
    private static final int A4_HEIGHT = 3508;

    /**
     * 图片根目录
     *
     * @param isNew true：本版本保存的页面；false：从旧版本复制过来的页面
     */
    public static String getRootImagePath(boolean isNew) {
        // mkdirs runs on every call, so the folder exists before anything is written into it.
        return mkdirs(root() + (isNew ? "image" : "oldimage") + File.separator);
    }

    /**
     * 文件根目录（json、txt、pdf、xls、zip）
     */
    public static String getRootFilePath() {
        return mkdirs(root() + "file" + File.separator);
    }

    /**
     * 签名图片目录
     */
    public static String getSignPath() {
        return mkdirs(root() + "sign" + File.separator);
    }

    /**
     * 在图片根目录下新建一个以当前毫秒命名的文件夹，返回文件夹名
     */
    public static String createImagePathGetFileName(boolean isNew) {
        // Starts at the current millisecond and steps past any existing folder of that name, so a
        // second page created in the same millisecond gets t+1.
        long time = System.currentTimeMillis();
        while (new File(getRootImagePath(isNew) + time).exists()) {
            time++;
        }
        return createImagePathGetFileName(isNew, String.valueOf(time));
    }

    /**
     * 在图片根目录下建立指定名称的文件夹，返回文件夹名
     */
    public static String createImagePathGetFileName(boolean isNew, String folderName) {
        mkdirs(getRootImagePath(isNew) + folderName + File.separator);
        return folderName;
    }

    /**
     * 新建文件夹，返回其完整路径（以分隔符结尾）
     */
    public static String createImagePathGetFileNameToPath(boolean isNew) {
        // The result ends with the separator, ready for a getFileName result to be appended.
        return getRootImagePath(isNew) + createImagePathGetFileName(isNew) + File.separator;
    }

    /**
     * 页面文件夹里的文件名
     *
     * @param index -1：原图；0：裁剪后的图；其它：对应滤镜（或处理结果）的图
     */
    public static String getFileName(int index) {
        // For example, index 3 gives image3.jpg and index 0 gives image0.jpg.
        if (index == -1) {
            return "original.jpg";
        }
        return "image" + index + ".jpg";
    }

    /**
     * 页面所在的文件夹（以分隔符结尾），后面直接拼文件名
     */
    public static String getAbsolutePath(FileItemTableModel fileItemTableModel) {
        // Equal result and original paths mark a page copied from the old version, which resolves
        // under oldimage; otherwise image. The result path names the folder, e.g. resultPath "p1"
        // with a different originalPath gives <root>/image/p1/.
        boolean isNew = !TextUtils.equals(fileItemTableModel.getResultPath(), fileItemTableModel.getOriginalPath());
        return getRootImagePath(isNew) + fileItemTableModel.getResultPath() + File.separator;
    }

    /**
     * 保存图片到指定路径（.png保存为PNG，其它为JPEG）
     */
    public static void saveBitmapToGallery(String path, Bitmap bitmap) {
        // An empty path, a null bitmap or a recycled bitmap returns silently and nothing is
        // written.
        if (TextUtils.isEmpty(path) || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Only a .png suffix, in any letter case, selects PNG; everything else is written as JPEG,
        // both at quality 100.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到图片根目录下的文件夹
     *
     * @param isNew      见getRootImagePath
     * @param folderName 文件夹名
     * @param fileName   文件名
     */
    public static void saveBitmapToGallery(boolean isNew, String folderName, String fileName, Bitmap bitmap) {
        saveBitmapToGallery(getRootImagePath(isNew) + folderName + File.separator + fileName, bitmap);
    }

    /**
     * 保存文本（json）到文件
     */
    public static void saveDataToFile(String path, String data) {
        // An empty path writes nothing; null data still creates an empty file.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Encodes UTF-8 so reader, which decodes UTF-8, gets the same text back.
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取文本文件，文件不存在时返回""
     */
    public static String reader(String path) {
        // A missing path or a folder gives "", just like an empty file.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] bytes = new byte[(int) new File(path).length()];
            int read = 0;
            // A read may return fewer bytes than asked, so it loops until the buffer fills or the
            // stream ends; only the bytes actually read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 删除文件夹下的所有文件（保留文件夹本身）
     */
    public static void delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles is null for a missing path or a non-folder, and then nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subfolder is emptied first because File.delete removes a folder only when it
                // is empty; the top folder itself stays.
                delAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * 文件夹下的文件路径（不含子文件夹），按名称排序
     */
    public static List<String> getFileList(String path) {
        List<String> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        // File order is by path string, so image10.jpg sorts before image2.jpg.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * 文件夹及其子文件夹下的所有文件路径
     */
    public static List<String> getFiles(String path) {
        List<String> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        // Depth first: each folder's entries are sorted, and a subfolder's files are inserted at
        // that subfolder's place.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                list.addAll(getFiles(file.getAbsolutePath()));
            } else {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }

    /**
     * 复制文件或文件夹。复制文件夹时复制其中所有文件到目标文件夹
     */
    public static void copy(String fromPath, String toPath) {
        File from = new File(fromPath);
        // A folder is copied child by child into same-named children of toPath, which is created
        // first; a missing source copies nothing.
        if (from.isDirectory()) {
            File to = new File(toPath);
            to.mkdirs();
            File[] files = from.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                copy(file.getAbsolutePath(), new File(to, file.getName()).getAbsolutePath());
            }
        } else if (from.isFile()) {
            // A toPath ending in the separator is treated as a folder and the file keeps its name,
            // e.g. copy("a/x.jpg", "b/") writes b/x.jpg; otherwise toPath is the target file.
            File to = toPath.endsWith(File.separator) ? new File(toPath, from.getName()) : new File(toPath);
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在文件夹中放.nomedia，让相册不扫描其中的图片
     */
    public static void addIgnore(String path) {
        // Creates the folder first, then an empty .nomedia marker; an existing marker is left as
        // it is.
        File nomedia = new File(mkdirs(path), ".nomedia");
        if (nomedia.exists()) {
            return;
        }
        try {
            nomedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重命名文件
     */
    public static boolean changeFileName(File oldFile, File newFile) {
        // false means the rename did not happen.
        return oldFile.renameTo(newFile);
    }

    /**
     * 文件大小转换为B、KB、MB、GB
     */
    public static String FormatFileSize(long size) {
        // Units step by 1024 with two decimals, e.g. 1536 gives 1.50KB and 1048576 gives 1.00MB;
        // anything under 1024, negatives included, prints as plain bytes.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 把图片打包成zip（文件目录下，以文件名命名），完成后回调zip路径
     */
    public static void dealImageToZip(Context context, String fileName, List<String> pathList, FileTypeSharePopupUtils.OnDealImageListener listener) {
        // A zip with the same name in the file folder is overwritten.
        String zipPath = getRootFilePath() + fileName + ".zip";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            int index = 0;
            for (String path : pathList) {
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                // The counter advances only for files actually added, so prefixes stay
                // consecutive: [a/image0.jpg, missing, b/image0.jpg] yields 1_image0.jpg and
                // 2_image0.jpg.
                index++;
                //页码作前缀，避免同名文件
                zip.putNextEntry(new ZipEntry(index + "_" + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            // On a write failure the partial zip is deleted and the listener is never called.
            e.printStackTrace();
            new File(zipPath).delete();
            return;
        }
        // Runs on the calling thread after try-with-resources has closed the archive, so the zip
        // is complete when onFinish gets its path.
        if (listener != null) {
            listener.onFinish(zipPath);
        }
    }

    /**
     * 证件合成到A4纸上的图片（使用每页选中的滤镜图）
     */
    public static List<Bitmap> getCertificateImage(GeneralTableModel generalTableModel) {
        return mergeCertificate(generalTableModel, false);
    }

    /**
     * 证件合成到A4纸上的图片（使用每页裁剪后未加滤镜的图）
     */
    public static List<Bitmap> getCertificateImageToOriginal(GeneralTableModel generalTableModel) {
        return mergeCertificate(generalTableModel, true);
    }

    /**
     * 按证件类型把各页排到A4纸上：
     * 304（户口本）每页一张A4；302、303、305、306两页上下排列；311两页左右排列；其它单页居中
     */
    private static List<Bitmap> mergeCertificate(GeneralTableModel generalTableModel, boolean isOriginal) {
        List<Bitmap> result = new ArrayList<>();
        List<Bitmap> pages = new ArrayList<>();
        if (generalTableModel == null || generalTableModel.getFileItemTableModelList() == null) {
            return result;
        }
        for (FileItemTableModel item : generalTableModel.getFileItemTableModelList()) {
            // Original mode takes the cropped image0.jpg; otherwise the page's selected filter
            // index picks the file, e.g. index 2 reads image2.jpg.
            int index = isOriginal ? 0 : item.getExtensionFieldBean().getFilterSelectedPos();
            Bitmap bitmap = BitmapFactory.decodeFile(getAbsolutePath(item) + getFileName(index));
            // A missing or undecodable file falls back to the cropped image; a page with neither
            // is left out, so later pages move up.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(getAbsolutePath(item) + getFileName(0));
            }
            if (bitmap != null) {
                pages.add(bitmap);
            }
        }
        if (pages.isEmpty()) {
            return result;
        }
        int childType = generalTableModel.getFileChildType();
        // Integer division gives 3508 / 30 = 116, split as 58 on each side of the centre line.
        int gap = A4_HEIGHT / 30;
        // Type 304 gives one A4 per page, each fitted into a centred 1983 x 2806 box, four fifths
        // of each side.
        if (childType == 304) {
            for (Bitmap page : pages) {
                Bitmap a4 = createA4();
                drawCenter(new Canvas(a4), page, A4_WIDTH / 2, A4_HEIGHT / 2, A4_WIDTH * 4 / 5, A4_HEIGHT * 4 / 5);
                result.add(a4);
            }
        } else if (pages.size() >= 2 && childType == 311) {
            Bitmap a4 = createA4();
            Canvas canvas = new Canvas(a4);
            int boxWidth = (A4_WIDTH * 4 / 5 - gap) / 2;
            drawCenter(canvas, pages.get(0), A4_WIDTH / 2 - gap / 2 - boxWidth / 2, A4_HEIGHT / 2, boxWidth, A4_HEIGHT / 2);
            drawCenter(canvas, pages.get(1), A4_WIDTH / 2 + gap / 2 + boxWidth / 2, A4_HEIGHT / 2, boxWidth, A4_HEIGHT / 2);
            result.add(a4);
        } else if (pages.size() >= 2) {
            Bitmap a4 = createA4();
            Canvas canvas = new Canvas(a4);
            int boxHeight = A4_HEIGHT / 3;
            drawCenter(canvas, pages.get(0), A4_WIDTH / 2, A4_HEIGHT / 2 - gap / 2 - boxHeight / 2, A4_WIDTH * 3 / 5, boxHeight);
            drawCenter(canvas, pages.get(1), A4_WIDTH / 2, A4_HEIGHT / 2 + gap / 2 + boxHeight / 2, A4_WIDTH * 3 / 5, boxHeight);
            result.add(a4);
        } else {
            // A single page is centred in a 1487 x 1754 box.
            Bitmap a4 = createA4();
            drawCenter(new Canvas(a4), pages.get(0), A4_WIDTH / 2, A4_HEIGHT / 2, A4_WIDTH * 3 / 5, A4_HEIGHT / 2);
            result.add(a4);
        }
        return result;
    }

    private static Bitmap createA4() {
        // Each sheet takes 2479 x 3508 x 4, about 34.8 million bytes, and is filled white because
        // a new bitmap starts transparent.
        Bitmap a4 = Bitmap.createBitmap(A4_WIDTH, A4_HEIGHT, Bitmap.Config.ARGB_8888);
        a4.eraseColor(Color.WHITE);
        return a4;
    }

    /**
     * 把图片等比缩放到不超过boxWidth×boxHeight，以(centerX, centerY)为中心画出
     */
    private static void drawCenter(Canvas canvas, Bitmap bitmap, int centerX, int centerY, int boxWidth, int boxHeight) {
        // The smaller ratio keeps the aspect and fits both sides; a 1000 x 2000 page in a 1487 x
        // 1169 box gets 0.5845 and is drawn 584 x 1169. Small images are scaled up too.
        float scale = Math.min(boxWidth * 1f / bitmap.getWidth(), boxHeight * 1f / bitmap.getHeight());
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        // Right and bottom are left + width and top + height, so the drawn size stays exact even
        // when a side is odd.
        Rect dst = new Rect(centerX - width / 2, centerY - height / 2, centerX - width / 2 + width, centerY - height / 2 + height);
        canvas.drawBitmap(bitmap, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    private static String mkdirs(String path) {
        new File(path).mkdirs();
        return path;
    }
}
