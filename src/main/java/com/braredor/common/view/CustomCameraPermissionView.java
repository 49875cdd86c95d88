/*
 * Overlay shown above a camera preview while camera permission is missing. initView links the
 * CameraView and sets visibility from the current grant. The layout's button calls
 * requestPermission; its callback hides the overlay and starts the camera on a full grant, or
 * shows the overlay again on denial.
 */
package com.braredor.common.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.braredor.common.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jk.camera.CameraView;

import java.util.List;

/**
 * 没有相机权限时盖在预览上的提示：说明需要相机权限，点按钮申请，拿到权限后隐藏并打开相机
 */
public class CustomCameraPermissionView extends FrameLayout {
    private CameraView cameraView;

    public CustomCameraPermissionView(Context context) {
        this(context, null);
    }

    public CustomCameraPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_camera_permission, this, true);
        findViewById(R.id.tv_open_permission).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
    }

    public void initView(CameraView cameraView) {
        this.cameraView = cameraView;
        // Visible only while the camera permission is not granted.
        setVisibility(hasPermission() ? GONE : VISIBLE);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        XXPermissions.with(getContext()).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // With a single permission requested, all is true once the camera permission is
                // granted.
                if (all) {
                    setVisibility(GONE);
                    // Null when initView was never called; the overlay still hides.
                    if (cameraView != null) {
                        cameraView.start();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                setVisibility(VISIBLE);
            }
        });
    }
}
