/*
 * Adds this page's count rules to the app's gallery picker and turns the picked beans into two
 * result lists. initView clamps both counts and writes the maximum into the intent as
 * MaxSlectedNum before super.initView runs; the OK button, and in single-pick mode a picture
 * click, both end in returnSelected.
 */
package com.jk.imageSlected;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braredor.common.bean.BaseConstant;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.ImportBottomView;
import com.braredor.common.view.ImportImageRycView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 从相册选图。相册列表、分目录、按日期分组、选中上限都沿用应用自己的选图页
 * （scan.activity.SelectedPictureActivity），这里只换成本页的参数和结果：
 * <ul>
 * <li>参数 maxSelectedCount：最多可选张数；forceSelectedCount：必须选够的张数（0 为不限，不超过最多张数）</li>
 * <li>结果 RESULT_OK，Constant.SELECTED_RESULT_LIST 为图片路径（ArrayList&lt;String&gt;），
 * BaseConstant.SELECTED_RESULT_LIST 为图片对象（ArrayList&lt;ImagineBean&gt;），按选中先后排列</li>
 * </ul>
 * 取消时不返回数据。
 */
public class SelectedPictureActivity extends com.braredor.scan.scanningking.activity.SelectedPictureActivity {
    int maxSelectedCount;
    int forceSelectedCount;

    @Override
    public void initView(Bundle bundle) {
        // Missing, zero or negative extras become 1; for example -3 gives 1, while 9 stays 9.
        maxSelectedCount = Math.max(1, getIntent().getIntExtra("maxSelectedCount", 1));
        // Capped by the maximum: a maximum of 3 with a forced 5 gives 3; zero or a negative value
        // never blocks returning.
        forceSelectedCount = Math.min(getIntent().getIntExtra("forceSelectedCount", 0), maxSelectedCount);
        getIntent().putExtra("MaxSlectedNum", maxSelectedCount);
        super.initView(bundle);
        // Set after super.initView, so OK goes through returnSelected here.
        ImportBottomView bottomView = findViewById(R.id.bottom_view);
        bottomView.setListerner(new ImportBottomView.BottomListener() {
            @Override
            public void onOK() {
                returnSelected();
            }
        });
    }

    /**
     * 单选时点一张图就返回，其余事件照旧
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMesg(EventMessage message) {
        // maxSelectedCount is at least 1, so this branch means exactly 1; the base handler never
        // sees that click.
        if (message != null && "SCANIMAGE_ONCLICK".equals(message.getAction()) && maxSelectedCount <= 1) {
            returnSelected();
            return;
        }
        super.onEventMesg(message);
    }

    private void returnSelected() {
        ImportImageRycView imageRycView = findViewById(R.id.iirv_list);
        ArrayList<com.braredor.common.bean.ImagineBean> selected = imageRycView.getAdapter().getHaveSelectedBean();
        // Nothing picked: no toast, no result, and the page stays open.
        if (selected.isEmpty()) {
            return;
        }
        // A forced count of 3 with 2 picked shows the tip formatted with 3 and stays on the page.
        if (selected.size() < forceSelectedCount) {
            ToastUtil.toast(this, String.format(getString(R.string.str_force_selected_tips), forceSelectedCount));
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<ImagineBean> beans = new ArrayList<>();
        for (com.braredor.common.bean.ImagineBean bean : selected) {
            paths.add(bean.getFilePath());
            // A null name falls back to the file's last path segment, for example a.jpg for
            // /x/a.jpg.
            String name = bean.name != null ? bean.name : new File(bean.getFilePath()).getName();
            beans.add(new ImagineBean(bean.getFilePath(), name, bean.size, bean.getTime()));
        }
        Intent data = new Intent();
        // Both lists keep the same order and length, so index i names the same picture in each.
        data.putStringArrayListExtra(Constant.SELECTED_RESULT_LIST, paths);
        data.putParcelableArrayListExtra(BaseConstant.SELECTED_RESULT_LIST, beans);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
