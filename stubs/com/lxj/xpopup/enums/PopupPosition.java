/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup.enums;

/** Where an attached popup goes relative to its anchor view. */
public enum PopupPosition {
    Top,
    Bottom
}
