/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup.enums;

/** How a popup appears. */
public enum PopupAnimation {
    /** Grows from 85% to full size while fading in. */
    ScaleAlphaFromCenter
}
