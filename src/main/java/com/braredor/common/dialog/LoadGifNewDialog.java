/*
 * Shows a non-cancelable waiting dialog that loops a Lottie animation chosen by file type, with a
 * line showing the processed count. The caller keeps the instance, calls setProgress as pages
 * finish, and calls dismiss at the end; dismiss always allows state loss. The views are built in
 * onCreateView, and onStart makes the window background transparent so only the layout shows.
 */
package com.braredor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.braredor.common.R;

/**
 * 识别中的等待弹窗：按类型播放动画，显示"已处理 第几张/共几张"，不能取消
 */
public class LoadGifNewDialog extends DialogFragment {
    private int fileType;
    private int progress;
    private int total;
    private TextView tvProgress;

    /**
     * 只供系统恢复时调用：屏幕旋转时保留的是原实例（setRetainInstance），页面还能更新、关闭它；
     * 进程被回收后恢复的弹窗没有人再更新、关闭，在 onCreate 里直接关掉
     */
    public LoadGifNewDialog() {
    }

    /**
     * @param fileType 2 文字识别，3、4 表格识别，7 试卷，8 照片修复，其它为文件扫描
     * @param progress 已处理张数
     * @param total    总张数
     */
    public LoadGifNewDialog(Context context, int fileType, int progress, int total) {
        this.fileType = fileType;
        this.progress = progress;
        this.total = total;
        // setCancelable(false) stops both the back key and taps outside from closing it, so only
        // dismiss removes it.
        setCancelable(false);
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title area. requestWindowFeature has to run before the dialog's content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_load_gif, container, false);
        // Kept so setProgress can refresh the text later. It stays null until the view is built,
        // and showProgress checks for that.
        tvProgress = view.findViewById(R.id.tv_progress);
        LottieAnimationView lottieAnim = view.findViewById(R.id.lottie_anim);
        lottieAnim.setAnimation(animation());
        lottieAnim.loop(true);
        lottieAnim.playAnimation();
        showProgress();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart because the dialog and its window exist by then, so only the
            // inflated layout is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Maps fileType to an asset path. For example, 3 and 4 both give excel.json, and any unlisted
     * value such as 0 falls through to file_scan.json.
     */
    private String animation() {
        switch (fileType) {
            case 2:
                return "animation/text.json";
            case 3:
            case 4:
                return "animation/excel.json";
            case 7:
                return "animation/test_paper.json";
            case 8:
                return "animation/photo_repair.json";
            default:
                return "animation/file_scan.json";
        }
    }

    /**
     * Stores both numbers even before the view exists, so the text set in onCreateView shows the
     * latest values.
     */
    public void setProgress(int progress, int total) {
        this.progress = progress;
        this.total = total;
        showProgress();
    }

    private void showProgress() {
        if (tvProgress != null) {
            // progress fills the format's first argument and total the second. For example,
            // progress 2 and total 5 are passed as 2 then 5.
            tvProgress.setText(String.format(getString(R.string.str_load_gif_progress), progress, total));
        }
    }

    /**
     * 识别结果可能在界面保存状态之后才回来，这时也要能关闭
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
