/*
 * A RecyclerView adapter that inflates item_user_vip for each CommonModel and sets the row image
 * from the model's drawableId. The list is held by reference and counted on each getItemCount
 * call, so changes to it appear once the caller notifies the adapter.
 */
package com.braredor.scan.scanningking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.CommonModel;

import java.util.List;

public class UserVipAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<CommonModel> mData;
    private final Context mContext;
    private boolean bool;

    public UserVipAdapter(Context mContext, List<CommonModel> mData, boolean bool) {
        this.mContext = mContext;
        this.bool = bool;
        this.mData = mData;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the view itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_vip, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        TextView tvTitle = holder.getView(R.id.tv_title);
        // The image comes straight from the drawableId field of the model at this position.
        ivImg.setImageResource(mData.get(position).drawableId);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size at the moment of each call.
        return mData.size();
    }

}
