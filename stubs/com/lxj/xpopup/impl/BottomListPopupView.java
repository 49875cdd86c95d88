/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A bottom popup listing strings (with optional icons). Its content is the given popup layout,
 * built at once so its views can be looked up before show; the list goes into its RecyclerView.
 * Choosing a row tells the OnSelectListener and closes the popup.
 */
public class BottomListPopupView extends BottomPopupView {

    private final int bindLayoutId;
    private final PopupList list;
    private String title;

    public BottomListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.list = new PopupList(context, bindItemLayoutId, this::onRowChosen);
        ensureContent();
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void initPopupContent() {
        View content = bindLayoutId != 0
                ? LayoutInflater.from(getContext()).inflate(bindLayoutId, this, false)
                : null;
        content = list.attachTo(content);
        if (bindLayoutId == 0) {
            content.setBackgroundColor(0xFFFFFFFF);
        }
        addContentView(content);
        showTitle();
    }

    /** The title (shown in a TextView with id "tv_title", when the layout has one), the rows and their icons. */
    public BottomListPopupView setStringData(String title, String[] data, int[] iconIds) {
        this.title = title;
        list.data = data == null ? new String[0] : data;
        list.iconIds = iconIds;
        list.refresh();
        showTitle();
        return this;
    }

    /** Marks one row as chosen (selected state, bold text); -1 or a position past the end marks none. */
    public BottomListPopupView setCheckedPosition(int position) {
        list.checkedPosition = position;
        list.refresh();
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener listener) {
        list.selectListener = listener;
        return this;
    }

    private void showTitle() {
        if (title == null) {
            return;
        }
        int id = list.idByName("tv_title");
        View v = id != 0 ? findViewById(id) : null;
        if (v instanceof TextView) {
            ((TextView) v).setText(title);
        }
    }

    private void onRowChosen(int position, String text) {
        OnSelectListener l = list.selectListener;
        if (l != null) {
            l.onSelect(position, text);
        }
        dismiss();
    }
}
