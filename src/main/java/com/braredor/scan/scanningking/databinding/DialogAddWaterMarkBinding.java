/*
 * Binds the add-watermark dialog layout: a LinearLayout root with a text field and two
 * CustomTextView actions. Both inflate overloads hand the inflated root to bind. bind resolves the
 * edit field, then the cancel action, then the confirm action, and builds the holder only when all
 * three are found; otherwise it throws, naming the first id it could not find.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class DialogAddWaterMarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etFileName;

    @NonNull
    public final CustomTextView tvCancel;

    @NonNull
    public final CustomTextView tvConfirm;

    private DialogAddWaterMarkBinding(@NonNull LinearLayout rootView, @NonNull EditText etFileName,
            @NonNull CustomTextView tvCancel, @NonNull CustomTextView tvConfirm) {
        this.rootView = rootView;
        this.etFileName = etFileName;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root is inflated standalone, which suits a view handed to a dialog
        // that sets its own container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of inflate so the returned view is always this layout's root; the
        // optional addView below attaches it afterwards.
        View root = inflater.inflate(R.layout.dialog_add_water_mark, parent, false);
        // A true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddWaterMarkBinding bind(@NonNull View rootView) {
        // On a missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.et_file_name;
            // Lookups are scoped to rootView, so ids such as tv_cancel that may recur in other
            // layouts resolve only within this dialog.
            EditText etFileName = ViewBindings.findChildViewById(rootView, id);
            if (etFileName == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            // Typed as CustomTextView, so a plain view carrying this id would throw
            // ClassCastException instead of reaching the missing-id message.
            CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The root has to be a LinearLayout, or this cast throws ClassCastException.
            return new DialogAddWaterMarkBinding((LinearLayout) rootView, etFileName, tvCancel,
                    tvConfirm);
        }
        // Example: a layout missing only tv_confirm leaves id at R.id.tv_confirm, and that
        // resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
