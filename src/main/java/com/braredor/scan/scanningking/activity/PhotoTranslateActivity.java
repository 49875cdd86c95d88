/*
 * Shows one translated page: its image with the recognized lines marked, the joined original text
 * and the joined translation. initView keeps the first page of the passed model. initData loads
 * that page's line records from the JSON file named in its extension into lineList, which then
 * feeds the image overlay and both text views. An edit replaces lineList and sends the edited text
 * for translation; on success it writes the new lines back and saves the JSON file, the txt file
 * and the page record. Copy and export act on whatever text the views show at that moment.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.TextOrImageToWordUtil;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.DrawableTextView;
import com.braredor.common.view.ExtractTextImageView;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.GetOkhttpRequestUtil;
import com.braredor.scan.scanningking.view.dialog.EditOriginalTextDialog;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照翻译结果：页面图片（框出每一行）、原文和译文。原文可逐行修改后重新翻译；译文可复制、导出 Word。
 * 首页的 ext.originalStr 为各行（译文 words、原文 originalText、位置）的 json，ext.txtString 为译文 txt。
 */
public class PhotoTranslateActivity extends BaseCommonActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private ExtractTextImageView ivImage;
    private TextView tvFromLanguage;
    private TextView tvToLanguage;
    private ImageView ivEditOriginal;
    private ImageView ivOriginalCopy;
    private TextView tvOriginalText;
    private ImageView ivTranslateCopy;
    private TextView tvTranslateText;
    private DrawableTextView tvExportFile;

    private GeneralTableModel generalTableModel;
    private FileItemTableModel itemTableModel;
    /**
     * Starts as an empty list so the overlay and joinLines work when no JSON exists; each record
     * holds a line's original text, its translation (words) and its position.
     */
    private List<ReadReportBean.WordsResultDTO> lineList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_translate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivImage = findViewById(R.id.iv_image);
        tvFromLanguage = findViewById(R.id.tv_from_language);
        tvToLanguage = findViewById(R.id.tv_to_language);
        ivEditOriginal = findViewById(R.id.iv_edit_original);
        ivOriginalCopy = findViewById(R.id.iv_original_text_copy);
        tvOriginalText = findViewById(R.id.tv_original_text);
        ivTranslateCopy = findViewById(R.id.iv_translate_text_copy);
        tvTranslateText = findViewById(R.id.tv_translate_text);
        tvExportFile = findViewById(R.id.tv_export_file);
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        if (generalTableModel != null && generalTableModel.getFileItemTableModelList() != null
                && !generalTableModel.getFileItemTableModelList().isEmpty()) {
            // Only the first page is shown; any further pages are ignored.
            itemTableModel = generalTableModel.getFileItemTableModelList().get(0);
        }
    }

    @Override
    public void initData() {
        if (generalTableModel != null && !TextUtils.isEmpty(generalTableModel.getFileName())) {
            tvTitle.setText(generalTableModel.getFileName());
        } else {
            tvTitle.setText(getString(R.string.str_photo_translate_title));
        }
        // Without a page or an extension only the title is set; lineList stays empty, so editing
        // does nothing.
        if (itemTableModel == null || itemTableModel.getExtensionFieldBean() == null) {
            return;
        }
        ExtensionFieldBean extensionFieldBean = itemTableModel.getExtensionFieldBean();
        tvFromLanguage.setText(extensionFieldBean.getOriginalLanguage());
        tvToLanguage.setText(extensionFieldBean.getTargetLanguage());
        // decodeFile returns null for a missing or undecodable file, and the image view is then
        // left empty.
        Bitmap bitmap = BitmapFactory.decodeFile(FileCommonUtils.getAbsolutePath(itemTableModel) + FileCommonUtils.getFileName(0));
        if (bitmap != null) {
            ivImage.setImageBitmap(bitmap);
        }
        if (!TextUtils.isEmpty(extensionFieldBean.getOriginalStr())) {
            try {
                // originalStr holds a file path whose contents are parsed; any runtime failure,
                // such as malformed JSON, falls back to no lines so the screen still opens.
                List<ReadReportBean.WordsResultDTO> list = JSON.parseArray(FileCommonUtils.reader(extensionFieldBean.getOriginalStr()), ReadReportBean.WordsResultDTO.class);
                if (list != null) {
                    lineList = list;
                }
            } catch (RuntimeException e) {
                lineList = new ArrayList<>();
            }
        }
        ivImage.setTextPoints(lineList);
        tvOriginalText.setText(joinLines(true));
        String translated = joinLines(false);
        // When no line carries a translation, the saved txt file is shown instead, trimmed.
        if (TextUtils.isEmpty(translated) && !TextUtils.isEmpty(extensionFieldBean.getTxtString())) {
            translated = TextToTxtUtil.getFileContent(new File(extensionFieldBean.getTxtString())).trim();
        }
        tvTranslateText.setText(translated);
    }

    /**
     * 各行原文（或译文）按行相连
     */
    private String joinLines(boolean original) {
        StringBuilder sb = new StringBuilder();
        for (ReadReportBean.WordsResultDTO line : lineList) {
            String text = original ? line.getOriginalText() : line.getWords();
            if (!TextUtils.isEmpty(text)) {
                // The separator goes in only after the first non-empty text, so lines "Hi", "" and
                // "Bye" give "Hi\nBye".
                sb.append(sb.length() > 0 ? "\n" : "").append(text);
            }
        }
        return sb.toString();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivOriginalCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies what the view shows, so the copy reflects the latest edit or
                // retranslation.
                copy(tvOriginalText.getText().toString());
            }
        });
        ivTranslateCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(tvTranslateText.getText().toString());
            }
        });
        ivEditOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lineList.isEmpty()) {
                    return;
                }
                // A new list is passed, so lines added or removed in the dialog reach lineList
                // only through save; the line objects themselves are shared.
                EditOriginalTextDialog dialog = EditOriginalTextDialog.getInstance(new ArrayList<>(lineList));
                dialog.setOnSaveClickListener(new EditOriginalTextDialog.OnSaveClickListener() {
                    @Override
                    public void onClick(String content, List<ReadReportBean.WordsResultDTO> list, List<ReadReportBean.WordsResultDTO> removeList) {
                        // removeList is not used. The saved list becomes lineList, and the
                        // original text and overlay update before the request, so they show the
                        // edit even if translation fails.
                        lineList = new ArrayList<>(list);
                        tvOriginalText.setText(joinLines(true));
                        ivImage.setTextPoints(lineList);
                        translateAgain(content);
                    }
                });
                dialog.show(getSupportFragmentManager(), "EditOriginalTextDialog");
            }
        });
        tvExportFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exports the translation as displayed, including text taken from the txt
                // fallback.
                final String text = tvTranslateText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                VipManager.INSTANCE.setVipOperation(PhotoTranslateActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        // The current time in milliseconds makes the name differ from one export
                        // to the next.
                        String fileName = FileTypeManager.getFileNameType(generalTableModel.getFileType()) + System.currentTimeMillis();
                        String file = TextOrImageToWordUtil.createTxtWordFile(PhotoTranslateActivity.this, text, fileName);
                        FufeiCommonShareDialog shareDialog = new FufeiCommonShareDialog(PhotoTranslateActivity.this);
                        shareDialog.setFilePath(file);
                        shareDialog.show();
                    }
                });
            }
        });
    }

    /**
     * 修改后的原文重新翻译：译文按行写回各行，并保存 json、txt 和记录
     */
    private void translateAgain(String content) {
        // itemTableModel and its extension are non-null here: this runs only after an edit, which
        // needs a non-empty lineList, and lineList is filled only past the checks in initData.
        ExtensionFieldBean extensionFieldBean = itemTableModel.getExtensionFieldBean();
        LoadingDialogUtil.showLoadingDialog(this, "");
        new GetOkhttpRequestUtil(this, okHttpApi, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                LoadingDialogUtil.closeLoadingDialog();
                // Ideographic spaces (U+3000) are removed before splitting. The i-th returned line
                // goes to the i-th record, so with 3 records and 2 lines the third keeps its old
                // translation, and extra lines appear only in the text view.
                String translated = ((String) obj).replace("\u3000", "").trim();
                String[] lines = translated.split("\n");
                for (int i = 0; i < lineList.size() && i < lines.length; i++) {
                    lineList.get(i).setWords(lines[i].trim());
                }
                tvTranslateText.setText(translated);
                String jsonPath = extensionFieldBean.getOriginalStr();
                // A page with no JSON path yet gets root + resultPath + "1.json", stored back in
                // the extension so the next load finds it.
                if (TextUtils.isEmpty(jsonPath)) {
                    jsonPath = FileCommonUtils.getRootFilePath() + itemTableModel.getResultPath() + "1.json";
                    extensionFieldBean.setOriginalStr(jsonPath);
                }
                FileCommonUtils.saveDataToFile(jsonPath, JsonUtil.toJson(lineList));
                extensionFieldBean.setTxtString(TextToTxtUtil.writeTextFile(translated, itemTableModel.getResultPath()));
                // ext is serialized after both paths are set, so the updated page record carries
                // the new JSON and txt paths.
                itemTableModel.setExt(JsonUtil.toJson(extensionFieldBean));
                FileOperationController.getInstance().updateFileModelTable(itemTableModel);
            }

            @Override
            public void onFail() {
                // On failure nothing is saved: the edited lines live only in memory and the old
                // translation stays on screen.
                LoadingDialogUtil.closeLoadingDialog();
                ToastUtil.toast(getString(R.string.str_translate_fail_tips));
            }

            @Override
            public void onException() {
                LoadingDialogUtil.closeLoadingDialog();
                ToastUtil.toast(getString(R.string.str_translate_fail_tips));
            }

            @Override
            public void onProgress(int progress) {
            }
        }).getTranslateTextRequest(content, extensionFieldBean.getOriginalLanguage(), extensionFieldBean.getTargetLanguage());
    }

    private void copy(String text) {
        // Empty text is neither copied nor confirmed with a toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.toast(getString(R.string.str_copied));
    }
}
