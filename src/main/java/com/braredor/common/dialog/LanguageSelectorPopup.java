/*
 * Builds a centered popup with two radio lists of languages, fills them when it is created, and
 * returns the two checked names on confirm. onCreate sets the title from isTextTranslate, adds one
 * radio button per name through addLanguage, and reads the checked buttons back through
 * checkedText. Cancel only dismisses; confirm dismisses and then calls the listener.
 */
package com.braredor.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braredor.common.R;
import com.braredor.common.weight.Constant;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 翻译语言选择：左列原文语言（含自动检测），右列译文语言，确定后回调所选的两种语言
 */
public class LanguageSelectorPopup extends CenterPopupView {
    /**
     * 原文语言可选“自动检测”
     */
    public static final String AUTO_DETECT = "自动检测";

    private final String originalLanguage;
    private final String targetLanguage;
    private final boolean isTextTranslate;
    private final OnLanguageSelectorListener listener;

    /**
     * @param originalLanguage 默认选中的原文语言
     * @param targetLanguage   默认选中的译文语言
     * @param isTextTranslate  true 为文字翻译，false 为拍照翻译（只影响标题）
     */
    public LanguageSelectorPopup(@NonNull Context context, String originalLanguage, String targetLanguage,
                                 boolean isTextTranslate, OnLanguageSelectorListener listener) {
        super(context);
        this.originalLanguage = originalLanguage;
        this.targetLanguage = targetLanguage;
        this.isTextTranslate = isTextTranslate;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_language_selector;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_language_title);
        tvTitle.setText(isTextTranslate ? R.string.str_language_text_translate : R.string.str_language_photo_translate);
        RadioGroup rgOriginal = findViewById(R.id.rg_original_language);
        RadioGroup rgTarget = findViewById(R.id.rg_target_language);
        // Auto-detect goes only into the source list and comes first. Every name in
        // Constant.languageName is then added to both lists, so the two lists differ by that one
        // entry.
        addLanguage(rgOriginal, AUTO_DETECT, originalLanguage);
        for (String name : Constant.languageName) {
            addLanguage(rgOriginal, name, originalLanguage);
            addLanguage(rgTarget, name, targetLanguage);
        }
        findViewById(R.id.tv_language_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_language_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String original = checkedText(rgOriginal);
                String target = checkedText(rgTarget);
                dismiss();
                // With a null listener, or with either list left unchecked, the popup still closes
                // but nothing is reported.
                if (listener != null && original != null && target != null) {
                    listener.onConfirm(original, target);
                }
            }
        });
    }

    /**
     * Creates a radio button with a generated id so the RadioGroup can track which one is checked,
     * and checks it when its name equals the preset. If no name matches, for example with a null
     * preset, the group starts with nothing checked.
     */
    private void addLanguage(RadioGroup group, String name, String selected) {
        RadioButton button = new RadioButton(getContext());
        button.setId(View.generateViewId());
        button.setText(name);
        // The name is also kept as the tag, and checkedText reads the tag back rather than the
        // displayed text.
        button.setTag(name);
        group.addView(button);
        if (name.equals(selected)) {
            group.check(button.getId());
        }
    }

    /**
     * getCheckedRadioButtonId gives -1 when nothing is checked. findViewById then finds no view,
     * so this returns null.
     */
    private static String checkedText(RadioGroup group) {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? null : (String) checked.getTag();
    }

    public interface OnLanguageSelectorListener {
        /**
         * @param originalLanguage 原文语言（显示名）
         * @param targetLanguage   译文语言（显示名）
         */
        void onConfirm(String originalLanguage, String targetLanguage);
    }
}
