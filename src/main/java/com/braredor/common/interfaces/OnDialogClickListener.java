/*
 * Single-method callback for confirming a dialog; it offers no cancel method.
 */
package com.braredor.common.interfaces;

/**
 * 弹窗确认回调
 */
public interface OnDialogClickListener {
    void onConfirm();
}
