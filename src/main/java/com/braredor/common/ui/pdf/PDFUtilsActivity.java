/*
 * Shows the PDF tools as a three-column grid and starts the flow for the tapped tool. Cells come
 * from the fixed TOOLS list, and titles and icons are looked up by code, reusing titleOf from the
 * document chooser. Pictures to PDF asks for storage permission and opens the picture picker for a
 * result; onActivityResult then turns the picked paths into page items for the crop screen. The
 * watermark tool opens its own screen, and every other code opens the document chooser with the
 * code in its bundle.
 */
package com.braredor.common.ui.pdf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.RequestPermissionDialogUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.activity.PDFAddWaterMarkActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.weight.Constant;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.imageSlected.SelectedPictureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The PDF tools: pictures to PDF (picked from the album, then cropped), the watermark list, and
 * the PDF tools of the tool tab, each through the document chooser.
 */
public class PDFUtilsActivity extends BaseCommonActivity {
    /**
     * The pictures-to-PDF cell's code; it is handled only in this class and is passed on to the
     * crop screen as "file_Type".
     */
    private static final int IMAGE_TO_PDF = 5;
    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int REQUEST_PICTURES = 888;
    /**
     * The order of this list is the order of the grid: nine cells filling three rows of three.
     */
    private static final List<Integer> TOOLS = Arrays.asList(IMAGE_TO_PDF,
            PDFChooseImageActivity.TOOL_EXTRACT_PICTURE, PDFChooseImageActivity.TOOL_LONG_PICTURE, 100003,
            PDFChooseImageActivity.TOOL_PAGE_ADJUSTMENT, 100005, 100006,
            PDFChooseImageActivity.TOOL_WATER_MARK, PDFChooseImageActivity.TOOL_SIGN);

    MyToolbar toolbar;
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_utils;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        setToolbarUp(toolbar, getString(R.string.str_pdf_tool));
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(new CommonBaseRVAdapter<Integer>(R.layout.item_pdf_tool, TOOLS) {
            @Override
            protected void convertData(BaseViewHolder holder, Integer code) {
                holder.setText(R.id.tv_title, getString(code == IMAGE_TO_PDF ? R.string.str_file_photo_pdf
                        : PDFChooseImageActivity.titleOf(code)));
                holder.setImageResource(R.id.iv_icon, iconOf(code));
                holder.itemView.setOnClickListener(v -> openTool(code));
            }
        });
    }

    @Override
    public void initListener() {
    }

    private void openTool(int code) {
        if (code == IMAGE_TO_PDF) {
            StatisticsManager.INSTANCE.statistics("pdf_tools", "image_to_pdf");
            // The picker is started from inside the permission callback, not right after the
            // request.
            RequestPermissionDialogUtils.INSTANCE.requestStoragePermission(this, () -> {
                Intent intent = new Intent(mContext, SelectedPictureActivity.class);
                // Up to 40 pictures may be picked; forceSelectedCount is passed as 0.
                intent.putExtra("maxSelectedCount", 40);
                intent.putExtra("forceSelectedCount", 0);
                startActivityForResult(intent, REQUEST_PICTURES);
            });
        } else if (code == PDFChooseImageActivity.TOOL_WATER_MARK) {
            // Watermark skips the document chooser, so that chooser's watermark branch is not
            // reached from this grid.
            StartActivityUtil.startActivity(this, PDFAddWaterMarkActivity.class, fatherNode);
        } else {
            Bundle bundle = new Bundle();
            // The chooser receives the tool code under "file_Type" and turns it into its title and
            // its target screen.
            bundle.putInt("maxSelectPictureNum", 1);
            bundle.putInt("file_Type", code);
            StartActivityUtil.startActivity(this, PDFChooseImageActivity.class, bundle, fatherNode);
        }
    }

    /**
     * The picked pictures become the pages of a new picture-to-PDF document, cropped first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a pick that returns no data are ignored, as is an empty list of
        // paths below.
        if (requestCode != REQUEST_PICTURES || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra(Constant.SELECTED_RESULT_LIST);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ArrayList<FileItemTableModel> list = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            FileItemTableModel model = new FileItemTableModel();
            model.setResultPath(paths.get(i));
            model.setOriginalPath(paths.get(i));
            // The sum is taken before the string is made, so at 1000 ms the third picture, index
            // 2, gets "1002". Adding the index keeps the names in one batch apart as long as the
            // clock does not step back.
            model.setFolderName(System.currentTimeMillis() + i + "");
            model.getExtensionFieldBean().setFilterSelectedPos(5);
            list.add(model);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePictureList", list);
        bundle.putInt("file_Type", IMAGE_TO_PDF);
        // Both the result path and the original point at the picked file. The crop screen gets the
        // list under "filePictureList", with "image_to_pdf" as its parent node.
        StartActivityUtil.startActivity(this, PhotoCropActivity.class, bundle, "image_to_pdf");
    }

    /**
     * The default branch supplies the sign icon, which also covers TOOL_SIGN.
     */
    private static int iconOf(int code) {
        switch (code) {
            case IMAGE_TO_PDF:
                return R.mipmap.ic_tab_home_photo_pdf;
            case PDFChooseImageActivity.TOOL_EXTRACT_PICTURE:
                return R.mipmap.ic_tools_pdf_extract_picture;
            case PDFChooseImageActivity.TOOL_LONG_PICTURE:
                return R.mipmap.ic_pdf_image;
            case 100003:
                return R.mipmap.ic_tools_pdf_merge;
            case PDFChooseImageActivity.TOOL_PAGE_ADJUSTMENT:
                return R.mipmap.ic_pdf_page_adjustment;
            case 100005:
                return R.mipmap.ic_pdf_slimming;
            case 100006:
                return R.mipmap.ic_pdf_encryption;
            case PDFChooseImageActivity.TOOL_WATER_MARK:
                return R.mipmap.ic_tool_pdf_add_water_mark;
            default:
                return R.mipmap.ic_tool_pdf_sign;
        }
    }
}
