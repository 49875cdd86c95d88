/*
 * Fills the five view fields of EditImageFragment from the inflated layout by id. Each lookup
 * fails at once if its view is missing or has another type. unbind nulls all five fields so the
 * fragment keeps no views after its layout is torn down.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

import me.panpf.sketch.SketchImageView;

public class EditImageFragment_ViewBinding implements Unbinder {
    private EditImageFragment target;

    public EditImageFragment_ViewBinding(EditImageFragment target, View source) {
        this.target = target;

        // The string argument names the field in the error raised when that lookup fails.
        target.ivCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'ivCrop'", SketchImageView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", CustomTextView.class);
        target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tvReplace'", CustomTextView.class);
        target.rlReplaceContainer = Utils.findRequiredViewAsType(source, R.id.rl_replace_container, "field 'rlReplaceContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EditImageFragment target = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws
        // IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCrop = null;
        target.root = null;
        target.tvSort = null;
        target.tvReplace = null;
        target.rlReplaceContainer = null;
    }
}
