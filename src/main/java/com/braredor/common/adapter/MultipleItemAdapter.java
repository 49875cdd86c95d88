/*
 * Feeds a RecyclerView of captured pictures, one page per TakePictureSuccess entry, each loaded
 * from its file path into a zoomable SketchImageView. The caller owns the list: the constructor
 * and setData keep its reference, and getData hands back that same object. Callers refresh a
 * single page through the two update methods, which match entries by file path, and receive taps
 * through OnPlayClickListener. onBindViewHolder tags each item view with its entry before loading,
 * so a bitmap that arrives later can tell whether its view still belongs to it.
 */
package com.braredor.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braredor.common.R;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.view.CustomTextView;

import java.util.ArrayList;

import me.panpf.sketch.SketchImageView;

public class MultipleItemAdapter extends RecyclerView.Adapter<MultipleItemAdapter.ViewHolder> {

    private AdapterMeasureHelper mCardAdapterHelper = new AdapterMeasureHelper();
    ArrayList<TakePictureSuccess> takePictureSuccessList;
    OnPlayClickListener onItemPlayClick;
    ViewGroup.LayoutParams addLayoutParams;
    RelativeLayout.LayoutParams rotationLayoutParams;
    private Context mContext;
    int fileType;
    /**
     * Keeps the given list reference as the adapter's data; a null list is allowed and gives an
     * item count of zero.
     */
    public MultipleItemAdapter(Context context, int fileType, ArrayList<TakePictureSuccess> data) {
        this.fileType=fileType;
        takePictureSuccessList=data;
        mContext=context;
    }

    public void setOnPlayClickListener(OnPlayClickListener onItemPlayClick) {
        this.onItemPlayClick = onItemPlayClick;
    }
    /**
     *
     * 刷新
     */
    public void setData(ArrayList<TakePictureSuccess> data) {
        // Swaps in the new list and rebinds every row, since no per-item change information is
        // passed in.
        takePictureSuccessList = data;
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public ArrayList<TakePictureSuccess> getData() {
        return takePictureSuccessList;
    }

    /**
     * 获取数据大小
     */
    public int getDataSize() {
        // Zero for both a null and an empty list, so RecyclerView binds no row in either case.
        return checkListNull() ? 0 : takePictureSuccessList.size();
    }

    public boolean checkListNull() {
        return takePictureSuccessList == null || takePictureSuccessList.size() == 0;
    }

    /**
     * 刷新文件路径相同的条目
     */
    public void updateCurrentEffectImgData(TakePictureSuccess takePictureSuccess) {
        // Scans in list order, compares paths with equals and refreshes only the first match; a
        // path with no match leaves every row untouched.
        for (int index = 0; index < takePictureSuccessList.size(); index++) {
            if (takePictureSuccessList.get(index).getFilePath().equals(takePictureSuccess.getFilePath())) {
                notifyItemChanged(index);
                break;
            }

        }
    }

    /**
     * 刷新文件路径相同的条目
     */
    public void updateEffectImgData(String filePath) {
        // Null or empty paths return at once without scanning.
        if (TextUtils.isEmpty(filePath)) return;
        for (int index = 0; index < takePictureSuccessList.size(); index++) {
            if (takePictureSuccessList.get(index).getFilePath().equals(filePath)) {
                notifyItemChanged(index);
                break;
            }

        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same layout and viewType is not consulted, so image pages and
        // the add tile differ only in which child views are shown.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_centerimage_type, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A tap anywhere on the row reports a plain item click, whichever branch below is taken.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemPlayClick != null) {
                    onItemPlayClick.onItemClick();
                }
            }
        });

        // Chooses the image page when the list holds at least as many entries as getItemCount() or
        // the row is not the last one; otherwise the row becomes the add tile.
        if (takePictureSuccessList.size() >= getItemCount() || position != getItemCount() - 1) {
            holder.tvRotate.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.ivCrop.setVisibility(View.VISIBLE);
            holder.multiply_imager_add.setVisibility(View.GONE);

            // Both caches are bypassed so each bind decodes the file afresh; an image rewritten at
            // the same path therefore shows its new content when its row is refreshed by path.
            RequestOptions options = new RequestOptions()

                    .placeholder(R.mipmap.ic_all_document_empty)
                    .error(R.mipmap.ic_all_document_empty)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            TakePictureSuccess takePictureSuccess = takePictureSuccessList.get(position);
            // The tag records which entry this view is currently loading; it is compared by
            // reference when the bitmap arrives.
            holder.itemView.setTag(takePictureSuccess);

            Glide.with(mContext).asBitmap().load(takePictureSuccess.getFilePath()).apply(options).
                    into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // If the holder was recycled and rebound to another entry, or to the
                            // add tile with a null tag, before the load finished, the tag no
                            // longer matches and this bitmap is dropped instead of appearing on
                            // the wrong row.
                            if (resource==null || holder.itemView.getTag() != takePictureSuccess){
                                return;
                            }

                            Bitmap bitmap=resource;

                            // 优先使用已选图片中尚未回收的位图
                            if (takePictureSuccess.getSelectImageListBean()!=null){
                                // A bitmap held by the selected-image bean replaces the decoded
                                // file only while it exists and has not been recycled, since
                                // drawing a recycled bitmap fails.
                                if (takePictureSuccess.getSelectImageListBean().getBitmap()!=null && !takePictureSuccess.getSelectImageListBean().getBitmap().isRecycled()){
                                    bitmap = takePictureSuccess.getSelectImageListBean().getBitmap();
                                }
                            }


                            holder.ivCrop.setImageBitmap(bitmap);
                            holder.ivCrop.setZoomEnabled(true);
                            holder.ivCrop.setZoomEnabled(true);
                            // Read mode and a zoom to scale 3.0 are applied after the bitmap is
                            // set, so each page opens already zoomed in.
                            holder.ivCrop.getZoomer().setReadMode(true);
                            holder.ivCrop.getZoomer().zoom(3.0F, true);
                        }
                    });
            // The delete and rotate buttons are hidden above but still get listeners, which report
            // the position captured at this bind.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemPlayClick != null) {
                        onItemPlayClick.onItemDeleteClick(position);
                    }
                }
            });
            holder.tvRotate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemPlayClick != null) {
                        onItemPlayClick.onItemRotateClick(position);
                    }
                }
            });

        } else {
            holder.tvRotate.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            holder.ivCrop.setVisibility(View.GONE);
            // Clearing the tag makes any load still pending from an earlier bind of this holder
            // see a mismatch and discard its bitmap.
            holder.itemView.setTag(null);
            holder.multiply_imager_add.setVisibility(View.VISIBLE);
            holder.multiply_imager_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemPlayClick != null) {
                        onItemPlayClick.onItemAddClick();
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    /**
     * Holds the four child views looked up once per inflated layout, so rebinding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SketchImageView ivCrop;
        private LinearLayout multiply_imager_add;
        private CustomTextView tvDelete;
        private CustomTextView tvRotate;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCrop =  itemView.findViewById(R.id.iv_crop);
            multiply_imager_add =itemView.findViewById(R.id.multiply_imager_add);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvRotate = itemView.findViewById(R.id.tv_rotate);
        }
    }


    /**
     * Callbacks raised from row taps; delete and rotate receive the bind-time position, the other
     * two no argument. Every call site checks the listener for null, so leaving it unset simply
     * ignores taps.
     */
    public interface OnPlayClickListener {
        void onItemClick();

        void onItemAddClick();

        void onItemDeleteClick(int position);

        void onItemRotateClick(int position);
    }
}
