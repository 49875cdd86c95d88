/*
 * Shows one recognised page, with the image from filePath above and the recognised text in an
 * editable box below. getInstance packs six values into the arguments, initView copies them into
 * fields, and initData then loads the image and the text. For fileType 4, initData also starts one
 * translation when the target language is found in Constant.languageName. translateText can be
 * called from outside as well; it sends the non-blank lines as a JSON array through
 * Cb_NetApi.translate and replaces the text box with the first translation of each line.
 */
package com.braredor.scan.scanningking.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braredor.BaseCommonApplication;
import com.braredor.common.baseView.BaseFragment;
import com.braredor.common.bean.TranslateBean;
import com.braredor.common.http.Cb_NetApi;
import com.braredor.common.http.bean.BaseBean;
import com.braredor.common.http.utils.NetWorkListener;
import com.braredor.common.utils.AppKit;
import com.braredor.common.utils.MD5Tools;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.weight.Constant;
import com.braredor.scan.scanningking.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版识别结果的一页：上面是图片，下面是识别出的文字；翻译类型（4）显示译文
 */
public class ExtractingTextFragment extends BaseFragment {

    @BindView(R.id.iv_extracting_image)
    ImageView ivImage;
    @BindView(R.id.et_extracting_text)
    EditText etText;

    /**
     * Filled only from the arguments in initView; without arguments the strings stay null and
     * fileType stays 0.
     */
    private String filePath;
    private String ocrText;
    private int fileType;
    private String fromLanguage;
    private String toLanguage;
    private String fileName;

    public static ExtractingTextFragment getInstance(String filePath, String ocrText, int fileType, String from, String to, String fileName) {
        ExtractingTextFragment fragment = new ExtractingTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("ocrText", ocrText);
        bundle.putInt("fileType", fileType);
        bundle.putString("from", from);
        bundle.putString("to", to);
        bundle.putString("fileName", fileName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_extracting_text;
    }

    @Override
    protected void initView(ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            filePath = bundle.getString("filePath");
            ocrText = bundle.getString("ocrText");
            fileType = bundle.getInt("fileType");
            fromLanguage = bundle.getString("from");
            toLanguage = bundle.getString("to");
            fileName = bundle.getString("fileName");
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        Glide.with(this).load(filePath).into(ivImage);
        // ocrText is null when the argument was absent.
        etText.setText(ocrText == null ? "" : ocrText);
        // 翻译类型：打开时按选中的目标语言翻译一次
        if (fileType == 4 && !TextUtils.isEmpty(toLanguage)) {
            // The name's index in Constant.languageName picks the code from Constant.languageType
            // in translateText, so the two arrays must keep the same order.
            int pos = Arrays.asList(Constant.languageName).indexOf(toLanguage);
            // An unknown language name gives -1, and no request is sent.
            if (pos >= 0) {
                translateText(pos, fromLanguage, toLanguage);
            }
        }
    }

    /**
     * 显示或隐藏图片
     */
    public void setImageIsShow(boolean isShow) {
        // ivImage is null when the views are not bound, and the call then does nothing.
        if (ivImage != null) {
            ivImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 把识别出的文字逐行翻译成 Constant.languageType[langPos]，结果显示在文字框里
     */
    public void translateText(int langPos, String from, String to) {
        // The languages are stored even when the request is skipped just below.
        fromLanguage = from;
        toLanguage = to;
        // Nothing is sent without text or without the okHttpApi client.
        if (TextUtils.isEmpty(ocrText) || okHttpApi == null) {
            return;
        }
        List<String> textList = new ArrayList<>();
        // Blank lines are dropped, but kept lines are sent untrimmed; e.g. "A\n\n B" sends ["A","
        // B"].
        for (String line : ocrText.split("\n")) {
            if (!TextUtils.isEmpty(line.trim())) {
                textList.add(line);
            }
        }
        String appId = AppKit.getAppMetaData(mActivity, "SOFT");
        String texts = new Gson().toJson(textList);
        Map<String, Object> params = new HashMap<>();
        params.put("soft", appId);
        params.put("texts", texts);
        // The signature is the MD5 of appId, the JSON text and a fixed string joined in that
        // order, so texts must not change after this line.
        params.put("sign", MD5Tools.getMD5(appId + texts + "YOUR_TRANSLATE_SIGN_KEY"));
        // Only the target language code is sent; from is kept in the field but not put into the
        // request.
        params.put("to", Constant.languageType[langPos]);
        Cb_NetApi.translate(okHttpApi, params, new NetWorkListener<BaseBean<List<TranslateBean>>>() {
            @Override
            public void onSucc(BaseBean<List<TranslateBean>> data) {
                // etText is checked because the reply can arrive after the view is unbound.
                if (data == null || data.getData() == null || etText == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                for (TranslateBean bean : data.getData()) {
                    // Lines without a translation are skipped, so the output can have fewer lines
                    // than the input; each kept line ends with a newline.
                    if (bean.getTranslations() != null && bean.getTranslations().size() > 0) {
                        sb.append(bean.getTranslations().get(0).getText()).append("\n");
                    }
                }
                etText.setText(sb.toString());
            }

            @Override
            public void onNetError(Throwable e) {
                // A network error and a failed reply show the same toast and leave the text box
                // unchanged.
                ToastUtil.toast(BaseCommonApplication.getInstance().getString(R.string.str_translate_fail_tips));
            }

            @Override
            public void onFail(BaseBean<List<TranslateBean>> data) {
                ToastUtil.toast(BaseCommonApplication.getInstance().getString(R.string.str_translate_fail_tips));
            }
        });
    }
}
