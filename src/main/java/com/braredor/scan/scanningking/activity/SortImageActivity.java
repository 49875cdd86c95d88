/*
 * Lets the user reorder, delete and replace the pages of a captured document, shown as a
 * three-column grid. The page list is copied from AppHelper in initData and edited in place by
 * drag moves, deletions and replacements. Tapping the toolbar menu item writes the list back to
 * AppHelper and posts an event-bus message. Long-pressing a cell starts a drag through the
 * ItemTouchHelper built in initListener. Tapping a cell's close icon opens a dialog that either
 * deletes the page or starts a replacement. onActivityResult then writes the new page into the
 * slot held in selectedPos.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.braredor.common.AppHelper;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.CameraBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.Rxjava.RxSchedulers;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.dialog.DeleteDialog;
import com.braredor.common.view.dragRecyclerview.OnRecyclerItemClickListener;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.adapter.SortImageAdapter;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opencv.core.Mat;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SortImageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    private SortImageAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Request code for ReplaceImageActivity; onActivityResult also requires result code 10010
     * before it uses the returned list.
     */
    private int REQUEST_CODE_REPLACE_IMAGE = 100;
    private boolean singleOrMore;
    /**
     * The activity's own list: initData fills it from AppHelper, so reordering does not touch the
     * list held there until menuItemClick or a replacement stores it back.
     */
    private ArrayList<TakePictureSuccess> takePictureList = new ArrayList<>();
    /**
     * Content type of the first page; 0 if the list was empty. onReplace uses it to choose between
     * the gallery picker (type 5) and ReplaceImageActivity.
     */
    int fileType;
    /**
     * The last from/to positions seen at the end of a drag, compared in clearView against the
     * current ones.
     */
    private int oldCurrentFromPosition;
    private int oldCurrentToPosition;
    private int currentFromPosition;
    private int currentToPosition;
    /**
     * Index of the page whose close icon was tapped; every replacement path overwrites this slot.
     */
    private int selectedPos = 0;
    private String pointString = "";
    private Mat currentMat = null;
    /**
     * Counter passed to FileUtilJk.getSavePhotoImgPath; it starts at -1, so the first cropPicture
     * call saves with index 0.
     */
    int index = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the bundle extra the method returns before the toolbar is set up, and
        // singleOrMore stays false.
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        if (bundle == null) return;
        singleOrMore = bundle.getBoolean("isSingleOrMore");
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, getString(R.string.str_sort), R.mipmap.ic_edit_black_back);
        toolbar.setMenuText(getString(R.string.str_finish));
        toolbar.setMenuTextColor(R.color.color_0058FF);
        toolbar.setMenuTextSize(15);

    }

    @Override
    public void menuItemClick(View view) {
        super.menuItemClick(view);
        // Hands the reordered list back to the shared holder before the event is posted, so that
        // listeners of the event read the new order.
        AppHelper.getInstance().setTakePictureList(takePictureList);
        EvenBusUtil.instance().postEventMesage("FILE_SORT_IMAGE_ACTION");
        finish();
    }

    @Override
    public void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvSort.setLayoutManager(gridLayoutManager);
        // addAll copies the element references into this activity's list.
        takePictureList.addAll(AppHelper.getInstance().getTakePictureList());
        if (takePictureList != null && takePictureList.size() > 0)
            fileType = takePictureList.get(0).getContentType();
        adapter = new SortImageAdapter(takePictureList);
        rvSort.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        rvSort.addOnItemTouchListener(new OnRecyclerItemClickListener(rvSort) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only here, because isLongPressDragEnabled returns false further
                // down. mItemTouchHelper is assigned later in this method, but it exists before
                // any long press can occur.
                mItemTouchHelper.startDrag(vh);
                Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
        });

        rvSort.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_close:
                        selectedPos = position;
                        DeleteDialog deleteDialog = new DeleteDialog(SortImageActivity.this, new DeleteDialog.OnCloseListener() {

                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // When only one page is left it is not removed; confirming
                                    // just closes the screen with the list unchanged.
                                    if (takePictureList.size() > 1) {
                                        takePictureList.remove(position);
                                        adapter.notifyDataSetChanged();
                                        EventMessage eventMessage = new EventMessage();
                                        eventMessage.setAction("image_delete");
                                        // The removed index goes out with the "image_delete"
                                        // action so that listeners can drop the same page.
                                        eventMessage.setData(position);
                                        EvenBusUtil.instance().postEventMesage(eventMessage);
                                    } else {
                                        finish();
                                    }
                                } else {
                                    // Choosing the other dialog option replaces the page at
                                    // selectedPos instead of deleting it.
                                    onReplace();
                                }
                            }
                        });
                        deleteDialog.show();
                        break;
                }
            }
        });


        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //扩展了全向拖拽
                //拖拽的所有方向
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                currentFromPosition = fromPosition;
                currentToPosition = toPosition;
                // Adjacent swaps shift every page in between by one place. For example, moving 0
                // to 3 on [A,B,C,D] swaps (0,1), (1,2) and (2,3), giving [B,C,D,A]. This keeps the
                // list in step with notifyItemMoved.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(takePictureList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(takePictureList, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(0);
                // Records the last move of the finished drag. The full refresh that follows
                // redraws every cell at its new index.
                if (oldCurrentFromPosition != currentFromPosition || oldCurrentToPosition != currentToPosition) {
                    oldCurrentFromPosition = currentFromPosition;
                    oldCurrentToPosition = currentToPosition;
                }
                adapter.notifyDataSetChanged();
                Log.i("fromPosition", "clearView===currentFromPosition====" + currentFromPosition);
                Log.i("fromPosition", "clearView===currentToPosition====" + currentToPosition);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                //长按拖拽关闭
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }
        });
        mItemTouchHelper.attachToRecyclerView(rvSort);
    }

    //单页重拍or替换
    public void onReplace() {
        // Type 5 pages are replaced by picking one image from the gallery (request 2003). A list
        // of exactly 30 pages shows a toast and opens nothing.
        if (fileType == 5) {
            Intent intent = new Intent(mContext, SelectedPictureActivity.class);
            if (takePictureList.size() == 30) {
                ToastUtil.toast("已达到最大限制");
            } else {
                intent.putExtra("MaxSlectedNum", 1);
                startActivityForResult(intent, 2003);
            }
        } else {
            // The current order is stored first, and ReplaceImageActivity is given the position to
            // replace.
            AppHelper.getInstance().setTakePictureList(takePictureList);
            Intent intent = new Intent(SortImageActivity.this, ReplaceImageActivity.class);
            intent.putExtra("fileType_key", takePictureList.get(0).getContentType());
            intent.putExtra("file_replace_image", true);
            intent.putExtra("position", selectedPos);
            intent.putExtra("isSingleOrMore", singleOrMore);
            startActivityForResult(intent, REQUEST_CODE_REPLACE_IMAGE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data, so it is ignored for both request codes.
        if (data == null) return;
        if (requestCode == REQUEST_CODE_REPLACE_IMAGE && resultCode == 10010) {
            List<TakePictureSuccess> pictrueList = (List<TakePictureSuccess>) data.getSerializableExtra("file_pictrueList");
            if (pictrueList != null && pictrueList.size() > 0) {
                // Only the first returned page is used, and it overwrites the page at selectedPos.
                takePictureList.set(selectedPos, pictrueList.get(0));
                AppHelper.getInstance().setTakePictureList(takePictureList);
                EvenBusUtil.instance().postEventMesage("image_replace");
                adapter.notifyItemChanged(selectedPos);
            }
        } else if (requestCode == 2003 && resultCode == Activity.RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("pictrueList");
            List<String> tempList = new ArrayList<>();
            // Reset so that cropPicture builds the new page with no stored point string.
            pointString = null;
            currentMat = null;
            // Each picked path is decoded and saved; when a bitmap decodes, cropPicture stores the
            // result in takePictureList at selectedPos. With several paths each one would
            // overwrite the same slot, so the last one wins.
            Observable.from(pathList)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            boolean isReplace = true;
                            Bitmap bitmap = BitmapFactory.decodeFile(s);
                            if (bitmap != null)
                                cropPicture(bitmap, isReplace);
                            // The emitted value is ignored; onNext only counts emissions against
                            // the number of paths.
                            return "";
                        }
                    })
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            tempList.add(s);
                            // Publishes and refreshes once, after every path has been processed.
                            if (tempList.size() == pathList.size()) {
                                AppHelper.getInstance().setTakePictureList(takePictureList);
                                EvenBusUtil.instance().postEventMesage("image_replace");
                                adapter.notifyItemChanged(selectedPos);
                            }
                        }
                    });
        }
    }

    /**
     * Adds a null entry to both MyApplication lists so that the new page gets its own slot. If
     * mats held 4 entries it now holds 5, and the CameraBean receives index 4.
     */
    private void cropPicture(Bitmap bitmap, boolean isReplace) {
        index++;
        MyApplication.mats.add(null);
        MyApplication.fliterMats.add(null);
        CameraBean cameraBean = new CameraBean(bitmap, pointString, MyApplication.mats.size() - 1, true);
        onSaveBitmap(cameraBean, isReplace);
    }

    //保存图片
    private void onSaveBitmap(CameraBean cameraBean, boolean isReplace) {
        try {
            // 获取保存图片的路径
            String path = FileUtilJk.getSavePhotoImgPath(index);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            // Writes a JPEG at quality 100.
            cameraBean.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Bitmap bitmap = cameraBean.getBitmap();
            bos.close();
            // The page is built only after a successful write; on an exception the stack trace is
            // printed and takePictureList stays unchanged.
            cameraBean.setFilePath(path);
            setTakePictureSuccess(cameraBean, isReplace);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the new page as a content type 5 photo and stores it in place of the page at
     * selectedPos.
     */
    private void setTakePictureSuccess(CameraBean bean, boolean isReplace) {
        TakePictureSuccess picture = new TakePictureSuccess();
        picture.setFilePath(bean.getFilePath());
        picture.setAutoScanIndex(bean.getIndex());
        picture.setContentType(5);
        picture.setPointStirngs(bean.getPointString());
        picture.setGetElectorate(bean.isGetElectorate());
        picture.setPhoto(true);
        takePictureList.set(selectedPos, picture);
    }
}
