/*
 * Uses CameraManager torch mode to switch a camera's flash unit on and off as a flashlight.
 * initData picks the camera id once. Each tap on the image asks setTorch for the opposite of
 * isTorchOn. isTorchOn changes only when setTorchMode returns normally, and showTorchState copies
 * it into the label and the image's selected state. onPause turns off a light this page switched
 * on. When no id was found, every tap only shows the unavailable toast.
 */
package com.jk.camera.utilview.activity;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braredor.common.R;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.utils.ToastUtil;
import com.braredor.common.view.MyToolbar;

/**
 * 手电筒：用带闪光灯的摄像头的手电筒模式开关灯，离开页面时关灯
 */
public class TorchActivity extends BaseCommonActivity {

    private MyToolbar toolbar;
    private ImageView ivTorch;
    private TextView tvTorchState;

    private CameraManager cameraManager;
    private String cameraId;
    /**
     * Updated only after a call succeeds, so a failed switch leaves the previous state shown.
     */
    private boolean isTorchOn = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_torch;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        toolbar = findViewById(R.id.toolbar);
        ivTorch = findViewById(R.id.iv_torch);
        tvTorchState = findViewById(R.id.tv_torch_state);
        setToolbarUp(toolbar, getString(R.string.str_small_tool_flashlight));
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public void initData() {
        // Looked up once per page; a null result makes every setTorch call just show the toast.
        cameraId = findFlashCameraId();
        showTorchState();
    }

    @Override
    public void initListener() {
        ivTorch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTorch(!isTorchOn);
            }
        });
    }

    /**
     * 有闪光灯的摄像头；都没有注明时取第一个摄像头，没有摄像头时为null
     */
    private String findFlashCameraId() {
        try {
            String[] ids = cameraManager.getCameraIdList();
            for (String id : ids) {
                // FLASH_INFO_AVAILABLE can come back null, so the Boolean is checked before it is
                // unboxed.
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flash != null && flash) {
                    return id;
                }
            }
            // If that camera cannot actually act as a torch, the later setTorchMode failure is
            // caught in setTorch and shown as a toast.
            return ids.length > 0 ? ids[0] : null;
        } catch (CameraAccessException | RuntimeException e) {
            return null;
        }
    }

    private void setTorch(boolean on) {
        if (cameraId == null) {
            ToastUtil.toast(getString(R.string.str_torch_unavailable));
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
            isTorchOn = on;
        } catch (CameraAccessException | RuntimeException e) {
            ToastUtil.toast(getString(R.string.str_torch_unavailable));
        }
        // Runs after both success and failure, so the views always match isTorchOn.
        showTorchState();
    }

    private void showTorchState() {
        tvTorchState.setText(getString(isTorchOn ? R.string.str_torch_on : R.string.str_torch_off));
        ivTorch.setSelected(isTorchOn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only switches off a light that this page turned on; otherwise setTorchMode is not called
        // at all.
        if (isTorchOn) {
            setTorch(false);
        }
    }
}
