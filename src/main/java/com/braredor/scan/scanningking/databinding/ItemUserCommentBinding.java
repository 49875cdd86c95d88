/*
 * Exposes the ten views of the item_user_comment layout: a RelativeLayout root, three
 * CustomTextViews, two ImageViews, a plain View, a LinearLayout and two AppCompatTextViews. Both
 * inflate overloads inflate the layout and pass the root to bind, which looks up the nine children
 * one by one in alphabetical order of their id names. The holder is built only after all nine
 * lookups succeed, so every public field is non-null once an instance exists. The first missing id
 * stops the search and is reported in a NullPointerException.
 */
package com.braredor.scan.scanningking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;

public final class ItemUserCommentBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as CustomTextView, so the view under R.id.img_one must be that class for the field
     * assignment in bind to hold.
     */
    @NonNull
    public final CustomTextView imgOne;

    /**
     * An ImageView found under R.id.img_srtat.
     */
    @NonNull
    public final ImageView imgSrtat;

    @NonNull
    public final CustomTextView imgThree;

    @NonNull
    public final CustomTextView imgTwo;

    @NonNull
    public final ImageView ivCommentAvatar;

    /**
     * Typed as a plain View, so any view class under R.id.line satisfies bind.
     */
    @NonNull
    public final View line;

    /**
     * A LinearLayout found under R.id.text_layout; it is one of the nine children looked up in
     * bind.
     */
    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final AppCompatTextView tvCommentConent;

    @NonNull
    public final AppCompatTextView tvCommentName;

    /**
     * Arguments follow the same alphabetical id order as the lookups in bind, which is the only
     * caller.
     */
    private ItemUserCommentBinding(@NonNull RelativeLayout rootView,
            @NonNull CustomTextView imgOne, @NonNull ImageView imgSrtat,
            @NonNull CustomTextView imgThree, @NonNull CustomTextView imgTwo,
            @NonNull ImageView ivCommentAvatar, @NonNull View line, @NonNull LinearLayout textLayout,
            @NonNull AppCompatTextView tvCommentConent, @NonNull AppCompatTextView tvCommentName) {
        this.rootView = rootView;
        this.imgOne = imgOne;
        this.imgSrtat = imgSrtat;
        this.imgThree = imgThree;
        this.imgTwo = imgTwo;
        this.ivCommentAvatar = ivCommentAvatar;
        this.line = line;
        this.textLayout = textLayout;
        this.tvCommentConent = tvCommentConent;
        this.tvCommentName = tvCommentName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attach false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; addView below does the
        // attaching, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.item_user_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserCommentBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Lookups run img_one, img_srtat, img_three, img_two, iv_comment_avatar, line,
        // text_layout, tv_comment_conent, tv_comment_name; if both img_two and line are absent,
        // for example, the break happens at img_two, and the message names only that id.
        missingId: {
            id = R.id.img_one;
            // The three CustomTextView lookups infer their type from the assignment target.
            CustomTextView imgOne = ViewBindings.findChildViewById(rootView, id);
            if (imgOne == null) {
                break missingId;
            }

            id = R.id.img_srtat;
            ImageView imgSrtat = ViewBindings.findChildViewById(rootView, id);
            if (imgSrtat == null) {
                break missingId;
            }

            id = R.id.img_three;
            CustomTextView imgThree = ViewBindings.findChildViewById(rootView, id);
            if (imgThree == null) {
                break missingId;
            }

            id = R.id.img_two;
            CustomTextView imgTwo = ViewBindings.findChildViewById(rootView, id);
            if (imgTwo == null) {
                break missingId;
            }

            id = R.id.iv_comment_avatar;
            ImageView ivCommentAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentAvatar == null) {
                break missingId;
            }

            id = R.id.line;
            // Accepts any View type, so this check fails only when the id is absent, not when the
            // class differs.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.text_layout;
            LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.tv_comment_conent;
            AppCompatTextView tvCommentConent = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentConent == null) {
                break missingId;
            }

            id = R.id.tv_comment_name;
            AppCompatTextView tvCommentName = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentName == null) {
                break missingId;
            }

            // The cast is reached only after all nine children are found; a root that is not a
            // RelativeLayout then throws ClassCastException.
            return new ItemUserCommentBinding((RelativeLayout) rootView, imgOne, imgSrtat,
                    imgThree, imgTwo, ivCommentAvatar, line, textLayout, tvCommentConent,
                    tvCommentName);
        }
        // The id variable still holds the last id tried, which is the one that failed, and
        // getResourceName gives its full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
