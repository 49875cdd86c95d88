/*
 * Bottom dialog that exports pages and opens the system share sheet. show displays the dialog and
 * starts a worker thread. The worker collects image paths and recognized text from one page
 * (shareType 0) or from the page list (any other value). It builds a Word file from the text when
 * fileType is 0, or a PDF from the images otherwise. It then posts to the main thread, which
 * dismisses the dialog and either shares the path or shows a failure toast. The setters only take
 * effect if called before show, because onCreate and the worker read the fields after that.
 */
package com.braredor.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braredor.common.R;
import com.braredor.common.utils.CreatePDFUtils;
import com.braredor.common.utils.ShareUtils;
import com.braredor.common.utils.TextOrImageToWordUtil;
import com.braredor.common.utils.TimeUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileModelDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版导出分享：把一页（shareType 0）或多页（shareType 1）生成 Word（fileType 0）或 PDF，
 * 生成后打开系统分享并关闭
 */
public class ShareTypeDialog extends Dialog {

    /**
     * ButterKnife fills these three views in onCreate; they are null before that.
     */
    @BindView(R.id.title_image_share)
    ImageView image;
    @BindView(R.id.file_name)
    TextView file_name;
    @BindView(R.id.file_tips)
    TextView file_tips;

    private final Context mContext;
    private int fileType;
    private final int shareType;
    private final String filePath;
    private final List<FileModelDb> fileModelDbList;
    private String name;
    private String tips;
    /**
     * Brings the result back to the main thread after the worker finishes, because dismissing and
     * sharing touch the UI.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * List form: filePath is null, and the pages come from fileModelDbList.
     */
    public ShareTypeDialog(Context context, int fileType, List<FileModelDb> fileModelDbList, String name, int shareType) {
        super(context, R.style.commdialog);
        this.mContext = context;
        this.fileType = fileType;
        this.fileModelDbList = fileModelDbList;
        this.filePath = null;
        this.name = name;
        this.shareType = shareType;
    }

    /**
     * Single-path form: the page list is empty, and the worker looks up the page's text by
     * filePath.
     */
    public ShareTypeDialog(Context context, int fileType, String filePath, String name, int shareType) {
        super(context, R.style.commdialog);
        this.mContext = context;
        this.fileType = fileType;
        this.fileModelDbList = new ArrayList<>();
        this.filePath = filePath;
        this.name = name;
        this.shareType = shareType;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    /**
     * 0：Word，其他：PDF
     */
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_type);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(false);
        image.setImageResource(fileType == 0 ? R.mipmap.ic_share_word : R.mipmap.ic_share_pdf);
        file_name.setText(TextUtils.isEmpty(name) ? mContext.getString(R.string.str_share_default_name) : name);
        file_tips.setText(tips);
    }

    @Override
    public void show() {
        // The export starts once the dialog is visible, and each call to show starts its own
        // worker thread.
        super.show();
        new Thread(this::createAndShare).start();
    }

    private void createAndShare() {
        List<String> images = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        if (shareType == 0) {
            // Runs off the main thread. A page with no database record or no recognized text still
            // adds its image, but no text.
            FileModelDb fileModelDb = FileModelManager.getInstance().findFilePathToFileDb(filePath);
            images.add(filePath);
            if (fileModelDb != null && fileModelDb.getOcrResultText() != null) {
                text.append(fileModelDb.getOcrResultText());
            }
        } else {
            for (FileModelDb db : fileModelDbList) {
                images.add(db.getFilePath());
                if (db.getOcrResultText() != null) {
                    // Each page's text ends with a newline, so pages stay separated in the Word
                    // output; a page without text adds nothing.
                    text.append(db.getOcrResultText()).append("\n");
                }
            }
        }
        // An empty name falls back to a time-based name from TimeUtil.
        String fileName = TextUtils.isEmpty(name) ? TimeUtil.getStringDateFile() : name;
        String path;
        if (fileType == 0) {
            path = TextOrImageToWordUtil.createTxtWordFile(mContext, text.toString(), fileName);
        } else {
            path = CreatePDFUtils.createImageToPdf(images, fileName);
        }
        // An empty or null path counts as failure, and the dialog is dismissed in both cases.
        mainHandler.post(() -> {
            dismiss();
            if (TextUtils.isEmpty(path)) {
                ToastUtil.toast(mContext.getString(R.string.str_share_fail));
            } else {
                ShareUtils.shareFile(mContext, path);
            }
        });
    }
}
