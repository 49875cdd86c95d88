/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Life-cycle callbacks of a popup. */
public interface XPopupCallback {
    /** The content was built (once, before the first show). */
    void onCreated(BasePopupView popupView);

    void beforeShow(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    void beforeDismiss(BasePopupView popupView);

    void onDismiss(BasePopupView popupView);

    /** Return true to keep the popup open when back is pressed. */
    boolean onBackPressed(BasePopupView popupView);

    /** The soft keyboard height changed (0 = hidden). */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);

    /** A tap landed outside the popup's content. */
    void onClickOutside(BasePopupView popupView);
}
