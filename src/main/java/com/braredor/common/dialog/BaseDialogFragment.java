/*
 * Dialog base class in which subclasses supply the layout, style, cancelability and window
 * attributes. onCreate applies the style and cancelability, onCreateView inflates and keeps the
 * root view, and onStart applies the window attributes once the dialog exists.
 */
package com.braredor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 弹窗基类：子类给出布局、样式、能否取消和窗口属性，控件通过 findViewById 取得
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context mContext;
    private View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog if it is called before the dialog is created, which is
        // why it runs in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, getDialogStyle());
        setCancelable(canCancel());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog's window is available by onStart. A fragment shown without a dialog has a
        // null getDialog(), so this step is skipped.
        if (dialog != null && dialog.getWindow() != null) {
            setWindowAttributes(dialog.getWindow());
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Returns null before onCreateView or when the id is missing. Because the cast is
        // unchecked, a wrong type fails with ClassCastException at the caller.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /**
     * 弹窗所在的界面
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);
}
