/*
 * Shows one page with a strip of saved signatures and lets the user place one or more signature
 * views over it, then burns them into the page's picture files. A passed-in picture that is not
 * yet in the signature folder is first turned into a saved signature and preselected. Placed
 * signatures live in two parallel lists, the views and their file paths. saveSign turns each
 * view's position into fractions of the displayed picture, as imageRect computes it. On a worker
 * thread it redraws those fractions onto each page picture, whatever its size, then posts the page
 * and closes.
 */
package com.braredor.common.ui.sign;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.event.EvenBusUtil;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.LoadingDialogUtil;
import com.braredor.common.weight.model.FileItemTableModel;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jk.camera.BitmapUtils;
import com.jk.camera.ImageNativeUtils;
import com.jk.camera.MyExecutor;
import com.lihang.ShadowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Signs a page (bundle "data": the page). A signature is one of the saved ones, or is taken from
 * the picture in "file_path" (the ink kept, the paper made transparent) and saved with them.
 * "Add signature" puts the chosen signature on the page; each one can be dragged to its place.
 * "Finish" draws them into the page's pictures and posts "imgAddSignSuccess" with the page.
 */
public class ImageSignActivity extends BaseCommonActivity {
    public static final String EVENT_SIGN_SUCCESS = "imgAddSignSuccess";
    /** Page pictures that get the signature: the cropped picture and its filter pictures. */
    private static final int[] SIGNED_FILES = {0, 1, 2, 3, 4, 5};

    ImageView ivBack;
    TextView tvCenterText;
    FrameLayout rlStickerLayout;
    ImageView ivImage;
    RecyclerView mRecyclerView;
    AppCompatTextView tvAddSign;
    FrameLayout flSaveLayout;
    ShadowLayout slFinish;

    /**
     * Null when no bundle came in; initData and saveSign both bail out on it.
     */
    FileItemTableModel fileItemTableModel;
    CommonBaseRVAdapter<String> adapter;
    List<String> signList = new ArrayList<>();
    /**
     * Path of the signature that "Add signature" uses and that the strip marks with a check.
     */
    String selectedSign;
    /** The signatures put on the page, each with the signature file it shows. */
    List<ImageView> stickers = new ArrayList<>();
    /**
     * Index i here belongs to index i of stickers. saveSign pairs positions and files by that
     * index, so both lists must always grow together.
     */
    List<String> stickerSigns = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isImmersionBarEnabled = false;
        ivBack = findViewById(R.id.iv_back);
        tvCenterText = findViewById(R.id.tv_center_text);
        rlStickerLayout = findViewById(R.id.rl_sticker_layout);
        ivImage = findViewById(R.id.iv_image);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvAddSign = findViewById(R.id.tv_add_sign);
        flSaveLayout = findViewById(R.id.fl_save_layout);
        slFinish = findViewById(R.id.sl_finish);
        tvCenterText.setText(getString(R.string.str_edit_sign));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) return;
        fileItemTableModel = (FileItemTableModel) bundle.getSerializable("data");
        selectedSign = bundle.getString("file_path");
    }

    @Override
    public void initData() {
        if (fileItemTableModel == null) {
            return;
        }
        ivImage.setImageBitmap(BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(pagePath(fileItemTableModel)));
        // A picture from outside the signature folder is converted and saved first, so the listing
        // below already contains it. If the conversion fails, selectedSign becomes null.
        if (!TextUtils.isEmpty(selectedSign) && !isSavedSign(selectedSign)) {
            selectedSign = saveSignFromPicture(selectedSign);
        }
        signList.clear();
        signList.addAll(FileCommonUtils.getFileList(FileCommonUtils.getSignPath()));
        // With nothing chosen, the last file of the listing is preselected. With no saved
        // signatures the strip is empty and no signature is placed.
        if (TextUtils.isEmpty(selectedSign) && !signList.isEmpty()) {
            selectedSign = signList.get(signList.size() - 1);
        }
        adapter = new CommonBaseRVAdapter<String>(R.layout.item_draw_sign, signList) {
            @Override
            protected void convertData(BaseViewHolder holder, String path) {
                ImageView image = holder.getView(R.id.iv_image);
                image.setImageBitmap(BitmapFactory.decodeFile(path));
                holder.setVisible(R.id.iv_checked, TextUtils.equals(path, selectedSign));
                holder.itemView.setOnClickListener(v -> {
                    selectedSign = path;
                    // Only the check mark moves; nothing is placed until "Add signature" is
                    // tapped.
                    notifyDataSetChanged();
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        if (!TextUtils.isEmpty(selectedSign)) {
            // the signature comes onto the page once the page is laid out
            rlStickerLayout.post(() -> addSticker(selectedSign));
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvAddSign.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(selectedSign)) {
                // Each tap adds another view, so the same signature can appear on the page more
                // than once.
                addSticker(selectedSign);
            }
        });
        slFinish.setOnClickListener(v -> saveSign());
    }

    private static boolean isSavedSign(String path) {
        // Both sides are made absolute first, so a relative path is resolved before the prefix
        // test.
        return new File(path).getAbsolutePath().startsWith(new File(FileCommonUtils.getSignPath()).getAbsolutePath());
    }

    /**
     * Keeps the ink of the picture, makes the paper transparent, and saves it as a new signature.
     */
    private static String saveSignFromPicture(String picturePath) {
        Bitmap picture = BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(picturePath);
        Bitmap sign = ImageNativeUtils.nativeNameSignPic(picture);
        // A null from the conversion is passed on, and the caller then falls back to a saved
        // signature.
        if (sign == null) {
            return null;
        }
        // Named by the current milliseconds with a .png ending inside the signature folder, so the
        // listing in initData picks it up with the others.
        String path = FileCommonUtils.getSignPath() + System.currentTimeMillis() + ".png";
        FileCommonUtils.saveBitmapToGallery(path, sign);
        return path;
    }

    /**
     * Puts a signature in the middle of the page, a third of the page's width wide.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addSticker(String signPath) {
        Bitmap sign = BitmapFactory.decodeFile(signPath);
        // An unreadable file places nothing and leaves both lists unchanged.
        if (sign == null) {
            return;
        }
        RectF image = imageRect();
        // At least 1 pixel either way. Example: a displayed picture 900 wide gives width 300, and
        // a 600×200 signature then gives height 100.
        int width = Math.max(1, Math.round(image.width() / 3f));
        int height = Math.max(1, Math.round(width * sign.getHeight() / (float) sign.getWidth()));
        ImageView sticker = new ImageView(this);
        sticker.setImageBitmap(sign);
        sticker.setScaleType(ImageView.ScaleType.FIT_XY);
        rlStickerLayout.addView(sticker, new FrameLayout.LayoutParams(width, height));
        sticker.setX(image.centerX() - width / 2f);
        sticker.setY(image.centerY() - height / 2f);
        sticker.setOnTouchListener(new View.OnTouchListener() {
            float dx;
            float dy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The offset between the view and the finger is kept from the down event,
                        // so the view moves with the finger without jumping to it.
                        dx = v.getX() - event.getRawX();
                        dy = v.getY() - event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        v.setX(event.getRawX() + dx);
                        v.setY(event.getRawY() + dy);
                        return true;
                    // Every event is consumed, so the view keeps getting the rest of the gesture.
                    default:
                        return true;
                }
            }
        });
        stickers.add(sticker);
        stickerSigns.add(signPath);
    }

    /**
     * Where the page picture is drawn inside the page view (it is fitted and centred).
     */
    private RectF imageRect() {
        float viewWidth = ivImage.getWidth();
        float viewHeight = ivImage.getHeight();
        Drawable drawable = ivImage.getDrawable();
        // Before layout or without a drawable, the whole view size is used with a floor of 1, so
        // the divisions by width and height elsewhere never divide by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            return new RectF(0, 0, Math.max(viewWidth, 1), Math.max(viewHeight, 1));
        }
        // Fit-centre scale. Example: a 1000×1500 view with a 2000×2000 picture gives scale 0.5, a
        // 1000×1000 picture area and a top offset of 250.
        float scale = Math.min(viewWidth / drawable.getIntrinsicWidth(), viewHeight / drawable.getIntrinsicHeight());
        float width = drawable.getIntrinsicWidth() * scale;
        float height = drawable.getIntrinsicHeight() * scale;
        // getLeft and getTop add the view's own offset in its parent; the sticker X and Y are
        // compared against this rectangle.
        float left = ivImage.getLeft() + (viewWidth - width) / 2f;
        float top = ivImage.getTop() + (viewHeight - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Draws the signatures into the page's pictures, where they stand on the page, and hands the
     * page back.
     */
    private void saveSign() {
        // With nothing placed or no page, the screen closes without writing files or posting the
        // event.
        if (fileItemTableModel == null || stickers.isEmpty()) {
            finish();
            return;
        }
        RectF image = imageRect();
        List<RectF> places = new ArrayList<>();
        for (ImageView sticker : stickers) {
            // the place as parts of the page's width and height, so it fits pictures of any size
            places.add(new RectF((sticker.getX() - image.left) / image.width(),
                    (sticker.getY() - image.top) / image.height(),
                    (sticker.getX() + sticker.getWidth() - image.left) / image.width(),
                    (sticker.getY() + sticker.getHeight() - image.top) / image.height()));
        }
        // The worker gets a copy of the signature paths, so later changes to stickerSigns on the
        // main thread cannot reach it.
        List<String> signs = new ArrayList<>(stickerSigns);
        FileItemTableModel model = fileItemTableModel;
        // Finish is disabled and a loading dialog is shown until the worker hands back; the screen
        // then closes.
        slFinish.setEnabled(false);
        LoadingDialogUtil.showLoadingDialog(mContext, "");
        MyExecutor.INSTANCE.execute(() -> {
            String folder = FileCommonUtils.getAbsolutePath(model);
            for (int index : SIGNED_FILES) {
                String path = folder + FileCommonUtils.getFileName(index);
                // Page pictures that do not exist or do not decode are skipped, so a page with
                // fewer variants is still signed.
                if (!new File(path).exists()) {
                    continue;
                }
                Bitmap page = BitmapFactory.decodeFile(path);
                if (page == null) {
                    continue;
                }
                // A mutable ARGB_8888 copy is needed because a canvas draws only into a mutable
                // bitmap.
                Bitmap signed = page.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(signed);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                for (int i = 0; i < places.size(); i++) {
                    Bitmap sign = BitmapFactory.decodeFile(signs.get(i));
                    if (sign == null) {
                        continue;
                    }
                    RectF place = places.get(i);
                    // The fractions scale to this picture's own size. Example: a sticker at x 300
                    // and 200 wide, over a picture area starting at 100 and 800 wide, gives 0.25
                    // and 0.5. On a 2000-wide picture it is then drawn from 500 to 1000.
                    canvas.drawBitmap(sign, null, new RectF(place.left * signed.getWidth(), place.top * signed.getHeight(),
                            place.right * signed.getWidth(), place.bottom * signed.getHeight()), paint);
                }
                FileCommonUtils.saveBitmapToGallery(path, signed);
            }
            runOnUiThread(() -> {
                LoadingDialogUtil.closeLoadingDialog();
                EvenBusUtil.instance().postEventMesage(EVENT_SIGN_SUCCESS, model);
                finish();
            });
        });
    }

    /**
     * The page as it looks now: its chosen filter, else the cropped picture, else the original.
     */
    private static String pagePath(FileItemTableModel model) {
        String folder = FileCommonUtils.getAbsolutePath(model);
        String path = folder + FileCommonUtils.getFileName(model.getExtensionFieldBean().getFilterSelectedPos());
        if (!new File(path).exists()) {
            path = folder + FileCommonUtils.getFileName(0);
            if (!new File(path).exists()) {
                path = folder + FileCommonUtils.getFileName(-1);
            }
        }
        return path;
    }
}
