/*
 * Shows one tappable row for each code from 1101 through 1109 and starts the camera for the tapped
 * one. The codes are the only data: initData builds the list, the adapter names each row through
 * FileTypeManager, and the click packs the code into the bundle that CameraActivity receives,
 * together with the fixed parent type 11 and a one-picture limit.
 */
package com.braredor.common.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择识图类型（通用、动物、植物、商标、果蔬、菜品、红酒、货币、地标），选中后拍一张照片去识别
 */
public class ChooseImageClassifyTypeActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_photo_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        setToolbarUp(toolbar, getString(R.string.str_choose_image_classify_type));
    }

    @Override
    public void initData() {
        List<Integer> types = new ArrayList<>();
        // The loop bound is inclusive, so the list holds nine codes, 1101 to 1109, and the rows
        // appear in that ascending order.
        for (int type = 1101; type <= 1109; type++) {
            types.add(type);
        }
        mRecyclerView.setAdapter(new CommonBaseRVAdapter<Integer>(R.layout.item_photo_type, types) {
            @Override
            protected void convertData(BaseViewHolder helper, Integer type) {
                helper.setImageResource(R.id.iv_img, R.mipmap.ic_image_classify_type);
                helper.setText(R.id.tv_title, FileTypeManager.getFileNameType(type));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // "file_Type" stays 11 for every row, so only "fileType_child" tells the
                        // camera which row was chosen.
                        bundle.putInt("file_Type", 11);
                        bundle.putInt("fileType_child", type);
                        bundle.putInt("maxSelectPictureNum", 1);
                        StartActivityUtil.startActivity(ChooseImageClassifyTypeActivity.this, CameraActivity.class, bundle, fatherNode);
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
    }
}
