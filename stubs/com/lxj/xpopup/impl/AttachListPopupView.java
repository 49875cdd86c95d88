/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A list of strings shown next to an anchor view (XPopup.Builder.atView). Its content is the
 * given popup layout, or a plain white list; choosing a row tells the OnSelectListener and
 * closes the popup.
 */
public class AttachListPopupView extends BasePopupView {

    private final int bindLayoutId;
    private final PopupList list;

    public AttachListPopupView(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.list = new PopupList(context, bindItemLayoutId, this::onRowChosen);
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected boolean isAttachedToAnchor() {
        return true;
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
    }

    /** The rows and their icons (null for none). */
    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        list.data = data == null ? new String[0] : data;
        list.iconIds = iconIds;
        list.refresh();
        return this;
    }

    /** Gravity of the row text in rows built here. */
    public AttachListPopupView setContentGravity(int gravity) {
        list.textGravity = gravity;
        list.refresh();
        return this;
    }

    /** Marks one row as chosen; -1 marks none. */
    public AttachListPopupView setCheckedPosition(int position) {
        list.checkedPosition = position;
        list.refresh();
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener listener) {
        list.selectListener = listener;
        return this;
    }

    private void onRowChosen(int position, String text) {
        OnSelectListener l = list.selectListener;
        if (l != null) {
            l.onSelect(position, text);
        }
        dismiss();
    }
}
