/*
 * Shows a grouped list of counting types and returns the user's choice through an event. initData
 * fills beanList with section headers and typed entries. initListener builds the adapter from that
 * list, so it relies on initData having run first. A click posts the chosen bean under
 * Constant.EVENT_COUNT_TYPE_SELECT and closes the screen.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.view.MyToolbar;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.CountTypeAdapter;
import com.braredor.scan.scanningking.bean.ToolBean;
import com.braredor.scan.scanningking.weight.Constant;

import java.util.ArrayList;
import java.util.List;

/***
 * 计数
 * **/
public class CountTypeActivity extends BaseCommonActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Built in setInitDataList; the list order is the order shown on screen.
     */
    List<ToolBean> beanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_count_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getResources().getString(R.string.str_file_photo_count));
    }


    @Override
    public void initData() {

        setInitDataList();
    }


    @Override
    public void initListener() {

        // Borders are also drawn at the list's top and bottom edges, not only between items.
        ItemDecoration decoration = new ItemDecoration(this,0,12,12);
        decoration.setDrawBorderTopAndBottom(true);
        mRecyclerView.addItemDecoration(decoration);

        CountTypeAdapter adapter = new CountTypeAdapter(beanList);
        adapter.setItemClickListener(new CountTypeAdapter.onItemClickListener() {
            @Override
            public void onOnClickItem(ToolBean bean) {

                // Posted before finish(), so a subscriber receives the bean even though this
                // screen closes right away.
                EvenBusUtil.instance().postEventMesage(Constant.EVENT_COUNT_TYPE_SELECT,bean);
                finish();
            }
        });

        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Entries created with true and only a title act as section headers. The others carry an icon
     * and a numeric code, and those codes do not follow list position, e.g. 908 and 910 come last.
     */
    private void setInitDataList() {
        beanList = new ArrayList<>();
        beanList.add(new ToolBean(true, getString(R.string.str_site_count)));
        beanList.add(new ToolBean(false, getString(R.string.str_steel_pipe), R.mipmap.ic_steel_tube_pipe,901));
        beanList.add(new ToolBean(false, getString(R.string.str_rebar), R.mipmap.ic_steel_tube_rebar,902));
        beanList.add(new ToolBean(false, getString(R.string.str_slant), R.mipmap.ic_steel_tube_slant,903));
        beanList.add(new ToolBean(false, getString(R.string.str_square_wood), R.mipmap.ic_steel_tube_square_wood,904));
        beanList.add(new ToolBean(false, getString(R.string.str_rack), R.mipmap.ic_steel_tube_rack,905));
        beanList.add(new ToolBean(false, getString(R.string.str_log), R.mipmap.ic_steel_tube_log,906));
        beanList.add(new ToolBean(false, getString(R.string.str_square_tube), R.mipmap.ic_steel_tube_square_tube,907));
        beanList.add(new ToolBean(false, getString(R.string.str_wheel_buckle), R.mipmap.ic_steel_tube_buckle,909));
        beanList.add(new ToolBean(true, getString(R.string.str_universal_count)));
        beanList.add(new ToolBean(false, getString(R.string.str_round), R.mipmap.ic_steel_tube_round,911));
        beanList.add(new ToolBean(false, getString(R.string.str_square), R.mipmap.ic_steel_tube_square,912));
        beanList.add(new ToolBean(false, getString(R.string.str_bamboo_stick), R.mipmap.ic_steel_tube_stick,913));
        beanList.add(new ToolBean(false, getString(R.string.str_bamboo_solid), R.mipmap.ic_steel_tube_solid,914));
        beanList.add(new ToolBean(true, getString(R.string.str_life_count)));
        beanList.add(new ToolBean(false, getString(R.string.str_fabric_roll), R.mipmap.ic_steel_tube_roll,908));
        beanList.add(new ToolBean(false, getString(R.string.str_pearl), R.mipmap.ic_steel_tube_pearl,910));
    }
}
