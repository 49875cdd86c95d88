/*
 * Shows a recognized table as a local HTML page in a WebView and lets the user share the matching
 * spreadsheet file. initView reads the model from the intent's "bundle" extra and keeps two paths
 * from the first page's extension field. initData uses the model only for the title and the paths
 * for the page, and the export listener relies on the paths alone. Missing input at any step
 * leaves the paths null, which ends in the empty view and a no-data toast rather than an
 * exception.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;

import java.io.File;

/**
 * 表格识别结果：显示识别出的表格（下载到本地的 html），可导出表格文件（xls）。
 * 首页的 ext.originalStr 为 html 路径，ext.targetStr 为表格文件路径。
 */
public class PhotoExcelDetailActivity extends BaseCommonActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView webView;
    private TextView tvEmpty;
    private TextView tvExportExcel;

    private GeneralTableModel generalTableModel;
    private String htmlPath;
    private String excelPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_excel_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        tvEmpty = findViewById(R.id.tv_empty);
        tvExportExcel = findViewById(R.id.tv_export_excel);
        // Set before the early returns below so it applies even when no bundle was passed.
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        if (generalTableModel == null || generalTableModel.getFileItemTableModelList() == null
                || generalTableModel.getFileItemTableModelList().isEmpty()) {
            return;
        }
        // Only the first page's extension is read; any further pages are ignored.
        FileItemTableModel itemTableModel = generalTableModel.getFileItemTableModelList().get(0);
        ExtensionFieldBean extensionFieldBean = itemTableModel == null ? null : itemTableModel.getExtensionFieldBean();
        if (extensionFieldBean != null) {
            htmlPath = extensionFieldBean.getOriginalStr();
            excelPath = extensionFieldBean.getTargetStr();
        }
    }

    @Override
    public void initData() {
        if (generalTableModel != null && !TextUtils.isEmpty(generalTableModel.getFileName())) {
            tvTitle.setText(generalTableModel.getFileName());
        } else {
            tvTitle.setText(getString(R.string.str_form_recognition));
        }
        // The file itself is checked on disk, not just the stored path, so a path whose file is
        // gone shows the empty text instead of a WebView error page.
        if (!TextUtils.isEmpty(htmlPath) && new File(htmlPath).exists()) {
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            // Wide viewport plus overview mode open a wide table zoomed out to the screen width;
            // pinch zoom stays on while the zoom buttons are hidden.
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            // A plain WebViewClient keeps any navigation inside this WebView instead of handing it
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl("file://" + htmlPath);
            tvEmpty.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvExportExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spreadsheet is checked again at click time, since it may be missing even
                // when the HTML was shown.
                if (TextUtils.isEmpty(excelPath) || !new File(excelPath).exists()) {
                    ToastUtil.toast(getString(R.string.str_no_data));
                    return;
                }
                // The share dialog opens only from the onVip callback, so this click may end
                // without sharing.
                VipManager.INSTANCE.setVipOperation(PhotoExcelDetailActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        FufeiCommonShareDialog shareDialog = new FufeiCommonShareDialog(PhotoExcelDetailActivity.this);
                        shareDialog.setFilePath(excelPath);
                        shareDialog.show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // webView is null only if initView never ran; it is destroyed before super so its
        // resources go with the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
