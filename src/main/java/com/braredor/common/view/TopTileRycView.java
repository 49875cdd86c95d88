/*
 * Lists photo albums vertically, each row showing the cover loaded from coverPath, the name and
 * the count. setRecycleList copies the given list into the adapter and redraws the list. A tap
 * posts the "SCANIMAGE_SELECTED_PHOTO_ALBUM" event with that row's bean, so whoever listens on
 * EvenBusUtil receives the album picked.
 */
package com.braredor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.braredor.common.R;
import com.braredor.common.bean.TopTitleBean;
import com.braredor.common.utils.event.EvenBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图页的相册目录：封面、名称、数量；点一项发出 "SCANIMAGE_SELECTED_PHOTO_ALBUM" 事件，数据为该项
 */
public class TopTileRycView extends RecyclerView {
    /**
     * Made with the field, before the constructor attaches it, so setRecycleList works from the
     * start.
     */
    private final TitleAdapter adapter = new TitleAdapter();

    public TopTileRycView(@NonNull Context context) {
        this(context, null);
    }

    public TopTileRycView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    /**
     * A null list gives an empty view; the caller's list is copied, not kept.
     */
    public void setRecycleList(ArrayList<TopTitleBean> list) {
        adapter.list.clear();
        if (list != null) {
            adapter.list.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    static class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.Holder> {
        /**
         * Package-visible so the outer view can fill it directly before notifying.
         */
        final List<TopTitleBean> list = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_title, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TopTitleBean bean = list.get(position);
            holder.tvName.setText(bean.name);
            // The count is turned into text with String.valueOf before display, e.g. 12 shows as
            // "12".
            holder.tvCount.setText(String.valueOf(bean.count));
            Glide.with(holder.itemView.getContext()).load(bean.coverPath).apply(new RequestOptions().centerCrop()).into(holder.ivCover);
            // The listener captures this bind's bean and is set again on each bind, so a reused
            // row reports the album it shows now.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EvenBusUtil.instance().postEventMesage("SCANIMAGE_SELECTED_PHOTO_ALBUM", bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            ImageView ivCover;
            TextView tvName;
            TextView tvCount;

            Holder(@NonNull View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.iv_cover);
                tvName = itemView.findViewById(R.id.tv_name);
                tvCount = itemView.findViewById(R.id.tv_count);
            }
        }
    }
}
