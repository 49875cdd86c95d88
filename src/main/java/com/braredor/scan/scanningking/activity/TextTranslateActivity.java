/*
 * Shows a text and its translation between two languages and lets the user copy either one or
 * export the translation as a file to share. initView reads the text, both language names, a
 * picture position and a GeneralTableModel from the launching bundle; initData shows the text in
 * both panes and immediately requests a translation. getTranslateTextRequest sends the text and
 * language pair through GetOkhttpRequestUtil behind a loading dialog, and on success replaces the
 * translation pane and mToText, which export uses. initPopupWindow builds a language list that
 * updates the source or target label, depending on languageState, and requests the translation
 * again.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.TextOrImageToWordUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.GetOkhttpRequestUtil;
import com.braredor.scan.scanningking.weight.Constant;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class TextTranslateActivity extends BaseCommonActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_language_change)
    ImageView ivLanguageChange;
    @BindView(R.id.tv_from_language)
    TextView tvFromLanguage;
    @BindView(R.id.tv_to_language)
    TextView tvToLanguage;
    @BindView(R.id.iv_original_text_copy)
    ImageView ivOriginalTextCopy;
    @BindView(R.id.tv_original_text)
    TextView tvOriginalText;
    @BindView(R.id.iv_translate_text_copy)
    ImageView ivTranslateTextCopy;
    @BindView(R.id.tv_translate_text)
    TextView tvTranslateText;
    @BindView(R.id.tv_export_file)
    DrawableTextView tvExportFile;

    /**
     * Only its file type is read, to prefix the exported file name; initView replaces this default
     * with the bundle's serialized value.
     */
    private GeneralTableModel generalTableModel = new GeneralTableModel();
    int languagePosition;
    String translateText;
    String fromLanguage;
    String toLanguage;
    int position;
    String mFromText;
    String mToText;
    /**
     * False means a language picked from the popup sets the source label; true sets the target
     * label and toLanguage.
     */
    boolean languageState = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle every field stays null, so initData shows no text and the request is
        // sent with null values.
        if (bundle == null) {
            return;
        }
        isImmersionBarEnabled = false;
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        translateText = bundle.getString(Constant.FILE_TRANSLATED_TEXT);
        fromLanguage = bundle.getString(Constant.TRANSLATED_FROM_LANGUAGE);
        toLanguage = bundle.getString(Constant.TRANSLATED_TO_LANGUAGE);
        position = bundle.getInt(Constant.SELECTED_PICTURE_POSITION);
    }

    @Override
    public void initData() {
        // Both panes start with the untranslated text, so the translation pane and mToText hold
        // the original until a request succeeds; export then writes the original if translation
        // fails.
        if (!TextUtils.isEmpty(translateText)) {
            tvOriginalText.setText(translateText);
            tvTranslateText.setText(translateText);
            mFromText = tvOriginalText.getText().toString();
            mToText = tvTranslateText.getText().toString();
        }
        if (!TextUtils.isEmpty(fromLanguage)) {
            tvFromLanguage.setText(fromLanguage);
        }
        if (!TextUtils.isEmpty(toLanguage)) {
            tvToLanguage.setText(toLanguage);
        }
        getTranslateTextRequest();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivOriginalTextCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clip has no label; only the text shown in the original pane is copied.
                ClipboardManager cmb = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, tvOriginalText.getText().toString()));
                ToastUtil.toast("已复制到粘贴板");
            }
        });

        ivTranslateTextCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, tvTranslateText.getText()
                        .toString()));
                ToastUtil.toast("已复制到粘贴板");
            }
        });
        tvExportFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export does nothing when mToText is empty, which happens when no text arrived
                // and no translation returned text.
                if (!TextUtils.isEmpty(mToText)) {
                    // The name is the file type's prefix followed by a new name from
                    // createImagePathGetFileName(false); the written file's path is handed to a
                    // share dialog.
                    String fileName = FileTypeManager.getFileNameType(generalTableModel.getFileType()) + FileCommonUtils.createImagePathGetFileName(false);
                    String file = TextOrImageToWordUtil.createTxtWordFile(TextTranslateActivity.this, mToText, fileName);
                    FufeiCommonShareDialog fufeiShareDialog = new FufeiCommonShareDialog(TextTranslateActivity.this);
                    fufeiShareDialog.setFilePath(file);
                    fufeiShareDialog.show();
                }
            }
        });
    }


    private void getTranslateTextRequest() {
        // The loading dialog is closed in onSuccess, onFail and onException; onProgress leaves it
        // open.
        LoadingDialogUtil.showLoadingDialog(this, "");
        // Each call translates translateText with the current fromLanguage and toLanguage, so
        // repeated calls after a language pick translate the original text again rather than the
        // shown result.
        new GetOkhttpRequestUtil(this, okHttpApi, new OnResultListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(Object obj) {

                LoadingDialogUtil.closeLoadingDialog();
                // An empty result leaves the translation pane and mToText unchanged, though the
                // dialog still closes.
                String str = (String) obj;
                if (!TextUtils.isEmpty(str)) {
                    tvTranslateText.setText(str);
                    mToText = str;
                }
            }

            @Override
            public void onFail() {
                LoadingDialogUtil.closeLoadingDialog();
                // Uses the app module's ToastUtil rather than the imported common one, with the
                // same message for failure and exception.
                com.braredor.scan.scanningking.utils.ToastUtil.toast(getResources().getString(R.string.str_translate_fail_tips));
            }

            @Override
            public void onException() {
                LoadingDialogUtil.closeLoadingDialog();
                com.braredor.scan.scanningking.utils.ToastUtil.toast(getResources().getString(R.string.str_translate_fail_tips));
            }
        }).getTranslateTextRequest(translateText, fromLanguage, toLanguage);
    }

    /**
     * 语言列表
     */
    private void initPopupWindow() {
        // Attaches a list of Constant.languageName below tvFromLanguage, centred horizontally,
        // with height 180 dp and width equal to screen width minus 106 dp; on a 360 dp-wide screen
        // that gives 254 dp.
        BasePopupView popup = new XPopup.Builder(TextTranslateActivity.this)
                .hasShadowBg(false)
                .isClickThrough(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {
                    }
                })
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .popupWidth(UIUtils.getScreenWidth(this) - UIUtils.dp2px(this, 106))
                .popupHeight(UIUtils.dp2px(this, 180))
                .offsetX(100)
                .popupPosition(PopupPosition.Bottom)
                .atView(tvFromLanguage)
                .asAttachList(Constant.languageName, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // In source mode only the label changes; in target mode the label and
                        // toLanguage change, and toLanguage is what the next request sends.
                        if (!languageState) {
                            tvFromLanguage.setText(text);
                        } else {
                            tvToLanguage.setText(text);
                            toLanguage = text;
                        }
                        getTranslateTextRequest();

                    }
                }, R.layout.layout_translate_selector, 0);

        popup.show();
    }
}
