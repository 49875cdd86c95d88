/*
 * Fills BatchCuttingFragment's container and crop view fields from the inflated layout, failing at
 * once if either id is missing or has another type. unbind clears the fields again and may run
 * only once.
 */
package com.braredor.scan.scanningking.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braredor.scan.scanningking.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public class BatchCuttingFragment_ViewBinding implements Unbinder {
    private BatchCuttingFragment target;

    public BatchCuttingFragment_ViewBinding(BatchCuttingFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.mIvCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'mIvCrop'", CropImageView.class);
    }

    @Override
    public void unbind() {
        BatchCuttingFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.mIvCrop = null;
    }
}
