/*
 * Shows the saved document folders as a list that the search box filters, and opens a tapped
 * folder in a screen chosen by its file type. initView sets up pull-to-refresh and the list
 * adapter, and initData fills the list with every folder. Each edit of the search box sets
 * hasSearched and reloads the list using the box's text as the filter. Pull-to-refresh repeats
 * whichever mode hasSearched currently selects. Tapping a row loads the folder's pages, turns them
 * into TakePictureSuccess objects and hands them to the target screen through a Bundle or through
 * AppHelper.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.AppHelper;
import com.braredor.common.BaseApplication;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.FileListBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.glide.ImageLoaderUtils;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.weight.manager.FileGroupManager;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.scan.scanningking.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SeacherActivity extends BaseActivity {


    /**
     * 返回
     */
    @BindView(R.id.back)
    ImageView back;
    /**
     * 搜索框
     */
    @BindView(R.id.et_enter_search_tag)
    EditText etEnterSearchText;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    @BindView(R.id.switchLayout)
    SwitchContentLayout switchContentLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    List<FileListBean> fileListBeans;
    /**
     * Created in initFileAdapter, so initView must have run before getRecoveryDataList receives a
     * non-empty list, since that call writes into this adapter.
     */
    CommonBaseRVAdapter<FileListBean> fileAdapter;
    /**
     * Starts false, so the first load lists every folder. After any text change it stays true for
     * the life of the screen, so later refreshes always filter, using an empty string if the box
     * was cleared.
     */
    boolean hasSearched = false;

    public SeacherActivity() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_seacher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //关闭沉浸式
        isImmersionBarEnabled = false;
        back.setVisibility(View.VISIBLE);

        //刷新
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                Log.i("SeacherActivity", "onRefresh============");

                // The reload runs synchronously, so the refresh indicator can be closed straight
                // after it.
                getRecoveryDataList(hasSearched);
                swipeLayout.finishRefresh();
            }
        });

        // Only pull-down refresh is used; each load fetches the whole list, so there is no next
        // page to fetch.
        swipeLayout.setEnableLoadMore(false);//禁用加载更多

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initFileAdapter();

    }

    @Override
    public void initData() {
        getRecoveryDataList(hasSearched);
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void initListener() {


        etEnterSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every edit, including deletions, so each keystroke runs a fresh
                // query.
                hasSearched = true;
                getRecoveryDataList(true);
            }

        });


    }


    private void getRecoveryDataList(boolean isSearch) {


        // isSearch chooses between a text-filtered query and the query for all folders. The text
        // is read at call time, so a refresh uses whatever the box holds at that moment.
        if (isSearch) {
            fileListBeans = FileGroupManager.getInstance().findAllFileFoloderDbBySeacherText(etEnterSearchText.getText().toString());
        } else {
            fileListBeans = FileGroupManager.getInstance().findAllFileFoloderDb();
        }

        // On a null or empty result only the empty view is shown. The adapter keeps its previous
        // rows, which stay hidden until a non-empty result replaces them.
        if (fileListBeans == null || fileListBeans.size() == 0) {
            switchContentLayout.showEmpty();
        } else {
            switchContentLayout.showContent();
            fileAdapter.setNewData(fileListBeans);
            fileAdapter.notifyDataSetChanged();
        }

    }

    private void initFileAdapter() {

        fileAdapter = new CommonBaseRVAdapter<FileListBean>(R.layout.item_file_main_list_layout, new ArrayList<>()) {
            @Override
            protected void convertData(BaseViewHolder helper, FileListBean item) {
                ImageView imageView = helper.getView(R.id.img_bg);

                TextView tvChangeFileName = helper.getView(R.id.tv_change_filename);
                TextView tvDeFileName = helper.getView(R.id.tv_file_delete);
                ImageView checkbox = helper.getView(R.id.checkbox);
                LinearLayout itemLayout = helper.getView(R.id.ll_worid_item_layout);


                // The row layout includes rename, delete and checkbox controls; hiding them leaves
                // rows that only open their folder.
                tvChangeFileName.setVisibility(View.GONE);
                tvDeFileName.setVisibility(View.GONE);
                checkbox.setVisibility(View.GONE);


                ImageLoaderUtils.display(imageView, item.getFileUrl());


                helper.setText(R.id.tv_file_name, item.getFileName());

                // Shows the page count with the 页 suffix; for example, 3 pages gives "3页".
                helper.setText(R.id.tv_file_count, item.getFileCount() + "页");

                helper.setText(R.id.ctv_homepage_word_item_word_tag, FileManager.setWordFileNameType(item.getFileType()));

                helper.setText(R.id.tv_homepage_word_item_create_time, item.getFileCreateTime());

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseApplication.getInstance().release();
                        Bundle bundle = new Bundle();
                        ArrayList<TakePictureSuccess> takePictureList = new ArrayList<>();

                        // Pages are looked up by the folder's id when the row is tapped, so they
                        // reflect the database at that moment rather than when the row was bound.
                        List<FileModelDb> fileModelDbList = FileModelManager.getInstance().findFileFolderIdToFileDbList(item.getId());
                        // Each page record is copied field by field into a TakePictureSuccess,
                        // keeping page order; the record's OCR result path goes into the excel
                        // path slot.
                        for (int i = 0; i < fileModelDbList.size(); i++) {
                            TakePictureSuccess takePictureSuccess = new TakePictureSuccess();
                            takePictureSuccess.setFilePath(fileModelDbList.get(i).getFilePath());
                            takePictureSuccess.setContentType(fileModelDbList.get(i).getFileType());
                            takePictureSuccess.setOcrResultText(fileModelDbList.get(i).getOcrResultText());
                            takePictureSuccess.setExcelPath(fileModelDbList.get(i).getOcrResultPath());
                            takePictureSuccess.setOriginalPictureFilePath(fileModelDbList.get(i).getOriginalPictureFilePath());
                            takePictureList.add(takePictureSuccess);

                        }

                        // A folder with no pages opens nothing.
                        if (fileModelDbList == null || fileModelDbList.size() == 0) {
                            return;
                        }
                        // The folder's file type selects the destination. Types 2, 3 and 4 each
                        // have their own screen, type 0 branches on whether the first page has OCR
                        // text, and every other value goes to CertificateActivity.
                        if (item.getFileType() == 2) {
                            bundle.putSerializable("file_pictrueList", takePictureList);
                            bundle.putInt("from_activity", 1);
                            bundle.putString("fileName_key", item.getFileName());
                            StartActivityUtil.startActivity(mContext, EditImageActivity.class, bundle);
                        } else if (item.getFileType() == 3) {
                            //跳转识别文本
                            bundle.putSerializable("file_pictrueList", takePictureList);
                            StartActivityUtil.startActivity(mContext, ExtractingTextActivity.class, bundle);

                        } else if (item.getFileType() == 0) {
                            // Only the first page's OCR text is checked. If it is present, that
                            // text alone is passed on and the page list is not.
                            if (!TextUtils.isEmpty(fileModelDbList.get(0).getOcrResultText())) {
                                bundle.putString("identify_path_key", fileModelDbList.get(0).getOcrResultText());
                                StartActivityUtil.startActivity(mContext, FormRecognitionActivity.class, bundle);
                            } else {
                                //表格
                                AppHelper.getInstance().setTakePictureList(takePictureList);
                                bundle.putBoolean("signature_crop", false);
                                bundle.putString("fileName_key", item.getFileName());
                                StartActivityUtil.startActivity(mContext, BatchCuttingActivity.class, bundle);
                            }
                        } else if (item.getFileType() == 4) {
                            String[] strings = new String[0];
                            // Splits the first page's OCR text into lines; for example, "a\nb"
                            // becomes ["a", "b"]. Null or empty text gives an empty array, so
                            // split is never called on null.
                            bundle.putStringArray("file_translated_text_list", !TextUtils.isEmpty(fileModelDbList.get(0).getOcrResultText()) ?
                                    fileModelDbList.get(0).getOcrResultText().split("\n") : strings);
                            bundle.putString("identify_text_key", fileModelDbList.get(0).getOcrResultText());
                            // Passes only the first page's file path as the image, not the whole
                            // page list.
                            bundle.putSerializable("file_translate_image",fileModelDbList.get(0).getFilePath());
                            StartActivityUtil.startActivity(mContext, TranslateActivity.class, bundle);
                        } else {
                            //证件
                            AppHelper.getInstance().setTakePictureList(takePictureList);
                            bundle.putString("fileName_key", item.getFileName());
                            StartActivityUtil.startActivity(mContext, CertificateActivity.class, bundle);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(fileAdapter);

    }
}
