/*
 * Shows five measuring tools as a list and opens the one tapped. initData builds Tool entries of
 * title, icon and numeric type code and hands them to a CommonBaseRVAdapter. The adapter binds
 * each row and sends taps to openTool, which maps the code to a screen and passes along the
 * inherited fatherNode value. The codes 20001 to 20005 are the only link between the list and
 * openTool, so both must change together. mRecyclerView is assigned in initView and used in
 * initData, so initView has to run first.
 */
package com.braredor.common.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.MyToolbar;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.camera.utilview.activity.AngleActivity;
import com.jk.camera.utilview.activity.CompassActivity;
import com.jk.camera.utilview.activity.LevelsActivity;
import com.jk.camera.utilview.activity.TorchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 实用小工具：尺子、量角器、指南针、水平仪、手电筒
 */
public class ToolUtilsActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tool_utils;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        setToolbarUp(toolbar, getString(R.string.str_pdf_small_tool));
    }

    @Override
    public void initData() {
        // The order of these adds is the order on screen; each type code must match a branch in
        // openTool or tapping that row opens nothing.
        List<Tool> tools = new ArrayList<>();
        tools.add(new Tool(getString(R.string.str_small_tool_ruler), R.mipmap.ic_small_tools_ruler, 20001));
        tools.add(new Tool(getString(R.string.str_small_tool_protractor), R.mipmap.ic_small_tools_protractor, 20002));
        tools.add(new Tool(getString(R.string.str_small_tool_compass), R.mipmap.ic_small_tools_compass, 20003));
        tools.add(new Tool(getString(R.string.str_small_tool_gradient), R.mipmap.ic_small_tools_gradient, 20004));
        tools.add(new Tool(getString(R.string.str_small_tool_flashlight), R.mipmap.ic_small_tools_flashlight, 20005));
        mRecyclerView.setAdapter(new CommonBaseRVAdapter<Tool>(R.layout.item_photo_type, tools) {
            @Override
            protected void convertData(BaseViewHolder helper, Tool tool) {
                helper.setImageResource(R.id.iv_img, tool.drawableId);
                helper.setText(R.id.tv_title, tool.title);
                // The listener is set again on every bind and captures that bind's Tool, so a
                // recycled row always opens the tool it now shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTool(tool.type);
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
    }

    private void openTool(int type) {
        // A code matched by no branch is ignored without any message.
        if (type == 20001 || type == 20002) {
            // 尺子与量角器是同一个页面，用 type 区分
            Intent intent = new Intent(this, AngleActivity.class);
            // 20001 sends "rule" and 20002 sends "angle", which is how the one AngleActivity tells
            // ruler and protractor apart.
            intent.putExtra("type", type == 20001 ? "rule" : "angle");
            // The same fatherNode the other branches give StartActivityUtil goes here under the
            // "statistics" key.
            intent.putExtra("statistics", fatherNode);
            startActivity(intent);
        } else if (type == 20003) {
            StartActivityUtil.startActivity(this, CompassActivity.class, fatherNode);
        } else if (type == 20004) {
            StartActivityUtil.startActivity(this, LevelsActivity.class, fatherNode);
        } else if (type == 20005) {
            StartActivityUtil.startActivity(this, TorchActivity.class, fatherNode);
        }
    }

    /**
     * Immutable row data; type is the code openTool branches on.
     */
    private static class Tool {
        final String title;
        final int drawableId;
        final int type;

        Tool(String title, int drawableId, int type) {
            this.title = title;
            this.drawableId = drawableId;
            this.type = type;
        }
    }
}
