/*
 * Shows the recognised text of a scanned document's pages in a swipeable pager, one
 * TextExtractFragment per page, and lets the user copy, translate, export or save that text.
 * initView reads the document model and an optional chosen page from the intent bundle, and
 * initData builds the pages and bottom-bar labels from them. initListener wires the buttons, which
 * act on the page given by mCurrentFragment and currentItemIndex. Before export or save,
 * onUpdateDate writes that page's text and word positions to files and to its table row. Leaving
 * goes through a confirmation dialog unless isFinish is already set.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.dialog.CommonDialog;
import com.braredor.common.dialog.LanguageSelectorPopup;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.common.utils.CommonDialogUtil;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.JsonUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.TextToTxtUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.manager.FileOperationController;
import com.braredor.common.weight.model.ExtensionFieldBean;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.adapter.ViewPageAdapter;
import com.braredor.scan.scanningking.fragment.TextExtractFragment;
import com.braredor.scan.scanningking.utils.UiUtils;
import com.braredor.scan.scanningking.view.dialog.TextOcrAnimationDialog;
import com.braredor.scan.scanningking.weight.Constant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TextExtractActivity extends BaseCommonActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center_text)
    TextView tvCenterText;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.mViewPager)
    ViewPager2 mViewPager;
    @BindView(R.id.tv_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    @BindView(R.id.tv_text_three)
    TextView tvTextThree;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;


    ViewPageAdapter mAdapter;
    /**
     * One fragment per pager page, in pager order. When a page was chosen it holds a single entry,
     * so an index into it is a pager position, not an index into fileItemTableModelList.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    int defaultPageSize = 1;
    /**
     * The fragment whose text the copy, translate, export and save buttons read; set to page 0
     * when the pages are built and replaced on a page change only when that page's fragment is
     * visible.
     */
    TextExtractFragment mCurrentFragment;
    /**
     * The document shown here; exporting a type-1 document replaces it with a new type-2 model
     * that wraps the same item list.
     */
    private GeneralTableModel generalTableModel;
    List<FileItemTableModel> fileItemTableModelList;
    int fileType;
    /**
     * Pager position kept by onPageSelected; the image checkbox uses it to pick its fragment.
     */
    int currentPosition = 0;
    /**
     * When true, finish closes the activity without the save prompt.
     */
    boolean isFinish = false;
    /**
     * -1, which is also the value when the bundle lacks the key, shows every item; any other value
     * shows only that item.
     */
    int selectPosition;//选中是哪一张图片
    int fromActivity;
    int clickType;//1是分享，2是完成

    @Override
    public int getLayoutId() {
        return R.layout.activity_extract;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without the bundle the method returns before the model, the chosen page or the header
        // are set up.
        if (bundle == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bundle.getSerializable("filePictureList");
        selectPosition = bundle.getInt(Constant.SELECTED_PICTURE_POSITION, -1);
        fromActivity = bundle.getInt("from_activity");
        fileItemTableModelList = generalTableModel.getFileItemTableModelList();
        fileType = generalTableModel.getFileType();
        isImmersionBarEnabled = false;
        // Type 1 gets a fixed title and a transparent right-hand drawable; every other type shows
        // the one-time animation, shows the file name as title when it is not empty, and shows the
        // right-hand layout.
        if (fileType == 1) {
            tvCenterText.setText(getResources().getString(R.string.str_text_extract_title));
            tvCenterText.setTextSize(18);
            UiUtils.setRightImg(this, tvCenterText, R.color.transparent);
        } else {
            showFirstAniView();
            if (!TextUtils.isEmpty(generalTableModel.getFileName())) {
                tvCenterText.setText(generalTableModel.getFileName());
            }
            rightLayout.setVisibility(View.VISIBLE);
        }
        // ViewPager2 keeps its RecyclerView in a private field, so it is read by reflection to
        // turn off the edge glow; if the field is not found or cannot be read, the exception is
        // ignored and the pager keeps its default over-scroll effect.
        try {
            Field mRecyclerView = mViewPager.getClass().getDeclaredField("mRecyclerView");
            mRecyclerView.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) mRecyclerView.get(mViewPager);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消边缘阴影
        } catch (Exception e) {

        }
    }

    private void showFirstAniView() {
        // The flag is saved right after the dialog is shown, so the animation appears at most once
        // while the stored preference keeps its value.
        if (!SpUtil.getBoolean(this, "isShowTextOCRAnimation")) {
            new TextOcrAnimationDialog(this).show();
            SpUtil.saveBoolean(this, "isShowTextOCRAnimation", true);
        }
    }

    @Override
    public void initData() {
        // The pages are built whether or not autoSubsection is on: with it on, a page whose item
        // has stored paragraph data shows its text by paragraph, and any other page shows its
        // recognised text.
        initViewPage();
        initBottomView();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                // This goes through the overridden finish, so the user is asked about saving
                // unless isFinish is already set.
                finish();
            }
        });

        tvCenterText.setOnClickListener(new View.OnClickListener() {//修改文件名字
            @Override
            public void onClick(View v) {
                // Only the success callback is handled; it updates the title, the in-memory model
                // and the stored table row together, so all three keep the same name.
                CommonDialogUtil.getInstance().editFileName(TextExtractActivity.this, generalTableModel.getFileName(), new CommonDialogUtil.onChangeFileNameListener() {
                    @Override
                    public void onChangeFileNameSuccess(String fileName) {
                        tvCenterText.setText(fileName);
                        generalTableModel.setFileName(fileName);
                        FileOperationController.getInstance().updateGeneralTable(generalTableModel);
                    }
                });
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { //是否显示图片的事件监听
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Acts only when the fragment at the current pager position is visible: checked
                // hides the page image and switches the label to the open-image text, unchecked
                // shows the image again.
                if (fragmentList.get(currentPosition) != null && fragmentList.get(currentPosition).isVisible()) {
                    mCurrentFragment = (TextExtractFragment) fragmentList.get(currentPosition);
                    if (isChecked) {
                        checkBox.setText(getString(R.string.str_open_image));
                        mCurrentFragment.setImageIsShow(false);
                    } else {
                        checkBox.setText(getString(R.string.str_close_image));
                        mCurrentFragment.setImageIsShow(true);
                    }
                }
            }
        });

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentPosition follows every selection, while mCurrentFragment changes only
                // when the selected page's fragment is visible.
                currentPosition = position;
                if (fragmentList.get(position) != null && fragmentList.get(position).isVisible()) {
                    mCurrentFragment = (TextExtractFragment) fragmentList.get(position);

                }
            }
        });

        tvTextOne.setOnClickListener(new View.OnClickListener() {//复制
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true for null as well as empty text, so a page without text
                // copies nothing and shows no toast.
                if (!TextUtils.isEmpty(mCurrentFragment.getTextCopy())) {
                    ClipboardManager myClipboard = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText(null, mCurrentFragment.getTextCopy());
                    myClipboard.setPrimaryClip(myClip);
                    ToastUtil.toast("已复制到粘贴板");
                }
            }
        });

        tvTextTwo.setOnClickListener(new View.OnClickListener() {//翻译
            @Override
            public void onClick(View view) {
                CommonDialogUtil.getInstance().onShowChooseLanguagePopup(mContext, "自动检测", "中文", true, new LanguageSelectorPopup.OnLanguageSelectorListener() {
                    @Override
                    public void onConfirm(String originalLanguage, String targetLanguage) {
                        // The chosen languages are stored on the current item and written to its
                        // table row before TextTranslateActivity opens; that screen gets the whole
                        // model, the current page's text, both languages and the item index from
                        // currentItemIndex.
                        fileItemTableModelList.get(currentItemIndex()).getExtensionFieldBean().setOriginalLanguage(originalLanguage);
                        fileItemTableModelList.get(currentItemIndex()).getExtensionFieldBean().setTargetLanguage(targetLanguage);
                        FileOperationController.getInstance().updateFileModelTable(fileItemTableModelList.get(currentItemIndex()));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("filePictureList", generalTableModel);
                        bundle.putString(Constant.FILE_TRANSLATED_TEXT, mCurrentFragment.getTextCopy());
                        bundle.putString(Constant.TRANSLATED_FROM_LANGUAGE, originalLanguage);
                        bundle.putString(Constant.TRANSLATED_TO_LANGUAGE, targetLanguage);
                        bundle.putInt(Constant.SELECTED_PICTURE_POSITION, currentItemIndex());
                        StartActivityUtil.startActivity(TextExtractActivity.this, TextTranslateActivity.class, bundle, fatherNode);
                    }
                });
            }
        });

        tvTextThree.setOnClickListener(new View.OnClickListener() {//导出
            @Override
            public void onClick(View view) {
                // Export and finish both pass the VIP check; export then calls onShareData and
                // finish onSaveData. clickType records which button was pressed.
                clickType = 1;
                // The export runs only inside onVip, so if the VIP check never calls back, nothing
                // is saved or exported.
                VipManager.INSTANCE.setVipOperation(TextExtractActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        onShareData();
                    }
                });
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {//完成
            @Override
            public void onClick(View view) {
                clickType = 2;
                VipManager.INSTANCE.setVipOperation(TextExtractActivity.this, fatherNode, new VipManager.VipCallBack() {
                    @Override
                    public void onVip() {
                        onSaveData();
                    }
                });
            }
        });

    }

    private void onSaveData() {
        // Types other than 2 close at once, without the prompt and without writing the current
        // page; type 2 saves the current page and then opens FileResultActivity with the model
        // under the key "data".
        if (fileType != 2) {
            isFinish = true;
            finish();
        } else {
            onUpdateDate();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", generalTableModel);
            StartActivityUtil.startActivity(this, FileResultActivity.class, bundle, fatherNode);
        }
    }

    private void onShareData() {
        // The current page is written first, so the item's stored txt path and ext are up to date
        // before export. For type 1 the new model replaces generalTableModel, so later renames and
        // translations on this screen act on it; for other types only the in-memory name changes
        // and the table row is not updated here. Either way the name is the type's prefix followed
        // by the current time in milliseconds.
        onUpdateDate();
        if (fileType == 1) {
            generalTableModel = new GeneralTableModel();
            generalTableModel.setFileItemTableModelList(fileItemTableModelList);
            generalTableModel.setFileName(FileTypeManager.getFileNameType(fileType) + System.currentTimeMillis());
            generalTableModel.setFileType(2);
        } else {
            generalTableModel.setFileName(FileTypeManager.getFileNameType(fileType) + System.currentTimeMillis());
        }
        FileTypeSharePopupUtils.getInstance().exportFile(mContext, generalTableModel);
    }

    private void onUpdateDate() {
        // Only the item of the current page is saved. Other items are left unchanged.
        ExtensionFieldBean extensionFieldBean = fileItemTableModelList.get(currentItemIndex()).getExtensionFieldBean();
        // writeTextFile receives the current page's text and the item's result path, and whatever
        // path it returns is kept as the item's txt string.
        String fileResultPath = TextToTxtUtil.writeTextFile(mCurrentFragment.getTextCopy(), fileItemTableModelList.get(currentItemIndex()).getResultPath());
        extensionFieldBean.setTxtString(fileResultPath);
        List<ReadReportBean.WordsResultDTO> textPoint = mCurrentFragment.getTextPoint();
        // Word positions are written only when the list is non-null and non-empty. The JSON goes
        // to the root path plus the item's result path plus "1.json", so a result path of
        // "doc/p0/" gives root + "doc/p0/1.json", and that path is stored in originalStr;
        // otherwise originalStr keeps its previous value.
        if (textPoint != null) {
            if (textPoint.size() > 0) {
                String absolutePath = FileCommonUtils.getRootFilePath() + fileItemTableModelList.get(currentItemIndex()).getResultPath() + "1.json";
                FileCommonUtils.saveDataToFile(absolutePath, JsonUtil.toJson(textPoint));
                extensionFieldBean.setOriginalStr(absolutePath);
            }
        }
        // The bean is serialised back into the item's ext field before the table update, so the
        // new txt and JSON paths are saved with the row.
        fileItemTableModelList.get(currentItemIndex()).setExt(JsonUtil.toJson(extensionFieldBean));
        FileOperationController.getInstance().updateFileModelTable(fileItemTableModelList.get(currentItemIndex()));
    }

    /**
     * The index in fileItemTableModelList of the page shown: with a chosen page the pager holds
     * only that item.
     */
    private int currentItemIndex() {
        // For example, selectPosition 3 gives 3 whatever the pager shows, since its only page is
        // 0; selectPosition -1 with the pager on page 2 gives 2.
        return selectPosition == -1 ? mViewPager.getCurrentItem() : selectPosition;
    }

    private void initViewPage() {
        // Cleared first so that a repeated call does not append a second set of pages.
        fragmentList.clear();
        // With no chosen page, every item gets a fragment in list order; otherwise only the chosen
        // item does, at pager position 0.
        if (selectPosition == -1) {
            for (int i = 0; i < fileItemTableModelList.size(); i++) {
                TextExtractFragment f = TextExtractFragment.getInstance(fileItemTableModelList.get(i), fileType);
                fragmentList.add(f);
            }
        } else {
            TextExtractFragment f = TextExtractFragment.getInstance(fileItemTableModelList.get(selectPosition), fileType);
            fragmentList.add(f);
        }
        // With an empty item list no adapter is set and mCurrentFragment is not assigned.
        if (fragmentList != null && fragmentList.size() > 0) {
            mAdapter = new ViewPageAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
            mViewPager.setAdapter(mAdapter);
            // An offscreen limit equal to the page count puts every page within the retained
            // range, so no page's fragment is dropped while the user swipes.
            mViewPager.setOffscreenPageLimit(fragmentList.size());
            mViewPager.setCurrentItem(0, false);
            // Set directly so that the buttons have a fragment to read before any page-change
            // callback has run.
            mCurrentFragment = (TextExtractFragment) fragmentList.get(0);
        }
    }

    private void initBottomView() {
        tvTextOne.setText(getResources().getString(R.string.str_extract_copy));
        UiUtils.setTopImg(this, tvTextOne, R.mipmap.ic_text_copy);

        tvTextTwo.setText(getResources().getString(R.string.str_extract_translate));
        UiUtils.setTopImg(this, tvTextTwo, R.mipmap.ic_text_translate);

        tvTextThree.setText(getResources().getString(R.string.str_extract_input));
        UiUtils.setTopImg(this, tvTextThree, R.mipmap.ic_text_input);

        // Types 1 and 5 label the button Finish and all others Save; the label does not change
        // onSaveData, which branches only on type 2.
        if (fileType == 1 || fileType == 5) {
            tvFinish.setText(getResources().getString(R.string.str_finish));
        } else {
            tvFinish.setText(getResources().getString(R.string.str_save));
        }
    }


    @Override
    public void finish() {
        // While isFinish is false, the call only shows the save-change dialog; confirming sets
        // isFinish and calls finish again, which then closes the activity, and declining leaves it
        // open.
        if (isFinish) {
            super.finish();
        } else {
            CommonDialog commonDialog = new CommonDialog(this, getResources().getString(R.string.str_save_change),
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                isFinish = true;
                                finish();
                            }
                        }
                    });
            //设置弹框标题
            commonDialog.setTitle(getResources().getString(R.string.str_common_dialog_tips));
            // The dialog is skipped when the activity is already finishing, so nothing is shown on
            // a closing window.
            if (!isFinishing()) {
                commonDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the share popup was showing, the key only closes it and is consumed; otherwise normal
        // key handling runs, where Back leads to finish and its prompt.
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
