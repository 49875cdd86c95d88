/*
 * Shows a cropping pager for pictures handed over in the intent bundle, lets the user page, rotate
 * and switch between full-image and automatic crop, then saves every page's crop on a worker
 * thread. initView reads the picture list, selected position, flags and the content type; initData
 * and initListener build the pages and wire the pager, arrows and radio group around the shared
 * fields currentPage and mCurrentFragment. Saving writes the crops back into the app-wide picture
 * list and then splits: types 3 and 0 write image files and database rows and run OCR, while other
 * types post events or set a result and close.
 */
package com.braredor.scan.scanningking.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.braredor.common.AppHelper;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.FileOCRExcelResultBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.interfaces.ImageCompressCallBack;
import com.braredor.common.interfaces.OnResultListener;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.GetOcrResultUtils;
import com.braredor.common.utils.ImageUtil;
import com.braredor.common.utils.Rxjava.RxSchedulers;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.TimeUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.view.camera.CameraThreadPool;
import com.braredor.common.view.dialog.LoadGifNewDialog;
import com.braredor.common.weight.manager.FileGroupManager;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.fragment.BatchCuttingFragment;
import com.braredor.scan.scanningking.fragment.adapter.CommonTabViewPagerAdapter;
import com.braredor.scan.scanningking.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class BatchCuttingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.tv_rotate)
    AppCompatTextView tvRotate;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_page_num)
    TextView mTvPageNum;
    @BindView(R.id.rb_all_crop)
    RadioButton rbAllCrop;
    @BindView(R.id.rb_auto_crop)
    RadioButton rbAutoCrop;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_next)
    CustomTextView imgNext;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_left_rotate)
    TextView tv_left_rotate;
    @BindView(R.id.tv_right_rotate)
    TextView tv_right_rotate;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    private final int All_TYPE = 0;
    private final int LEFT_TYPE = 1;
    private final int RIGHT_TYPE = 2;
    /**
     * Zero-based index of the page on screen, kept by onPageSelected and the arrow buttons; the
     * translation branch of getImageToText also uses it to pick one OCR result.
     */
    private int currentPage;
    CommonTabViewPagerAdapter mAdapter;
    List<Fragment> listFragment;

    ArrayList<TakePictureSuccess> list;
    private ArrayList<TakePictureSuccess> allList;
    /**
     * Index of the picture chosen by the caller. For types other than 3 it selects the only page
     * shown, and setSaveData puts the first crop back at this slot.
     */
    private int position = 0;

    private boolean isResult = false;
    /**
     * Set by resetRadioGroupState so that the radio listener ignores the check change that
     * clearing causes; the listener resets it when it sees -1.
     */
    private boolean isClearCheck = false;
    boolean singleOrMore = false;
    int fromActivity = 0;
    private int FROM_ACTIVITY_TO_WORD = 1;
    /**
     * Name of the folder group; initData fills in a default when the bundle has none, and
     * saveFileFolderDBList uses it to find, clear and recreate the group's database rows.
     */
    private String folderName;
    /**
     * When set, the page counter is hidden and saving posts only the signature event.
     */
    boolean signature_crop;
    private Handler handler = new Handler();

    /**
     * Page that the full-crop, rotate and radio actions go to; set to the first page on build and
     * afterwards only to a selected page that is visible.
     */
    private BatchCuttingFragment mCurrentFragment;
    /**
     * Content type of the first picture; per the comments below, 3 is photo to text, 0 photo to
     * table and 4 quick translation, and 10 to 16 get a merged image when saved.
     */
    private int fileType;//下标从0开始的类型

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_cutting_layout;
    }

    /**
     * Requires the intent to carry a bundle under "bundle_key"; each value falls back to its
     * default when its key is missing.
     */
    @Override
    public void initView(Bundle mBundle) {
        setToolbarUp(toolbar, getString(R.string.str_tailoring_range), R.mipmap.ic_edit_black_back);
        isImmersionBarEnabled = false;
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        signature_crop = bundle.getBoolean("signature_crop", false);
        position = bundle.getInt("selected_position", 0);
        list = (ArrayList<TakePictureSuccess>) bundle.getSerializable("pictrueList");
        // With no list in the bundle, the list kept by AppHelper is used instead, and it may be
        // null too.
        if (list == null) {
            list = AppHelper.getInstance().getTakePictureList();
        }
        isResult = bundle.getBoolean("is_reuslt");// 点击保存按钮 是否获取到结果
        folderName = bundle.getString("fileName_key");
        singleOrMore = bundle.getBoolean("isSingleOrMore");
        fromActivity = bundle.getInt("from_activity");
        // For a null or empty list fileType keeps its default 0.
        if (null != list && list.size() > 0) {
            fileType = list.get(0).getContentType();
        }
    }

    /**
     * Builds one fragment per page. With a null or empty list it returns before creating anything,
     * so listFragment, mAdapter and mCurrentFragment stay null.
     */
    private void initViewPagerAdapter() {
        if (null == list || list.size() <= 0)
            return;
        listFragment = new ArrayList<>();
        // Types other than 3 get a single page: the picture at position, or the first picture when
        // position is out of range; for example position 5 with three pictures shows list[0] with
        // index 0.
        if (fileType != 3) {
            if (position >= list.size()) {
                listFragment.add(BatchCuttingFragment.getInstance(list.get(0), 0));
            } else {
                listFragment.add(BatchCuttingFragment.getInstance(list.get(position), position));
            }
        } else {
            // Type 3 gets a page for every picture, and each fragment receives position as its
            // second argument.
            for (int i = 0; i < list.size(); i++) {
                listFragment.add(BatchCuttingFragment.getInstance(list.get(i), position));
            }
        }
        mAdapter = new CommonTabViewPagerAdapter(getSupportFragmentManager(), listFragment);
        mViewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so the pager keeps every page built while it
        // is off screen; setSaveData later asks each fragment for its crop.
        mViewPager.setOffscreenPageLimit(listFragment.size());
        if (!signature_crop) {
            mTvPageNum.setVisibility(View.VISIBLE);
        } else {
            mTvPageNum.setVisibility(View.GONE);
        }
        // The pager opens at item 0, so the counter starts at "1/n".
        mTvPageNum.setText("1/" + listFragment.size());
        // The right arrow looks active only when there is a page after the first.
        if (listFragment.size() > 1) {
            imgRight.setImageResource(R.mipmap.ic_edit_right);
        } else {
            imgRight.setImageResource(R.mipmap.ic_edit_right_unselect);
        }

        if (listFragment != null && listFragment.size() > 0) {
            mCurrentFragment = ((BatchCuttingFragment) listFragment.get(0));
        }
    }

    @OnClick({R.id.back, R.id.img_left, R.id.img_next, R.id.img_right, R.id.tv_all, R.id.tv_left_rotate, R.id.tv_right_rotate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_left:
                // With one page both arrows return without any change.
                if (listFragment.size() <= 1)
                    return;
                // At the first page the index is pinned to 0 and nothing moves.
                if (currentPage <= 0) {
                    currentPage = 0;
                    return;
                }
                currentPage--;
                // The counter is one-based; moving from index 2 to 1 of three pages shows "2/3".
                mTvPageNum.setText(currentPage + 1 + "/" + listFragment.size());
                mViewPager.setCurrentItem(currentPage);
                break;
            case R.id.img_right:
                if (listFragment.size() <= 1)
                    return;
                // The upper bound comes from list.size(), which equals the page count for type 3;
                // the other types have a single page and returned above.
                if (currentPage >= list.size() - 1) {
                    currentPage = list.size() - 1;
                    return;
                }
                currentPage++;
                mTvPageNum.setText(currentPage + 1 + "/" + listFragment.size());
                mViewPager.setCurrentItem(currentPage);
                break;
            // Logs a click event for the current type, applies the membership check, then starts
            // the save.
            case R.id.img_next:
                if (fileType == 3) {//照片转文字
                    StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("10028", "0");
                } else if (fileType == 0) {//照片转表格
                    StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("10032", "0");
                } else if (fileType == 4) {//照片快译
                    StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("30018", "0");
                }

                // The membership check applies only when MyApplication.isTextOrExcel_Vip is set
                // and the type is 3 or 0; when isVipIntercept reports a block, dealVipLogin runs
                // and nothing is saved.
                if (MyApplication.isTextOrExcel_Vip) {
                    if (fileType == 3 || fileType == 0) {
                        if (isVipIntercept()) {//拦截
                            dealVipLogin();
                            return;
                        }
                    }
                }

                setSaveData();
                break;
            case R.id.tv_all:
                if (null != mCurrentFragment) {
                    mCurrentFragment.setFullImagCrop();
                }
                break;
            case R.id.tv_left_rotate:
                if (null != mCurrentFragment) {
                    mCurrentFragment.turnImgleft();
                }
                break;
            case R.id.tv_right_rotate:
                if (null != mCurrentFragment) {
                    mCurrentFragment.turnImgRight();
                }
                break;
            default:
                break;
        }
    }

    private void setSaveData() {
        ToastUtil.toast("保存中...");
        // Cropping and writing run on a CameraThreadPool worker, so the UI work below is posted
        // with runOnUiThread.
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<TakePictureSuccess> arrayList = new ArrayList<>();
                // Asks every page, in page order, for its cropped result, passing isResult
                // through.
                for (int i = 0; i < listFragment.size(); i++) {
                    arrayList.add(((BatchCuttingFragment) listFragment.get(i)).saveImageCrop(isResult));
                }
                if (arrayList.size() > 0) {
                    // Only the first crop replaces the entry at position (the first entry when
                    // position is out of range) in the shared list. Types 3 and 0 still send every
                    // crop to the database save.
                    list.set(position < list.size() ? position : 0, arrayList.get(0));
                }
                // Stores the updated list app-wide so that other screens see the crop.
                AppHelper.getInstance().setTakePictureList(list);

                // Types 3 and 0 continue to file and database saving and OCR; other types only
                // hand back results.
                if (fileType == 3 || fileType == 0) {
                    saveFileFolderDBList(arrayList);// 照片转文字 照片转表格
                } else {
                    // A caller that asked for a result gets result code 1004 and the screen closes
                    // without posting events.
                    if (isResult && isResult) {
                        BatchCuttingActivity.this.setResult(1004);
                        finish();
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A signature crop posts "SIGNATRUE_IMAGE_CROP"; other crops post
                            // "icon_revert" followed by "FILE_BATCH_CUTTING_ACTION".
                            if (signature_crop) {
                                EvenBusUtil.instance().postEventMesage("SIGNATRUE_IMAGE_CROP");
                            } else {
                                EvenBusUtil.instance().postEventMesage("icon_revert");
                                EvenBusUtil.instance().postEventMesage("FILE_BATCH_CUTTING_ACTION");
                            }
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initData() {
        // The pager is built from the list, position and fileType that initView read.
        initViewPagerAdapter();
        if (TextUtils.isEmpty(folderName)) {
            // Default folder name is the type's name prefix, a space, then a time string from
            // TimeUtil; AppHelper then holds it for the app.
            folderName = FileManager.setFileNameType(fileType) + " " + TimeUtil.getStringDateFileTime();
        }
        AppHelper.setFileName(folderName);

        // Types 3 and 0 log a page view and label the next button "识别".
        if (fileType == 3) {
            StatisticsUtils.getInstance(BatchCuttingActivity.this).onPageStatistics("10054", "0");
            imgNext.setText("识别");
        } else if (fileType == 0) {
            StatisticsUtils.getInstance(BatchCuttingActivity.this).onPageStatistics("10057", "0");
            imgNext.setText("识别");
        }
    }

    /**
     * When a button is checked, clearCheck reports -1 to the listener below, which resets the flag
     * and applies no crop change.
     */
    public void resetRadioGroupState() {
        isClearCheck = true;
        radioGroup.clearCheck();
    }

    @Override
    public void initListener() {
        // Rotates the fragment at the pager's current item rather than mCurrentFragment.
        tvRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BatchCuttingFragment) listFragment.get(mViewPager.getCurrentItem())).rotate();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the index, the counter and the radio group in step with the page the user
                // lands on.
                currentPage = i;
                mTvPageNum.setText((i + 1) + "/" + listFragment.size());
                // The cleared group reports -1, which the listener treats as no crop change.
                radioGroup.clearCheck();
                // A selected page that is not visible leaves mCurrentFragment pointing at the page
                // before.
                if (listFragment.get(i) != null && listFragment.get(i).isVisible()) {
                    mCurrentFragment = ((BatchCuttingFragment) listFragment.get(i));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // -1 comes from clearing, so it ends any suppression started by
                // resetRadioGroupState; a real choice made while the flag is still set is ignored.
                if (checkedId == -1) {
                    isClearCheck = false;
                }
                if (isClearCheck)
                    return;
                // Full-image crop and automatic crop both go to mCurrentFragment and do nothing
                // while it is null.
                if (checkedId == R.id.rb_all_crop) {// 全图裁剪
                    if (mCurrentFragment != null) {
                        mCurrentFragment.setFullImagCrop();
                    }
                } else if (checkedId == R.id.rb_auto_crop) {
                    if (mCurrentFragment != null) {
                        mCurrentFragment.setAutoImageCrop();
                    }
                }
            }
        });
    }

    /**
     * 监听手机按键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts "icon_revert" and closes, as the non-signature save path does, then
        // lets the base class handle the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EvenBusUtil.instance().postEventMesage("icon_revert");
                finish();
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the choice without setting isClearCheck; the listener gets -1 and applies no crop
     * change.
     */
    public void updateRadioButton() {
        radioGroup.clearCheck();
    }

    /**
     * Runs through RxSchedulers.io_main(): it writes each live crop bitmap to a numbered image
     * file, removes the rows of any folder group of the same name, adds a merged card image for
     * types 10 to 16, creates the folder and content rows, then hands over to OCR.
     */
    private void saveFileFolderDBList(List<TakePictureSuccess> pictrueList) {
        Observable.create(new Observable.OnSubscribe<List<TakePictureSuccess>>() {
            @Override
            public void call(Subscriber<? super List<TakePictureSuccess>> subscriber) {
                List<TakePictureSuccess> mCreateFlowScanImgList = new ArrayList<>();
                int mFinalCreateFileNum = 0;
                for (TakePictureSuccess pictrueSuccess : pictrueList) {
                    // Only entries with a bitmap that is not recycled are written, and the number
                    // counts only those; with three entries where the second has no bitmap, the
                    // files get numbers 1 and 2.
                    if (null != pictrueSuccess.getSelectImageListBean() && null != pictrueSuccess.getSelectImageListBean().getBitmap() && !pictrueSuccess.getSelectImageListBean().getBitmap().isRecycled()) {
                        mFinalCreateFileNum++;
                        String fileImageName = FileUtilJk.getSavePhotoImgPath(mFinalCreateFileNum);
                        BitmapUtils.saveImageToGallery(BatchCuttingActivity.this, pictrueSuccess.getSelectImageListBean().getBitmap(), fileImageName);
                        // The old path is kept as the original before the entry is pointed at the
                        // new file; entries that are not written keep their old path.
                        pictrueSuccess.setOriginalPictureFilePath(pictrueSuccess.getFilePath());
                        pictrueSuccess.setFilePath(fileImageName);
                        mCreateFlowScanImgList.add(pictrueSuccess);
                    } else {
                        mCreateFlowScanImgList.add(pictrueSuccess);
                    }
                }
                // Rows of a folder group with the same name are deleted first, so saving again
                // replaces its contents.
                FileGroupDb fileGroupDb = FileGroupManager.getInstance().findFileNameToFileGroupDb(folderName);
                if (fileGroupDb != null) {
                    List<FileModelDb> fileDbList = FileModelManager.getInstance().findFileFolderIdToFileDbList(fileGroupDb.getId());
                    if (fileDbList.size() > 0) {
                        FileManager.getInstance().deleteCacheFilePathAndFileDb(fileDbList, false);
                    }
                }

                if (mCreateFlowScanImgList.size() > 0) {
                    // Card types 10 to 16 get a merged image built from the saved files.
                    if (fileType == 10 ||
                            fileType == 11 ||
                            fileType == 12 ||
                            fileType == 13 ||
                            fileType == 14 ||
                            fileType == 15 ||
                            fileType == 16) {
                        String createTime = TimeUtil.getStringDateFile();//创建文件夹时间
                        Bitmap mergedBitmap;
                        // Types 10, 11, 13 and 14 combine the first two entries as front and back,
                        // so they need at least two; types 12, 15 and 16 build it from the first
                        // entry alone.
                        if (fileType == 10 ||
                                fileType == 11 ||
                                fileType == 13 ||
                                fileType == 14) {
                            String frontImagePath = mCreateFlowScanImgList.get(0).getFilePath();
                            String reverseImagePath = mCreateFlowScanImgList.get(1).getFilePath();
                            mergedBitmap = BitmapUtils.IDcardMergerBitmap(mCreateFlowScanImgList.get(0).getCardType(), frontImagePath, reverseImagePath);
                        } else {
                            String frontImagePath = mCreateFlowScanImgList.get(0).getFilePath();
                            mergedBitmap = BitmapUtils.otherMegerBitmap(frontImagePath);
                        }
                        // The merged file is named with the count of pictures written above.
                        String fileImageName = FileUtilJk.getSavePhotoImgPath(mFinalCreateFileNum);
                        BitmapUtils.saveImageToGallery(BatchCuttingActivity.this, mergedBitmap, fileImageName);
                        // Only the merged file is kept, so the bitmap is recycled once written.
                        mergedBitmap.recycle();
                        TakePictureSuccess mTakePictureSuccess = new TakePictureSuccess();
                        mTakePictureSuccess.setFilePath(fileImageName);
                        mTakePictureSuccess.setOriginalPictureFilePath(fileImageName);
                        // The merged entry goes first, with both of its paths set to the merged
                        // file.
                        mCreateFlowScanImgList.add(0, mTakePictureSuccess);
                    }

                    // Creates the folder record with the current time and type, then saves the
                    // entries under it.
                    FileManager.getInstance().createFileFloderToDb(folderName, new Date().getTime(), fileType);
                    FileManager.getInstance().saveFileContentToDb(folderName, fileType, null, false, mCreateFlowScanImgList);
                }
                // Emits even when nothing was saved, so OCR still starts. Exceptions thrown above
                // go to onError, which shows a message, and then no OCR runs.
                subscriber.onNext(mCreateFlowScanImgList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Subscriber<List<TakePictureSuccess>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.toast("保存失败");
            }

            @Override
            public void onNext(List<TakePictureSuccess> arrayList) {
                // Type 0 goes to table OCR and every other type to text OCR, using the method's
                // argument, whose entries now carry the new paths but not the merged card image.
                if (fileType == 0) {
                    // 照片表格
                    getImageToExcel(pictrueList);
                } else {
                    // 照片文字
                    getImageToText(pictrueList);
                }
            }
        });
    }

    /*
     *
     * 照片转文字
     * */
    private void getImageToText(List<TakePictureSuccess> pictrueList) {
        // Adds the progress dialog with commitAllowingStateLoss, then runs OCR on every picture;
        // failure or an exception only closes the dialog and the user stays on this screen.
        LoadGifNewDialog loadGifDialog = new LoadGifNewDialog(this, fileType, 0, pictrueList.size());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(loadGifDialog, "loadGifDialog");
        transaction.commitAllowingStateLoss();
        GetOcrResultUtils getOcrResultUtils = new GetOcrResultUtils(mContext, okHttpApi, new OnResultListener() {
            @Override
            public void onProgress(int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is posted to the UI thread and shown one-based; position 0 of 4
                        // shows 1 of 4.
                        loadGifDialog.setProgress((position + 1), pictrueList.size());
                    }
                });
            }

            @Override
            public void onSuccess(Object object) {
                //recognition success
                StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("10046", "1");
                loadGifDialog.dismissAllowingStateLoss();
                // This shadows the parameter with the result list from OCR.
                ArrayList<TakePictureSuccess> pictrueList = (ArrayList<TakePictureSuccess>) object;
                Bundle bundle = new Bundle();
                // Quick translation opens the translation screen with only the result at
                // currentPage; for example page index 1 sends the second picture's text lines,
                // full text and path.
                if (fileType == 4) {//快译
                    bundle.putStringArray("file_translated_text_list", pictrueList.get(currentPage).getOcrResultTextList().toArray(new String[0]));
                    bundle.putString("identify_text_key", pictrueList.get(currentPage).getOcrResultText());
                    bundle.putSerializable("file_translate_image", pictrueList.get(currentPage).getFilePath());
                    StartActivityUtil.startActivity(BatchCuttingActivity.this, TranslateActivity.class, bundle);
                } else {
                    bundle.putSerializable("file_pictrueList", pictrueList);
                    StartActivityUtil.startActivity(BatchCuttingActivity.this, ExtractingTextActivity.class, bundle);
                }

                // Every success path closes this screen after starting the next one.
                finish();
            }

            @Override
            public void onFail() {
                //recognition fail
                StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("10046", "2");
                loadGifDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onException() {
                //recognition Exception
                StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("10046", "2");
                loadGifDialog.dismissAllowingStateLoss();
            }
        });

        getOcrResultUtils.getMultipleImageOCR(pictrueList);
    }

    /*
     *
     * 照片转表格
     * */
    private void getImageToExcel(List<TakePictureSuccess> pictrueList) {
        // Only the first picture goes to table OCR: it is compressed, and the compressed path is
        // uploaded; a compression failure closes the dialog with no error shown.
        LoadGifNewDialog loadGifDialog = new LoadGifNewDialog(this, 1, 0, pictrueList.size());
        loadGifDialog.show(getSupportFragmentManager(), "");
        GetOcrResultUtils getOcrResultUtils = new GetOcrResultUtils(mContext, okHttpApi, new OnResultListener() {
            @Override
            public void onProgress(int position) {
                // Unlike the text path, progress is set directly, on whatever thread the callback
                // uses.
                loadGifDialog.setProgress((position + 1), pictrueList.size());
            }

            @Override
            public void onSuccess(Object object) {
                //recognition success
                StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("10044", "1");
                loadGifDialog.dismissAllowingStateLoss();
                FileOCRExcelResultBean fileOCRExcelResultBean = (FileOCRExcelResultBean) object;
                // The Excel file path and the HTML result are both stored under the first
                // picture's path, which is also sent to the form screen.
                FileManager.getInstance().saveOCRResultPath(pictrueList.get(0).getFilePath(), fileOCRExcelResultBean.getFilepath());
                FileManager.getInstance().saveOCRResultTxt(pictrueList.get(0).getFilePath(), fileOCRExcelResultBean.getHtml());
                Bundle bundle = new Bundle();
                bundle.putString("identify_path_key", fileOCRExcelResultBean.getHtml());
                bundle.putString("filePath_key", pictrueList.get(0).getFilePath());
                StartActivityUtil.startActivity(BatchCuttingActivity.this, FormRecognitionActivity.class, bundle);
                finish();
            }

            @Override
            public void onFail() {
                //recognition fail
                StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("10044", "2");
                loadGifDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onException() {
                //recognition fail
                StatisticsUtils.getInstance(BatchCuttingActivity.this).onClickStatistics("10044", "2");
                loadGifDialog.dismissAllowingStateLoss();
            }
        });
        ///上传图片
        ImageUtil.luBanCompress(this, pictrueList.get(0).getFilePath(), new ImageCompressCallBack() {
            @Override
            public void onSucceed(String string) {
                getOcrResultUtils.imageToExcel(string);
            }

            @Override
            public void onFailure(String error) {
                loadGifDialog.dismissAllowingStateLoss();
            }
        });
    }


    @Override
    public void onVip() {
        super.onVip();
        // 此方法 是 点击开通会员后 页面回来的
        if (null != allList && allList.size() > 0) {
            saveFileFolderDBList(allList);
        }
    }

    /**
     * Every close of this screen passes through here, including back and OCR success; type 3 not
     * in multi mode first posts "singlemode_clean_data" with that flag.
     */
    @Override
    public void finish() {
        if (fileType == 3 && !singleOrMore) {
            EvenBusUtil.instance().postEventMesage("singlemode_clean_data", singleOrMore);
        }
        super.finish();
    }

}
