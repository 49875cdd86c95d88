/*
 * Shows the pages of a GeneralTableModel in a three-column grid and lets the user reorder them.
 * The adapter and movePage share one list, fileItemTableModelList, which is filled once in
 * initView. Each drag step therefore changes the data the grid shows and also the list posted on
 * finish. Thumbnails are read from disk on every bind with Glide's caches off, using the first
 * existing one of three page files.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.weight.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts the pages of the document being edited in a new order: a page is dragged (long press) to
 * its place, and "finish" hands the new order back to the edit screen through
 * {@link Constant#EVENT_PICTURE_SORT}.
 */
public class PhotoSortActivity extends BaseCommonActivity {
    MyToolbar toolbar;
    RecyclerView mRecyclerView;
    CommonBaseRVAdapter<FileItemTableModel> adapter;
    /**
     * The adapter is built on this very list, so it must be changed in place and never replaced.
     */
    List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        setToolbarUp(toolbar, getString(R.string.str_sort));
        toolbar.setMenuText(getString(R.string.str_finish));
        toolbar.setMenuTextColor(R.color.color_0058FF);
        toolbar.setMenuTextSize(15);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle the grid stays empty, and finish then posts an empty list.
        if (bundle == null) return;
        GeneralTableModel generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        if (generalTableModel != null && generalTableModel.getFileItemTableModelList() != null) {
            // addAll copies the references into this list, so reordering it leaves the model's own
            // list in its old order, though the page objects are shared.
            fileItemTableModelList.addAll(generalTableModel.getFileItemTableModelList());
        }
    }

    @Override
    public void initData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CommonBaseRVAdapter<FileItemTableModel>(R.layout.item_sort_image, fileItemTableModelList) {
            @Override
            protected void convertData(BaseViewHolder holder, FileItemTableModel model) {
                // The number comes from the holder's current position, so the third cell shows 3;
                // moved cells keep their old number until they are bound again.
                holder.setText(R.id.tv_num, String.valueOf(holder.getAdapterPosition() + 1));
                // The close icon is hidden because pages can't be removed on this screen.
                holder.setVisible(R.id.iv_close, false);
                ImageView image = holder.getView(R.id.iv_sort_image);
                // With both caches off, each bind decodes the file afresh, so a thumbnail always
                // matches what is on disk under that path.
                Glide.with(PhotoSortActivity.this)
                        .load(pagePath(model))
                        .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(image);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // All four drag directions are needed in a grid; the swipe flags are 0, so
                // onSwiped is never called.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Returning true tells ItemTouchHelper the move was applied; in a grid one call
                // can jump a whole row, for example from 1 to 4.
                movePage(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // the page numbers follow the new order
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * Moves the page at {@code from} to {@code to}; the pages between shift by one.
     */
    public void movePage(int from, int to) {
        // getAdapterPosition returns -1 (NO_POSITION) while the holder has no position; that value
        // and out-of-range ones are ignored.
        if (from < 0 || to < 0 || from >= fileItemTableModelList.size() || to >= fileItemTableModelList.size()) {
            return;
        }
        // Neighbour swaps shift the pages in between: moving 1 to 3 in [A,B,C,D] gives [A,C,B,D]
        // and then [A,C,D,B]. When from equals to, neither loop runs.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(fileItemTableModelList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(fileItemTableModelList, i, i - 1);
            }
        }
        // notifyItemMoved only animates the move without rebinding, which is why clearView
        // refreshes all cells when the drag ends.
        adapter.notifyItemMoved(from, to);
    }

    @Override
    public void menuItemClick(View v) {
        super.menuItemClick(v);
        EventEditBean eventEditBean = new EventEditBean();
        eventEditBean.setFileItemTableModelList(fileItemTableModelList);
        EvenBusUtil.instance().postEventMesage(Constant.EVENT_PICTURE_SORT, eventEditBean);
        finish();
    }

    /**
     * The page as it looks now: its chosen filter, else the cropped picture, else the original.
     */
    private static String pagePath(FileItemTableModel model) {
        // Expects every page to have an extension field bean. The last fallback is returned
        // without an existence check, so a page with none of the three files yields a path Glide
        // can't load.
        String folder = FileCommonUtils.getAbsolutePath(model);
        String path = folder + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
        if (!new File(path).exists()) {
            path = folder + FileCommonUtils.getFileName(0);
            if (!new File(path).exists()) {
                path = folder + FileCommonUtils.getFileName(-1);
            }
        }
        return path;
    }
}
