/*
 * Holds references to the views of the item_vip_plan layout, whose LinearLayout root is exposed
 * both through getRoot and through the public rootView field. inflate inflates the layout and
 * hands it to bind, which looks up eight child views by id in a fixed order and throws, naming the
 * first one absent. The root itself needs no lookup: it is the view passed to bind, cast to
 * LinearLayout. rootLayout and rootView therefore always refer to the same object.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.scan.scanningking.R;

public final class ItemVipPlanBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as the public rootView field, since bind passes
     * the root cast twice.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * A FrameLayout found under R.id.fl_container; it is the first id bind checks.
     */
    @NonNull
    public final FrameLayout flContainer;

    /**
     * Typed as AppCompatTextView, not an image view, and found under R.id.iv_flash_sale.
     */
    @NonNull
    public final AppCompatTextView ivFlashSale;

    /**
     * An ImageView found under R.id.iv_root_layout, a child of the root rather than the root
     * itself.
     */
    @NonNull
    public final ImageView ivRootLayout;

    /**
     * Public handle on the root; no id lookup backs it, because bind fills it with the view it was
     * given.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tvVipContent;

    @NonNull
    public final AppCompatTextView tvVipName;

    @NonNull
    public final AppCompatTextView tvVipOriginalCost;

    @NonNull
    public final AppCompatTextView tvVipPrice;

    @NonNull
    public final AppCompatTextView tvVipPriceTips;

    /**
     * The first and fifth arguments both receive the root view from bind.
     */
    private ItemVipPlanBinding(@NonNull LinearLayout rootLayout, @NonNull FrameLayout flContainer,
            @NonNull AppCompatTextView ivFlashSale, @NonNull ImageView ivRootLayout,
            @NonNull LinearLayout rootView, @NonNull AppCompatTextView tvVipContent,
            @NonNull AppCompatTextView tvVipName, @NonNull AppCompatTextView tvVipOriginalCost,
            @NonNull AppCompatTextView tvVipPrice, @NonNull AppCompatTextView tvVipPriceTips) {
        this.rootLayout = rootLayout;
        this.flContainer = flContainer;
        this.ivFlashSale = ivFlashSale;
        this.ivRootLayout = ivRootLayout;
        this.rootView = rootView;
        this.tvVipContent = tvVipContent;
        this.tvVipName = tvVipName;
        this.tvVipOriginalCost = tvVipOriginalCost;
        this.tvVipPrice = tvVipPrice;
        this.tvVipPriceTips = tvVipPriceTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemVipPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent, no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVipPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation; attaching happens only through
        // addView below, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.item_vip_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVipPlanBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The first three lookups run before the root cast, and the other five after it.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_flash_sale;
            AppCompatTextView ivFlashSale = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashSale == null) {
                break missingId;
            }

            id = R.id.iv_root_layout;
            ImageView ivRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (ivRootLayout == null) {
                break missingId;
            }

            // This cast runs before tv_vip_content and the later lookups, so a root that is not a
            // LinearLayout throws ClassCastException even when one of those later ids is missing.
            LinearLayout rootView1 = (LinearLayout) rootView;

            // If tv_vip_content is absent, id moves to it, and the message names tv_vip_content,
            // not any of the three views already found.
            id = R.id.tv_vip_content;
            AppCompatTextView tvVipContent = ViewBindings.findChildViewById(rootView, id);
            if (tvVipContent == null) {
                break missingId;
            }

            id = R.id.tv_vip_name;
            AppCompatTextView tvVipName = ViewBindings.findChildViewById(rootView, id);
            if (tvVipName == null) {
                break missingId;
            }

            id = R.id.tv_vip_original_cost;
            AppCompatTextView tvVipOriginalCost = ViewBindings.findChildViewById(rootView, id);
            if (tvVipOriginalCost == null) {
                break missingId;
            }

            id = R.id.tv_vip_price;
            AppCompatTextView tvVipPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvVipPrice == null) {
                break missingId;
            }

            id = R.id.tv_vip_price_tips;
            AppCompatTextView tvVipPriceTips = ViewBindings.findChildViewById(rootView, id);
            if (tvVipPriceTips == null) {
                break missingId;
            }

            // rootView is cast again here and rootView1 is passed alongside it, so both fields
            // hold the same LinearLayout.
            return new ItemVipPlanBinding((LinearLayout) rootView, flContainer, ivFlashSale,
                    ivRootLayout, rootView1, tvVipContent, tvVipName, tvVipOriginalCost,
                    tvVipPrice, tvVipPriceTips);
        }
        // id still holds the entry that failed, turned into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
