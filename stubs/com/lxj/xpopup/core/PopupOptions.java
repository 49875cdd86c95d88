/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The settings an XPopup.Builder collects for one popup. */
public class PopupOptions {
    public boolean requestFocus = true;
    public boolean moveUpToKeyboard = true;
    public boolean autoOpenSoftInput = false;
    public boolean viewMode = false;
    public boolean destroyOnDismiss = false;
    public boolean hasShadowBg = true;
    public boolean clickThrough = false;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public View atView;
    public boolean centerHorizontal = false;
    public int popupWidth;
    public int popupHeight;
    public int offsetX;
    public int offsetY;
    public XPopupCallback callback;
}
