/*
 * Shows the saved document groups on the main document tab and sends each row to viewing,
 * selection, deletion or export. getLocalFileDbData reloads every group from FileGroupManager into
 * fileAdapter and the header count. It runs during initData, in onResume, when the fragment
 * becomes hidden, after a delete, and when one of five EventBus actions arrives on the main
 * thread. The row binding in initFileAdapter sets up the click handlers, which look up a row's
 * pages through FileModelManager by the group id. initExport picks an export path from the group's
 * file type: a format sheet, a direct conversion dialog, or a compress-then-recognize upload whose
 * result path is saved and shared. fileAdapter is only created in initData, so every reload
 * depends on initData having run first.
 */
package com.braredor.scan.scanningking.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.AppHelper;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.baseView.BaseFragment;
import com.braredor.common.bean.FileListBean;
import com.braredor.common.bean.FileOCRExcelResultBean;
import com.braredor.common.bean.TakePictureSuccess;
import com.braredor.common.interfaces.ImageCompressCallBack;
import com.braredor.common.interfaces.OnResultListener;
import com.braredor.common.utils.FileManager;
import com.braredor.common.utils.FileUtilJk;
import com.braredor.common.utils.GetOcrResultUtils;
import com.braredor.common.utils.ImageUtil;
import com.braredor.common.utils.ShareUtils;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.TextToExcelUtils;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.utils.event.EventMessage;
import com.braredor.common.utils.glide.ImageLoaderUtils;
import com.braredor.common.view.SwitchContentLayout;
import com.braredor.common.view.dialog.CommomDialog;
import com.braredor.common.view.dialog.EditFileNameBottomPopup;
import com.braredor.common.view.dialog.LoadAnimDialog;
import com.braredor.common.view.dialog.LoadGifNewDialog;
import com.braredor.common.view.dialog.ShareTypeDialog;
import com.braredor.common.weight.manager.FileGroupManager;
import com.braredor.common.weight.manager.FileModelManager;
import com.braredor.common.weight.model.FileGroupDb;
import com.braredor.common.weight.model.FileModelDb;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.activity.BatchCuttingActivity;
import com.braredor.scan.scanningking.activity.CertificateActivity;
import com.braredor.scan.scanningking.activity.EditImageActivity;
import com.braredor.scan.scanningking.activity.SelectAllActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabWordFragment extends BaseFragment {

    /**
     * Header text, formatted from R.string.str_all_document with the number of groups;
     * getLocalFileDbData writes 0 when storage returns no groups.
     */
    @BindView(R.id.tv_all_document)
    AppCompatTextView tvAllDocument;
    @BindView(R.id.rv_all_document)
    RecyclerView rvAllDocument;
    @BindView(R.id.iv_serach)
    ImageView ivSerach;
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;
    /**
     * Switches between the empty layout, used when no group is loaded, and the document list, used
     * whenever at least one group exists.
     */
    @BindView(R.id.scl_all_document)
    SwitchContentLayout    sclAllDocument;
    /**
     * Created once in initFileAdapter and attached to rvAllDocument. Each reload replaces its data
     * through setNewData, and deleteFile also removes single rows from it in place.
     */
    private CommonBaseRVAdapter<FileListBean> fileAdapter;
    /**
     * The list most recently loaded from FileGroupManager; it is null when the manager returns
     * null, and showDeleteNum checks for that before reading it.
     */
    private List<FileListBean> fileListBeans;
    /**
     * Opens the selection screen for the whole list, as opposed to the per-row checkbox, which
     * opens it for one row.
     */
    @BindView(R.id.iv_check_all)
    ImageView              ivCheckAll;

    /**
     * Left empty because the adapter, layout manager and first load are all set up in initData.
     */
    @Override
    protected void initView(ViewGroup view, Bundle b) {
    }

    /**
     * Reloads only on the hide transition. On becoming visible again it resets the status bar,
     * while list changes are picked up through onResume and the EventBus handler.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The flag is cleared before initStatusBar runs, so that call sees immersion turned
            // off.
            isImmersionBarEnabled = false;
            initStatusBar();
        } else {
            getLocalFileDbData();
        }
    }

    /**
     * Reloads each time the fragment resumes, so changes made in the editing, cropping or
     * selection activities started from this list appear when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        getLocalFileDbData();
    }

    /**
     * The order matters: the adapter must exist and be attached before getLocalFileDbData calls
     * setNewData on it.
     */
    @Override
    protected void initData() {
        initFileAdapter();
        rvAllDocument.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        ((SimpleItemAnimator) rvAllDocument.getItemAnimator()).setSupportsChangeAnimations(false);
        getLocalFileDbData();
    }

    @Override
    protected void initListener() {
        ivCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes -1 instead of a row position; the per-row checkbox passes that row's
                // adapter position under the same key.
                bundle.putInt("select_file", -1);
                StartActivityUtil.startActivity(getLifecycleActivity(), SelectAllActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main_tab_word;
    }

    /**
     * Runs on the main thread, so it can update views directly. A null message is ignored. Five
     * actions trigger a full reload, the login, sign-out and payment actions fall through to a
     * no-op, and any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMesg(EventMessage message) {
        if (message == null)
            return;
        String action = message.getAction();
        switch (action) {
            case "FILE_PDF_SIGNATURE_ACTION":
                getLocalFileDbData();
                break;
            case "FILE_SIGNATURE_ACTION":
                getLocalFileDbData();
                break;
            case "file_set_imager_effects_result":
                getLocalFileDbData();
                break;
            case "FILE_SAVE_ACTION":
                getLocalFileDbData();
                break;
            case "SAVE_RECYCLER_FILE_TOUCHER_STATE":
                getLocalFileDbData();
                break;
            // These three cases share one empty branch, so they are accepted here but do not
            // refresh the list.
            case "login_success":
            case "signout_success":
            case "PAY_SUCCESS":
                break;
        }
    }

    //适配器

    private void initFileAdapter() {
        // Starts with an empty list; rows arrive through setNewData in getLocalFileDbData.
        fileAdapter = new CommonBaseRVAdapter<FileListBean>(R.layout.item_file_main_list_layout, new ArrayList()) {
            // Called once for each visible row and again whenever the row is rebound. All
            // listeners are re-created on each bind so they capture this row's item and holder.
            // The page count gets the "页" suffix, so a fileCount of 3 shows "3页". The type tag
            // text comes from FileManager.setWordFileNameType(item.getFileType()).
            @Override
            protected void convertData(BaseViewHolder helper, FileListBean item) {
                ImageView img = helper.getView(R.id.img_bg);
                ImageLoaderUtils.displaNoCahceDefalutResouce(getLifecycleActivity(), img, item.getFileUrl());
                helper.setText(R.id.tv_file_name, item.getFileName());
                helper.setText(R.id.ctv_homepage_word_item_word_tag, FileManager.setWordFileNameType(item.getFileType()));
                helper.setText(R.id.tv_homepage_word_item_create_time, item.getFileCreateTime());
                helper.setText(R.id.tv_file_count, item.getFileCount() + "页");
                TextView tv_change_filename = helper.getView(R.id.tv_change_filename);
                TextView tv_delete = helper.getView(R.id.tv_file_delete);
                LinearLayout itemLayout = helper.getView(R.id.ll_worid_item_layout);
                ImageView checkBox = helper.getView(R.id.checkbox);
                // The export entry is hidden in every row. Its handler fetches the group's pages
                // by group id and passes them to initExport along with the file type and name.
                helper.setVisible(R.id.tv_export, false);
                helper.getView(R.id.tv_export).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<FileModelDb> fileDbList = FileModelManager.getInstance().findFileFolderIdToFileDbList(item.getId());
                        initExport(item.getFileType(), item.getFileName(), fileDbList);
                    }
                });
                //选择
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("select_file", helper.getPosition());
                        StartActivityUtil.startActivity(getLifecycleActivity(), SelectAllActivity.class, bundle);
                    }
                });
                //item点击
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        ArrayList<TakePictureSuccess> fileModelList = new ArrayList<>();
                        List<FileModelDb> fileModelDbs = FileModelManager.getInstance().findFileFolderIdToFileDbList(item.getId());
                        for (int i = 0; i < fileModelDbs.size(); i++) {
                            TakePictureSuccess takePictureSuccess = new TakePictureSuccess();
                            takePictureSuccess.setFilePath(fileModelDbs.get(i).getFilePath());
                            takePictureSuccess.setContentType(fileModelDbs.get(i).getFileType());
                            fileModelList.add(takePictureSuccess);
                        }
                        // Type 2 goes to EditImageActivity with the page list in the bundle. Types
                        // 0, 3 and 4 go to BatchCuttingActivity with signature_crop set to false.
                        // Every other type goes to CertificateActivity.
                        if (item.getFileType() == 2) {
                            bundle.putSerializable("file_pictrueList", fileModelList);

                            StartActivityUtil.startActivity(mActivity, EditImageActivity.class, bundle);
                        } else if ((item.getFileType() == 4
                                || item.getFileType() == 0 || item.getFileType() == 3)) {
                            // For these two destinations the bundle carries no page list, so the
                            // list is handed over through the AppHelper singleton, which the
                            // started activity must read.
                            AppHelper.getInstance().setTakePictureList(fileModelList);
                            bundle.putBoolean("signature_crop", false);
                            StartActivityUtil.startActivity(mActivity, BatchCuttingActivity.class, bundle);
                        } else {
                            AppHelper.getInstance().setTakePictureList(fileModelList);
                            StartActivityUtil.startActivity(mActivity, CertificateActivity.class, bundle);
                        }
                    }
                });
                // Deletion needs confirmation; closing the dialog without confirming leaves the
                // row and the stored group untouched.
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommomDialog recyclerComomDialog = new CommomDialog(getLifecycleActivity(), R.style.commdialog, "删除后可在回收站查看", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // The layout position is read when the user confirms rather
                                    // than when the row was bound, so it reflects rows removed
                                    // since then.
                                    deleteFile(helper.getLayoutPosition(), item);
                                }
                            }
                        });
                        recyclerComomDialog.setTitle("确定要删除吗?");
                        recyclerComomDialog.show();
                    }
                });
            }
        };
        rvAllDocument.setAdapter(fileAdapter);
    }

    /**
     * 导出文件
     */
    private void initExport(int type, String filename, List<FileModelDb> fileModelDbs) {
        if (type == 2) {
            BottomListPopupView bottomListPopupView = new BottomListPopupView(getLifecycleActivity(),
                    R.layout.dialog_export_file, R.layout.item_export_file);
            bottomListPopupView.setStringData("请选择导出格式",
                    new String[]{"以PDF格式导出", "以图片导出"},
                    new int[]{R.mipmap.ic_export_pdf, R.mipmap.ic_export_image})
                    .setCheckedPosition(2)
                    .setOnSelectListener(new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String s) {
                            // Position 0 converts every page into a PDF, using the first page's
                            // path as the dialog's file path. Any other position saves the images
                            // to the gallery.
                            if (position == 0) {
                                LoadAnimDialog loadAnimDialog = new LoadAnimDialog(getLifecycleActivity(), AppHelper.getFileName(), 4, fileModelDbs, 1);
                                loadAnimDialog.setConversionType(0);
                                loadAnimDialog.setFilePath(fileModelDbs.get(0).getFilePath());
                                loadAnimDialog.show();
                            } else {
                                // Saves each page to the gallery, and a page counts only if the
                                // save returned Boolean.TRUE, so a null result counts as a
                                // failure. With 3 pages and 2 saved, the sizes are 2 and 3, and
                                // the failure toast shows. With zero pages, 0 equals 0, so the
                                // success toast shows.
                                List<Boolean> lists = new ArrayList();
                                for (FileModelDb item : fileModelDbs) {
                                    if (Boolean.TRUE.equals(FileUtilJk.saveImageToPhoto(getLifecycleActivity(), item.getFilePath()))) {
                                        lists.add(true);
                                    }
                                }
                                if (lists.size() == fileModelDbs.size()) {
                                    ToastUtil.toast("导出成功！请在相册中查看");
                                } else {
                                    ToastUtil.toast("导出失败");
                                }
                            }

                        }
                    });
            // The label shows the group name, or "文件" when the name is null. Tapping it opens a
            // rename popup whose text replaces the label once that popup is dismissed.
            AppCompatTextView tv_file_name = bottomListPopupView.findViewById(R.id.tv_file_name);
            tv_file_name.setText(filename == null ? "文件" : filename);
            // Focus is not requested and the sheet is not moved up for the keyboard, so it stays
            // in place while the rename popup above it has the soft keyboard open.
            new XPopup.Builder(getLifecycleActivity())
                    .isRequestFocus(false)
                    .moveUpToKeyboard(false)
                    .asCustom(bottomListPopupView).show();
            tv_file_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditFileNameBottomPopup editFileNameBottomPopup = new EditFileNameBottomPopup(getContext());
                    new XPopup.Builder(getContext()).
                            autoOpenSoftInput(true)
                            .isViewMode(false)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    // An empty entry leaves the current label unchanged; only
                                    // non-empty text replaces it.
                                    String comment = editFileNameBottomPopup.getComment();
                                    if (!comment.isEmpty()) {
                                        tv_file_name.setText(comment);
                                    }
                                }
                            })
                            .asCustom(editFileNameBottomPopup)
                            .show();
                }
            });
        } else if (type == 3) {
            // Type 3 offers Word or Excel. Unlike the other branches, the Word option locates its
            // pages again by the group name instead of using fileModelDbs.
            BottomListPopupView bottomListPopupView = new BottomListPopupView(getLifecycleActivity(),
                    R.layout.dialog_export_file, R.layout.item_export_file);
            bottomListPopupView.setStringData("请选择导出格式",
                    new String[]{"以Word格式导出", "以Excel格式导出"},
                    new int[]{R.mipmap.ic_export_word, R.mipmap.ic_export_excel})
                    .setCheckedPosition(2)
                    .setOnSelectListener(new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String s) {
                            if (position == 0) {
                                // Looks up the group by the clicked row's file name. It returns
                                // silently if that group is missing or has no pages.
                                FileGroupDb fileGroupDb = FileGroupManager.getInstance().findFileNameToFileGroupDb(filename);
                                if (fileGroupDb == null) {
                                    return;
                                }
                                List<FileModelDb> dbList = FileModelManager.getInstance().findFileFolderIdToFileDbList(fileGroupDb.getId());
                                if (dbList == null || dbList.size() == 0) {
                                    return;
                                }
                                // Hands the pages found by name to the share dialog, with
                                // AppHelper.getFileName() as both its name and its title, and with
                                // file type 0.
                                ShareTypeDialog shareTypeDialog = new ShareTypeDialog(getLifecycleActivity(), 0, dbList,
                                        AppHelper.getFileName(), 1);
                                shareTypeDialog.setTips("Word分享");
                                shareTypeDialog.setTitle(AppHelper.getFileName());
                                shareTypeDialog.setFileType(0);
                                shareTypeDialog.show();
                            } else {
                                // 按行拆分每页的识别文本后生成文件并分享
                                ArrayList<TakePictureSuccess> pictureList = new ArrayList<>();
                                for (FileModelDb item : fileModelDbs) {
                                    TakePictureSuccess takePictureSuccess = new TakePictureSuccess();
                                    List<String> textList = new ArrayList<>();
                                    // A null page or a page with empty OCR text still adds one
                                    // entry, holding an empty line list, so the output keeps one
                                    // entry for each page. Because String.split drops trailing
                                    // empty strings, the text "a\nb\n" gives the lines ["a", "b"].
                                    if (item != null && !TextUtils.isEmpty(item.getOcrResultText())) {
                                        String[] lines = item.getOcrResultText().split("\n");
                                        if (lines != null) {
                                            for (int i = 0; i < lines.length; i++) {
                                                textList.add(lines[i]);
                                            }
                                        }
                                    }
                                    takePictureSuccess.setOcrResultTextList(textList);
                                    pictureList.add(takePictureSuccess);
                                }
                                // On success the result is cast to String and shared as a file
                                // path. Failure and exception show a toast; progress is not
                                // reported to the user.
                                TextToExcelUtils.createImageOrTextToWordFile(getContext(), pictureList, new OnResultListener() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ShareUtils.shareFile(getContext(), (String) o);
                                    }

                                    @Override
                                    public void onException() {
                                        ToastUtil.toast("导出失败");
                                    }

                                    @Override
                                    public void onFail() {
                                        ToastUtil.toast("导出失败");
                                    }

                                    @Override
                                    public void onProgress(int i) {
                                    }
                                });
                            }

                        }
                    });
            AppCompatTextView tv_file_name = bottomListPopupView.findViewById(R.id.tv_file_name);
            tv_file_name.setText(filename == null ? "文件" : filename);
            // This branch builds its sheet and rename popup from mActivity, while the type 2
            // branch uses getLifecycleActivity() and getContext().
            new XPopup.Builder(mActivity)
                    .isRequestFocus(false)
                    .moveUpToKeyboard(false)
                    .asCustom(bottomListPopupView).show();
            tv_file_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditFileNameBottomPopup editFileNameBottomPopup = new EditFileNameBottomPopup(mActivity);
                    new XPopup.Builder(mActivity).
                            autoOpenSoftInput(true)
                            .isViewMode(false)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    String comment = editFileNameBottomPopup.getComment();
                                    if (!comment.isEmpty()) {
                                        tv_file_name.setText(comment);
                                    }
                                }
                            })
                            .asCustom(editFileNameBottomPopup)
                            .show();
                }
            });

        } else if (type == 4) {
            // Type 4 shows no format choice and starts a conversion of the first page's file path
            // directly, using conversion type 1.
            LoadAnimDialog loadAnimDialog = new LoadAnimDialog(mActivity, AppHelper.getFileName(), 0, fileModelDbs.get(0).getFilePath(), 0);
            loadAnimDialog.setConversionType(1);
            loadAnimDialog.show();
        } else if (type == 0) {
            // If the first page already stores an OCR result path, that file is shared at once and
            // nothing is uploaded.
            if (!TextUtils.isEmpty(fileModelDbs.get(0).getOcrResultPath())) {
                ShareUtils.shareFile(mActivity, fileModelDbs.get(0).getOcrResultPath());
            } else {
                // The progress total is the page count. The callback's zero-based index is shifted
                // by one, so i = 0 with 3 pages shows step 1 of 3.
                LoadGifNewDialog loadGifDialog = new LoadGifNewDialog(mActivity, 1, 0, fileModelDbs.size());
                loadGifDialog.show(getChildFragmentManager(), "");
                // The helper is created first but starts no work. imageToExcel is only called from
                // the compression success callback, so the upload waits until compression
                // finishes.
                GetOcrResultUtils getOcrResultUtils = new GetOcrResultUtils(mActivity, okHttpApi, new OnResultListener() {
                    @Override
                    public void onProgress(int i) {
                        loadGifDialog.setProgress(i + 1, fileModelDbs.size());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        loadGifDialog.dismissAllowingStateLoss();
                        // Records the returned result path against the first page's file path,
                        // then shares that same path. Both steps cast the result to
                        // FileOCRExcelResultBean.
                        FileManager.getInstance().saveOCRResultPath(fileModelDbs.get(0).getFilePath(), ((FileOCRExcelResultBean) o).getFilepath());
                        ShareUtils.shareFile(mActivity, ((FileOCRExcelResultBean) o).getFilepath());

                    }

                    @Override
                    public void onFail() {
                        // A failure or an exception only closes the progress dialog; nothing is
                        // shown to the user.
                        loadGifDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onException() {
                        loadGifDialog.dismissAllowingStateLoss();
                    }
                });
                ImageUtil.luBanCompress(mActivity, fileModelDbs.get(0).getFilePath(), new ImageCompressCallBack() {
                    @Override
                    public void onSucceed(String s) {
                        getOcrResultUtils.imageToExcel(s);
                    }

                    @Override
                    public void onFailure(String e) {
                        // If compression fails, the dialog is closed and the recognition upload is
                        // never started.
                        loadGifDialog.dismissAllowingStateLoss();
                    }
                });
            }

        } else {
            // Covers every type not matched above, offering the same PDF-or-images choice and
            // rename label as type 2.
            BottomListPopupView bottomListPopupView = new BottomListPopupView(mActivity,
                    R.layout.dialog_export_file, R.layout.item_export_file);
            bottomListPopupView.setStringData("请选择导出格式",
                    new String[]{"以PDF格式导出", "以图片导出"},
                    new int[]{R.mipmap.ic_export_pdf, R.mipmap.ic_export_image})
                    .setCheckedPosition(2)
                    .setOnSelectListener(new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String s) {
                            if (position == 0) {
                                LoadAnimDialog loadAnimDialog = new LoadAnimDialog(getLifecycleActivity(), AppHelper.getFileName(), 4, fileModelDbs, 1);
                                loadAnimDialog.setConversionType(0);
                                loadAnimDialog.setFilePath(fileModelDbs.get(0).getFilePath());
                                loadAnimDialog.show();
                            } else {
                                List<Boolean> lists = new ArrayList();
                                for (FileModelDb item : fileModelDbs) {
                                    if (Boolean.TRUE.equals(FileUtilJk.saveImageToPhoto(getLifecycleActivity(), item.getFilePath()))) {
                                        lists.add(true);
                                    }
                                }
                                if (lists.size() == fileModelDbs.size()) {
                                    ToastUtil.toast("导出成功！请在相册中查看");
                                } else {
                                    ToastUtil.toast("导出失败");
                                }
                            }

                        }
                    });
            AppCompatTextView tv_file_name = bottomListPopupView.findViewById(R.id.tv_file_name);
            tv_file_name.setText(filename == null ? "文件" : filename);
            new XPopup.Builder(mActivity)
                    .isRequestFocus(false)
                    .moveUpToKeyboard(false)
                    .asCustom(bottomListPopupView).show();
            tv_file_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditFileNameBottomPopup editFileNameBottomPopup = new EditFileNameBottomPopup(mActivity);
                    new XPopup.Builder(mActivity).
                            autoOpenSoftInput(true)
                            .isViewMode(false)
                            .isDestroyOnDismiss(true)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {

                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    String comment = editFileNameBottomPopup.getComment();
                                    if (!comment.isEmpty()) {
                                        tv_file_name.setText(comment);
                                    }
                                }
                            })
                            .asCustom(editFileNameBottomPopup)
                            .show();
                }
            });
        }


    }


    /**
     * 删除文件
     */
    private void deleteFile(int position, FileListBean fileListBean) {//移到回收站，只更改状态
        // Changes only the stored state of the group (state value 1, by its id), so the group
        // leaves the list without its pages being removed.
        FileManager.getInstance().singleFileFolderDeletionOrRecovery(1, fileListBean.getId());
        // The row is removed by object identity, and the given position drives the removal
        // animation.
        fileAdapter.getData().remove(fileListBean);
        fileAdapter.notifyItemRemoved(position);
        showDeleteNum();
        // The full reload then replaces the adapter data and header with what storage now holds.
        // The list therefore matches storage even if the position passed in no longer fit.
        getLocalFileDbData();
    }

    //更新界面上的标题

    private void showDeleteNum() {
        // Does nothing when the last loaded list is null or empty. In deleteFile, the header it
        // writes is immediately overwritten by getLocalFileDbData, which formats the fresh count.
        if (fileListBeans != null && fileListBeans.size() > 0) {
            int documentNum = fileListBeans.size() - 1;
            tvAllDocument.setText(String.format(getString(R.string.str_all_document), 0));
        }
    }

    /**
     * 获取文件夹下面文件数据
     */
    private void getLocalFileDbData() {
        // A null or empty result clears the adapter, sets the header count to 0, shows the empty
        // layout and returns early. Otherwise the content view is shown and the count is
        // formatted, so 3 groups put 3 into str_all_document.
        fileListBeans = FileGroupManager.getInstance().findAllFileFoloderDb();
        if (fileListBeans == null || fileListBeans.size() == 0) {
            tvAllDocument.setText(String.format(getString(R.string.str_all_document), 0));
            // A new empty list is passed rather than null, so later in-place removals through
            // getData() always have a list to act on.
            fileAdapter.setNewData(new ArrayList<>());
            sclAllDocument.showEmpty();//显示空布局
            return;
        }
        sclAllDocument.showContent();
        tvAllDocument.setText(String.format(getString(R.string.str_all_document), fileListBeans.size()));
        fileAdapter.setNewData(fileListBeans);
    }
}
