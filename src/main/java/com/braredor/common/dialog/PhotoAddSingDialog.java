/*
 * Shows a bottom sheet with capture, album and cancel choices and passes the chosen source to an
 * optional listener. The capture and album buttons go through choose, which closes the sheet first
 * and then reports true or false. Cancel and taps outside only close the sheet.
 */
package com.braredor.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.braredor.common.R;
import com.braredor.common.weight.model.FileItemTableModel;

/**
 * Asks where a new signature comes from: a photo taken now (the listener gets true) or a picture
 * from the album (false).
 */
public class PhotoAddSingDialog extends Dialog {
    private final FileItemTableModel fileItemTableModel;
    private OnClickListener clickListener;

    public interface OnClickListener {
        void onClick(boolean isCapture);
    }

    public PhotoAddSingDialog(Activity activity, FileItemTableModel fileItemTableModel) {
        super(activity, R.style.commdialog);
        this.fileItemTableModel = fileItemTableModel;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo_add_sign);
        setCanceledOnTouchOutside(true);
        // Docks the window to the bottom at full width, the same window setup as ImgSignDialog.
        // The change is skipped if the window is null.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        findViewById(R.id.tv_sign_capture).setOnClickListener(v -> choose(true));
        findViewById(R.id.tv_sign_album).setOnClickListener(v -> choose(false));
        findViewById(R.id.tv_sign_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Dismiss runs before the callback, and the listener is checked for null, so a sheet without a
     * listener simply closes.
     */
    private void choose(boolean isCapture) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(isCapture);
        }
    }
}
