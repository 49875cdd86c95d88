/*
 * Shows purchasable plans as price tiles and keeps one marked as selected through each plan's
 * is_default flag. Tile width depends on how many plans the list holds. The price shown is the
 * stored amount divided by 100 as a whole number, and the payMethods flag lets a positive trial or
 * first-month price replace the regular one. A tap clears the flag on every plan, sets it on the
 * tapped plan, tells the registered listener, then rebinds all rows so only that tile draws the
 * selected style.
 */
package com.braredor.scan.scanningking.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.fufeicommon.bean.FufeiCommonPlanBean;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.UIUtils;
import com.braredor.scan.scanningking.R;

import java.util.List;

public class CommonPriceAdapter extends BaseQuickAdapter<FufeiCommonPlanBean.PlanData, BaseViewHolder> {

    /**
     * This listener is optional; taps still change the selection when it is null.
     */
    public setItemClickListener onClickListener;
    List<FufeiCommonPlanBean.PlanData> list;
    /**
     * When true, a positive trial or first-month price is shown instead of the regular price.
     */
    boolean payMethods;

    public void setOnClickListener(setItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public CommonPriceAdapter(int layoutResId, @Nullable List<FufeiCommonPlanBean.PlanData> data, boolean payMethods) {
        super(layoutResId, data);
        this.list = data;
        this.payMethods = payMethods;
    }

    @Override
    protected void convert(BaseViewHolder helper, FufeiCommonPlanBean.PlanData item) {
        if (item != null) {
            FrameLayout flContainer = helper.getView(R.id.fl_container);
            LinearLayout rootView = helper.getView(R.id.rootView);
            ImageView ivRootLayout = helper.getView(R.id.iv_root_layout);
            TextView tvVipName = helper.getView(R.id.tv_vip_name);
            TextView tvVipPrice = helper.getView(R.id.tv_vip_price);
            TextView tvVipOriginalCost = helper.getView(R.id.tv_vip_original_cost);
            TextView tvVipContent = helper.getView(R.id.tv_vip_content);
            TextView ivFlashSale = helper.getView(R.id.iv_flash_sale);

            ViewGroup.LayoutParams layoutParams = flContainer.getLayoutParams();

            LinearLayout.LayoutParams needsLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The default width is a third of the screen width minus 10 pixels; for example, a
            // 1080 px wide screen gives 350.
            needsLp.width = DisplayUtil.getScreenWidth(mContext) / 3 - 10;

            // With more than three plans, tiles get a fixed dp_110 width and a 25sp price. With
            // fewer than three, the container widens to dp_120 and the price uses 30sp. With
            // exactly three, tiles keep the one-third width and the layout's own text size.
            if (list.size() > 3) {
                needsLp.width = UIUtils.getXmlDp(R.dimen.dp_110);
                rootView.setLayoutParams(needsLp);
                tvVipPrice.setTextSize(25);
            } else if (list.size() < 3) {
                layoutParams.width = UIUtils.getXmlDp(R.dimen.dp_120);
                flContainer.setLayoutParams(layoutParams);
                tvVipPrice.setTextSize(30);
            }

            rootView.setLayoutParams(needsLp);

            if (!TextUtils.isEmpty(item.getName())) {
                tvVipName.setText(item.getName());
            }

            // Integer division truncates, so a price of 1990 shows as 19. The trial and
            // first-month prices below are truncated the same way.
            int price = item.getPrice() / 100;

            // When both the trial and first-month prices are positive, the trial price is the one
            // shown.
            if (payMethods && (item.getTrial_price() > 0 || item.getFirst_month_price() > 0)) {
                if (item.getTrial_price() > 0) {
                    tvVipPrice.setText(item.getTrial_price() / 100 + "");
                } else {
                    tvVipPrice.setText(item.getFirst_month_price() / 100 + "");
                }
            } else {
                tvVipPrice.setText(price + "");
            }

            // The font is loaded from assets on every bind, so fonts/MiSans-Bold.ttf must be
            // present there or createFromAsset throws.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/MiSans-Bold.ttf");
            tvVipPrice.setTypeface(typeface);
            tvVipOriginalCost.setText(item.getSlogan());
            // setFlags replaces all paint flags with strike-through alone, which is why
            // anti-aliasing has to be switched back on in the next line.
            tvVipOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            tvVipOriginalCost.getPaint().setAntiAlias(true);//抗锯齿


            // An empty description leaves the previous text from a recycled view in place. The
            // flash-sale label below is hidden instead.
            if (!TextUtils.isEmpty(item.getDeschand())) {
                tvVipContent.setText(item.getDeschand());
            }

            if (!TextUtils.isEmpty(item.getDescription())) {
                ivFlashSale.setVisibility(View.VISIBLE);
                ivFlashSale.setText(item.getDescription());
            } else {
                ivFlashSale.setVisibility(View.GONE);
            }

            // Only the value 1 draws the selected style; any other value draws the unselected one.
            if (item.is_default() == 1) {
                ivRootLayout.setImageResource(R.drawable.drawable_vip_plan_selected_bg);
                tvVipContent.setTextColor(mContext.getResources().getColor(R.color.white));
                tvVipContent.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_vip_plan_describe_selected_bg));
                tvVipOriginalCost.setTextColor(mContext.getResources().getColor(R.color.color_CA8C38));
            } else {
                ivRootLayout.setImageResource(R.drawable.drawable_vip_plan_unselected_bg);
                tvVipOriginalCost.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                tvVipContent.setTextColor(mContext.getResources().getColor(R.color.color_B59966));
                tvVipContent.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_vip_plan_describe_unselected_bg));
            }
        }

        // The listener is attached even when item is null; the body checks item before doing
        // anything.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && (list != null || list.size() >= 0)) {
                    // Clearing every plan before flagging the tapped one keeps exactly one plan
                    // flagged after a tap.
                    for (FufeiCommonPlanBean.PlanData bean : list) {
                        bean.set_default(0);
                    }
                    item.set_default(1);
                    if (onClickListener != null) {
                        // The position passed is the holder's adapter position at the time of the
                        // tap.
                        onClickListener.itemClickListener(item, helper.getAdapterPosition());
                    }
                    // A full rebind is needed because the previously selected tile, elsewhere in
                    // the list, must redraw in the unselected style.
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Callback for tile taps, invoked after the selection flags have already changed.
     */
    public interface setItemClickListener {
        void itemClickListener(FufeiCommonPlanBean.PlanData item, int position);
    }
}
