/*
 * Progress dialog fragment for a recognition or export run. The constructor stores the type and
 * the starting counts, onCreateView picks the icon and title from fileType and shows the counts,
 * and setProgress updates them later. The user cannot cancel it, so the page that shows it must
 * also dismiss it.
 */
package com.braredor.common.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braredor.common.R;

/**
 * 旧版识别/导出进度弹窗：按文件类型显示图标，进度为"当前/总数"
 */
public class LoadGifNewDialog extends DialogFragment {

    private int fileType;
    private int current;
    private int total;
    private TextView tvProgress;
    private ProgressBar progressBar;

    /**
     * 只供系统恢复时调用：屏幕旋转时保留的是原实例（setRetainInstance），页面还能更新、关闭它；
     * 进程被回收后恢复的弹窗没有人再更新、关闭，在 onCreate 里直接关掉
     */
    public LoadGifNewDialog() {
    }

    public LoadGifNewDialog(Context context, int fileType, int current, int total) {
        this.fileType = fileType;
        this.current = current;
        this.total = total;
        // Retaining the instance keeps fileType and the counts across rotation, because they are
        // not saved in arguments or state.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.commdialog);
        setCancelable(false);
        // A non-null state here means the system recreated the fragment with default fields and
        // nothing left to update it, so it is closed at once. State loss is allowed because this
        // can run while state is being restored.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_load_gif_new, container, false);
        ImageView ivType = view.findViewById(R.id.iv_load_type);
        TextView tvTitle = view.findViewById(R.id.tv_load_title);
        tvProgress = view.findViewById(R.id.tv_load_progress);
        progressBar = view.findViewById(R.id.pb_load);
        // 旧版类型：0表格 3文字 4翻译，其他为文档/证件
        if (fileType == 0) {
            ivType.setImageResource(R.mipmap.ic_load_excel);
            tvTitle.setText(R.string.str_load_excel);
        } else if (fileType == 3 || fileType == 4) {
            ivType.setImageResource(R.mipmap.ic_load_text);
            tvTitle.setText(R.string.str_load_text);
        } else {
            ivType.setImageResource(R.mipmap.ic_load_file);
            tvTitle.setText(R.string.str_load_file);
        }
        showProgress();
        return view;
    }

    /**
     * 当前第几张 / 共几张
     */
    public void setProgress(int current, int total) {
        this.current = current;
        this.total = total;
        showProgress();
    }

    private void showProgress() {
        // Before onCreateView the views are null, so an early setProgress only stores the counts,
        // and onCreateView shows them once the views exist.
        if (tvProgress == null) {
            return;
        }
        tvProgress.setText(String.format(getString(R.string.str_load_progress), current, total));
        // The max is at least 1, so a total of 0 still gives a valid bar. For example, 0/0 shows
        // an empty bar.
        progressBar.setMax(Math.max(total, 1));
        progressBar.setProgress(current);
    }
}
