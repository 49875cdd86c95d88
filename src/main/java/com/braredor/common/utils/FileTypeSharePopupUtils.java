/*
 * exportFile shows a loading dialog while it prepares one picture path and one text per page on
 * MyExecutor. Back on the main thread it opens the sheet, unless a page picture could not be made.
 * The sheet keeps a list of chosen flags, one per page. A way's row collects the chosen pages and
 * their texts, closes the sheet and calls export. export builds the file or album pictures on
 * MyExecutor and posts the result back, then shows a toast or opens the share dialog. The dialog
 * field tracks the one open sheet, and every sheet and posted result runs on the main thread.
 */
package com.braredor.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.bean.BaseConstant;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.camera.MyExecutor;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.jk.fufeicommon.utils.FufeiCommonShareUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The export sheet of a saved document: the document's pages to choose from, and the ways to
 * export the chosen ones (PDF, Word, TXT when the pages have text, pictures to the album, one long
 * picture to the album, pictures to share). A file export ends in the share sheet.
 */
public class FileTypeSharePopupUtils {
    /**
     * Created once at class load, so every caller shares the single dialog field.
     */
    private static final FileTypeSharePopupUtils INSTANCE = new FileTypeSharePopupUtils();

    /**
     * Way codes. They fill the list of export ways and drive the branches in export, titleOf and
     * iconOf.
     */
    private static final int EXPORT_PDF = 0;
    private static final int EXPORT_WORD = 1;
    private static final int EXPORT_TXT = 2;
    private static final int EXPORT_ALBUM = 3;
    private static final int EXPORT_LONG_IMAGE = 4;
    private static final int EXPORT_SHARE_IMAGE = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The sheet that is open, or null.
     */
    private Dialog dialog;

    /**
     * Told the path of what was made (the exported file, or the zip of pictures).
     */
    public interface OnDealImageListener {
        void onFinish(String filePath);
    }

    public static FileTypeSharePopupUtils getInstance() {
        return INSTANCE;
    }

    public void exportFile(Context context, GeneralTableModel model) {
        exportFile(context, model, null, null);
    }

    /**
     * @param waterMark a watermark drawn over every exported page; null for none
     * @param listener  told the path of what was made; may be null
     */
    public void exportFile(Context context, GeneralTableModel model, Bitmap waterMark, OnDealImageListener listener) {
        // Does nothing for a null document or for an Activity that is already finishing.
        if (model == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        // Closes any earlier sheet before a new one is prepared.
        dismissDialog();
        LoadingDialogUtil.showLoadingDialog(context, "");
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                // Both steps decode, draw and write pictures or read text files, so they run off
                // the main thread.
                List<String> pages = pagePaths(context, model, waterMark);
                List<String> texts = pageTexts(model);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        // A null entry means a certificate or watermarked picture could not be
                        // written, and that fails the whole export.
                        if (pages.contains(null)) {
                            ToastUtil.toast(context, context.getString(R.string.str_export_fail));
                            return;
                        }
                        showPopup(context, model, pages, texts, listener);
                    }
                });
            }
        });
    }

    /**
     * Closes the sheet when it is showing.
     *
     * @return true when a sheet was closed
     */
    public boolean dismissDialog() {
        // The field is cleared in both branches, so a sheet that was dismissed some other way is
        // also forgotten.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            return true;
        }
        dialog = null;
        return false;
    }

    private void showPopup(Context context, GeneralTableModel model, List<String> pages, List<String> texts,
                           OnDealImageListener listener) {
        // Checked again because the Activity may have begun finishing during the background work.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        boolean hasText = false;
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                hasText = true;
                break;
            }
        }
        Dialog popup = new Dialog(context, R.style.commdialog);
        popup.setContentView(R.layout.dialog_share);
        popup.setCanceledOnTouchOutside(true);
        Window window = popup.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // Set before show. The dismiss listener clears the field only while it still holds this
        // sheet, so an older sheet that closes late cannot clear a newer one.
        dialog = popup;
        popup.setOnDismissListener(d -> {
            if (dialog == popup) {
                dialog = null;
            }
        });

        TextView title = popup.findViewById(R.id.title);
        title.setText(String.format(context.getString(R.string.str_export_title), model.getFileName()));
        popup.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog());

        // The pages, all chosen at first; a tap chooses or leaves one.
        List<Boolean> chosen = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            chosen.add(true);
        }
        TextView tvSelectAll = popup.findViewById(R.id.tv_select_all);
        RecyclerView imageRecycler = popup.findViewById(R.id.imageRecycler);
        imageRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        CommonBaseRVAdapter<String> imageAdapter = new CommonBaseRVAdapter<String>(R.layout.item_export_image, pages) {
            @Override
            protected void convertData(BaseViewHolder holder, String path) {
                int position = holder.getAdapterPosition();
                ImageView image = holder.getView(R.id.iv_image);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Thumbnails are decoded at 1/8 of each side, so a 4000x3000 page loads as
                // 500x375.
                options.inSampleSize = 8;
                image.setImageBitmap(BitmapFactory.decodeFile(path, options));
                holder.setImageResource(R.id.iv_checked, chosen.get(position)
                        ? R.drawable.drawable_export_checked : R.drawable.drawable_export_unchecked);
                holder.itemView.setOnClickListener(v -> {
                    // Flips one page. The label reads "select all" while any page is unchosen and
                    // "cancel select all" when all pages are chosen.
                    chosen.set(position, !chosen.get(position));
                    tvSelectAll.setText(chosen.contains(false) ? R.string.str_select_all : R.string.str_cancel_select_all);
                    notifyDataSetChanged();
                });
            }
        };
        imageRecycler.setAdapter(imageAdapter);
        tvSelectAll.setText(R.string.str_cancel_select_all);
        tvSelectAll.setOnClickListener(v -> {
            // If any page is unchosen the tap chooses all pages, otherwise it leaves all of them.
            boolean all = chosen.contains(false);
            for (int i = 0; i < chosen.size(); i++) {
                chosen.set(i, all);
            }
            tvSelectAll.setText(all ? R.string.str_cancel_select_all : R.string.str_select_all);
            imageAdapter.notifyDataSetChanged();
        });

        List<Integer> ways = new ArrayList<>();
        ways.add(EXPORT_PDF);
        ways.add(EXPORT_WORD);
        if (hasText) {
            ways.add(EXPORT_TXT);
        }
        ways.add(EXPORT_ALBUM);
        ways.add(EXPORT_LONG_IMAGE);
        ways.add(EXPORT_SHARE_IMAGE);
        RecyclerView recyclerView = popup.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new CommonBaseRVAdapter<Integer>(R.layout.item_export_type, ways) {
            @Override
            protected void convertData(BaseViewHolder holder, Integer way) {
                holder.setText(R.id.tv_title, context.getString(titleOf(way)));
                holder.setImageResource(R.id.iv_icon, iconOf(way));
                holder.itemView.setOnClickListener(v -> {
                    // Collects the chosen pages and their texts in page order. The text is "" when
                    // the texts list is shorter than pages, which can happen when certificate
                    // pictures do not match the items one to one.
                    List<String> paths = new ArrayList<>();
                    List<String> pageTexts = new ArrayList<>();
                    for (int i = 0; i < pages.size(); i++) {
                        if (chosen.get(i)) {
                            paths.add(pages.get(i));
                            pageTexts.add(i < texts.size() ? texts.get(i) : "");
                        }
                    }
                    // With no page chosen, the sheet stays open and shows a hint.
                    if (paths.isEmpty()) {
                        ToastUtil.toast(context, context.getString(R.string.str_export_choose_page));
                        return;
                    }
                    dismissDialog();
                    export(context, model, way, paths, pageTexts, listener);
                });
            }
        });
        popup.show();
    }

    private void export(Context context, GeneralTableModel model, int way, List<String> paths, List<String> texts,
                        OnDealImageListener listener) {
        // Sharing pictures needs no new file, so it opens the share dialog at once with no loading
        // dialog.
        if (way == EXPORT_SHARE_IMAGE) {
            FufeiCommonShareDialog shareDialog = new FufeiCommonShareDialog(context);
            shareDialog.setImagePaths(new ArrayList<>(paths), false);
            shareDialog.show(false);
            return;
        }
        LoadingDialogUtil.showLoadingDialog(context, context.getString(R.string.str_export_loading));
        // Path separators in the document name become '_', so "a/b" gives "a_b" and the name stays
        // one path segment. An empty name uses the current milliseconds instead.
        String name = TextUtils.isEmpty(model.getFileName()) ? String.valueOf(System.currentTimeMillis())
                : model.getFileName().replace(File.separatorChar, '_');
        MyExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                if (way == EXPORT_ALBUM) {
                    for (int i = 0; i < paths.size(); i++) {
                        FufeiCommonShareUtils.saveImageToPhoto(context, paths.get(i), i);
                    }
                    result = null;
                } else if (way == EXPORT_LONG_IMAGE) {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    for (String path : paths) {
                        // Pages that cannot be decoded are left out of the long picture. If none
                        // decode, nothing is saved.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                    result = null;
                    if (!bitmaps.isEmpty()) {
                        // The pages are merged into one picture by Utils.mergeImages, written
                        // under a millisecond name with a .png suffix, and then saved to the
                        // album.
                        String longImage = FileCommonUtils.createImagePathGetFileNameToPath(true) + System.currentTimeMillis() + ".png";
                        FileCommonUtils.saveBitmapToGallery(longImage, Utils.mergeImages(bitmaps));
                        FufeiCommonShareUtils.saveImageToPhoto(context, longImage, 0);
                    }
                } else if (way == EXPORT_TXT) {
                    // TXT, Word and PDF files are built by ShareFileUtils.createFile. Word uses
                    // the picture-and-text mode only when a chosen page has text. The final else,
                    // which covers EXPORT_PDF, uses pictures only.
                    result = ShareFileUtils.getInstance().createFile(BaseConstant.SHARE_TXT, BaseConstant.SHARE_TXT_FILE, paths, texts, name);
                } else if (way == EXPORT_WORD) {
                    int shareType = hasText(texts) ? BaseConstant.SHARE_IMG_OR_TEXT_FILE : BaseConstant.SHARE_IMG;
                    result = ShareFileUtils.getInstance().createFile(shareType, BaseConstant.SHARE_WORD_FILE, paths, texts, name);
                } else {
                    result = ShareFileUtils.getInstance().createFile(BaseConstant.SHARE_IMG, BaseConstant.SHARE_PDF_FILE, paths, texts, name);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtil.closeLoadingDialog();
                        // Both album ways end with the saved toast whatever happened above.
                        if (way == EXPORT_ALBUM || way == EXPORT_LONG_IMAGE) {
                            ToastUtil.toast(context, context.getString(R.string.str_save_album_success));
                            return;
                        }
                        // A null result from createFile is shown as a failure. The listener is
                        // told only about a file that was made, and is told before the share
                        // dialog opens.
                        if (result == null) {
                            ToastUtil.toast(context, context.getString(R.string.str_export_fail));
                            return;
                        }
                        if (listener != null) {
                            listener.onFinish(result);
                        }
                        FufeiCommonShareDialog shareDialog = new FufeiCommonShareDialog(context);
                        shareDialog.setFilePath(result);
                        shareDialog.show();
                    }
                });
            }
        });
    }

    private static boolean hasText(List<String> texts) {
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One picture per page: the certificate pages composed, other pages as their chosen filter
     * (falling back to the cropped and then the original picture); with a watermark, each page
     * drawn with it into a new picture.
     */
    private static List<String> pagePaths(Context context, GeneralTableModel model, Bitmap waterMark) {
        List<String> paths = new ArrayList<>();
        // Documents of file type 3 take their pages from FileCommonUtils.getCertificateImage
        // rather than from item folders. Each picture is written to the cache, with the watermark
        // when one is given, so a failed write leaves a null entry.
        if (model.getFileType() == 3) {
            int index = 0;
            for (Bitmap bitmap : FileCommonUtils.getCertificateImage(model)) {
                paths.add(writeExportPicture(context, waterMark == null ? bitmap : BitmapUtil.combineBitmap(bitmap, waterMark), index++));
            }
            return paths;
        }
        List<FileItemTableModel> items = model.getFileItemTableModelList();
        if (items == null) {
            return paths;
        }
        int index = 0;
        for (FileItemTableModel item : items) {
            String folder = FileCommonUtils.getAbsolutePath(item);
            // Tries the picture for the item's chosen filter, then name 0, then name -1. The last
            // one is used even if it does not exist.
            String path = folder + FileCommonUtils.getFileName(item.getExtensionFieldBean().getFilterSelectedPos());
            if (!new File(path).exists()) {
                path = folder + FileCommonUtils.getFileName(0);
                if (!new File(path).exists()) {
                    path = folder + FileCommonUtils.getFileName(-1);
                }
            }
            if (waterMark != null) {
                Bitmap page = BitmapFactory.decodeFile(path);
                // When the page cannot be decoded, the path without a watermark is kept.
                if (page != null) {
                    path = writeExportPicture(context, BitmapUtil.combineBitmap(page, waterMark), index);
                }
            }
            paths.add(path);
            // The index keeps written file names apart within one call even when the milliseconds
            // are the same.
            index++;
        }
        return paths;
    }

    private static List<String> pageTexts(GeneralTableModel model) {
        List<String> texts = new ArrayList<>();
        if (model.getFileItemTableModelList() == null) {
            return texts;
        }
        for (FileItemTableModel item : model.getFileItemTableModelList()) {
            // Each page's text is read from the txt file named in its extension field. A missing
            // file gives "", so the texts stay in line with the items.
            String txtPath = item.getExtensionFieldBean() == null ? null : item.getExtensionFieldBean().getTxtString();
            texts.add(!TextUtils.isEmpty(txtPath) && new File(txtPath).isFile()
                    ? TextToTxtUtil.getFileContent(new File(txtPath)) : "");
        }
        return texts;
    }

    private static String writeExportPicture(Context context, Bitmap bitmap, int index) {
        // Pictures are written to an "export" folder in the app cache directory, which is created
        // as needed.
        File dir = new File(context.getCacheDir(), "export");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current milliseconds, then "_" and the page index, then ".jpg", for
        // example "_2.jpg" at the end for the third page.
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. A failed compress is handled like a write error: the partial
            // file is deleted and null is returned.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * EXPORT_SHARE_IMAGE, and any code not listed, gets the share-image title.
     */
    private static int titleOf(int way) {
        switch (way) {
            case EXPORT_PDF:
                return R.string.str_export_pdf;
            case EXPORT_WORD:
                return R.string.str_export_word;
            case EXPORT_TXT:
                return R.string.str_export_txt;
            case EXPORT_ALBUM:
                return R.string.str_save_to_album;
            case EXPORT_LONG_IMAGE:
                return R.string.str_save_long_image;
            default:
                return R.string.str_share_image;
        }
    }

    /**
     * Album, long picture and share-image ways share one picture icon.
     */
    private static int iconOf(int way) {
        switch (way) {
            case EXPORT_PDF:
                return R.drawable.drawable_export_pdf;
            case EXPORT_WORD:
                return R.drawable.drawable_export_word;
            case EXPORT_TXT:
                return R.drawable.drawable_export_txt;
            default:
                return R.drawable.drawable_export_image;
        }
    }
}
