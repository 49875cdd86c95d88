/*
 * Shows the fourth page of the guide. The fragment returns the shared fragment_guide layout,
 * ButterKnife fills the three annotated fields through GuideFourFragment_ViewBinding, and initData
 * then writes this page's title, tip text and picture into those views. initData depends on the
 * fields already being bound, because each call goes through a view field that is null before
 * binding.
 */
package com.braredor.scan.scanningking.guide;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonFragment;
import com.braredor.scan.scanningking.R;

/**
 * Fourth guide page; it differs from the other guide pages only in the strings and image set in
 * initData.
 */
public class GuideFourFragment extends BaseCommonFragment {
    @BindView(R.id.tv_guide_title)
    AppCompatTextView tvGuideTitle;
    @BindView(R.id.tv_guide_tips)
    AppCompatTextView tvGuideTips;
    @BindView(R.id.iv_guide_icon)
    ImageView ivGuideIcon;

    @Override
    public void initData() {
        tvGuideTitle.setText(getResources().getText(R.string.str_fragment_guide_four_title));
        tvGuideTips.setText(getResources().getText(R.string.str_fragment_guide_four_tips));
        ivGuideIcon.setImageResource(R.mipmap.ic_fragment_guide_four_bg);
    }

    @Override
    protected void initView(ViewGroup view, Bundle savedInstanceState) {
        // Only the inherited immersion-bar flag is set here; the view argument is not touched.
        isImmersionBarEnabled = true;
    }

    @Override
    protected int getLayoutResource() {
        // Every guide page returns this same layout, which is why they all bind the same three
        // view ids.
        return R.layout.fragment_guide;
    }

    @Override
    public void initListener() {

    }
}
