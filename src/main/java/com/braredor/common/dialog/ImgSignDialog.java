/*
 * Shows a bottom sheet that lists saved signature images in a three-column grid and routes the
 * choice. Tapping an image closes the sheet and opens ImageSignActivity with the page model and
 * that image's path. The "new signature" button closes the sheet and calls the optional listener
 * instead, and the close icon only dismisses. The activity passed in is both the dialog's context
 * and the one that starts the next screen.
 */
package com.braredor.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.ui.sign.ImageSignActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved signatures: one is chosen to sign the page with (the sign screen opens with it), or
 * "new signature" asks the listener for a new one.
 */
public class ImgSignDialog extends Dialog {
    private final Activity mActivity;
    private final List<String> signList;
    private final FileItemTableModel fileItemTableModel;
    private setClickListener listener;

    public interface setClickListener {
        void isShowDialog();
    }

    public ImgSignDialog(Activity activity, List<String> signList, FileItemTableModel fileItemTableModel) {
        super(activity, R.style.commdialog);
        this.mActivity = activity;
        // A null list becomes an empty one, so the adapter always gets a list. A non-null list is
        // kept as the same object.
        this.signList = signList == null ? new ArrayList<>() : signList;
        this.fileItemTableModel = fileItemTableModel;
    }

    public void setListener(setClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_img_sign);
        setCanceledOnTouchOutside(true);
        // Docks the window to the bottom at full screen width. If getWindow returns null, the
        // layout change is skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        RecyclerView recyclerView = findViewById(R.id.rv_sign);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new CommonBaseRVAdapter<String>(R.layout.item_draw_sign, signList) {
            @Override
            protected void convertData(BaseViewHolder holder, String path) {
                ImageView image = holder.getView(R.id.iv_image);
                // BitmapFactory.decodeFile returns null when the path can't be decoded, which
                // leaves the cell blank. The check mark is always hidden, because a tap acts at
                // once instead of marking a choice.
                image.setImageBitmap(BitmapFactory.decodeFile(path));
                holder.setVisible(R.id.iv_checked, false);
                holder.itemView.setOnClickListener(v -> {
                    // Closes the sheet before starting the sign screen. The bundle carries the
                    // page model under "data" and the chosen path under "file_path".
                    dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", fileItemTableModel);
                    bundle.putSerializable("file_path", path);
                    // Only a BaseCommonActivity supplies its fatherNode. Any other activity passes
                    // null to StartActivityUtil.
                    String fatherNode = mActivity instanceof BaseCommonActivity ? ((BaseCommonActivity) mActivity).fatherNode : null;
                    StartActivityUtil.startActivity(mActivity, ImageSignActivity.class, bundle, fatherNode);
                });
            }
        });
        findViewById(R.id.tv_sign_new).setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, and with no listener set the button
            // only closes it.
            dismiss();
            if (listener != null) {
                listener.isShowDialog();
            }
        });
        findViewById(R.id.iv_sign_close).setOnClickListener(v -> dismiss());
    }
}
