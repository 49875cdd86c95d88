/*
 * Shows one page of a text-recognition result. initData picks the picture for the page's chosen
 * filter, or filter 0's file when that one is missing, and loads the recognised lines with their
 * positions from the JSON file named by the page's extension data. It passes those lines to the
 * image view, which draws them, and fills the editor from them. initView reads the arguments
 * bundle, so it must run before initData, which depends on the model. The host reads the edited
 * text with getTextCopy and the lines with getTextPoint; before the view exists these give an
 * empty string and null.
 */
package com.braredor.scan.scanningking.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.databinding.FragmentExtractBinding;

import java.io.File;
import java.util.List;

/**
 * 文字识别结果的一页：上方是页面图片（框出识别到的文字行），下方是可编辑的识别文字
 */
public class TextExtractFragment extends BaseCommonFragment {
    private static final String KEY_ITEM = "fileItemTableModel";
    private static final String KEY_FILE_TYPE = "fileType";

    private FragmentExtractBinding binding;
    private FileItemTableModel fileItemTableModel;
    private int fileType;
    /**
     * 本页文字行及位置（识别结果的 1.json）
     */
    private List<ReadReportBean.WordsResultDTO> textPoint;

    /**
     * The model and file type are carried only in the arguments bundle and are not set on the
     * instance, so they come back when the fragment is recreated.
     */
    public static TextExtractFragment getInstance(FileItemTableModel fileItemTableModel, int fileType) {
        TextExtractFragment fragment = new TextExtractFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ITEM, fileItemTableModel);
        bundle.putInt(KEY_FILE_TYPE, fileType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_extract;
    }

    @Override
    protected void initView(ViewGroup view, Bundle savedInstanceState) {
        binding = FragmentExtractBinding.bind(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fileItemTableModel = (FileItemTableModel) bundle.getSerializable(KEY_ITEM);
            fileType = bundle.getInt(KEY_FILE_TYPE);
        }
    }

    @Override
    protected void initData() {
        // With no model or no extension data, nothing is shown and textPoint stays null.
        if (fileItemTableModel == null || fileItemTableModel.getExtensionFieldBean() == null) {
            return;
        }
        ExtensionFieldBean extensionFieldBean = fileItemTableModel.getExtensionFieldBean();
        // 页面图片：当前滤镜的图，没有时用裁剪后的图
        String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(extensionFieldBean.getFilterSelectedPos());
        // Only the filter file's existence is checked. If filter 0's file is also missing,
        // decodeFile returns null and the image stays empty.
        if (!new File(imagePath).exists()) {
            imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            binding.image.setImageBitmap(bitmap);
        }
        if (!TextUtils.isEmpty(extensionFieldBean.getOriginalStr())) {
            String data = FileCommonUtils.reader(extensionFieldBean.getOriginalStr());
            if (!TextUtils.isEmpty(data)) {
                // fastjson throws RuntimeException subclasses on malformed JSON. Catching them
                // lets the page open anyway, just with no line boxes.
                try {
                    textPoint = JSON.parseArray(data, ReadReportBean.WordsResultDTO.class);
                } catch (RuntimeException e) {
                    textPoint = null;
                }
            }
        }
        // This runs even when no lines were loaded, so the view can receive null.
        binding.image.setTextPoints(textPoint);
        // getPageText reads textPoint, so it must run after the parsing above.
        binding.mEditText.setText(getPageText(extensionFieldBean));
    }

    /**
     * 自动分段时按段落排文字（段内各行相连，段落之间换行）；否则用识别的 txt
     */
    private String getPageText(ExtensionFieldBean extensionFieldBean) {
        // Paragraph mode needs the setting, the parsed lines and a paragraphs file path. If any of
        // them is missing, or that file fails to parse, the txt file is used instead.
        if (SpUtil.getBooleanNormalTrue(getContext(), "autoSubsection") && textPoint != null && !TextUtils.isEmpty(extensionFieldBean.getDetails())) {
            List<ReadReportBean.ParagraphsResultDTO> paragraphs = null;
            try {
                paragraphs = JSON.parseArray(FileCommonUtils.reader(extensionFieldBean.getDetails()), ReadReportBean.ParagraphsResultDTO.class);
            } catch (RuntimeException e) {
                paragraphs = null;
            }
            // An empty paragraph list counts as no paragraphs, so the txt text is used.
            if (paragraphs != null && paragraphs.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (ReadReportBean.ParagraphsResultDTO paragraph : paragraphs) {
                    // A paragraph with no index list is skipped entirely and adds no blank line.
                    if (paragraph.getWordsResultIdx() == null) {
                        continue;
                    }
                    StringBuilder line = new StringBuilder();
                    for (Integer index : paragraph.getWordsResultIdx()) {
                        // Indexes point into textPoint. Null, negative or out-of-range indexes,
                        // and lines with no words, are dropped. Example: with lines A, B, C and
                        // paragraphs [0,1] and [2,5], the text is "A B\nC".
                        if (index != null && index >= 0 && index < textPoint.size() && textPoint.get(index).getWords() != null) {
                            line.append(line.length() > 0 ? " " : "").append(textPoint.get(index).getWords());
                        }
                    }
                    // A paragraph with no usable lines still adds an empty line, unless nothing
                    // has been written yet.
                    sb.append(sb.length() > 0 ? "\n" : "").append(line);
                }
                return sb.toString();
            }
        }
        // With no txt path, the editor starts empty.
        if (!TextUtils.isEmpty(extensionFieldBean.getTxtString())) {
            return TextToTxtUtil.getFileContent(new File(extensionFieldBean.getTxtString()));
        }
        return "";
    }

    @Override
    protected void initListener() {
    }

    /**
     * 是否显示页面图片
     */
    public void setImageIsShow(boolean isShow) {
        // Calls made before the view is bound are ignored.
        if (binding == null) {
            return;
        }
        binding.image.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.line.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 本页当前（可能已修改）的文字
     */
    public String getTextCopy() {
        // Returns the editor's content, including the user's edits.
        if (binding == null || binding.mEditText.getText() == null) {
            return "";
        }
        return binding.mEditText.getText().toString();
    }

    /**
     * 本页文字行及其位置
     */
    public List<ReadReportBean.WordsResultDTO> getTextPoint() {
        // This is null until a lines file has been parsed, and stays null when parsing failed.
        // Callers must handle null.
        return textPoint;
    }
}
