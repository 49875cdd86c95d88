/*
 * Lists the stored documents matched by one query, with a count header, and opens TheftActivity
 * for the tapped document. Each onResume first builds a new adapter and attaches it, then reloads
 * the data from FileOperationController into that adapter. Rows show the cover, name, time, type
 * label and page count. The tap handler passes the whole model in a Bundle.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.glide.ImageLoaderUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.XTimeUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;

import java.util.ArrayList;
import java.util.List;

public class PDFAddWaterMarkActivity extends BaseCommonActivity {
    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.tv_all_document)
    AppCompatTextView tvAllDocument;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.scl_all_document)
    SwitchContentLayout sclAllDocument;

    CommonBaseRVAdapter adapter;
    //数据
    private List<GeneralTableModel> generalTableModelList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_add_water_mark;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_add_watermark));
        // 设置默认动画效果为false,局部刷新的时候不至于条目闪烁
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters: getAllFileDbData calls adapter.setNewData, so the adapter must be created
        // first, and on the first resume it does not exist yet.
        initFileAdapter();
        getAllFileDbData();
    }

    private void getAllFileDbData() {
        // With no results the header shows 0, the adapter gets a new empty list so rows from an
        // earlier resume disappear, and the empty view is shown.
        generalTableModelList = FileOperationController.getInstance().queryGeneralTableWithCondition(3, "!=");
        if (generalTableModelList == null || generalTableModelList.size() == 0) {
            tvAllDocument.setText(String.format(getString(R.string.str_all_document), 0));
            adapter.setNewData(new ArrayList<>());
            sclAllDocument.showEmpty();
            return;
        }
        sclAllDocument.showContent();
        tvAllDocument.setText(String.format(getString(R.string.str_all_document), generalTableModelList.size()));
        adapter.setNewData(generalTableModelList);
    }


    private void initFileAdapter() {
        adapter = new CommonBaseRVAdapter<GeneralTableModel>(R.layout.item_file_list, new ArrayList<>()) {

            @Override
            protected void convertData(BaseViewHolder holder, GeneralTableModel generalTableModel) {
                ImageView img = holder.getView(R.id.img);
                LinearLayout ll_bottom_root = holder.getView(R.id.ll_bottom_root);
                View view_line = holder.getView(R.id.view_line);
                ImageLoaderUtils.display(img, generalTableModel.getCoverPic());
                holder.setText(R.id.tv_file_name, generalTableModel.getFileName())
                        .setText(R.id.tv_file_create_time, XTimeUtil.timeYMDHMinSFigure(generalTableModel.getCreateTime()));
                // The row layout's bottom bar and divider are hidden on this screen, so only the
                // file details are shown.
                ll_bottom_root.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);

                // For file types 9 and 3 the label comes from the child type; for all other types
                // it comes from the file type itself.
                if (generalTableModel.getFileType() == 9
                        || generalTableModel.getFileType() == 3) {
                    holder.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(generalTableModel.getFileChildType()));
                } else {
                    holder.setText(R.id.tv_file_create_type, FileTypeManager.getFileNameType(generalTableModel.getFileType()));
                }
                // The page count is turned into a string before formatting, so str_file_num
                // receives text rather than a number.
                holder.setText(R.id.tv_file_count, String.format(getResources().getString(R.string.str_file_num), generalTableModel.getFilePage() + ""));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener(generalTableModel);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    private void itemClickListener(GeneralTableModel generalTableModel) {
        Bundle mBundle = new Bundle();
        // The whole model goes into the Bundle under the key "filePictureList"; TheftActivity must
        // read it with the same key.
        mBundle.putSerializable("filePictureList", generalTableModel);
        StartActivityUtil.startActivity(PDFAddWaterMarkActivity.this, TheftActivity.class, mBundle, fatherNode);
    }

}
