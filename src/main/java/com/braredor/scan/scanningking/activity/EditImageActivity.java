/*
 * Runs the page editor for a scanned document. Each page is a TakePictureSuccess in
 * takePictureSuccessList and is shown by one EditImageFragment in a ViewPager, with a grid of
 * filter variants for the page in view. initView reads the launch bundle. initData builds the
 * pager and starts making filter variants for every page on a background thread. The click
 * listeners send crop, sort, replace and add to other screens, handing the list over through the
 * AppHelper singleton and reading it back when their EventBus messages or activity results arrive.
 * Saving writes the chosen bitmaps to files and database rows, then moves on to text extraction,
 * the main screen or a VIP flow.
 */
package com.braredor.scan.scanningking.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.AppHelper;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseActivity;
import com.braredor.common.bean.CameraBean;
import com.braredor.common.bean.EditImageAddImageBean;
import com.braredor.common.bean.ImageListBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.interfaces.OnResultListener;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.GetOcrResultUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.utils.Rxjava.RxSchedulers;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.scan.scanningking.utils.StatisticsUtils;
import com.braredor.common.utils.TimeUtil;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.event.EvenBusUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.view.CustomTextView;
import com.braredor.common.view.MyViewPage;
import com.braredor.common.view.RoundCornerImageView;
import com.braredor.common.view.dialog.CommomDialog;
import com.braredor.common.view.dialog.DeleteDialog;
import com.braredor.common.view.dialog.LoadGifNewDialog;
import com.braredor.common.weight.manager.FileGroupManager;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.scan.scanningking.MainActivity;
import com.braredor.scan.scanningking.MyApplication;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.fragment.EditImageFragment;
import com.braredor.scan.scanningking.fragment.adapter.CommonTabViewPagerAdapter;
import com.braredor.scan.scanningking.utils.BitmapUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.core.Mat;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * One list index names a page in takePictureSuccessList, its fragment in fragmentList and its
 * pager position, so every insert, remove or reorder has to keep all three in step.
 * currentItemPosition is the index that every single-page action (crop, rotate, replace, delete,
 * extract) works on.
 */
public class EditImageActivity extends  BaseActivity {

    /**
     * Holds one fragment per page; initViewPager keeps all of them alive, so other methods can
     * call setImage on any index.
     */
    @BindView(R.id.viewPager)
    MyViewPage viewPager;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.rv_filter)
    RecyclerView rvFilter;

    //滤镜布局
    @BindView(R.id.image_edit_layout)
    LinearLayout imageEditLayout;

    @BindView(R.id.image_filter_layout)
    LinearLayout imageFilterLayout;

    @BindView(R.id.edit_bottom_layout)
    LinearLayout editBottomLayout;

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.item_left)
    ImageView itemLeft;
    @BindView(R.id.item_right)
    ImageView itemRight;

    @BindView(R.id.tv_crop_tips)
    LinearLayout tvCropTips;

    @BindView(R.id.crop_tips_close)
    ImageView cropTipsClose;

    @BindView(R.id.tv_edit_title)
    AppCompatTextView tvEditTitle;

    @BindView(R.id.iv_edit_back)
    ImageView ivEditBack;

    @BindView(R.id.tv_edit_add)
    AppCompatTextView tvEditAdd;

    @BindView(R.id.tv_edit_crop)
    AppCompatTextView tvEditCrop;

    @BindView(R.id.tv_edit_rotate)
    AppCompatTextView tvEditRotate;

    @BindView(R.id.tv_edit_filter)
    AppCompatTextView tvEditFilter;

    @BindView(R.id.tv_filter_finish)
    TextView tvFilterFinish;

    @BindView(R.id.tv_edit_sort)
    AppCompatTextView tvEditSort;

    @BindView(R.id.tv_edit_replace)
    AppCompatTextView tvEditReplace;

    @BindView(R.id.tv_edit_delete)
    AppCompatTextView tvEditDelete;

    @BindView(R.id.tv_edit_num)
    AppCompatTextView tvEditNum;

    @BindView(R.id.tv_extracting_text)
    AppCompatTextView tvExtractingText;

    @BindView(R.id.iv_extracting_vip)
    ImageView ivExtractingVip;

    @BindView(R.id.iv_save_vip)
    ImageView ivSaveVip;

    @BindView(R.id.tv_next)
    CustomTextView tvNext;

    @BindView(R.id.fl_save_file)
    RelativeLayout flSaveFile;

    @BindView(R.id.fl_edit_extract_word)
    RelativeLayout flEditExtractWord;

    private LinearLayoutManager imageLayoutManager;
    /**
     * Filter grid adapter for the page in view, rebuilt by initFilterAdapter each time another
     * page's variants are shown. setItemImageEffect takes variants from it by grid position, so it
     * must hold the current page's list before that call.
     */
    private CommonBaseRVAdapter<ImageListBean> adapter;
    private String oldFileFolderName;//修改上一个文件名称
    /**
     * Name of the document group being edited. It is shown as the title, used by
     * saveFileFolderDBList to find and replace the stored group, and passed to the camera when
     * pages are added.
     */
    private String folderName;
    /**
     * Creation time stored with the group: the current time for a new document, or the stored
     * group's time when an existing name is reopened, so a re-save keeps the original time. It
     * stays 0 when the screen is opened with isResult.
     */
    private long fileCreateTime;
    /**
     * Document type copied from the first page's content type. It picks the statistics codes,
     * hides text extraction for 0, sends add and replace to the picture picker for 5, and turns on
     * the merge step on save for 10 to 16.
     */
    private int fileType;
    /**
     * Fragments in page order; the image_delete event removes from it by the same index that was
     * removed from the page list.
     */
    private List<Fragment> fragmentList;
    private CommonTabViewPagerAdapter mAdapter;
    /**
     * Request code for ReplaceImageActivity; onActivityResult acts on it only together with result
     * code 10010.
     */
    private int REQUEST_CODE_REPLACE_IMAGE = 1010;
    private int addImagerType;
    private TypedArray filterTextArray;
    /**
     * The pages being edited. It is replaced wholesale from AppHelper after crop, sort and PDF
     * add, and published back to AppHelper before any other screen is opened, so those screens and
     * this one work on the same list.
     */
    private ArrayList<TakePictureSuccess> takePictureSuccessList = new ArrayList<>();
    /**
     * Index of the page in view. The pager listener, the arrow buttons and setTakePictureSuccess
     * move it; delete and replace read it.
     */
    private int currentItemPosition = 0;
    private int filterPos = 3;
    /**
     * When true, choosing a filter sets filterPos on every page and reapplies all pages through
     * setFilterUseAllPage; when false, only the current page changes.
     */
    private boolean isUseAllPage = true;
    private int clickType = 0; // 当前点击的文字类型0.提取文字  1.另存为文件
    private boolean setImagerEffectState;
    /**
     * Read from the bundle only when file_set_image_effects is true.
     */
    private FileModelDb fileModelDb;
    private boolean isFirstEnter = true;
    /**
     * True when opened from a detail screen. Save and Next then return the list with result 1004
     * instead of writing to the database, and extraction is hidden.
     */
    private boolean isResult = false;
    /**
     * Launch page index; initData uses it as the first currentItemPosition unless PDF pages were
     * just added.
     */
    private int mAddImageIndex = 0;
    private boolean isAddImage = false; // 是否点击了添加按钮
    /**
     * Set when setFilterUseAllPage fails and cleared as it handles each page. While it is set,
     * initImgEffects makes a page's variants itself instead of showing the loading dialog and
     * waiting for the batch.
     */
    private boolean isFilterError = false;//滤镜错误状态

    //添加图片
    private int FROM_ACTIVITY_TO_WORD = 1;//对应MainActivity lable页 由首页跳转过来的 执行下一步要跳转到主页
    private int FROM_ACTIVITY_TO_CAMERA = 0;//对应领取我的页面的list 相机跳转过来 执行下一步不需要跳转到主页


    private int fromActivity = FROM_ACTIVITY_TO_CAMERA; //CameraActivity穿过来参数的key标识 一定需要默认值


    boolean addImageState;//之所以要用个addImageState条件就是因为再调用releaseAll()的时候不释放，
    // 因为最初开始的takePictureSuccessList里面的数据会传到新开一次的activity，所以不能执行，
    // takePictureSuccessList.clear();因为主要是添加图片的数据都是上一个页面相机或者选图传过来的，所以不用走一遍解压逻辑
    boolean isPDFAddImageState;//pdf带添加图片这里的数据也是从另一个页面传来的，所以这里也是从相机传来，不用走一遍裁切逻辑
    /**
     * initAddPage subtracts the page count from this to cap the picker. For example, with 25 pages
     * the picker may return at most 5 images; the literal 30 checks elsewhere use the same limit.
     */
    public static int MAX_PHOTO_PDF_NUMS = 30;//PDF单个文件最多生成30张图片
    String fileOCRResult;
    /**
     * Insertion index chosen in the add-page popup. setTakePictureSuccess reads it again when
     * picked images come back, so it must not change between the popup and the result.
     */
    int mPos;
    /**
     * When set, variants are decoded from the signature path instead of the file path, and a
     * filter click first asks for confirmation in a dialog.
     */
    private boolean isSignatureStatus;
    private FileGroupDb fileGroupDb;
    /**
     * Becomes true after the user taps any filter in the grid. Until then, type-5 documents always
     * take variant 0 in setFilterUseAllPage; afterwards they take each page's filterPos.
     */
    boolean itemRvFilter = false;
    boolean isBackClick = false;
    /**
     * Passed into each CameraBean built from picked images and reset to null before each pick.
     */
    private String pointString = "";
    private Mat currentMat = null;

    /**
     * Multi-page mode flag from the launch bundle. It shows the add button and is passed on to
     * crop, sort, replace and camera screens and to the singlemode_clean_data event.
     */
    boolean isSingleOrMore;
    /**
     * Reads every launch parameter from the bundle under bundle_key. If that bundle is absent, it
     * returns before any field or view is set, leaving the defaults in place.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        isCanScreenRecording = false;
        Bundle bundle = getIntent().getBundleExtra("bundle_key");
        if (bundle==null){
            return;
        }
        // In add-image mode the pages are already prepared in AppHelper by the previous screen.
        // Otherwise they come serialized in the bundle and are reset below.
        isAddImage = bundle.getBoolean("is_add_image");
        fromActivity = bundle.getInt("from_activity");
        if (isAddImage){
            takePictureSuccessList = AppHelper.getInstance().getTakePictureList();
        }else {
            takePictureSuccessList = (ArrayList<TakePictureSuccess>)bundle.getSerializable("file_pictrueList");
            if (takePictureSuccessList!=null){
                // Filter state 3 is neither 0 (variants ready) nor 1 (being made), and the variant
                // list is cleared, so every page passed in gets fresh variants from
                // setFilterUseAllPage.
                for (int i=0;i<takePictureSuccessList.size();i++){
                    takePictureSuccessList.get(i).setFilter(3);
                    takePictureSuccessList.get(i).setListBeans(null);
                }
            }
        }

        oldFileFolderName = bundle.getString("fileName_key");
        addImagerType = bundle.getInt("file_addimage_type");
        setImagerEffectState = bundle.getBoolean("file_set_image_effects", false);
        if (setImagerEffectState) {
            fileModelDb = (FileModelDb) bundle.getSerializable("file_selectfilelist");
        }
        // With no pages, fileType keeps its default 0, which initBottomData treats as the Excel
        // type.
        if (takePictureSuccessList != null && takePictureSuccessList.size() > 0) {
            fileType = takePictureSuccessList.get(0).getContentType();
        }
        filterTextArray = getResources().obtainTypedArray(R.array.imager_txt);
        isResult = bundle.getBoolean("is_reuslt");//从详情过来的数据
        mAddImageIndex = bundle.getInt("position");
        isSingleOrMore = bundle.getBoolean("isSingleOrMore");
        // Result mode keeps the passed name. A new document gets a name from its type plus a
        // timestamp and the current time. A passed name reuses the stored group and its creation
        // time, and the Log call expects that lookup to find a group.
        if (isResult) {
            folderName = oldFileFolderName;
        } else {
            if (TextUtils.isEmpty(oldFileFolderName)) {
                folderName = FileManager.setFileNameType(fileType) + " " + TimeUtil.getStringDateFileTime();
                fileCreateTime=new Date().getTime();
            } else {
                folderName = oldFileFolderName;

                fileGroupDb = FileGroupManager.getInstance().findFileNameToFileGroupDb(folderName);
                Log.d("oldFileName",""+fileGroupDb.getFileGroupName());
                fileCreateTime=fileGroupDb.getFileCreateTime();
            }
        }
        // In result mode the button label is set to str_save and the extraction entry is hidden,
        // because the result is handed back and not saved here.
        if (isResult) {
            ivSaveVip.setVisibility(View.INVISIBLE);
            tvNext.setText(getString(R.string.str_save));
            flEditExtractWord.setVisibility(View.GONE);
        }
        tvEditTitle.setText(folderName);
        AppHelper.setFileName(folderName);
        if (fileType == 2) {
            StatisticsUtils.getInstance(this).onPageStatistics("10053", "0");
        } else if (fileType == 5) {
            StatisticsUtils.getInstance(this).onPageStatistics("10059", "0");
        }
        // Lifts the crop tips above the bottom bar. For example, if the bar measures 120 px, the
        // tips get a bottom margin of 112 px and a right margin of 22 dp.
        int Height=DisplayUtil.getWidgetHeight(bottomLayout)-8;//底部布局的高度
        //将旋转箭头提前到底部布局的上方
        FrameLayout.LayoutParams layoutParams= (FrameLayout.LayoutParams) tvCropTips.getLayoutParams();
        layoutParams.setMargins(0,0, DisplayUtil.dip2px(22),Height);
        tvCropTips.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    public void initData() {
        AppHelper.setTextOcrresult("");
        // After a PDF add, currentItemPosition already equals mPos (set in setTakePictureSuccess),
        // so the launch index is not applied again.
        if (isPDFAddImageState){
        }else {
            currentItemPosition = mAddImageIndex;
        }
        // The pager and fragmentList must exist before setFilterUseAllPage starts, because its
        // results call updateCurrentEffectImgData, which indexes fragmentList.
        initImageAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rvFilter.setLayoutManager(gridLayoutManager);
        setFilterUseAllPage();

        setIAddImage();

        initBottomData();

        showCropTips();
        // The VIP badges are hidden when payment is off or the user already has VIP.
        if (!MyApplication.isPay || MyApplication.isVip){
            ivExtractingVip.setVisibility(View.INVISIBLE);
            ivSaveVip.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 初始化底部按钮功能是否受限
     *
     */
    private void initBottomData() {
        // Type 0 documents hide text extraction and relabel the next button for spreadsheet
        // conversion.
        if (fileType == 0) {
            flEditExtractWord.setVisibility(View.GONE);
            tvNext.setText("转Excel");
        }
    }

    public void showCropTips() {
        // Once sp_show_edit_crop_tips has been saved as true (by crop, by the close button or by
        // finish), the tips stay hidden from then on.
        if (SpUtil.getBoolean(mContext, "sp_show_edit_crop_tips")) {
            tvCropTips.setVisibility(View.GONE);
        } else {
            tvCropTips.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListener() {
        // isBackClick is set before finish so that the overridden finish runs with it already
        // true.
        ivEditBack.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              isBackClick=true;
                                              finish();
                                          }
                                      }
        );


        // 指定全局
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isUseAllPage = isChecked;
                if (isChecked) {
                    setFilterUseAllPage();
                }
            }
        });

        tvEditAdd.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             initAddPage();
                                         }
                                     }
        );

        // Marks the crop tips as seen, publishes the list to AppHelper and opens
        // BatchCuttingActivity at the pager's current page. The edited list comes back through the
        // FILE_BATCH_CUTTING_ACTION event.
        tvEditCrop.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (takePictureSuccessList == null && takePictureSuccessList.size() < 0) {
                                                  return;
                                              }
                                              SpUtil.saveBoolean(mContext, "sp_show_edit_crop_tips", true);
                                              showCropTips();

                                              if (fileType == 2) {
                                                  StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10007", "0");
                                              } else if (fileType == 5) {
                                                  StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10035", "0");
                                              }
                                              int autoScanIndex = 0;
                                              if (!TextUtils.isEmpty(takePictureSuccessList.get(currentItemPosition).getPointStirngs())) {
                                                  String[] split = takePictureSuccessList.get(currentItemPosition).getPointStirngs().split("-");
                                                  if (split.length == 8) {
                                                      autoScanIndex = takePictureSuccessList.get(currentItemPosition).getAutoScanIndex();
                                                  }
                                              }

                                              Bundle bundle = new Bundle();
                                              bundle.putBoolean("signature_crop",false);//普通裁切
                                              bundle.putBoolean("isSingleOrMore",isSingleOrMore);
                                              bundle.putInt("selected_position", viewPager.getCurrentItem());
                                              bundle.putInt("fileType_key", fileType);
                                              // An empty or null list returns here, before the
                                              // list is published and the crop screen opened.
                                              if (isCheckList(takePictureSuccessList)) {
                                                  return;
                                              }
                                              AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                                              StartActivityUtil.startActivity(EditImageActivity.this, BatchCuttingActivity.class, bundle);
                                          }
                                      }
        );

        // Rotation works on the cached variant bitmaps of the current page; rotationProcessing
        // makes them first if they are missing.
        tvEditRotate.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (fileType == 2) {
                                                    StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10008", "0");
                                                } else if (fileType == 5) {
                                                    StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10036", "0");
                                                }
                                                rotationProcessing();
                                            }
                                        }

        );

        // Swaps the editing toolbar for the filter grid; tvFilterFinish swaps them back.
        tvEditFilter.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (fileType == 2) {
                                                    StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10009", "0");
                                                } else if (fileType == 5) {
                                                    StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10037", "0");
                                                }
                                                tvCropTips.setVisibility(View.GONE);
                                                imageEditLayout.setVisibility(View.GONE);
                                                editBottomLayout.setVisibility(View.GONE);
                                                imageFilterLayout.setVisibility(View.VISIBLE);
                                            }
                                        }

        );


        // The reordered list comes back through the FILE_SORT_IMAGE_ACTION event, which reads it
        // from AppHelper.
        tvEditSort.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (fileType == 2) {
                                                  StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10011", "0");
                                              } else if (fileType == 5) {
                                                  StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10039", "0");
                                              }
                                              AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                                              Bundle bundle = new Bundle();
                                              bundle.putBoolean("isSingleOrMore",isSingleOrMore);
                                              StartActivityUtil.startActivity(EditImageActivity.this, SortImageActivity.class,bundle);
                                          }

                                      }
        );


        // Type 5 picks one image in SelectedPictureActivity (request 2003), which overwrites the
        // current page. Other types open ReplaceImageActivity with the current index (request
        // 1010).
        tvEditReplace.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 if (fileType == 5) {
                                                     StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10038", "0");
                                                     Context mContext = EditImageActivity.this.mContext;
                                                             int maxSelectedNum = 1;
                                                             Intent intent = new Intent(mContext, SelectedPictureActivity.class);
                                                             // The picker is refused once the document holds 30
                                                             // pages, with a toast instead.
                                                             if (EditImageActivity.this.takePictureSuccessList.size() == 30) {
                                                                 ToastUtil.toast("已达到最大限制");
                                                                 return;
                                                             }
                                                             intent.putExtra("MaxSlectedNum",maxSelectedNum);
                                                             startActivityForResult(intent,2003);
                                                 } else {
                                                     StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10010", "0");
                                                     AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                                                     Intent intent = new Intent(EditImageActivity.this, ReplaceImageActivity.class);
                                                     intent.putExtra("fileType_key", fileType);
                                                     intent.putExtra("file_replace_image", true);
                                                     intent.putExtra("position", currentItemPosition);
                                                     intent.putExtra("isSingleOrMore",isSingleOrMore);
                                                     startActivityForResult(intent, REQUEST_CODE_REPLACE_IMAGE);
                                                 }

                                             }
                                         }

        );


        // Closes the filter panel and shows the crop tips again unless the preference says they
        // were already seen.
        tvFilterFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCropTips();

                imageEditLayout.setVisibility(View.VISIBLE);
                editBottomLayout.setVisibility(View.VISIBLE);
                imageFilterLayout.setVisibility(View.GONE);
            }
        });

        // onItemDelete opens a dialog whose answer decides between deleting and replacing.
        tvEditDelete.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (fileType == 2) {
                                                    StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10013", "0");
                                                } else if (fileType == 5) {
                                                    StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10040", "0");
                                                }
                                                onItemDelete();
                                            }

                                        }
        );

        // 提取文字
        flEditExtractWord.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     if (fileType == 2) {
                                                         StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10012", "0");
                                                     } else if (fileType == 5) {
                                                         StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10042", "0");
                                                     }
                                                     // When the VIP check passes, the pages are saved and
                                                     // text is extracted at once. Otherwise clickType 0
                                                     // lets onVip resume extraction after the VIP flow
                                                     // finishes.
                                                     if (!isVipIntercept()) {
                                                     saveFileFolderDBList(0);
                                                     } else {
                                                         clickType = 0;
                                                         dealVipLogin();
                                                     }
                                                 }

                                             }
        );

        // Same routine as the flEditExtractWord handler above, so both entries behave alike.
        tvExtractingText.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (fileType == 2) {
                                                        StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10012", "0");
                                                    } else if (fileType == 5) {
                                                        StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10042", "0");
                                                    }
                                                    if (!isVipIntercept()) {
                                                        saveFileFolderDBList(0);
                                                    } else {
                                                        clickType = 0;
                                                        dealVipLogin();
                                                    }
                                                }

                                            }
        );

        // Saves the document, with the same logic as tvNext below.
        flSaveFile.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              if (fileType == 2) {
                                                  StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10014", "0");
                                              } else if (fileType == 5) {
                                                  StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10043", "0");
                                              }
                                              // In result mode nothing is written: the list is
                                              // published and the caller receives result code
                                              // 1004.
                                              if (isResult) {
                                                  AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                                                  setResult(1004);
                                                  finish();
                                                  return;
                                              }
                                              // Without VIP access the pages are still saved first
                                              // (typeState 2), and the VIP flow starts afterwards;
                                              // clickType 1 makes onVip continue to the main
                                              // screen.
                                              if (!isVipIntercept()) {
                                              saveFileFolderDBList(1);
                                              } else {
                                                  clickType = 1;
                                                  saveFileFolderDBList(2);
                                              }
                                          }

                                      }
        );


        // Same routine as flSaveFile, so both buttons save the same way.
        tvNext.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          if (fileType == 2) {
                                              StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10014", "0");
                                          } else if (fileType == 5) {
                                              StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10043", "0");
                                          }
                                          if (isResult) {
                                              AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                                              setResult(1004);
                                              finish();
                                              return;
                                          }
                                          if (!isVipIntercept()) {
                                              saveFileFolderDBList(1);
                                          } else {
                                              clickType = 1;
                                              saveFileFolderDBList(2);
                                          }
                                      }

                                  }
        );


        // Stops at the first page; otherwise it moves back one page and refreshes the page
        // counter.
        itemLeft.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (currentItemPosition==0){
                                                return;
                                            }
                                            currentItemPosition--;
                                            viewPager.setCurrentItem(currentItemPosition);
                                            tvEditNum.setText(String.format(getString(R.string.str_local_total), currentItemPosition + 1, ""+takePictureSuccessList.size()));
                                        }
                                    }
        );


        // Stops on an empty list or the last page. For example, with 4 pages the last index is 3,
        // so a tap on index 3 does nothing.
        itemRight.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             if (takePictureSuccessList.size()==0){
                                                 return;
                                             }

                                             if (currentItemPosition==takePictureSuccessList.size()-1){
                                                 return;
                                             }
                                             currentItemPosition++;
                                             viewPager.setCurrentItem(currentItemPosition);
                                             tvEditNum.setText(String.format(getString(R.string.str_local_total), currentItemPosition + 1, ""+takePictureSuccessList.size()));
                                         }
                                     }
        );

        // Stores the seen flag so the tips never show again, then hides them.
        cropTipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.saveBoolean(mContext, "sp_show_edit_crop_tips", true);
                showCropTips();
            }
        });

    }

    /**
     * Shows a bottom list with four insert positions and turns the choice into mPos, the index
     * where new pages will be inserted.
     */
    private void initAddPage() {
        //创建自定义弹窗
        BottomListPopupView popupView = new BottomListPopupView(mContext, R.layout.dialog_add_image_selector, R.layout.dialog_add_image_item)
                .setStringData(getString(R.string.str_add_page), new String[]{"添加到当前页之前", "添加到当前页之后", "添加到第一页", "添加到最后一页"}, null)
                .setCheckedPosition(-1)
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // For example, on page index 2 of 5 the choices give 2 (before), 3
                        // (after), 0 (first) and 5 (last); 5 equals the list size, so the page is
                        // appended.
                        mPos = 0;
                        //0 添加到当前页之前 1添加到当前页之后 2添加到第一页 3添加到最后一页
                        switch (position) {
                            case 0:
                                mPos = currentItemPosition;
                                break;
                            case 1:
                                mPos = currentItemPosition + 1;
                                break;
                            case 2:
                                mPos = 0;
                                break;
                            case 3:
                                mPos = takePictureSuccessList.size();
                                break;
                        }




            if (fileType == 2) {
                StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10015", "0");
            } else if (fileType == 5) {
                StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10041", "0");
            }
            
        // The list is published before leaving, because the camera path and the ADD_IMAGE listener
        // both read pages from AppHelper.
        AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
            // Type 5 adds through the picture picker (request 2002), which may return at most 30
            // minus the current page count; at 30 pages a toast is shown instead.
            if(fileType==5){
                Context mContext = EditImageActivity.this.mContext;
                        Intent intent = new Intent(mContext, SelectedPictureActivity.class);
                        if (EditImageActivity.this.takePictureSuccessList.size() == 30) {
                            ToastUtil.toast("已达到最大限制");
                            return;
                        }
                        intent.putExtra("MaxSlectedNum",MAX_PHOTO_PDF_NUMS - takePictureSuccessList.size());
                        startActivityForResult(intent,2002);
            }else{
                // Coming from the main screen, the camera is opened in add-image mode with the
                // insert position and folder name. The camera then starts a new editor that reads
                // the pages from AppHelper.
                if (fromActivity==FROM_ACTIVITY_TO_WORD){
                Bundle bundle = new Bundle();
                bundle.putInt("fileType_key", fileType);
                bundle.putInt("position",mPos);
                bundle.putBoolean("is_add_image",true);
                bundle.putInt("from_activity",fromActivity);
                bundle.putString("fileName_key",folderName);
                bundle.putBoolean("isSingleOrMore",isSingleOrMore);
                StartActivityUtil.startActivity(mContext, CameraActivity.class, bundle);
            }else{
                // Otherwise the insert request goes to an ADD_IMAGE listener and this screen
                // closes. addImageState stops releaseAll from recycling bitmaps the next screen
                // still uses.
                EditImageAddImageBean editImageAddImageBean = new EditImageAddImageBean();
                editImageAddImageBean.setPosition(mPos);
                editImageAddImageBean.setSingleOrMore(isSingleOrMore);
                editImageAddImageBean.setFileType(fileType);
                EvenBusUtil.instance().postEventMesage("ADD_IMAGE", editImageAddImageBean);
                addImageState = true;
                finish();
            }
            }





                    }
                });
        // The popup is shown without keyboard focus or keyboard-driven movement.
        new XPopup.Builder(mContext)
                .isRequestFocus(false)
                .moveUpToKeyboard(false)
                .asCustom(popupView).show();
    }

    @Override
    public void onVip() {
        super.onVip();
        ivExtractingVip.setVisibility(View.INVISIBLE);
        ivSaveVip.setVisibility(View.INVISIBLE);
        if (clickType == 0) {
            saveFileFolderDBList(0);
        } else {
            showShareTypeDialog();
        }
    }

    /**
     * Same replace routing as the tvEditReplace button. The delete dialog calls it when its answer
     * is not a confirm.
     */
    public void onReplace() {
        if (fileType == 5) {
            StatisticsUtils.getInstance(EditImageActivity.this).onClickStatistics("10038", "0");
            int maxSelectedNum = 1;
            Intent intent = new Intent(mContext, SelectedPictureActivity.class);
            if (takePictureSuccessList.size() == 30) {
                ToastUtil.toast("已达到最大限制");
                return;
            }
            intent.putExtra("MaxSlectedNum",maxSelectedNum);
            startActivityForResult(intent,2003);
        } else {
            AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
            Intent intent = new Intent(EditImageActivity.this, ReplaceImageActivity.class);
            intent.putExtra("fileType_key", fileType);
            intent.putExtra("file_replace_image", true);
            intent.putExtra("position", currentItemPosition);
            intent.putExtra("isSingleOrMore",isSingleOrMore);
            startActivityForResult(intent, REQUEST_CODE_REPLACE_IMAGE);
        }
    }

    /**
     * Publishes the list and opens the sort screen; the bundle built here is not passed to
     * startActivity.
     */
    public void onSort() {
        AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleOrMore",isSingleOrMore);
        StartActivityUtil.startActivity(EditImageActivity.this, SortImageActivity.class);
    }

    /**
     * Tells back_word_page listeners to return to their page, opens MainActivity and closes this
     * editor; no dialog is shown.
     */
    private void showShareTypeDialog() {
        isBackClick=true;
        EvenBusUtil.instance().postEventMesage(new EventMessage("back_word_page"));
        StartActivityUtil.startActivity(mContext, MainActivity.class);
        finish();
    }


    /**
     * 提取文字
     *
     * @param ImagePath
     */
    private void setImageOCRResult(String ImagePath) {
        // Runs OCR on the page at currentItemPosition while a progress dialog is shown. On
        // success, the result object is handed serialized to ExtractingTextActivity. On failure or
        // exception, the dialog is only dismissed.
        LoadGifNewDialog loadGifDialog = new LoadGifNewDialog(EditImageActivity.this,  fileType,0,1);
        loadGifDialog.show(getSupportFragmentManager(), "");
        GetOcrResultUtils getMultipleImageOCR = new GetOcrResultUtils(mContext, okHttpApi, new OnResultListener() {
            @Override
            public void onProgress(int progress) {
                // Progress is shown one step ahead, as progress+1 out of a total of 1.
                loadGifDialog.setProgress(progress+1, 1);
            }

            @Override
            public void onSuccess(Object result) {
                loadGifDialog.dismissAllowingStateLoss();
                // 跳转页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("file_pictrueList", (Serializable) result);
                StartActivityUtil.startActivity(EditImageActivity.this, ExtractingTextActivity.class, bundle);

            }

            @Override
            public void onFail() {
                loadGifDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onException() {
                loadGifDialog.dismissAllowingStateLoss();
            }
        });

        // 提取文字
        getMultipleImageOCR.getMultipleImageOCR(takePictureSuccessList.get(currentItemPosition));
    }

    /**
     * Builds one fragment per page, in list order, and attaches the listener that keeps
     * currentItemPosition, the filter grid and the counter in sync with swipes.
     */
    private void initImageAdapter() {
        fragmentList = new ArrayList<>();
        if (takePictureSuccessList == null) {
            takePictureSuccessList = new ArrayList<>();
        }
        for (int i = 0; i < takePictureSuccessList.size(); i++) {
            fragmentList.add(EditImageFragment.getInstance(takePictureSuccessList.get(i)));
        }

        initViewPager(fragmentList);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A swipe changes currentItemPosition, so every later single-page action works on
                // the swiped-to page.
                currentItemPosition = position;  // 等于滑动的当前fragment

                if (currentItemPosition < takePictureSuccessList.size()) {
                    // Passes isSelected false: a page whose variants are not ready only shows the
                    // loading dialog and waits for the background batch, unless that batch already
                    // failed.
                    initImgEffects(takePictureSuccessList.get(currentItemPosition),false);
                }

                Log.e("position", "" + position);

                if (tvEditNum != null) {
                    tvEditNum.setText(String.format(getString(R.string.str_local_total), viewPager.getCurrentItem() + 1, ""+takePictureSuccessList.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the launch or insert index.
        viewPager.setCurrentItem(currentItemPosition);

        tvEditNum.setText(String.format(getString(R.string.str_local_total), viewPager.getCurrentItem() + 1, ""+takePictureSuccessList.size()));
        // The right arrow is drawn active only when there is more than one page.
        if (takePictureSuccessList.size()>1){
            itemRight.setImageResource( R.mipmap.ic_edit_right);
        }else {
            itemRight.setImageResource( R.mipmap.ic_edit_right_unselect);
        }
    }

    /**
     * A confirmed delete removes the current page and posts image_delete, so onEventMsg drops the
     * matching fragment. The other dialog answer calls onReplace.
     */
    public void onItemDelete() {
        DeleteDialog deleteDialog =new DeleteDialog(EditImageActivity.this, new DeleteDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (takePictureSuccessList == null || takePictureSuccessList.size() < 0) {
                        return;
                    }

                    // With several pages, the current page is removed after a bounds check, and
                    // the pager's new current item gets its filter grid and the counter.
                    if (takePictureSuccessList.size() > 1) {   // 大于一，按照删除逻辑
                        if (currentItemPosition >= takePictureSuccessList.size() || currentItemPosition < 0) {
                            return;
                        }
                        takePictureSuccessList.remove(currentItemPosition);
                        AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                        EventMessage<Integer> message = new EventMessage<>();
                        message.setAction("image_delete");
                        message.setData(currentItemPosition);
                        EvenBusUtil.instance().postEventMesage(message);
                        initImgEffects(takePictureSuccessList.get(viewPager.getCurrentItem()),false);
                        tvEditNum.setText(String.format(getString(R.string.str_local_total), viewPager.getCurrentItem() + 1, ""+takePictureSuccessList.size()));
                        setIAddImage();
                    } else {    //等于一，直接删除当前fragment，返回上一页面
                        // With only one page left, removing it empties the document, so the editor
                        // is closed after the event is posted.
                        takePictureSuccessList.remove(currentItemPosition);
                        AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                        EventMessage<Integer> message = new EventMessage<>();
                        message.setAction("image_delete");
                        message.setData(currentItemPosition);
                        EvenBusUtil.instance().postEventMesage(message);
                        finish();
                    }
                } else {
                    // The dialog's other answer replaces the current page instead of deleting it.
                    onReplace();
                }

            }
        });
        deleteDialog.show();
    }

    /**
     * Uses getSupportFragmentManager and the given list; image_delete later rebinds a copy of the
     * list through bindFragment.
     */
    private void initViewPager(List<Fragment> list) {
        mAdapter = new CommonTabViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(mAdapter);
        // Keeping every page alive lets updateCurrentEffectImgData and the event handlers call
        // setImage on any fragment, not only the visible ones.
        viewPager.setOffscreenPageLimit(list.size());

    }

    /**
     * Shows or makes the filter grid for one page. Filter state 0 with a list means the variants
     * are ready, 1 means they are being made, and any other value means not started. isSelected
     * true forces the variants to be remade and the selected effect to be applied.
     */
    private void initImgEffects(TakePictureSuccess takePictureSuccess,boolean isSelected) {
        Log.e("wqxlog", "当前选中：" + currentItemPosition + "滤镜执行情况:" + takePictureSuccess.getFilter());
        if (filterTextArray == null || filterTextArray.length() == 0) {
            return;
        }
        // A null page or a page with no file path is skipped; note that the Log line above already
        // reads the page's filter.
        if (takePictureSuccess==null||TextUtils.isEmpty(takePictureSuccess.getFilePath())){
            return;
        }

        // Ready variants are shown again without any work: a new adapter on first use, otherwise
        // the existing adapter's data is swapped.
        if (takePictureSuccess.getFilter() == 0 && takePictureSuccess.getListBeans() != null) { //已经过滤成功
            if (adapter == null) {
                initFilterAdapter(takePictureSuccess);
            } else {
                adapter.setNewData(takePictureSuccess.getListBeans());
            }
            LoadingDialogUtil.closeLoadingDialog();
        } else if (takePictureSuccess.getFilter() != 1) {
            // On a plain swipe (isSelected false) with no earlier batch error, this only shows the
            // loading dialog. setFilterUseAllPage closes it and builds the grid when it reaches
            // this page.
            if (!isFilterError) {
                LoadingDialogUtil.showLoadingDialog(EditImageActivity.this, "");
                if (!isSelected) return;
            }

            // Marked as in progress first, so swipes in the meantime do not start the same work
            // again.
            takePictureSuccessList.get(currentItemPosition).setFilter(1);

            // getImgEffects emits nothing when the page already has a list, so the old list must
            // be cleared or this subscription would never reach onNext.
            if (takePictureSuccess.getListBeans() != null){ // 点击滤镜请求
                takePictureSuccess.setListBeans(null);
            }

            LoadingDialogUtil.showLoadingDialog(EditImageActivity.this, "");
            // When the new variants arrive, the page is marked ready and the grid is built. The
            // effect is applied only when a variant was explicitly requested or in add-image mode:
            // type 5 applies variant 0, other types apply the page's filterPos.
            getImgEffects(takePictureSuccess).compose(RxSchedulers.io_main()).subscribe(new Subscriber<TakePictureSuccess>() {
                @Override
                public void onCompleted() {
                LoadingDialogUtil.closeLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                LoadingDialogUtil.closeLoadingDialog();
                }

                @Override
                public void onNext(TakePictureSuccess takePictureSuccess) {
                    takePictureSuccessList.get(currentItemPosition).setFilter(0);
                    initFilterAdapter(takePictureSuccess);
                    LoadingDialogUtil.closeLoadingDialog();
                    if (isSelected || isAddImage) {
                        if (fileType == 5) {
                            setItemImageEffect(0, takePictureSuccess);
                        } else {
                            setItemImageEffect(takePictureSuccess.getFilterPos(), takePictureSuccess);
                        }
                    }
                }
            });
        }


    }

    /**
     * Makes a new grid adapter over the page's variant list. Each cell shows the variant title and
     * bitmap, and draws a selected background plus the contrast overlay for the variant marked as
     * selected.
     */
    private void initFilterAdapter(TakePictureSuccess takePictureSuccess) {
        adapter = new CommonBaseRVAdapter<ImageListBean>(R.layout.item_image_type, takePictureSuccess.getListBeans()) {
            @Override
            protected void convertData(BaseViewHolder helper, ImageListBean i) {
                TextView title = helper.getView(R.id.title);
                title.setText(i.getTitle());
                RoundCornerImageView image = helper.getView(R.id.image);
                image.setRadius(5);
                if (i.isSelectEffectsState()) {
                    title.setBackground(getResources().getDrawable(R.drawable.drawable_filter_selected));
                    helper.setVisible(R.id.contrast_layout, true);
                } else {
                    title.setBackground(getResources().getDrawable(R.drawable.drawable_filter_unselected));
                    helper.setVisible(R.id.contrast_layout, false);
                }

                // Recycled bitmaps are skipped, because drawing a recycled bitmap throws.
                if (i.getBitmap() != null && !i.getBitmap().isRecycled()) {
                    helper.setImageBitmap(R.id.image, i.getBitmap());
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A tap records itemRvFilter, so type 5 documents stop defaulting to
                        // variant 0, and stores the grid position as filterPos on one page or on
                        // all pages.
                        itemRvFilter = true;

                        int position = helper.getLayoutPosition();
                        // 在也就是应用到所有
                        if (isUseAllPage) {
                            // Only the index is stored on the other pages here;
                            // setFilterUseAllPage later picks that variant from each page's own
                            // list.
                            for (int g = 0; g < takePictureSuccessList.size(); g++) {
                                takePictureSuccessList.get(g).setFilterPos(position);
                            }

                        } else {
                            takePictureSuccessList.get(currentItemPosition).setFilterPos(position);
                        }

                        // When signature edits exist, the choice is applied only after
                        // confirmation, and it is applied to the page this adapter was built for.
                        if (isSignatureStatus) {
                            CommomDialog commomDialog = new CommomDialog(EditImageActivity.this, R.style.commdialog, "继续操作讲清除现有的编辑记录(签名。文字等)。是否确定清除?", new CommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        isSignatureStatus = false;
                                        setItemImageEffect(position, takePictureSuccess);
                                    }
                                }
                            });
                            commomDialog.show();
                        } else {
                            // With all-pages mode on, every page is reapplied in the background;
                            // otherwise only the current page's grid and fragment change.
                            if (isUseAllPage) {
                                setFilterUseAllPage();
                            } else {
                                setItemImageEffect(position, takePictureSuccessList.get(currentItemPosition));
                            }
                        }
                    }
                });
            }
        };


        rvFilter.setAdapter(adapter);


    }

    /**
     * Makes, on the calling thread, one variant per entry in the imager_txt array by passing the
     * variant index to BitmapUtils.changerImageView. It stores the list on the page, marks it
     * ready (filter 0) and returns the same object. setFilterUseAllPage calls it inside its
     * background map step.
     */
    private TakePictureSuccess getAllImgEffects(TakePictureSuccess takePictureBean) {
        Log.e("changerImageView", "takePictureBean=====" + takePictureBean.getFilePath());
        List<ImageListBean> listBeans = new ArrayList<>();

        int autoScanIndex = takePictureBean.getAutoScanIndex();
        for (int i = 0; i < filterTextArray.length(); i++) {

            Bitmap bitmap = null;
            // A chosen variant's bitmap, when there is one, is the source for every variant.
            // Otherwise the file is decoded again on each pass, from the signature path when
            // isSignatureStatus is set.
            if (takePictureBean.getSelectImageListBean() != null && takePictureBean.getSelectImageListBean().getBitmap() != null) {
                bitmap = takePictureBean.getSelectImageListBean().getBitmap();
            } else {
                bitmap = BitmapFactory.decodeFile(isSignatureStatus ? takePictureBean.getSignaturePath() : takePictureBean.getFilePath());
            }

            Log.i("changerImageView", "takePictureBean=====" + takePictureBean.getFilePath());
            Log.i("changerImageView", "takePictureBean()===" + FileUtilJk.getAutoFileOrFilesSize(takePictureBean.getFilePath()));
            long startTime = System.currentTimeMillis();
            Log.i("changerImageView", "StartTime=====" + startTime + "======index==" + i);
            Bitmap effectBitmap = BitmapUtils.changerImageView(bitmap, i, autoScanIndex);

            long endTime = System.currentTimeMillis();
            Log.i("changerImageView", "endTime=====" + endTime);
            Log.i("changerImageView", "time=====" + (endTime - startTime));

            ImageListBean imageListBean = new ImageListBean();
            imageListBean.setTitle(filterTextArray.getString(i));
            // The variant whose index equals the page's effectsType starts as selected; for
            // example, effectsType 2 selects the third cell.
            imageListBean.setSelectEffectsState(takePictureBean.getEffectsType() == i);
            imageListBean.setBitmap(effectBitmap);
            imageListBean.setEffectsType(i);
            imageListBean.setImgUrl(isSignatureStatus ? takePictureBean.getSignaturePath() : takePictureBean.getFilePath());
            listBeans.add(imageListBean);

        }

        // Sets the ready flag here, so the caller receives a page its onNext can use at once.
        takePictureBean.setFilter(0);
        takePictureBean.setListBeans(listBeans);

        Log.e("wqx","已请求滤镜长度"+listBeans.size());
        return takePictureBean;
    }
    /**
     * Same variant generation as getAllImgEffects, wrapped in an Observable so that initImgEffects
     * and rotationProcessing can run it off the main thread and get the page back in onNext.
     */
    private Observable<TakePictureSuccess> getImgEffects(TakePictureSuccess takePictureBean) {
        Log.e("changerImageView", "takePictureBean=====" + takePictureBean.getFilePath());
        Observable<TakePictureSuccess> observable = Observable.create(new Observable.OnSubscribe<TakePictureSuccess>() {
            @Override
            public void call(Subscriber<? super TakePictureSuccess> subscriber) {
                List<ImageListBean> listBeans = new ArrayList<>();

                // One pass per filter title; for example, five titles give five variant bitmaps,
                // each taken from the same source image.
                for (int i = 0; i < filterTextArray.length(); i++) {

                    Bitmap bitmap = null;
                    // Once a filter has been chosen, its bitmap is the source for every variant.
                    // Otherwise the file is decoded again on each pass, from the signature path
                    // when isSignatureStatus is set.
                    if (takePictureBean.getSelectImageListBean() != null && takePictureBean.getSelectImageListBean().getBitmap() != null) {
                        bitmap = takePictureBean.getSelectImageListBean().getBitmap();
                    } else {
                        bitmap = BitmapFactory.decodeFile(isSignatureStatus ? takePictureBean.getSignaturePath() : takePictureBean.getFilePath());
                    }

                    Log.i("changerImageView", "takePictureBean=====" + takePictureBean.getFilePath());
                    Log.i("changerImageView", "takePictureBean()===" + FileUtilJk.getAutoFileOrFilesSize(takePictureBean.getFilePath()));
                    long startTime = System.currentTimeMillis();
                    Log.i("changerImageView", "StartTime=====" + startTime + "======index==" + i);
                    int autoScanIndex = takePictureBean.getAutoScanIndex();
                    Log.e("wqximage", "选取" + takePictureBean.getPointStirngs());
                    Bitmap effectBitmap = BitmapUtils.changerImageView(bitmap, i, autoScanIndex);

                    long endTime = System.currentTimeMillis();
                    Log.i("changerImageView", "endTime=====" + endTime);
                    Log.i("changerImageView", "time=====" + (endTime - startTime));

                    ImageListBean imageListBean = new ImageListBean();
                    imageListBean.setTitle(filterTextArray.getString(i));
                    imageListBean.setSelectEffectsState(takePictureBean.getEffectsType() == i);
                    imageListBean.setBitmap(effectBitmap);
                    imageListBean.setEffectsType(i);
                    imageListBean.setImgUrl(isSignatureStatus ? takePictureBean.getSignaturePath() : takePictureBean.getFilePath());
                    listBeans.add(imageListBean);

                }

                // If another path filled the page's list while this ran, the new variants are
                // dropped and nothing is emitted, not even completion.
                if (takePictureBean.getListBeans() != null){
                    return;
                }
                Log.e("wqximage", "滤镜成功后的数量" + listBeans.size());
                takePictureBean.setListBeans(listBeans);
                subscriber.onNext(takePictureBean);
                subscriber.onCompleted();
            }
        });
        // Moves the work to the IO scheduler and delivers on the main thread, so the subscriber
        // can touch views.
        return observable.compose(RxSchedulers.<TakePictureSuccess>io_main());
    }

    /**
     * Selects the variant at a grid position for a page. It clears every other selection flag,
     * stores the variant as the page's chosen image and effect type, writes the page into
     * takePictureSuccessList at currentItemPosition, and redraws the grid and the matching
     * fragments. It does nothing when the adapter has no data.
     */
    private void setItemImageEffect(int position, TakePictureSuccess takePictureBean) {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            ImageListBean data = adapter.getItem(position);
            if (data != null) {
                restSelectedEffectImgState(takePictureBean.getListBeans());
                data.setSelectEffectsState(true);
                // changeToSelectImageListBean makes this variant the source for later variant
                // generation and for the bitmap written at save time.
                takePictureBean.changeToSelectImageListBean(data);
                takePictureBean.setEffectsType(data.getEffectsType());
                takePictureBean.getListBeans().set(position, data);
                // Always writes at currentItemPosition, so the page passed in is expected to be
                // the current one.
                takePictureSuccessList.set(currentItemPosition, takePictureBean);
                adapter.notifyDataSetChanged();
                updateCurrentEffectImgData(takePictureBean);
            }
        }
    }

    /**
     * 指定全局
     */
    private void setFilterUseAllPage() {
        // Makes variants for every page that has none, on the IO scheduler, then on the main
        // thread selects each page's variant and pushes it into that page's fragment. Only the
        // current page's result closes the loading dialog and rebuilds the grid.
        LoadingDialogUtil.showLoadingDialog(this, "");
        if (takePictureSuccessList == null) return;
        // The map works over a snapshot, so replacing or changing takePictureSuccessList during
        // the batch does not affect the pages being processed.
        List<TakePictureSuccess> copyList = new ArrayList<>();
        copyList.addAll(takePictureSuccessList);
        Observable.from(copyList).map(new Func1<TakePictureSuccess, TakePictureSuccess>() {
            @Override
            public TakePictureSuccess call(TakePictureSuccess takePictureSuccess) {
                // Once the activity is finishing, pages pass through untouched and no bitmaps are
                // made.
                if (EditImageActivity.this.isFinishing()){
                    return takePictureSuccess;
                }
                isFilterError = false;
                // Pages with existing variants are only marked ready; pages without them are
                // marked in progress and made synchronously inside the map step.
                if (takePictureSuccess.getListBeans() == null) { // 为空时生成滤镜列表
                    Log.e("wqx", "需要请求路径" + takePictureSuccess.getFilePath());
                    takePictureSuccess.setFilter(1);
                    return getAllImgEffects(takePictureSuccess);
                } else{
                    takePictureSuccess.setFilter(0);
                }
                return takePictureSuccess;
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Subscriber<TakePictureSuccess>() {
            @Override
            public void onCompleted() {
                Log.e("wqxlog", "滤镜请求完成");
                LoadingDialogUtil.closeLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                isFilterError = true;
                Log.e("wqxlog", "滤镜请求异常" + e.getMessage());
                LoadingDialogUtil.closeLoadingDialog();
            }

            @Override
            public void onNext(TakePictureSuccess takePictureSuccess) {

                // A result arriving after the activity started finishing is dropped.
                if (mContext == null||EditImageActivity.this.isFinishing()) {
                    return;
                }

                Log.e("wqxlog", "路径为：" + takePictureSuccess.getFilePath() + "滤镜长短为：" + takePictureSuccess.getListBeans().size());

                takePictureSuccess.setFilter(0);
                ImageListBean imageListBean = null;
                // Type 5 takes variant 0 until the user has tapped a filter; every other case
                // takes the page's filterPos. For example, after a tap on the fourth cell with
                // all-pages mode on, each page selects index 3 of its own list.
                if (fileType == 5&&!itemRvFilter) {
                     imageListBean = takePictureSuccess.getListBeans().get(0);
                } else {
                     imageListBean = takePictureSuccess.getListBeans().get(takePictureSuccess.getFilterPos());
                }
                restSelectedEffectImgState(takePictureSuccess.getListBeans());
                imageListBean.setSelectEffectsState(true);
                takePictureSuccess.changeToSelectImageListBean(imageListBean);
                takePictureSuccess.setEffectsType(imageListBean.getEffectsType());

                if (fileType == 5 &&!itemRvFilter) {
                    takePictureSuccess.getListBeans().set(0, imageListBean);
                } else {
                    takePictureSuccess.getListBeans().set(takePictureSuccess.getFilterPos(), imageListBean);
                }

                // Pages are matched by file path, not by index, so the grid is rebuilt only when
                // the result is for the page in view.
                if (takePictureSuccessList.get(currentItemPosition).getFilePath().equals(takePictureSuccess.getFilePath())) {
                    LoadingDialogUtil.closeLoadingDialog();
                    initFilterAdapter(takePictureSuccess);
                }

                // Every page's fragment is refreshed, whether or not it is visible.
                updateCurrentEffectImgData(takePictureSuccess);
            }

        });
    }

    /**
     * Clears the selection flag on every variant, so exactly one can be marked afterwards; a null
     * list is ignored.
     */
    private void restSelectedEffectImgState(List<ImageListBean> listBeans) {
        if (listBeans == null) return;
        for (ImageListBean imgBean : listBeans) {
            imgBean.setSelectEffectsState(false);
        }
    }

    /**
     * Selected variant found during the last rotation; rotationProcessing resets it and falls back
     * to the first variant if none was selected.
     */
    ImageListBean currentImageListBean = null;

    /**
     * Pushes a page into every fragment whose list entry has the same file path. Matching by path,
     * not index, means a page that moved position still finds its fragment, provided fragmentList
     * lines up with the list.
     */
    private void updateCurrentEffectImgData(TakePictureSuccess takePictureBean) {
        for (int i = 0; i < takePictureSuccessList.size(); i++) {
            if (takePictureSuccessList.get(i).getFilePath().equals(takePictureBean.getFilePath())) {
                ((EditImageFragment) fragmentList.get(i)).setImage(takePictureBean);
            }
        }
    }

    /**
     * Rotates every cached variant of the current page by 90 degrees. If the page has no variants
     * yet, they are made first. The grid is then rebuilt, the selected (or first) variant becomes
     * the page's chosen image, and the fragment is refreshed. The file on disk is not rotated; the
     * rotated bitmaps are what saving writes.
     */
    public void rotationProcessing() {
        if (currentItemPosition >= takePictureSuccessList.size() || currentItemPosition < 0) {
            return;
        }
        LoadingDialogUtil.showLoadingDialog(EditImageActivity.this, "");
        currentImageListBean = null;

        TakePictureSuccess takePictureBean = takePictureSuccessList.get(currentItemPosition);
        if (takePictureBean != null) {
            // Observable.just carries a null list, and the flatMap sends that case to
            // getImgEffects; pages that already have variants pass through unchanged.
            Observable<TakePictureSuccess> takePictureSuccessObservable = Observable.just(takePictureBean.getListBeans()).flatMap(new Func1<List<ImageListBean>, Observable<TakePictureSuccess>>() {
                @Override
                public Observable<TakePictureSuccess> call(List<ImageListBean> imageListBeans) {
                    if (imageListBeans == null) { // 为空时生成滤镜列表
                        return getImgEffects(takePictureBean);
                    } else {
                        return Observable.just(takePictureBean);
                    }
                }
            });
            takePictureSuccessObservable.compose(
                    RxSchedulers.<TakePictureSuccess>io_main()).
                    subscribe(new Subscriber<TakePictureSuccess>() {
                        @Override
                        public void onCompleted() {

                        }


                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(final TakePictureSuccess takePictureSuccess) {
                            // concatMap rotates the variants one at a time, in order, so toList
                            // returns them in their original grid order.
                            Observable.from(takePictureSuccess.getListBeans()).concatMap(new Func1<ImageListBean, Observable<ImageListBean>>() {

                                @Override
                                public Observable<ImageListBean> call(ImageListBean imageListBean) {

                                    imageListBean.setBitmap(BitmapUtils.rotaingImageView(90, imageListBean.getBitmap()));

                                    if (imageListBean.isSelectEffectsState()) {
                                        currentImageListBean = imageListBean;
                                    }
                                    return Observable.just(imageListBean);
                                }
                            }).toList().compose(RxSchedulers.<List<ImageListBean>>io_main()).subscribe(new Action1<List<ImageListBean>>() {
                                @Override
                                public void call(List<ImageListBean> imageListBeans) {
                                    LoadingDialogUtil.closeLoadingDialog();

                                    takePictureSuccess.setListBeans(imageListBeans);

                                    initFilterAdapter(takePictureSuccess);

                                    // If no variant was marked as selected, the first rotated
                                    // variant becomes the chosen image.
                                    if (currentImageListBean == null) {
                                        currentImageListBean = imageListBeans.get(0);
                                    }

                                    // The chosen variant is set on the page object that was read
                                    // at the start, and the emitted page is stored at
                                    // currentItemPosition; the code assumes both are the same
                                    // object.
                                    takePictureBean.changeToSelectImageListBean(currentImageListBean);
                                    takePictureSuccessList.set(currentItemPosition, takePictureSuccess);

                                    updateCurrentEffectImgData(takePictureSuccess);
                                }
                            });

                        }
                    });
        }
    }




    /**
     * EventBus通知
     * @param eventMessage
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage eventMessage) {
        // Handles the EventBus messages that other screens send after they change the shared list
        // in AppHelper, and the image_delete message that onItemDelete sends itself.
        if (eventMessage == null) {
            return;
        }
        String action = eventMessage.getAction();
        switch (action) {
            // After cropping, the list is read back from AppHelper, the current fragment is
            // refreshed, and new variants are forced with isSelected true because the old ones
            // show the uncropped image.
            case "FILE_BATCH_CUTTING_ACTION":
                takePictureSuccessList = AppHelper.getInstance().getTakePictureList();
                ((EditImageFragment) fragmentList.get(currentItemPosition)).setImage(takePictureSuccessList.get(currentItemPosition));
                initImgEffects(takePictureSuccessList.get(currentItemPosition), true);
                break;
            // After sorting, the existing fragments are reused by giving fragment i the page now
            // at index i, and then filters are reapplied to all pages. The fragment count does not
            // change, because sorting keeps the number of pages.
            case "FILE_SORT_IMAGE_ACTION":    // 排序刷新
                takePictureSuccessList = AppHelper.getInstance().getTakePictureList();
                setIAddImage();
                for (int i=0;i<takePictureSuccessList.size();i++){
                    ((EditImageFragment) fragmentList.get(i)).setImage(takePictureSuccessList.get(i));
                }
                setFilterUseAllPage();
                tvEditNum.setText(String.format(getString(R.string.str_local_total), viewPager.getCurrentItem() + 1, ""+takePictureSuccessList.size()));
                break;
            // Removes the fragment at the deleted index and rebinds the adapter with a new list
            // copy, keeping fragmentList aligned with the page list.
            case "image_delete":
                if (eventMessage.getData() != null) {
                    int data = (int) eventMessage.getData();
                    fragmentList.remove(data);
                    List<Fragment> fragmentList = new ArrayList<>();
                    fragmentList.addAll(this.fragmentList);
                    mAdapter.bindFragment(fragmentList);
                }
                break;
        }
    }

    /**
     * 设置默认添加图片文字
     *
     */
    public void setIAddImage() {
        // The add button is hidden for special types and at 30 pages or more; below 30 it appears
        // only in multi-page mode.
        if (FileManager.getTypeIsSpecial(fileType)) {
            tvEditAdd.setVisibility(View.GONE);
        } else {
            if (takePictureSuccessList.size() >= 30) {
                tvEditAdd.setVisibility(View.GONE);
            } else if (takePictureSuccessList.size() < 30) {
                if (isSingleOrMore){
                    tvEditAdd.setVisibility(View.VISIBLE);
                }else {
                    tvEditAdd.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * True for a null or empty list; the crop handler uses it to avoid opening the crop screen
     * with no pages.
     */
    private <T> boolean isCheckList(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below needs the result intent, so a missing intent ends here.
        if (data == null) {
            return;
        }

        // A replacement from ReplaceImageActivity overwrites the current page with the first
        // returned page. The list is published, image_replace is posted, and the fragment and
        // variants are refreshed.
        if (requestCode==REQUEST_CODE_REPLACE_IMAGE&&resultCode==10010){
            List<TakePictureSuccess> pictrueList = (List<TakePictureSuccess>)data.getSerializableExtra("file_pictrueList");
            if (pictrueList!=null&&pictrueList.size()>0){
                takePictureSuccessList.set(currentItemPosition,pictrueList.get(0));
                AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                EvenBusUtil.instance().postEventMesage("image_replace");
                ((EditImageFragment) fragmentList.get(currentItemPosition)).setImage(takePictureSuccessList.get(currentItemPosition));
                initImgEffects(takePictureSuccessList.get(currentItemPosition), true);
            }
        }else if (requestCode==2002&&resultCode==RESULT_OK){
            // PDF add: each picked path is decoded and saved on the IO thread and inserted at mPos
            // by cropPicture. Paths that fail to decode are skipped but still counted.
            List<String> pictrueList = data.getStringArrayListExtra("pictrueList");
            List<String> tempList = new ArrayList<>();
            pointString=null;
            currentMat=null;
            // The map step returns an empty string per path only so that onNext can count finished
            // items.
            Observable.from(pictrueList).map(new Func1<String, String>() {
                @Override
                public String call(String filePath) {
                    android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap != null) {
                        cropPicture(bitmap,false);
                    }
                    return "";
                }
            }).compose(RxSchedulers.<String>io_main()).subscribe(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(String s) {
                    tempList.add(s);
                    // When the count reaches the number of picked paths, the editor is rebuilt
                    // through initData with isPDFAddImageState set, so the pager includes the new
                    // pages and opens at the insert index.
                    if (tempList.size() == pictrueList.size()) {
                        takePictureSuccessList = AppHelper.getInstance().getTakePictureList();
                        isPDFAddImageState =true;
                        initData();

                    }
                }
            });
        }else if (requestCode==2003&&resultCode==RESULT_OK){
            // Replace for type 5: the picked image goes through the same save path with isReplace
            // true, which overwrites the current page instead of inserting.
            List<String> pictrueList = data.getStringArrayListExtra("pictrueList");
            List<String> tempList = new ArrayList<>();
            pointString=null;
            currentMat=null;
            Observable.from(pictrueList).map(new Func1<String, String>() {
                @Override
                public String call(String filePath) {
                    android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap != null) {
                        cropPicture(bitmap,true);
                    }
                    return "";
                }
            }).compose(RxSchedulers.<String>io_main()).subscribe(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(String s) {
                    tempList.add(s);
                    // After the last path, the list is published, and the current fragment and its
                    // variants are refreshed.
                    if (tempList.size() == pictrueList.size()){
                        AppHelper.getInstance().setTakePictureList(takePictureSuccessList);
                        ((EditImageFragment) fragmentList.get(currentItemPosition)).setImage(takePictureSuccessList.get(currentItemPosition));
                        initImgEffects(takePictureSuccessList.get(currentItemPosition), true);
                    }

                }
            });
        }
    }

    /**
     * Starts at -1, so the first cropPicture call uses file index 0; the value grows with every
     * picked image for the life of the activity.
     */
    int index = -1;//防止没有检测到边缘界起死回生

    /**
     * Advances the file index and appends a null entry to both MyApplication lists, so that
     * mats.size() - 1 gives the new page a fresh autoScanIndex before the bitmap is saved.
     */
    private void cropPicture(android.graphics.Bitmap bitmap, boolean isReplace) {
        index++;
        MyApplication.mats.add(null);
        MyApplication.fliterMats.add(null);

        onSaveBitmap(new CameraBean(bitmap, pointString, MyApplication.mats.size() - 1, true),isReplace);
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 to the path for the current index, then records
     * that path and turns the bean into a page.
     */
    private void onSaveBitmap(CameraBean cameraBean, boolean isReplace) {
        try {
            //文件保存位置
            String path = FileUtilJk.getSavePhotoImgPath(index);
            //压缩数据
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            cameraBean.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            //保存图片路径
            cameraBean.setFilePath(path);
            setTakePictureSuccess(cameraBean,isReplace);
        } catch (FileNotFoundException e) {
            // A failed write is only printed; setTakePictureSuccess is skipped, so no page is
            // added or replaced for that image.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a type 5 photo page from the saved bitmap, with its scan index, point string and flag
     * taken from the CameraBean.
     */
    private void setTakePictureSuccess(CameraBean cameraBean,boolean isReplace) {
        TakePictureSuccess takePictureBean = new TakePictureSuccess();
        takePictureBean.setFilePath(cameraBean.getFilePath());
        takePictureBean.setAutoScanIndex(cameraBean.getIndex());
        takePictureBean.setContentType(5);
        takePictureBean.setPointStirngs(cameraBean.getPointString());
        takePictureBean.setGetElectorate(cameraBean.isGetElectorate());
        takePictureBean.setPhoto(true);
        if (isReplace) {
            // On replace the current page is overwritten and the page count does
            // not change.
            takePictureSuccessList.set(currentItemPosition, takePictureBean);
        } else {
            // Inserts take mPos from the add popup and move currentItemPosition to it; an index at
            // or past the end appends. For example, mPos 5 on a 5-page list appends as page 6.
            currentItemPosition = mPos;
            if (currentItemPosition >= takePictureSuccessList.size()) {
                takePictureSuccessList.add(takePictureBean);
            } else {
                takePictureSuccessList.add(currentItemPosition, takePictureBean);
            }
        }
    }

    /**
     * 保存至数据库
     *
     * @param typeState 0 提取文字 ； 1.保存至文件夹 ；2 vip弹窗
     */
    private void saveFileFolderDBList(int typeState) {
        // On the IO scheduler, writes each page's bitmaps to files, deletes the old database rows
        // of a group with this name, merges card sides for types 10 to 16, and stores the folder
        // and its pages. On the main thread it then branches on typeState.
        LoadingDialogUtil.showLoadingDialog(EditImageActivity.this, "");
        Observable<List<TakePictureSuccess>> listObservable = Observable.create(new Observable.OnSubscribe<List<TakePictureSuccess>>() {
            @Override
            public void call(Subscriber<? super List<TakePictureSuccess>> subscriber) {
                // These locals shadow the index field and the page list field; the onNext below
                // reads the field, not this local copy.
                int index = 0;
                List<TakePictureSuccess> takePictureSuccessList = new ArrayList<TakePictureSuccess>();
                for (TakePictureSuccess takePicture : EditImageActivity.this.takePictureSuccessList) {
                    index++;
                    //生成臨時文件
                    String filePath = FileUtilJk.getSavePhotoImgPath(index);
                    //有滤镜数据时保存第一张
                    if (takePicture.getListBeans() != null && takePicture.getListBeans().size() > 0) {
                        // When a page has variants, variant 0 is saved and becomes the page's file
                        // path. For example, pages 1 and 2 with variants write to indexes 1 and 2
                        // when only this step runs.
                        BitmapUtils.saveImageToGallery(EditImageActivity.this, takePicture.getListBeans().get(0).getBitmap(), filePath);
                        takePicture.setFilePath(filePath);
                    }
                    // 原文保存,滤镜只对返回的缓存进行操作，生成原文的
                    if (takePicture.getSelectImageListBean() != null && takePicture.getSelectImageListBean().getBitmap() != null) {
                        // A chosen variant takes the next index and becomes the original picture
                        // path. With two pages that each have one, the files use indexes 1, 2
                        // (page 1) and 3, 4 (page 2).
                        index++;
                        filePath = FileUtilJk.getSavePhotoImgPath(index);
                        BitmapUtils.saveImageToGallery(EditImageActivity.this, takePicture.getSelectImageListBean().getBitmap(), filePath);
                        takePicture.setOriginalPictureFilePath(filePath);
                        takePictureSuccessList.add(takePicture);
                    }else{
                        takePictureSuccessList.add(takePicture);
                    }
                }

                // Any existing group with this folder name has its cached files and rows deleted
                // first, so re-saving an edited document replaces its pages.
                FileGroupDb oldFileFolderDb = FileGroupManager.getInstance().findFileNameToFileGroupDb(folderName);
                if (oldFileFolderDb != null) {
                    List<FileModelDb> fileModelDbList = FileModelManager.getInstance().findFileFolderIdToFileDbList(oldFileFolderDb.getId());
                    // 有数据才删除缓存记录
                    if (fileModelDbList.size() > 0) {
                        FileManager.getInstance().deleteCacheFilePathAndFileDb(fileModelDbList,false);
                    }
                }
                // An empty list saves nothing but still emits, so the main thread branch still
                // runs.
                if (takePictureSuccessList.size() > 0) {
                    // Types 10 to 16 get an extra merged image put in front of the pages.
                    if (fileType==10||fileType==11||fileType==12||fileType==13||fileType==14||fileType==15||fileType==16){
                        Bitmap mergedBitmap = null;
                        //正反保存证件图片
                        TimeUtil.getStringDateFile();
                        // These types merge page 0 and page 1 into one image; with one page left
                        // only its side is placed. The other merged types use only page 0.
                        if (fileType==10||fileType==11||fileType==13||fileType==14){
                            String obverseImgFilePath = takePictureSuccessList.get(0).getFilePath();
                            String reverseImgFilePath = takePictureSuccessList.size() > 1 ? takePictureSuccessList.get(1).getFilePath() : null;
                            mergedBitmap = BitmapUtils.IDcardMergerBitmap(takePictureSuccessList.get(0).getCardType(), obverseImgFilePath, reverseImgFilePath);
                        }else{
                            mergedBitmap = BitmapUtils.otherMegerBitmap(takePictureSuccessList.get(0).getFilePath());
                        }
                        // The next unused index, so the merged image overwrites no page's file.
                        String filePath = FileUtilJk.getSavePhotoImgPath(++index);
                        // The merged image is written to disk, then its bitmap is recycled.
                        BitmapUtils.saveImageToGallery(EditImageActivity.this, mergedBitmap, filePath);
                        mergedBitmap.recycle();
                        TakePictureSuccess ImageSuccess = new TakePictureSuccess();
                        ImageSuccess.setFilePath(filePath);
                        ImageSuccess.setOriginalPictureFilePath( filePath);
                        // The merged image serves as both file and original path and becomes page
                        // 0 of what is stored.
                        takePictureSuccessList.add(0,ImageSuccess);
                    }
                    // Type 0 leaves fileOCRResult at whatever value it already had.
                    if (fileType!=0){
                        fileOCRResult = AppHelper.getTextOcrresult();
                    }
                    // The folder row is created before its content rows are saved under the same
                    // name.
                    FileManager.getInstance().createFileFloderToDb(folderName,fileCreateTime, fileType);
                    FileManager.getInstance().saveFileContentToDb(folderName, fileType, fileOCRResult,isSingleOrMore, takePictureSuccessList);
                }
                subscriber.onNext(takePictureSuccessList);
                subscriber.onCompleted();
            }
        });
        listObservable.compose(RxSchedulers.<List<TakePictureSuccess>>io_main()).subscribe(new Subscriber<List<TakePictureSuccess>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtil.closeLoadingDialog();
            }

            @Override
            public void onNext(List<TakePictureSuccess> takePictureSuccesses) {
                // Extraction (0) opens cached OCR text for the current page directly, or runs OCR
                // when none is cached. VIP (2) starts the VIP flow with the pages already saved.
                // Otherwise type 4 runs OCR, type 0 stays on this screen, and every other type
                // returns to the main screen.
                LoadingDialogUtil.closeLoadingDialog();
                if (typeState == 0) {  //提取文字
                    if (takePictureSuccessList.get(currentItemPosition).getOcrResultTextList() != null &&
                            takePictureSuccessList.get(currentItemPosition).getOcrResultTextList().size() > 0) {
                        Bundle bundle = new Bundle();
                        List<TakePictureSuccess> copyList = new ArrayList<>();
                        copyList.add(takePictureSuccessList.get(currentItemPosition));
                        bundle.putSerializable("file_translate_image", takePictureSuccessList.get(currentItemPosition).getFilePath());
                        bundle.putStringArray("file_translated_text_list", takePictureSuccessList.get(currentItemPosition).getOcrResultTextList().toArray(new String[0]));
                        bundle.putString("identify_text_key", takePictureSuccessList.get(currentItemPosition).getOcrResultText());
                        bundle.putSerializable("file_pictrueList", (Serializable) copyList);
                        StartActivityUtil.startActivity(EditImageActivity.this, ExtractingTextActivity.class, bundle);
                    } else {
                        setImageOCRResult(takePictureSuccessList.get(currentItemPosition).getFilePath());
                    }
                } else if (typeState == 2) {
                    dealVipLogin(true);
                } else {
                    if (fileType == 4) {
                        setImageOCRResult(takePictureSuccessList.get(currentItemPosition).getFilePath());
                    } else {
                        if (fileType == 0) {//Excel不需要跳分享
                        } else {
                            showShareTypeDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * A RuntimeException thrown while dispatching a touch is printed and the event is reported as
     * handled, so the activity keeps running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Every exit passes through here, including back, delete and add. It marks the crop tips as
     * seen, then either reopens MainActivity (launched from the main screen) or posts
     * singlemode_clean_data with the page mode.
     */
    @Override
    public void finish() {
        SpUtil.saveBoolean(mContext, "sp_show_edit_crop_tips", true);
        if(fromActivity==FROM_ACTIVITY_TO_WORD){
            StartActivityUtil.startActivity(mContext, MainActivity.class);
        }else{
            EvenBusUtil.instance().postEventMesage("singlemode_clean_data",isSingleOrMore);
        }
        super.finish();
    }

    /**
     * 释放所有占用内存
     */

    private void releaseAll() {
        // Recycles every variant and chosen bitmap, then clears and drops the list. It does
        // nothing after the add-image handoff, because the next screen still uses those pages.
        if (addImageState) {
            return;
        }
        if (takePictureSuccessList != null && takePictureSuccessList.size() > 0) {
            for (TakePictureSuccess takePictureBean : takePictureSuccessList) {
                if (takePictureBean.getListBeans() != null) {
                    for (ImageListBean imageListBean : takePictureBean.getListBeans()) {
                        if (imageListBean.getBitmap() != null && !imageListBean.getBitmap().isRecycled()) {
                            imageListBean.getBitmap().recycle();
                        }
                    }
                }
                if (takePictureBean.getSelectImageListBean() != null && takePictureBean.getSelectImageListBean().getBitmap() != null && !takePictureBean.getSelectImageListBean().getBitmap().isRecycled()) {
                    takePictureBean.getSelectImageListBean().getBitmap().recycle();
                }
            }

            // The list is cleared as well as dropped, which also empties any other holder of the
            // same list object.
            takePictureSuccessList.clear();
            takePictureSuccessList = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }





}
