package com.jk.fufeicommon.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jk.fufeicommon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet of an exported file or of page pictures: QQ, WeChat, or any other app through
 * the system chooser. Files are handed over as content URIs of the app's FileProvider.
 * <p>
 * With a {@link ShareButtonCallback} set, the QQ and WeChat buttons call it, and the caller sets
 * the pictures and then calls {@link #clickQQ()} or {@link #clickWx()} itself.
 */
public class FufeiCommonShareDialog {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WX_PACKAGE = "com.tencent.mm";

    private final Context mContext;
    private Dialog dialog;
    private ShareButtonCallback callBack;
    private final ArrayList<String> paths = new ArrayList<>();
    private boolean isFile = true;

    public interface ShareButtonCallback {
        void clickQQ();

        void clickWx();
    }

    public FufeiCommonShareDialog(Context context) {
        this.mContext = context;
    }

    public void setCallBack(ShareButtonCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * One file to share (a PDF, Word, TXT or zip file).
     */
    public void setFilePath(String filePath) {
        paths.clear();
        if (filePath != null) {
            paths.add(filePath);
        }
        isFile = true;
    }

    /**
     * One picture to share.
     */
    public void setImagePath(String imagePath) {
        paths.clear();
        if (imagePath != null) {
            paths.add(imagePath);
        }
        isFile = false;
    }

    /**
     * Several pictures to share, or several files when {@code isFile} is true.
     */
    public void setImagePaths(ArrayList<String> imagePaths, boolean isFile) {
        paths.clear();
        if (imagePaths != null) {
            paths.addAll(imagePaths);
        }
        this.isFile = isFile;
    }

    public void show() {
        show(isFile);
    }

    /**
     * @param isFile true when a file is shared, false for pictures; it sets the sheet's title.
     */
    public void show(boolean isFile) {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        dialog = new Dialog(mContext, R.style.commdialog);
        dialog.setContentView(R.layout.fufeicommon_dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        TextView title = dialog.findViewById(R.id.fufei_share_title);
        title.setText(isFile ? R.string.fufeicommon_share_file : R.string.fufeicommon_share_image);
        dialog.findViewById(R.id.fufei_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.clickQQ();
                } else {
                    clickQQ();
                }
            }
        });
        dialog.findViewById(R.id.fufei_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.clickWx();
                } else {
                    clickWx();
                }
            }
        });
        dialog.findViewById(R.id.fufei_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                share(null);
            }
        });
        dialog.findViewById(R.id.fufei_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shares the set file or pictures to QQ; without QQ on the device, through the chooser.
     */
    public void clickQQ() {
        share(QQ_PACKAGE);
    }

    /**
     * Shares the set file or pictures to WeChat; without WeChat on the device, through the
     * chooser.
     */
    public void clickWx() {
        share(WX_PACKAGE);
    }

    private void share(String targetPackage) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.isFile()) {
                uris.add(uriOf(file));
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(mimeType(paths));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent start;
        if (targetPackage != null && isInstalled(targetPackage)) {
            intent.setPackage(targetPackage);
            start = intent;
        } else {
            start = Intent.createChooser(intent, mContext.getString(R.string.fufeicommon_share_to));
        }
        if (!(mContext instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(start);
    }

    private boolean isInstalled(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A content URI of the app's FileProvider; a file URI when no provider is declared.
     */
    private Uri uriOf(File file) {
        try {
            return FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    private String mimeType(List<String> files) {
        if (!isFile) {
            return "image/*";
        }
        String type = null;
        for (String path : files) {
            String one = mimeTypeOf(path);
            if (type == null) {
                type = one;
            } else if (!type.equals(one)) {
                return "*/*";
            }
        }
        return type == null ? "*/*" : type;
    }

    private static String mimeTypeOf(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lower.endsWith(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        } else if (lower.endsWith(".doc")) {
            return "application/msword";
        } else if (lower.endsWith(".txt")) {
            return "text/plain";
        } else if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "*/*";
    }
}
