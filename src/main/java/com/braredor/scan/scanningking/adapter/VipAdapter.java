/*
 * An endless image carousel: it reports Integer.MAX_VALUE items and maps each position back onto
 * the image list with a modulo, so scrolling keeps cycling through the same drawables.
 */
package com.braredor.scan.scanningking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.scan.scanningking.R;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<Integer> mData;
    private final Context mContext;

    public VipAdapter(Context mContext, List<Integer> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_img, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        // Example: with 4 images, position 9 gives index 1. An empty list makes this modulo throw
        // ArithmeticException.
        int dataIndex = position % mData.size();
        ivImg.setImageResource(mData.get(dataIndex));
    }

    @Override
    public int getItemCount() {
        // The count is fixed regardless of the list size, so the carousel never runs out of
        // positions to scroll to.
        return Integer.MAX_VALUE;
    }
}
