/*
 * Shows a horizontal row of type names as tappable text items and keeps one of them highlighted.
 * setDefaultList and setList record fileType and rebuild the row through showItems. A tap or a
 * call to setOnItemSelected moves the highlight and stores the position that getSelectedPosition
 * returns.
 */
package com.braredor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braredor.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照时选择证件/表格类型：一行类型名，点选后高亮
 */
public class CameraCardTypeParentView extends LinearLayout {

    private final List<TextView> itemViews = new ArrayList<>();
    private int fileType;
    private int selectedPosition;

    public CameraCardTypeParentView(Context context) {
        this(context, null);
    }

    public CameraCardTypeParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 默认列表：证件类型
     */
    public void setDefaultList(int fileType) {
        this.fileType = fileType;
        showItems(getResources().getStringArray(R.array.camera_card_type_certificate));
    }

    /**
     * 按文件类型给出的列表：名称数组、类型数组、小图数组
     */
    public void setList(int fileType, int namesRes, int typesRes, int smallRes) {
        this.fileType = fileType;
        showItems(getResources().getStringArray(namesRes));
    }

    /**
     * 选中第 position 项
     */
    public void setOnItemSelected(int position) {
        // Out-of-range positions, including any position on an empty row, are ignored and leave
        // selectedPosition as it was.
        if (position < 0 || position >= itemViews.size()) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setTextColor(i == position ? Color.parseColor("#2F6BFF") : Color.WHITE);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getFileType() {
        return fileType;
    }

    private void showItems(String[] names) {
        removeAllViews();
        itemViews.clear();
        // 10 dp converted to pixels.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(names[i]);
            tv.setTextSize(14);
            tv.setPadding(padding, padding, padding, padding);
            tv.setOnClickListener(v -> setOnItemSelected(position));
            addView(tv);
            itemViews.add(tv);
        }
        // Keeps the previous selection when the new list is long enough, otherwise clamps it to
        // the last item: a selection of 4 on a three-item list becomes 2.
        setOnItemSelected(Math.min(selectedPosition, Math.max(names.length - 1, 0)));
    }
}
