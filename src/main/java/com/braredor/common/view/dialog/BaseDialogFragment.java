package com.braredor.common.view.dialog;

/**
 * 旧版弹窗基类，与 com.braredor.common.dialog.BaseDialogFragment 相同
 */
public abstract class BaseDialogFragment extends com.braredor.common.dialog.BaseDialogFragment {
}
