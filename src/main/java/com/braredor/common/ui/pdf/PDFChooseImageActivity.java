/*
 * Lists the saved documents for one PDF tool and opens the tapped document in the screen for that
 * tool. The tool code is read from the bundle once in initView and drives both the title, through
 * titleOf, and the branch taken in openTool. The list is queried again on every onResume, so
 * documents changed or added by a tool screen show when the user returns. initData must have
 * created the adapter before that first onResume.
 */
package com.braredor.common.ui.pdf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.glide.ImageLoaderUtils;
import com.braredor.common.ui.FileResultActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.activity.PDFPreviewActivity;
import com.braredor.scan.scanningking.activity.PhotoEditActivity;
import com.braredor.scan.scanningking.activity.TheftActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The document chooser of the PDF tools (bundle "file_Type": the tool's code). The saved documents
 * (certificates aside) are listed; the chosen one goes to the screen that does the tool's work:
 * <ul>
 * <li>100001 extract pictures, 100002 long picture: the result screen (save pictures, long picture),</li>
 * <li>100004 page order, 100008 sign: the edit screen (sort, signature),</li>
 * <li>100007 watermark: the anti-theft watermark screen,</li>
 * <li>any other: the PDF preview and export.</li>
 * </ul>
 */
public class PDFChooseImageActivity extends BaseCommonActivity {
    /**
     * These tool codes are shared with PDFUtilsActivity, which passes them here under "file_Type".
     * Codes 100003, 100005 and 100006 have titles in titleOf but no branch of their own in
     * openTool.
     */
    public static final int TOOL_EXTRACT_PICTURE = 100001;
    public static final int TOOL_LONG_PICTURE = 100002;
    public static final int TOOL_PAGE_ADJUSTMENT = 100004;
    public static final int TOOL_WATER_MARK = 100007;
    public static final int TOOL_SIGN = 100008;

    MyToolbar toolbar;
    AppCompatTextView tvAllDocument;
    RecyclerView mRecyclerView;
    SwitchContentLayout sclAllDocument;
    CommonBaseRVAdapter<GeneralTableModel> adapter;
    /**
     * Stays 0 when no bundle came in, which gives the generic title and the preview branch.
     */
    int fileType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_add_water_mark;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        tvAllDocument = findViewById(R.id.tv_all_document);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        sclAllDocument = findViewById(R.id.scl_all_document);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            fileType = bundle.getInt("file_Type");
        }
        // The title depends on fileType, so the bundle must be read first.
        setToolbarUp(toolbar, getString(titleOf(fileType)));
    }

    @Override
    public void initData() {
        // Starts empty; onResume replaces its data.
        adapter = new CommonBaseRVAdapter<GeneralTableModel>(R.layout.item_file_list, new ArrayList<>()) {
            @Override
            protected void convertData(BaseViewHolder holder, GeneralTableModel model) {
                ImageView img = holder.getView(R.id.img);
                LinearLayout llBottomRoot = holder.getView(R.id.ll_bottom_root);
                View viewLine = holder.getView(R.id.view_line);
                ImageLoaderUtils.display(img, model.getCoverPic());
                holder.setText(R.id.tv_file_name, model.getFileName())
                        .setText(R.id.tv_file_create_time, XTimeUtil.timeYMDHMinSFigure(model.getCreateTime()));
                // The bottom action bar and divider of the shared row layout are hidden, leaving
                // the row as a plain pick target.
                llBottomRoot.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                // Documents of type 9 or 3 are named by their child type; all others are named by
                // their own type.
                if (model.getFileType() == 9 || model.getFileType() == 3) {
                    holder.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(model.getFileChildType()));
                } else {
                    holder.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(model.getFileType()));
                }
                // The page count goes into the str_file_num format as a string.
                holder.setText(R.id.tv_file_count, String.format(getString(R.string.str_file_num), model.getFilePage() + ""));
                // The tap passes the row's model, captured at bind time.
                holder.itemView.setOnClickListener(v -> openTool(model));
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on each resume with 3 and "!=" as the condition; a null result is treated like
        // an empty one.
        List<GeneralTableModel> list = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "!=");
        if (list == null || list.isEmpty()) {
            tvAllDocument.setText(String.format(getString(R.string.str_all_document), 0));
            adapter.setNewData(new ArrayList<>());
            // The empty case still resets the count to 0 and clears the adapter, so rows from an
            // earlier resume do not linger behind the empty view.
            sclAllDocument.showEmpty();
            return;
        }
        sclAllDocument.showContent();
        tvAllDocument.setText(String.format(getString(R.string.str_all_document), list.size()));
        adapter.setNewData(list);
    }

    private void openTool(GeneralTableModel model) {
        Bundle bundle = new Bundle();
        // Each target reads the model under its own key. The result screen uses "data" and the
        // other screens use "filePictureList"; the edit screen also gets from_activity 1.
        switch (fileType) {
            case TOOL_EXTRACT_PICTURE:
            case TOOL_LONG_PICTURE:
                bundle.putSerializable("data", model);
                StartActivityUtil.startActivity(this, FileResultActivity.class, bundle, fatherNode);
                break;
            case TOOL_PAGE_ADJUSTMENT:
            case TOOL_SIGN:
                bundle.putSerializable("filePictureList", model);
                bundle.putInt("from_activity", 1);
                StartActivityUtil.startActivity(this, PhotoEditActivity.class, bundle, fatherNode);
                break;
            case TOOL_WATER_MARK:
                bundle.putSerializable("filePictureList", model);
                StartActivityUtil.startActivity(this, TheftActivity.class, bundle, fatherNode);
                break;
            // Codes without a branch land here, including 0 and 100003, 100005 and 100006.
            default:
                bundle.putSerializable("filePictureList", model);
                StartActivityUtil.startActivity(this, PDFPreviewActivity.class, bundle, fatherNode);
                break;
        }
    }

    /**
     * The tool's name, as the tool tab shows it.
     */
    static int titleOf(int fileType) {
        // Static and package visible so the tool grid can title its cells with the same strings;
        // unknown codes, 0 included, get the generic tool title.
        switch (fileType) {
            case TOOL_EXTRACT_PICTURE:
                return R.string.str_pdf_extract_picture;
            case TOOL_LONG_PICTURE:
                return R.string.str_pdf_long_picture;
            case 100003:
                return R.string.str_pdf_merge;
            case TOOL_PAGE_ADJUSTMENT:
                return R.string.str_pdf_page_adjustment;
            case 100005:
                return R.string.str_pdf_slimming;
            case 100006:
                return R.string.str_pdf_encryption;
            case TOOL_WATER_MARK:
                return R.string.str_pdf_add_water_mark;
            case TOOL_SIGN:
                return R.string.str_pdf_sign;
            default:
                return R.string.str_pdf_tool;
        }
    }
}
