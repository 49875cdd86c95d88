/*
 * Shows a grid of image cells, four per row, with date-title rows that take the whole row, and
 * keeps an ordered selection of the images tapped. The view builds its adapter first, then a
 * GridLayoutManager whose span lookup asks that adapter for each position's view type. Callers
 * fill the grid through setRecycleList, set the limit through getAdapter().setMaxSelectedNum and
 * read the picks through getAdapter().getHaveSelectedBean(). A tap changes the selected list,
 * redraws every cell so the order numbers stay right, and posts the "SCANIMAGE_ONCLICK" event
 * through EvenBusUtil.
 */
package com.braredor.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.braredor.common.R;
import com.braredor.common.bean.ImagineBean;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.event.EvenBusUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 选图页的图片网格：每行 4 张，日期标题（mediaType 3）占整行。点图片选中或取消，
 * 之后发出 "SCANIMAGE_ONCLICK" 事件。
 */
public class ImportImageRycView extends RecyclerView {
    /**
     * Columns per row; also the span a title row takes and the divisor for each image cell's
     * height.
     */
    private static final int SPAN = 4;
    private ImportImageAdapter adapter;

    public ImportImageRycView(@NonNull Context context) {
        this(context, null);
    }

    public ImportImageRycView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImportImageRycView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The adapter must exist before the span lookup below runs, since the lookup calls into
        // it.
        adapter = new ImportImageAdapter(context);
        GridLayoutManager manager = new GridLayoutManager(context, SPAN);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows take all 4 spans so each date stands on its own line; image cells
                // take 1.
                return adapter.getItemViewType(position) == ImportImageAdapter.TYPE_TITLE ? SPAN : 1;
            }
        });
        setLayoutManager(manager);
        setAdapter(adapter);
    }

    /**
     * Returns the typed adapter so callers reach its selection methods without a cast.
     */
    @Override
    public ImportImageAdapter getAdapter() {
        return adapter;
    }

    /**
     * A null list gives an empty grid. The selection is kept, so beans that are still in the
     * selected list show their numbers again when they reappear.
     */
    public void setRecycleList(ArrayList<ImagineBean> list) {
        adapter.setList(list);
    }

    /**
     * Redraws every cell, for example after a caller changes the selected list from outside.
     */
    public void notifyDataSetEdit() {
        adapter.notifyDataSetChanged();
    }

    public static class ImportImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static final int TYPE_IMAGE = 2;
        /**
         * Equal to the mediaType value that marks a date row, so getItemViewType can return it as
         * is.
         */
        static final int TYPE_TITLE = 3;
        private final Context context;
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        private final List<ImagineBean> list = new ArrayList<>();
        /**
         * Selected beans in tap order; a bean's index plus one is the number drawn on its cell. It
         * is handed out by reference, so a caller's changes show on the next redraw.
         */
        private final ArrayList<ImagineBean> haveSelectedBean = new ArrayList<>();
        /**
         * A value of 1 or less means single choice: a new tap replaces the pick instead of adding
         * to it.
         */
        private int maxSelectedNum = 1;

        ImportImageAdapter(Context context) {
            this.context = context;
        }

        public void setMaxSelectedNum(int maxSelectedNum) {
            this.maxSelectedNum = maxSelectedNum;
        }

        /**
         * 已选中的图片，按选中先后排列
         */
        public ArrayList<ImagineBean> getHaveSelectedBean() {
            return haveSelectedBean;
        }

        /**
         * Copies the entries, so later changes to the caller's list do not reach the grid until
         * setList runs again.
         */
        void setList(List<ImagineBean> data) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Any mediaType other than 3 is drawn as an image cell.
            return list.get(position).getMediaType() == TYPE_TITLE ? TYPE_TITLE : TYPE_IMAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_TITLE) {
                return new TitleHolder(inflater.inflate(R.layout.item_import_title, parent, false));
            }
            View view = inflater.inflate(R.layout.item_import_image, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Cell height is the screen width over 4, e.g. 1080 px gives 270 px rows; it uses the
            // display width, not the parent's.
            params.height = parent.getResources().getDisplayMetrics().widthPixels / SPAN;
            view.setLayoutParams(params);
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImagineBean bean = list.get(position);
            // Title rows show the bean's time, read by Date as epoch milliseconds and formatted as
            // yyyy.MM.dd.
            if (holder instanceof TitleHolder) {
                ((TitleHolder) holder).tvTitle.setText(format.format(new Date(bean.getTime())));
                return;
            }
            ImageHolder imageHolder = (ImageHolder) holder;
            Glide.with(context).load(bean.getFilePath()).apply(new RequestOptions().centerCrop()).into(imageHolder.ivImage);
            // The number is recomputed on every bind: the third entry of haveSelectedBean shows
            // "3", and a bean not in it shows no text; the bean's select flag is synced here as
            // well.
            int index = haveSelectedBean.indexOf(bean);
            bean.setSelect(index >= 0);
            imageHolder.tvSelect.setSelected(index >= 0);
            imageHolder.tvSelect.setText(index >= 0 ? String.valueOf(index + 1) : "");
            // The listener is set again on each bind, so a recycled cell always acts on the bean
            // it now shows.
            imageHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(bean);
                }
            });
        }

        private void onClickImage(ImagineBean bean) {
            // Entries without a file path cannot be picked.
            if (TextUtils.isEmpty(bean.getFilePath())) {
                return;
            }
            // A second tap on a picked bean removes it, and every later pick moves up one number.
            if (haveSelectedBean.contains(bean)) {
                haveSelectedBean.remove(bean);
                bean.setSelect(false);
            } else if (maxSelectedNum <= 1) {
                // 单选：换成这一张
                haveSelectedBean.clear();
                haveSelectedBean.add(bean);
                bean.setSelect(true);
            } else if (haveSelectedBean.size() >= maxSelectedNum) {
                ToastUtil.toast(context, String.format(context.getString(R.string.str_select_max_tips), maxSelectedNum));
                return;
            } else {
                haveSelectedBean.add(bean);
                bean.setSelect(true);
            }
            // A full redraw is needed because removing one pick renumbers all the ones after it.
            notifyDataSetChanged();
            // Posted only after the selection has actually changed.
            EvenBusUtil.instance().postEventMesage("SCANIMAGE_ONCLICK");
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ImageHolder extends RecyclerView.ViewHolder {
            ImageView ivImage;
            TextView tvSelect;

            ImageHolder(@NonNull View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
                tvSelect = itemView.findViewById(R.id.tv_select);
            }
        }

        static class TitleHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            TitleHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
