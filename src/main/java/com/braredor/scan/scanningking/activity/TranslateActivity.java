/*
 * Shows recognized text next to its machine translation in two read-only panes. The user can pick
 * a target language for either pane, swap the panes, copy either side, and save both sides back to
 * the stored file record. The bundle read in initView supplies the text array that every
 * translation request sends, and initData fires one request per pane. A RadioGroup opens a
 * language popup, and checkPos records which pane that popup serves, so the request it triggers
 * writes there. Copy and export pass a VIP check first; when blocked, clickType remembers the
 * action so onVip can replay it.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.google.gson.Gson;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.TranslateBean;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.utils.NetWorkListener;
import com.braredor.common.utils.AppKit;
import com.braredor.common.utils.MD5Tools;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.Constant;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslateActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.rb_from_selector)
    RadioButton rbFromSelector;
    @BindView(R.id.rb_to_selector)
    RadioButton rbToSelector;
    @BindView(R.id.iv_from_copy)
    ImageView ivFromCopy;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.et_translate_from_text)
    AppCompatEditText etTranslateFromText;
    @BindView(R.id.iv_to_copy)
    ImageView ivToCopy;
    @BindView(R.id.et_to_text)
    AppCompatEditText etToText;
    @BindView(R.id.tv_export_file)
    DrawableTextView tvExportFile;
    @BindView(R.id.rg_translate_selector_root)
    RadioGroup rgTranslateSelectorRoot;
    /**
     * Recognized text from the launching bundle; both panes show it until a translation replaces
     * it.
     */
    private String translateText;
    /**
     * Texts sent, as JSON, in every translation request; pane contents are never sent, so each
     * request retranslates these same originals.
     */
    private String[] textList;
    /**
     * Image path used at export to find the file record that stores the result.
     */
    private String translateImageUrl;
    /**
     * Set just before a programmatic clearCheck so that callback is not taken as a user pick; the
     * -1 checkedId that clearing produces resets it.
     */
    private boolean isClearCheck = false;

    /**
     * Kept in step with the two panes; the swap button exchanges them and each translation
     * callback overwrites one of them.
     */
    private String mFromText; //翻译前的文字
    private String mToText;  // 翻译后的文字

    /**
     * Read when a translateText() request is sent, not when its response arrives, to pick the pane
     * the result is written to.
     */
    private int checkPos;  //0：选择第一个文字， 1：选择第二个文字

    /**
     * Index into Constant.languageType used as the target of the next request; the popup sets it
     * from the chosen row of Constant.languageName, so both arrays are read with the same index.
     */
    private int mLanguagePos = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate_old;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_translate), R.mipmap.ic_edit_black_back);

        // Without this bundle all text fields stay null, and initData still sends requests with no
        // text array.
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        if (bundle == null) {
            return;
        }
        //图片路径
        translateImageUrl = bundle.getString("file_translate_image");
        translateText = bundle.getString("identify_text_key"); //识别的文字
        //要翻译的文字
        textList = bundle.getStringArray("file_translated_text_list");
        // Both panes start with the untranslated text; the responses requested in initData
        // overwrite them.
        mFromText = mToText  = translateText;
    }

    @Override
    public void initData() {
        // The request reads mLanguagePos and checkPos while building its parameters, so setting 1
        // around this call sends to languageType[1]; checkPos is still 0 here, so that result
        // lands in the upper pane.
        mLanguagePos = 1;
        translateText();  //识别的文字提取出来，翻译出来之后设置为上面状态
        mLanguagePos = 0;
        // Second request targets languageType[0] and always fills the lower pane.
        translateToText();
        // These show the current mirrors at once; because the callbacks update the mirrors as well
        // as the views, the panes end up with the translations whichever runs first.
        etTranslateFromText.setText(mFromText);
        etToText.setText(mToText);
    }

    @Override
    public void initListener() {
        //设置为不可编辑模式
        etToText.setKeyListener(null);
        etTranslateFromText.setKeyListener(null);
        // The group is cleared after each popup, so no selector stays checked and tapping the same
        // one again produces a new change event.
        rgTranslateSelectorRoot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 arrives when the group is cleared; it resets isClearCheck, and since it
                // matches neither selector below, nothing opens.
                if (checkedId == -1) {
                    isClearCheck = false;
                }
                //清空RG中选中的RB时，不再弹出语言选择框
                if (isClearCheck) {
                    return;
                }
                if(checkedId == R.id.rb_from_selector){
                    // Remembers which pane the popup serves; onSelect reads it to choose which
                    // label to change, and translateText reads it to choose the target pane.
                    checkPos = 0;
                    initPopupWindow();
                }else if(checkedId == R.id.rb_to_selector){
                    checkPos = 1;
                    initPopupWindow();
                }
            }
        });
        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the labels and texts of the two sides; mLanguagePos and checkPos are not
                // touched.
                String from = rbFromSelector.getText().toString();
                String to = rbToSelector.getText().toString();
                rbToSelector.setText(from);
                rbFromSelector.setText(to);
                //翻译的文字与原始文字进行切换
                etTranslateFromText.setText(mToText);
                etToText.setText(mFromText);
                // The mirrors are swapped too, so a later translation callback or another swap
                // starts from the displayed state.
                String tempText = mFromText;
                mFromText = mToText;
                mToText = tempText;
            }
        });
        ivFromCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isVipIntercept returns false the copy happens here; otherwise clickType
                // records this action and onVip performs it after the VIP flow.
                if(!isVipIntercept()){
                    // Only an empty string is rejected here; whitespace-only text is still copied.
                    if(TextUtils.isEmpty(etTranslateFromText.getText().toString())){
                        ToastUtil.toast("没有识别后的文字");
                        return;
                    }
                    ClipboardManager cmb = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // A null label is passed; only the pane text goes to the clipboard.
                    ClipData clipData = ClipData.newPlainText(null, etTranslateFromText.getText().toString());
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.toast("已复制到粘贴板");
                }else{
                    // Set before dealVipLogin so onVip knows to copy the upper pane.
                    clickType = 0;
                    StatisticsUtils.getInstance(TranslateActivity.this).onClickStatistics("20005", "0");
                    dealVipLogin();
                }

            }
        });
        ivToCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isVipIntercept()){
                    if(TextUtils.isEmpty(etToText.getText().toString())){
                        ToastUtil.toast("没有识别后的文字");
                        return;
                    }
                    ClipboardManager cmb = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText(null, etToText.getText().toString());
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.toast("已复制到粘贴板");
                }else{
                    // Same pattern for the lower pane, with clickType 1.
                    clickType = 1;
                    StatisticsUtils.getInstance(TranslateActivity.this).onClickStatistics("20005", "0");
                    dealVipLogin();
                }
            }
        });
        tvExportFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is updated before the VIP check, so both texts, joined by a newline,
                // are saved even when the export is intercepted; with no record for the image path
                // nothing is saved.
                FileModelDb fileModelDb = FileModelManager.getInstance().findFilePathToFileDb(translateImageUrl);
                if (fileModelDb != null) {
                    fileModelDb.setOcrResultText(etTranslateFromText.getText().toString() + "\n" + etToText.getText().toString());
                    FileModelManager.getInstance().updateFileOCRRsultToDb(fileModelDb);
                }
                if (!isVipIntercept()) {
                    // Posts back_word_page, opens MainActivity and closes this screen; onVip
                    // repeats these three steps for clickType 2.
                    EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
                    StartActivityUtil.startActivity(mContext, MainActivity.class);
                    finish();
                }else{
                    clickType = 2;
                    StatisticsUtils.getInstance(TranslateActivity.this).onClickStatistics("20006", "0");
                    // Uses the boolean overload of dealVipLogin, unlike the two copy buttons.
                    dealVipLogin(true);
                }

            }
        });
    }

    /**
     * Defaults to 0, so onVip copies the upper pane if it runs before any button has set this.
     */
    private int clickType = 0; //0：复制原文，1：复制译文，2：导出
    @Override
    public void onVip() {
        super.onVip();
        if(clickType == 0){
            // Trimmed text is checked here, so whitespace-only text counts as empty, unlike the
            // direct click path.
            if(TextUtils.isEmpty(etTranslateFromText.getText().toString())||TextUtils.isEmpty(etTranslateFromText.getText().toString().trim())){
                ToastUtil.toast("没有识别后的文字");
                return;
            }
            ClipboardManager cmb = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, etTranslateFromText.getText().toString());
            cmb.setPrimaryClip(clipData);
            ToastUtil.toast("已复制到粘贴板");
        }else if(clickType == 1){
            if(TextUtils.isEmpty(etToText.getText().toString().trim())){
                ToastUtil.toast("没有识别后的文字");
                return;
            }
            ClipboardManager cmb = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, etToText.getText().toString());
            cmb.setPrimaryClip(clipData);
            ToastUtil.toast("已复制到粘贴板");
        }else{
            EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
            StartActivityUtil.startActivity(mContext, MainActivity.class);
            finish();
        }
    }

    //翻译识别的文字
    private void translateText() {
        // App id from AppKit.getAppMetaData under key SOFT; it is both sent as soft and included
        // in the sign.
        String appId = AppKit.getAppMetaData(TranslateActivity.this, "SOFT");
        // Copied into a local so a pane change between sending and the response does not redirect
        // this result.
        final int targetPos = checkPos;
        // The MD5 sign covers the app id, then the same textList JSON that goes out as texts, then
        // a fixed suffix, in that order; changing any part or the order changes the sign.
        String signText = appId + new Gson().toJson(textList) + "YOUR_TRANSLATE_SIGN_KEY";
        String sign = MD5Tools.getMD5(signText);
        Map<String, Object> params = new HashMap<>();
        params.put("soft", appId);
        params.put("texts", new Gson().toJson(textList));
        params.put("sign", sign);
        // Target language code for this request; mLanguagePos has to lie within
        // Constant.languageType.
        params.put("to", Constant.languageType[mLanguagePos]);
        Cb_NetApi.translate(okHttpApi, params, new NetWorkListener<BaseBean<List<TranslateBean>>>() {
            @Override
            public void onSucc(BaseBean<List<TranslateBean>> data) {
                // A null body, a null list or an empty list leaves both panes unchanged, with no
                // message.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    // Joins the first translation of each item, each followed by a newline, and
                    // skips items with no translations; items translated as A and B give A,
                    // newline, B, newline.
                    StringBuffer translationContent = new StringBuffer();
                    for (int i =0; i < data.getData().size(); i++) {
                        if (data.getData().get(i).getTranslations() != null && data.getData().get(i).getTranslations().size() > 0) {
                            translationContent.append(data.getData().get(i).getTranslations().get(0).getText() + "\n");
                        }
                    }
                    // 0 writes to the upper pane, any other value to the lower.
                    if(targetPos == 0){
                        mFromText = translationContent.toString();
                        etTranslateFromText.setText(mFromText);
                    }else{
                        mToText = translationContent.toString();
                        etToText.setText(mToText);
                    }
                }
            }

            // Network errors and failed responses both show the same toast and leave the panes
            // unchanged.
            @Override
            public void onNetError(Throwable error) {
                ToastUtil.show(TranslateActivity.this, "翻译失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(BaseBean<List<TranslateBean>> data) {
                ToastUtil.show(TranslateActivity.this, "翻译失败", Toast.LENGTH_SHORT);
            }
        });
    }

    //翻译的文字
    private void translateToText() {
        // Same request as translateText, but the result always goes to the lower pane, and the
        // outcome is logged under 30019: 1 on success, 2 on error or failure.
        String appId = AppKit.getAppMetaData(TranslateActivity.this, "SOFT");
        String signText = appId + new Gson().toJson(textList) + "YOUR_TRANSLATE_SIGN_KEY";
        String sign = MD5Tools.getMD5(signText);
        Map<String, Object> params = new HashMap<>();
        params.put("soft", appId);
        params.put("texts", new Gson().toJson(textList));
        params.put("sign", sign);
        params.put("to", Constant.languageType[mLanguagePos]);
        Cb_NetApi.translate(okHttpApi, params, new NetWorkListener<BaseBean<List<TranslateBean>>>() {
            @Override
            public void onSucc(BaseBean<List<TranslateBean>> data) {
                // Logged as success as soon as a response arrives, even if it holds no
                // translations.
                StatisticsUtils.getInstance(TranslateActivity.this).onClickStatistics("30019", "1");
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    StringBuffer translationContent = new StringBuffer();
                    for (int i =0; i < data.getData().size(); i++) {
                        if (data.getData().get(i).getTranslations() != null && data.getData().get(i).getTranslations().size() > 0) {
                            translationContent.append(data.getData().get(i).getTranslations().get(0).getText() + "\n");
                        }
                    }
                    mToText = translationContent.toString();
                    etToText.setText(mToText);
                }
            }

            @Override
            public void onNetError(Throwable error) {
                StatisticsUtils.getInstance(TranslateActivity.this).onClickStatistics("30019", "2");
                ToastUtil.show(TranslateActivity.this, "翻译失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(BaseBean<List<TranslateBean>> data) {
                StatisticsUtils.getInstance(TranslateActivity.this).onClickStatistics("30019", "2");
                ToastUtil.show(TranslateActivity.this, "翻译失败", Toast.LENGTH_SHORT);
            }
        });

    }

    private void initPopupWindow(){
        // Builds an attached list of Constant.languageName below the selector group: centered, as
        // wide as the screen minus 106dp, 180dp tall, without a shadow, and letting touches pass
        // through the background.
        new XPopup.Builder(this)
                .hasShadowBg(false)
                .isClickThrough(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Runs however the popup closes, so the group always returns to no
                        // selection; the flag is raised first so the clear is not treated as a
                        // pick.
                        isClearCheck = true;
                        rgTranslateSelectorRoot.clearCheck();
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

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
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }
                })
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .isCenterHorizontal(true)
                .popupWidth(UIUtils.getScreenWidth(this)- UIUtils.dp2px(this, 106))
                .popupHeight(UIUtils.dp2px(this, 180))
                .popupPosition(PopupPosition.Bottom)
                .atView(rgTranslateSelectorRoot)
                .asAttachList(Constant.languageName,
                        null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Example: with checkPos 1 and row 3 chosen, the lower label
                                // becomes languageName[3] and a request to languageType[3] fills
                                // the lower pane.
                                mLanguagePos = position;
                                if (checkPos == 0) {
                                    rbFromSelector.setText(text);
                                } else {
                                    rbToSelector.setText(text);
                                }
                                // Retranslates textList into the chosen language for the pane set
                                // by checkPos.
                                translateText();
                                isClearCheck = true;
                                rgTranslateSelectorRoot.clearCheck();
                            }
                        }, R.layout.layout_translate_selector,
                        0)
                .show();
    }


}
