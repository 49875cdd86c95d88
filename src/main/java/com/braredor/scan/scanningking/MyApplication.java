/*
 * Sets up the app at process start: it stores VipPayActivity in vipClass and loads the OpenCV
 * natives. It calls initialize, which starts ARouter, only if the user agreement flag is already
 * stored. It also keeps process-wide image lists and a corner predictor in public static fields
 * that any code in the process can reach.
 */
package com.braredor.scan.scanningking;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braredor.common.BaseApplication;
import com.braredor.common.utils.SpUtil;
import com.braredor.scan.scanningking.activity.VipPayActivity;
import com.jk.camera.Predictor;

import org.opencv.core.Mat;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口
 */
public class MyApplication extends BaseApplication {

    /**
     * 旧版编辑流程里每一页的原图与滤镜图
     */
    public static List<Mat> mats = new ArrayList<>();
    /**
     * This list is cleared together with mats in release.
     */
    public static List<Mat> fliterMats = new ArrayList<>();
    /**
     * 文档四角检测
     */
    public static Predictor predictor = new Predictor();

    public static MyApplication getInstance() {
        return (MyApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        vipClass = VipPayActivity.class;
        // the served OpenCV build for this machine loads its natives itself
        nu.pattern.OpenCV.loadLocally();
        // 同意协议之前不做初始化，同意时由开屏页调用 initialize()
        if (SpUtil.getBoolean(this, "isAgreeUserAgreement")) {
            // While the flag is not stored, ARouter stays uninitialised until initialize() is
            // called later, so routing cannot be used before then.
            initialize();
        }
    }

    @Override
    public void initialize() {
        ARouter.init(this);
    }

    @Override
    public void release() {
        // Clearing drops only the references held in these lists; release leaves the predictor as
        // it is.
        mats.clear();
        fliterMats.clear();
    }
}
