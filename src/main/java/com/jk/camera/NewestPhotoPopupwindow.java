/*
 * Shows a popup above the album button holding a thumbnail of the newest gallery photo. show
 * queries the photo, checks SharedPreferences so the same path is not offered twice, decodes a
 * downsampled thumbnail and places the popup, then schedules an automatic dismiss on the
 * main-thread handler. newestList is kept from the last successful show so that a tap can hand it
 * to the registered listener. The listener must be set before the tap, or the tap only closes the
 * popup.
 */
package com.jk.camera;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.braredor.scan.scanningking.R;

import java.util.List;

/**
 * 拍照页的"最近照片"提示：相册里刚加入一张新照片时，在按钮上方显示它的缩略图，点一下就把它交给回调。
 * 同一张照片只提示一次，5 秒后自动消失。
 */
public class NewestPhotoPopupwindow extends PopupWindow {
    /**
     * 只提示最近一分钟内加入相册的照片
     */
    private static final long NEWEST_TIME = 60 * 1000;
    /**
     * Delay in milliseconds before the popup closes itself.
     */
    private static final long SHOW_TIME = 5000;
    private static final String SP_NAME = "newest_photo";
    private static final String SP_KEY_LAST = "last_newest_photo";

    private final Activity activity;
    private final int size;
    private final ImageView ivImage;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread; one handler is shared
     * by every show call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NewestPhotoClickListener listener;
    private List<GetImgUtils.ImgBean> newestList;

    public NewestPhotoPopupwindow(Activity activity, int size) {
        super(activity);
        this.activity = activity;
        this.size = size;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_newest_photo, null);
        ivImage = view.findViewById(R.id.iv_newest_photo);
        ViewGroup.LayoutParams params = ivImage.getLayoutParams();
        params.width = size;
        // The thumbnail is a 3:4 portrait frame, so a size of 300 gives 300x400 px.
        params.height = size * 4 / 3;
        ivImage.setLayoutParams(params);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first, then the listener receives the list saved at the last
                // successful show.
                dismiss();
                if (listener != null && newestList != null) {
                    listener.onClick(newestList);
                }
            }
        });
    }

    public void setOnNewestPhotoClickListener(NewestPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * 有新照片时显示在 anchor（相册按钮）上方；按钮隐藏时（只拍一张并返回路径的拍摄）不提示
     */
    public void show(View anchor) {
        // The popup is not shown when the activity is closing or the anchor is not attached and
        // visible, because showAsDropDown needs the anchor's window.
        if (activity.isFinishing() || anchor.getWindowToken() == null || !anchor.isShown()) {
            return;
        }
        List<GetImgUtils.ImgBean> list = GetImgUtils.getLatestPhoto(activity, NEWEST_TIME, 1);
        if (list.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String path = list.get(0).imgUrl;
        // The last offered path is stored in SharedPreferences, so a photo already offered is
        // skipped even after the activity is recreated.
        if (path.equals(sp.getString(SP_KEY_LAST, ""))) {
            return;
        }
        // The path is recorded before decoding, so a photo whose thumbnail fails to decode is not
        // retried on the next show.
        sp.edit().putString(SP_KEY_LAST, path).apply();
        Bitmap bitmap = decodeThumb(path);
        if (bitmap == null) {
            return;
        }
        newestList = list;
        ivImage.setImageBitmap(bitmap);
        // The content has WRAP_CONTENT and has not been laid out yet, so it is measured here to
        // learn its height. A yoff of minus (anchor height + content height) moves the popup from
        // below the anchor to just above it; a 120 px anchor and 420 px content give -540.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int height = getContentView().getMeasuredHeight();
        showAsDropDown(anchor, 0, -anchor.getHeight() - height);
        // Clears any dismiss still pending from an earlier show, so each show gets the full five
        // seconds.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the dismiss if the user already closed the popup or the activity is
                // finishing.
                if (isShowing() && !activity.isFinishing()) {
                    dismiss();
                }
            }
        }, SHOW_TIME);
    }

    private Bitmap decodeThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The first decode reads only the bounds. The sample then doubles while both halved sides
        // stay at least size. For a 4000x3000 file and size 300 it stops at 8, giving 500x375,
        // because 16 would make the width 250.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapUtils.INSTANCE.rotateBitmapByDegree(BitmapFactory.decodeFile(path, options), BitmapUtils.INSTANCE.getBitmapDegree(path));
    }

    public interface NewestPhotoClickListener {
        void onClick(List<? extends GetImgUtils.ImgBean> list);
    }
}
