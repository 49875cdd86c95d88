/*
 * Shows a three-page onboarding pager with a row of dot indicators and ends it by recording that
 * the guide was seen. initData builds the page fragments, attaches them through an
 * XFragmentAdapter and creates one dot per page. The page-change listener set in initListener then
 * moves the selected dot and, on the last page, swaps the skip button for the start button and
 * hides the dots. Either button saves the isGuide flag, opens SplashActivity and closes this
 * activity.
 */
package com.braredor.scan.scanningking.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.braredor.common.adapter.XFragmentAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.guide_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.guide_tv_start)
    AppCompatTextView mTvStart;
    @BindView(R.id.guide_ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.guide_tv_open)
    AppCompatTextView tvOpen;
    /**
     * Also read by the page-change listener to find the last page.
     */
    private List<Fragment> fragmentList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new GuideOneFragment());
        fragmentList.add(new GuideTwoFragment());
        fragmentList.add(new GuideThreeFragment());
        setupWithPager(fragmentList,null);
        // A limit equal to the page count (3) keeps every guide page alive instead of recreating
        // it while swiping.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        initPointer();
    }

    /**
     * Holds one dot per page, in page order; initPointer must fill it before the first page
     * change, since onPageSelected indexes into it.
     */
    private ImageView[] imageViews;
    private void initPointer() {
        imageViews = new ImageView[fragmentList.size()];
        for (int i = 0; i<imageViews.length; i++){
            ImageView imageView = new ImageView(this);
            // Sizes and margins are raw pixels: each dot is 20 by 20, and every dot after the
            // first sits 20 pixels to the right of the previous one.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20,20);
            if (i > 0){
                layoutParams.leftMargin = 20;
            }
            imageView.setLayoutParams(layoutParams);
            imageViews[i] = imageView;

            // The pager starts on page 0, so only the first dot starts out selected.
            if (i == 0){
                imageViews[i].setBackgroundResource(R.drawable.drawable_guide_point_selected);
            }else {
                imageViews[i].setBackgroundResource(R.drawable.drawable_guide_point_unselected);
            }

            mLlContainer.addView(imageViews[i]);
        }
    }

    @Override
    public void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, position 2 is the last: it shows the start button and hides
                // the skip button and dots, while earlier positions restore them.
                if (position == fragmentList.size() - 1){
                    mTvStart.setVisibility(View.VISIBLE);
                    tvOpen.setVisibility(View.GONE);
                    mLlContainer.setVisibility(View.GONE);
                }else {
                    tvOpen.setVisibility(View.VISIBLE);
                    mTvStart.setVisibility(View.GONE);
                    mLlContainer.setVisibility(View.VISIBLE);
                }

                // After the loop, only the dot at position is selected and every other dot is set
                // unselected.
                for (int i = 0;i<imageViews.length;i++){
                    imageViews[position].setBackgroundResource(R.drawable.drawable_guide_point_selected);

                    if (position != i){
                        imageViews[i].setBackgroundResource(R.drawable.drawable_guide_point_unselected);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same steps as the skip button below: the flag is saved, SplashActivity is
                // opened, and this activity is finished so back does not return to the guide.
                SpUtil.saveBoolean(mContext,"isGuide",true);
                StartActivityUtil.startActivity(GuideActivity.this, SplashActivity.class);
                finish();
            }
        });

        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtil.saveBoolean(mContext,"isGuide",true);
                StartActivityUtil.startActivity(GuideActivity.this, SplashActivity.class);
                finish();
            }
        });

    }


    private void setupWithPager(List<Fragment> fragmentList, String[] titles) {
        // titles is null here, because initData passes none.
        XFragmentAdapter xFragmentAdapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(xFragmentAdapter);
    }
}
