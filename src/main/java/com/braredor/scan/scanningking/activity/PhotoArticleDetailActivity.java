/*
 * Shows one stored photo-recognition result: initView reads a GeneralTableModel from the launching
 * bundle and picks a layout by its child type, and initData reads the first item's text file as
 * JSON. Types 1107, 1108 and 1109 parse into one PhotoArticleBean shown in a bottom panel. All
 * other types parse into a list, capped at three rows, shown in a RecyclerView. The item image is
 * loaded with Glide, scaled after layout to fit the height the panel or list leaves free, and may
 * be saved as a snapshot of the image layout. Copy builds plain text from the same beans and puts
 * it on the clipboard; share saves a snapshot and then exports the model.
 */
package com.braredor.scan.scanningking.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.view.AdaptiveLevelScales;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.PhotoArticleBean;
import com.braredor.scan.scanningking.utils.DateUtil;
import com.braredor.scan.scanningking.utils.ToastUtil;
import com.braredor.scan.scanningking.view.LogoArticleView;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.File;
import java.util.List;

public class PhotoArticleDetailActivity extends BaseCommonActivity {

    @BindView(R.id.toolbar)
    MyToolbar toolbar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.siv_img)
    LogoArticleView mSketchImageView;
    @BindView(R.id.ll_article_bottom_layout)
    LinearLayout llArticleBottomLayout;
    @BindView(R.id.ll_img_layout)
    LinearLayout llImgLayout;
    @BindView(R.id.llParentContentView)
    LinearLayout llParentContentView;
    @BindView(R.id.ll_bottom_other_layout)
    LinearLayout llBottomOtherLayout;
    @BindView(R.id.ll_bottom_decs_layout)
    LinearLayout llBottomDecsLayout;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_desc_one)
    TextView tvDescOne;
    @BindView(R.id.tv_desc_two)
    TextView tvDescTwo;
    @BindView(R.id.tv_desc_three)
    TextView tvDescThree;
    @BindView(R.id.tv_desc_four)
    TextView tvDescFour;
    @BindView(R.id.tv_desc_five)
    TextView tvDescFive;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Child type of the loaded model. It decides between the single-result panel (1107, 1108,
     * 1109) and the list, and which bean fields are shown or copied.
     */
    int childType;

    /**
     * Scratch percentage that both the adapter binding and setCopyText overwrite. It is computed
     * as a rounded score times 100, e.g. 0.876 gives 88.
     */
    int progress;
    /**
     * Created only for list types in initView; it stays null for the single-result types.
     */
    CommonBaseRVAdapter adapter;
    /**
     * Parsed list results, reduced to at most the first three entries; setPoints also reads it for
     * type 1104.
     */
    List<PhotoArticleBean> articleBeanList;
    /**
     * Read from the bundle; any value other than 1 makes loadImage save a snapshot once the scaled
     * image is set.
     */
    int fromActivity;
    private GeneralTableModel generalTableModel;
    /**
     * 图片模型
     */
    FileItemTableModel fileItemTableModel;

    /**
     * 单个识别结果数据
     */
    PhotoArticleBean articleBean;

    /**
     * Height left for the image: the parent height minus the visible bottom panel or list. It is
     * only known after layout, so it is set inside the posted runnable.
     */
    float imageMaxH;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        // Without the "bundle" extra nothing is set up: generalTableModel stays null and no
        // adapter is created.
        Bundle bd = getIntent().getBundleExtra("bundle");
        if (bd == null) {
            return;
        }
        generalTableModel = (GeneralTableModel) bd.getSerializable("filePictureList");
        fromActivity = bd.getInt("from_activity");
        setToolbarUp(toolbar, getResources().getString(R.string.str_article_title));

        childType = generalTableModel.getFileChildType();
        // Zoom uses adaptive level scales, with read mode off.
        mSketchImageView.setZoomEnabled(true);
        mSketchImageView.getZoomer().setReadMode(false);
        mSketchImageView.getZoomer().setZoomScales(new AdaptiveLevelScales());
        // The three single-result types show the bottom detail panel instead of the list. Every
        // other type needs the adapter, which initData fills later.
        if (childType == 1107 || childType == 1108 || childType == 1109) {
            mRecyclerView.setVisibility(View.GONE);
            llArticleBottomLayout.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llArticleBottomLayout.setVisibility(View.GONE);
            //初始化RecycleView
            initAdapterView();
        }
    }

    @Override
    public void initData() {
        // Only the first entry of the item list is used; its extension field holds a text file
        // reference whose content is the JSON result.
        if (generalTableModel != null
                && generalTableModel.getFileItemTableModelList() != null
                && generalTableModel.getFileItemTableModelList().get(0) != null) {
            fileItemTableModel = generalTableModel.getFileItemTableModelList().get(0);
            if (fileItemTableModel.getExtensionFieldBean() != null
                    && !TextUtils.isEmpty(fileItemTableModel.getExtensionFieldBean().getTxtString())) {
                String content = FileCommonUtils.reader(fileItemTableModel.getExtensionFieldBean().getTxtString());
                if (!TextUtils.isEmpty(content)) {
                    //具体内容处理
                    if (childType == 1107 || childType == 1108 || childType == 1109) {
                        // Single-result types store one JSON object; setBottomView returns early
                        // if parsing yields null.
                        articleBean = JSON.parseObject(content, PhotoArticleBean.class);
                        setBottomView(articleBean);
                    } else {
                        articleBeanList = JSON.parseArray(content, PhotoArticleBean.class);
                        if (articleBeanList != null && articleBeanList.size() > 0) {
                            // Rows are capped at three, e.g. five parsed results show only the
                            // first three; subList returns a view backed by the parsed list.
                            if (articleBeanList.size() > 3) {
                                articleBeanList = articleBeanList.subList(0, 3);
                            }
                            // setNewData relies on initView having created the adapter, which it
                            // does for exactly these list types.
                            adapter.setNewData(articleBeanList);
                        }
                    }
                }
            }
        }
        // Path of the item's first image file; setShareImage builds the same path and passes it to
        // saveBitmapToGallery.
        String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
        if (!TextUtils.isEmpty(imagePath)) {
            loadImage(imagePath);
        }
    }

    /**
     * Decodes the file to a Bitmap through Glide and shows it unscaled first. A posted runnable
     * then rescales it to the view width, capped at imageMaxH, sets the scaled copy, draws markers
     * for type 1104 and may save a snapshot.
     */
    private void loadImage(String imagePath) {
        //加载图片，并且设置布局以及图片大小
        Glide.with(this)
                .asBitmap()
                .load(new File(imagePath))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        LogUtils.d("mSketchImageView===" + bitmap);
                        // A null bitmap leaves the view empty and skips scaling, markers and the
                        // snapshot.
                        if (bitmap == null) {
                            return;
                        }
                        mSketchImageView.setImageBitmap(bitmap);
                        float bitmapW = bitmap.getWidth();
                        float bitmapH = bitmap.getHeight();
                        //去設置标记文字以及位置
                        mSketchImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 获取ImageView的宽度和高度
                                float width = mSketchImageView.getWidth();
                                float height = mSketchImageView.getHeight();

                                // Subtracts whichever bottom component initView made visible, so
                                // the image fills only the space above it.
                                if (childType == 1107 || childType == 1108 || childType == 1109) {
                                    imageMaxH = llParentContentView.getHeight() - llArticleBottomLayout.getHeight();
                                } else {
                                    imageMaxH = llParentContentView.getHeight() - mRecyclerView.getHeight();
                                }
                                // 计算新的宽度和高度以保持比例
                                float scale = width / bitmapW;
                                float newHeight = scale * bitmapH;
                                // 判断是否超出最大值
                                if (newHeight > imageMaxH) {
                                    // 超出最大值，按照最小值重新调整比例
                                    scale = imageMaxH / bitmapH;
                                    // Rescales the bitmap so its height fits and the ratio holds.
                                    // With imageMaxH 1200 and a 2160x3000 bitmap, scale becomes
                                    // 0.4, width goes from 1080 to 864 and the height is capped
                                    // at 1200.
                                    width = scale * bitmapW;
                                    newHeight = imageMaxH;
                                }

                                // 创建一个缩放后的Bitmap对象
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) newHeight, true);

                                // 设置缩放后的图片
                                mSketchImageView.setImageBitmap(scaledBitmap);

                                // Markers get the final scale, so positions taken from the beans
                                // line up with the scaled bitmap rather than the original.
                                if (childType == 1104 && articleBeanList != null && articleBeanList.size() > 0) {
                                    mSketchImageView.setPoints(articleBeanList, scale);
                                }

                                // The snapshot is taken here, after the scaled image is set, so it
                                // captures the laid-out image layout.
                                if (fromActivity != 1) {
                                    setShareImage();
                                }

                            }
                        });
                    }
                });
    }

    /**
     * 底部设置数据
     */
    private void setBottomView(PhotoArticleBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getHasdetail() == 0) {
            llBottomDecsLayout.setVisibility(View.GONE);
            llBottomOtherLayout.setVisibility(View.GONE);

            if (childType == 1107) {
                // An empty wine name falls back to the fixed default literal in the title.
                tvTitle.setText(String.format(getResources().getString(R.string.str_article_name), !TextUtils.isEmpty(bean.getWineNameCn()) ? bean.getWineNameCn() : "红酒"));
            } else if (childType == 1109) {
                tvTitle.setText(String.format(getResources().getString(R.string.str_article_name), bean.getLandmark()));
            } else {
                tvTitle.setText(String.format(getResources().getString(R.string.str_article_name), bean.getCurrencyName()));
            }
        } else {
            llBottomDecsLayout.setVisibility(View.VISIBLE);
            if (childType == 1107) {
                llBottomOtherLayout.setVisibility(View.VISIBLE);
                tvTitle.setText(String.format(getResources().getString(R.string.str_article_name), !TextUtils.isEmpty(bean.getWineNameCn()) ? bean.getWineNameCn() : "红酒"));
                tvDescOne.setText(String.format(getResources().getString(R.string.str_article_country), bean.getCountryCn()));
                tvDescTwo.setText(String.format(getResources().getString(R.string.str_article_label), bean.getRegionCn()));
                tvDescThree.setText(String.format(getResources().getString(R.string.str_article_chateau), bean.getWineryCn()));
                tvDescFour.setText(String.format(getResources().getString(R.string.str_article_sugar), bean.getClassifyBySugar()));
                tvDescFive.setText(String.format(getResources().getString(R.string.str_article_description), bean.getDescription()));
            } else {
                llBottomOtherLayout.setVisibility(View.GONE);
                tvTitle.setText(String.format(getResources().getString(R.string.str_article_name), bean.getCurrencyName()));
                tvDescOne.setText(String.format(getResources().getString(R.string.str_article_full_stock), bean.getCurrencyDenomination(), bean.getCurrencyCode()));
                tvDescTwo.setText(String.format(getResources().getString(R.string.str_article_year), bean.getYear()));
            }
        }
    }

    @Override
    public void initListener() {
        //复制
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCopyText();
            }
        });

        //分享
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves a fresh snapshot before handing the model to the share popup.
                setShareImage();
                FileTypeSharePopupUtils.getInstance().exportFile(PhotoArticleDetailActivity.this, generalTableModel);
            }
        });

        //获取详情
        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when a single bean was parsed, so it does nothing for list types. The
                // title sent to ShowHtmlActivity is the wine name for 1107, the landmark for 1109
                // and getName otherwise.
                if (articleBean != null) {
                    Bundle mBundle = new Bundle();
                    if (childType == 1107) {
                        mBundle.putString(Constant.FILE_PHOTO_ARTICLE_TITLE, !TextUtils.isEmpty(articleBean.getWineNameCn()) ? articleBean.getWineNameCn() : "红酒");
                    } else if (childType == 1109) {
                        mBundle.putString(Constant.FILE_PHOTO_ARTICLE_TITLE, articleBean.getLandmark());
                    } else {
                        mBundle.putString(Constant.FILE_PHOTO_ARTICLE_TITLE, articleBean.getName());
                    }
                    StartActivityUtil.startActivity(PhotoArticleDetailActivity.this, ShowHtmlActivity.class, mBundle, fatherNode);
                }
            }
        });
    }

    private void initAdapterView() {
        // articleBeanList is still null when the adapter is built; rows arrive later through
        // setNewData in initData.
        adapter = new CommonBaseRVAdapter<PhotoArticleBean>(R.layout.item_article_detail, articleBeanList) {
            @Override
            protected void convertData(BaseViewHolder holder, PhotoArticleBean photoArticleBean) {
                ProgressBar progressBar = holder.getView(R.id.progressBar);
                if (childType == 1101) {
                    holder.setText(R.id.tv_title, photoArticleBean.getKeyword());
                } else if (childType == 1104) {
                    // Rows are numbered from one, e.g. the row at position 1 is labelled 2.
                    holder.setText(R.id.tv_title, String.format(getResources().getString(R.string.str_article_title_s), (holder.getPosition() + 1), photoArticleBean.getName()));
                } else {
                    holder.setText(R.id.tv_title, photoArticleBean.getName());
                }
                // Types 1104 and 1106 rate by probability, and all others by score; setCopyText
                // uses the same rule.
                if (childType == 1104 || childType == 1106) {
                    progress = (int) Math.round(photoArticleBean.getProbability() * 100.0);
                } else {
                    progress = (int) Math.round(photoArticleBean.getScore() * 100.0);
                }

                // The percent sign is appended after formatting instead of being part of the
                // format string.
                holder.setText(R.id.tv_desc, String.format(getResources().getString(R.string.str_article_desc), progress) + "%");
                progressBar.setProgress(progress);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle mBundle = new Bundle();
                        // Type 1101 rows look up details by keyword, and all others by name.
                        if (childType == 1101) {
                            mBundle.putString(Constant.FILE_PHOTO_ARTICLE_TITLE, photoArticleBean.getKeyword());
                        } else {
                            mBundle.putString(Constant.FILE_PHOTO_ARTICLE_TITLE, photoArticleBean.getName());
                        }
                        StartActivityUtil.startActivity(PhotoArticleDetailActivity.this, ShowHtmlActivity.class, mBundle, fatherNode);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取复制内容
     */
    StringBuffer stringBuffer = new StringBuffer();

    /**
     * Builds the same text the screen shows. Without detail, single-result types copy only the
     * title line with no newline; with detail each field ends in a newline. List types copy one
     * line per shown row. The text goes to the clipboard even when it is empty.
     */
    private void setCopyText() {
        // 每次复制前清空上一次的内容
        stringBuffer.setLength(0);
        if (childType == 1107 || childType == 1108 || childType == 1109) {
            if (articleBean != null) {
                if (articleBean.getHasdetail() == 0) {
                    if (childType == 1107) {
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_name), !TextUtils.isEmpty(articleBean.getWineNameCn()) ? articleBean.getWineNameCn() : "红酒"));
                    } else if (childType == 1109) {
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_name), articleBean.getLandmark()));
                    } else {
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_name), articleBean.getCurrencyName()));
                    }
                } else {
                    if (childType == 1107) {
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_name), !TextUtils.isEmpty(articleBean.getWineNameCn()) ? articleBean.getWineNameCn() : "红酒") + "\n");
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_country), articleBean.getCountryCn()) + "\n");
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_label), articleBean.getRegionCn()) + "\n");
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_chateau), articleBean.getWineryCn()) + "\n");
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_sugar), articleBean.getClassifyBySugar()) + "\n");
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_description), articleBean.getDescription()) + "\n");
                    } else {
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_name), articleBean.getCurrencyName()) + "\n");
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_full_stock), articleBean.getCurrencyDenomination(), articleBean.getCurrencyCode()) + "\n");
                        stringBuffer.append(String.format(getResources().getString(R.string.str_article_year), articleBean.getYear()) + "\n");
                    }
                }
            }
        } else {
            //其他类型需要进行遍历读取数据显示
            if (articleBeanList != null && articleBeanList.size() > 0) {
                // Each line is the keyword (1101) or name, then the formatted percentage, "%" and
                // a newline, e.g. a score of 0.5 gives 50.
                for (int i = 0; i < articleBeanList.size(); i++) {
                    if (childType == 1104 || childType == 1106) {
                        progress = (int) Math.round(articleBeanList.get(i).getProbability() * 100.0);
                    } else {
                        progress = (int) Math.round(articleBeanList.get(i).getScore() * 100.0);
                    }
                    if (childType == 1101) {
                        stringBuffer.append(articleBeanList.get(i).getKeyword() + String.format(getResources().getString(R.string.str_article_desc), progress) + "%" + "\n");
                    } else {
                        stringBuffer.append(articleBeanList.get(i).getName() + String.format(getResources().getString(R.string.str_article_desc), progress) + "%" + "\n");
                    }
                }
            }
        }
        ClipboardManager clipboard = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and carries only the plain text.
        ClipData mClipData = ClipData.newPlainText(null, stringBuffer.toString());
        //复制ClipData数据到剪切板中
        clipboard.setPrimaryClip(mClipData);
        ToastUtil.toast("已复制到粘贴板");
    }

    /**
     * Renders llImgLayout, with the scaled image and any markers, into a Bitmap and passes it to
     * saveBitmapToGallery with the item's image path. If the render returns null, nothing is
     * saved.
     */
    private void setShareImage() {
        String imagePath = FileCommonUtils.getAbsolutePath(fileItemTableModel) + FileCommonUtils.getFileName(0);
        Bitmap loadBitmapFromView = DateUtil.loadBitmapFromView(llImgLayout);
        if (loadBitmapFromView != null) {
            FileCommonUtils.saveBitmapToGallery(imagePath, loadBitmapFromView);
        }
    }

    /**
     * 监听返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //分享dialog显示就去关闭
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
