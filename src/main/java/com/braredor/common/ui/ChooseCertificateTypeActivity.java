/*
 * Lists certificate types as rows, each with an image and a title. Tapping a row opens
 * CameraActivity with file_Type 3, the chosen type as fileType_child, and the current fatherNode.
 * initView binds the toolbar and the list and initData builds the rows. initListener stays empty
 * because each row sets its own click listener.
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
 * 选择证件类型，选中后进入拍照（证件类型 file_Type=3，子类型为所选证件）
 */
public class ChooseCertificateTypeActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_photo_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Turns off the base activity's immersion bar for this screen.
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        setToolbarUp(toolbar, getString(R.string.str_choose_certificate_type));
    }

    @Override
    public void initData() {
        List<Integer> types = new ArrayList<>();
        // Codes 301 to 308 inclusive give eight rows. Each title comes from FileTypeManager and
        // each icon from getCardImage.
        for (int type = 301; type <= 308; type++) {
            types.add(type);
        }
        mRecyclerView.setAdapter(new CommonBaseRVAdapter<Integer>(R.layout.item_photo_type, types) {
            @Override
            protected void convertData(BaseViewHolder helper, Integer type) {
                helper.setImageResource(R.id.iv_img, getCardImage(type));
                helper.setText(R.id.tv_title, FileTypeManager.getFileNameType(type));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("file_Type", 3);
                        // type is the row's captured Integer; for example, tapping the 304 row
                        // sends file_Type 3 and fileType_child 304.
                        bundle.putInt("fileType_child", type);
                        StartActivityUtil.startActivity(ChooseCertificateTypeActivity.this, CameraActivity.class, bundle, fatherNode);
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
    }

    /**
     * Codes 303 to 308 have their own icons. Any other code, here 301 and 302, falls back to the
     * ID card icon.
     */
    private int getCardImage(int type) {
        switch (type) {
            case 303:
                return R.mipmap.ic_bank_card;
            case 304:
                return R.mipmap.ic_house_card;
            case 305:
                return R.mipmap.ic_driving_card;
            case 306:
                return R.mipmap.ic_travel_card;
            case 307:
                return R.mipmap.ic_business_card;
            case 308:
                return R.mipmap.ic_passport_card;
            default:
                return R.mipmap.ic_id_card;
        }
    }
}
