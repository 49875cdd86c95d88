/*
 * Bottom bar of an image picker that shows "selected / maximum" and an import button. initView
 * refreshes both from the current selection, and the button forwards taps to the BottomListener
 * set through setListerner.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braredor.common.R;
import com.braredor.common.bean.ImagineBean;

import java.util.ArrayList;

/**
 * 选图页底栏：已选数量和"导入"按钮，没有选中图片时按钮不可点
 */
public class ImportBottomView extends LinearLayout {
    private final TextView tvSelectedNum;
    private final TextView tvOk;
    /**
     * Shown as the maximum in the count text; a change appears only at the next initView.
     */
    private int maxSelectedNum = 1;
    private BottomListener listener;

    public ImportBottomView(Context context) {
        this(context, null);
    }

    public ImportBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.view_import_bottom, this, true);
        tvSelectedNum = findViewById(R.id.tv_selected_num);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOK();
                }
            }
        });
        // Starts with a count of 0 and the button disabled.
        initView(new ArrayList<>());
    }

    public void setMaxSelectedNum(int maxSelectedNum) {
        this.maxSelectedNum = maxSelectedNum;
    }

    public void setListerner(BottomListener listener) {
        this.listener = listener;
    }

    /**
     * 按已选中的图片刷新数量和按钮
     */
    public void initView(ArrayList<ImagineBean> selected) {
        // A null list counts as none selected.
        int count = selected == null ? 0 : selected.size();
        // The string resource takes the count and then the maximum, for example 2 and 9.
        tvSelectedNum.setText(String.format(getContext().getString(R.string.str_selected_picture_num), count, maxSelectedNum));
        tvOk.setEnabled(count > 0);
    }

    public interface BottomListener {
        void onOK();
    }
}
