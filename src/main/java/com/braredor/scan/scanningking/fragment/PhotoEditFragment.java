package com.braredor.scan.scanningking.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.braredor.common.base.BaseCommonFragment;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.event.EventMessage;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.EventEditBean;
import com.braredor.scan.scanningking.databinding.FragmentEditBinding;
import com.braredor.scan.scanningking.interfaces.OnResultListener;
import com.braredor.scan.scanningking.utils.ImageShadowRequestUtil;
import com.braredor.scan.scanningking.weight.Constant;
import com.jk.camera.BitmapUtils;
import com.jk.camera.MyExecutor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the edit screen. It shows the page with the filter the page has chosen, and makes
 * that filter's picture ({@code getFileName(filter)} in the page's folder) when it is missing:
 * the shadow filter (5) through the server, the others on the device. These are the files the
 * result screen and the exports read.
 */
public class PhotoEditFragment extends BaseCommonFragment {
    private static final String KEY_INDEX = "index";
    private static final String KEY_MODEL = "fileItemTableModel";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_FILE_TYPE = "file_Type";

    /**
     * Shown while the page's filter picture is being made; the edit screen does not save then.
     */
    public ProgressBar progressBar;
    /**
     * The filter shown now; -1 makes the next {@link #setImgFilterView} show the page again.
     */
    public int defaultFilterPosition = -1;

    private FragmentEditBinding binding;
    private FileItemTableModel fileItemTableModel;
    private int index;
    /**
     * The filter whose picture is being made now; -1 when none.
     */
    private int makingFilter = -1;
    private final StringBuilder log = new StringBuilder();

    public static PhotoEditFragment newInstance(int index, FileItemTableModel fileItemTableModel, int total, int fileType) {
        PhotoEditFragment fragment = new PhotoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INDEX, index);
        bundle.putSerializable(KEY_MODEL, fileItemTableModel);
        bundle.putInt(KEY_TOTAL, total);
        bundle.putInt(KEY_FILE_TYPE, fileType);
        fragment.setArguments(bundle);
        fragment.fileItemTableModel = fileItemTableModel;
        fragment.index = index;
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_edit;
    }

    @Override
    protected void initView(ViewGroup view, Bundle savedInstanceState) {
        binding = FragmentEditBinding.bind(rootView);
        progressBar = binding.progressBar;
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt(KEY_INDEX);
            if (fileItemTableModel == null) {
                fileItemTableModel = (FileItemTableModel) bundle.getSerializable(KEY_MODEL);
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        defaultFilterPosition = -1;
        setImgFilterView(fileItemTableModel);
    }

    @Override
    protected void initListener() {
    }

    /**
     * The page model changed (replaced, cropped, signed): shows it again from {@code filterPosition}
     * (-1: as if nothing was shown).
     */
    public void updateDate(FileItemTableModel model, int filterPosition) {
        defaultFilterPosition = filterPosition;
        setImgFilterView(model);
    }

    /**
     * Shows the page with its chosen filter, making the filter's picture first when it is missing.
     */
    public void setImgFilterView(FileItemTableModel model) {
        if (model == null) {
            return;
        }
        fileItemTableModel = model;
        if (binding == null) {
            return;
        }
        int filter = model.getExtensionFieldBean().getFilterSelectedPos();
        String path = filterPath(model, filter);
        boolean exists = new File(path).exists();
        if (filter == defaultFilterPosition && exists) {
            return;
        }
        if (filter <= 0 || exists) {
            defaultFilterPosition = filter;
            showImage(filter <= 0 || !exists ? basePath(model) : path);
            return;
        }
        if (makingFilter == filter) {
            return;
        }
        makingFilter = filter;
        progressBar.setVisibility(View.VISIBLE);
        if (filter == ImageShadowRequestUtil.FILTER_SHADOW) {
            List<FileItemTableModel> list = new ArrayList<>();
            list.add(model);
            new ImageShadowRequestUtil(getContext(), list, new OnResultListener() {
                @Override
                public void onSuccess(Object result) {
                    filterMade(model, filter);
                    EvenBusUtil.instance().postEventMesage(Constant.EVENT_IMAGE_SHADOW_PICTURE);
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onException() {
                }

                @Override
                public void onProgress(int progress) {
                }
            }, new ImageShadowRequestUtil.isShowHttpLog() {
                @Override
                public void onShowLog(String s) {
                    log.append(s).append('\n');
                    if (binding != null) {
                        binding.tvLog.setText(log);
                    }
                }
            });
        } else {
            MyExecutor.INSTANCE.execute(() -> {
                ImageShadowRequestUtil.writeLocalFilter(model, filter, path);
                View root = rootView;
                if (root != null) {
                    root.post(() -> filterMade(model, filter));
                }
            });
        }
    }

    /**
     * A filter picture is ready; it is shown when the page still has that filter chosen.
     */
    private void filterMade(FileItemTableModel model, int filter) {
        if (makingFilter == filter) {
            makingFilter = -1;
        }
        if (binding == null) {
            return;
        }
        if (model != fileItemTableModel || model.getExtensionFieldBean().getFilterSelectedPos() != filter) {
            if (makingFilter == -1) {
                progressBar.setVisibility(View.GONE);
                setImgFilterView(fileItemTableModel);
            }
            return;
        }
        progressBar.setVisibility(View.GONE);
        defaultFilterPosition = filter;
        String path = filterPath(model, filter);
        showImage(new File(path).exists() ? path : basePath(model));
    }

    private void showImage(String path) {
        MyExecutor.INSTANCE.execute(() -> {
            Bitmap bitmap = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(path);
            View root = rootView;
            if (root != null) {
                root.post(() -> {
                    if (binding != null) {
                        binding.ivImg.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private static String filterPath(FileItemTableModel model, int filter) {
        return FileCommonUtils.getAbsolutePath(model) + FileCommonUtils.getFileName(filter);
    }

    /**
     * The cropped picture, or the original when there is no cropped one.
     */
    private static String basePath(FileItemTableModel model) {
        String path = filterPath(model, 0);
        return new File(path).exists() ? path : filterPath(model, -1);
    }

    /**
     * The pages next to the one on screen get their chosen filter ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage msg) {
        if (Constant.EVENT_PRELOAD_PICTURE.equals(msg.getAction()) && msg.getData() instanceof EventEditBean) {
            int position = ((EventEditBean) msg.getData()).getPosition();
            if (Math.abs(position - index) <= 1) {
                setImgFilterView(fileItemTableModel);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
