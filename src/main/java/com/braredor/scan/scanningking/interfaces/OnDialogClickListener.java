/*
 * Callback with one method, called to report a confirm action.
 */
package com.braredor.scan.scanningking.interfaces;

public interface OnDialogClickListener {
    void onConfirm();
}
