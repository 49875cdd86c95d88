/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupOptions;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** Entry point: a Builder collects the settings and hands them to the popup it returns. */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupOptions options = new PopupOptions();

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the popup takes input focus (kept with the settings). */
        public Builder isRequestFocus(boolean requestFocus) {
            options.requestFocus = requestFocus;
            return this;
        }

        /** Whether the popup window is resized to stay above the soft keyboard. */
        public Builder moveUpToKeyboard(boolean moveUp) {
            options.moveUpToKeyboard = moveUp;
            return this;
        }

        /** Focus the first text field of the popup and open the keyboard once it shows. */
        public Builder autoOpenSoftInput(boolean autoOpen) {
            options.autoOpenSoftInput = autoOpen;
            return this;
        }

        /** Kept with the settings; popups here are always shown in a dialog window. */
        public Builder isViewMode(boolean viewMode) {
            options.viewMode = viewMode;
            return this;
        }

        /** Drop the popup's dialog when it closes (a later show builds a new one). */
        public Builder isDestroyOnDismiss(boolean destroy) {
            options.destroyOnDismiss = destroy;
            return this;
        }

        /** Whether the screen behind the popup is shaded. */
        public Builder hasShadowBg(boolean hasShadowBg) {
            options.hasShadowBg = hasShadowBg;
            return this;
        }

        /** For an attached popup: touches outside it reach the screen behind (and close the popup). */
        public Builder isClickThrough(boolean clickThrough) {
            options.clickThrough = clickThrough;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            options.popupAnimation = animation;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            options.popupPosition = position;
            return this;
        }

        /** The anchor an attached popup is placed next to. */
        public Builder atView(View view) {
            options.atView = view;
            return this;
        }

        /** Centre an attached popup horizontally on its anchor. */
        public Builder isCenterHorizontal(boolean center) {
            options.centerHorizontal = center;
            return this;
        }

        public Builder popupWidth(int width) {
            options.popupWidth = width;
            return this;
        }

        public Builder popupHeight(int height) {
            options.popupHeight = height;
            return this;
        }

        public Builder offsetX(int offsetX) {
            options.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            options.offsetY = offsetY;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            options.callback = callback;
            return this;
        }

        /** Gives the settings to the popup and returns it (call show() on it). */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.applyOptions(options);
            return popupView;
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener) {
            return asAttachList(data, iconIds, selectListener, 0, 0);
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener,
                                                int bindLayoutId, int bindItemLayoutId) {
            return asAttachList(data, iconIds, selectListener, bindLayoutId, bindItemLayoutId,
                    android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START, -1);
        }

        /** contentGravity places the text in rows built here; checkedPosition marks one row (-1: none). */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener,
                                                int bindLayoutId, int bindItemLayoutId, int contentGravity,
                                                int checkedPosition) {
            AttachListPopupView popup = new AttachListPopupView(context, bindLayoutId, bindItemLayoutId);
            popup.setStringData(data, iconIds)
                    .setContentGravity(contentGravity)
                    .setCheckedPosition(checkedPosition)
                    .setOnSelectListener(selectListener);
            popup.applyOptions(options);
            return popup;
        }
    }
}
