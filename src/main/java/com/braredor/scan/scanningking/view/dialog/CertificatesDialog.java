/*
 * Non-cancelable, centered dialog that shows a three-column grid of certificate types built from
 * two parallel resource arrays. The selected index is stored in SpUtil under
 * "file_paperwork_position". Each bind reads that value to choose the selected or unselected
 * background, and tapping an item saves the new index and rebinds the whole list. The camera
 * button passes the current position to the listener, saves it again and closes the dialog.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.braredor.common.adapter.CommonBaseRVAdapter;
import com.braredor.common.selectpicture.view.ItemDecoration;
import com.braredor.common.utils.DisplayUtil;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.view.CustomTextView;
import com.braredor.scan.scanningking.R;
import com.braredor.scan.scanningking.bean.VipContentBean;

import java.util.ArrayList;
import java.util.List;

public class CertificatesDialog extends Dialog {

    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    RecyclerView recyclerView;
    TextView tvTitle, tvCameraTips;
    CustomTextView ctCamera;
    private ClickListener clickListener;
    TypedArray textArray, imgArray;
    /**
     * Starts at 0 but is overwritten with the stored index on every bind and with the tapped index
     * on every click.
     */
    int position = 0;

    public CertificatesDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    private void init() {
        View view = layoutInflater.inflate(R.layout.dialog_cerificates, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so the camera button is the only
        // way shown to close it.
        setCancelable(false);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width less a margin of 30 converted by DisplayUtil.dip2px.
        lp.width = DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(mContext, 30);
        window.setAttributes(lp);

        ctCamera = view.findViewById(R.id.ct_camera);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvTitle = view.findViewById(R.id.tv_title);
        tvCameraTips = view.findViewById(R.id.camera_tips);
        textArray = mContext.getResources().obtainTypedArray(R.array.certificates_text);
        imgArray = mContext.getResources().obtainTypedArray(R.array.certificates_img);

        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, 10, 10);
        itemDecoration.setDrawBorderTopAndBottom(true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(mGridLayoutManager);

        List<VipContentBean> vipContentBeans = new ArrayList<>();
        // The loop runs over textArray's length and reads imgArray at the same index, so the image
        // array needs at least as many entries.
        for (int i = 0; i < textArray.length(); i++) {
            VipContentBean contentBean = new VipContentBean(imgArray.getDrawable(i), textArray.getString(i));
            vipContentBeans.add(contentBean);
        }
        // Recycling must come after the loop, because a recycled TypedArray can no longer be read;
        // the drawables were already taken out into the beans.
        textArray.recycle();
        imgArray.recycle();

        CommonBaseRVAdapter adapter = new CommonBaseRVAdapter<VipContentBean>(R.layout.item_certificates, vipContentBeans) {
            @Override
            protected void convertData(BaseViewHolder helper, VipContentBean item) {
                if (item != null) {
                    ImageView item_bg = helper.getView(R.id.item_bg);
                    ImageView ivImage = helper.getView(R.id.iv_image);
                    ivImage.setImageDrawable(item.getDrawableId());
                    helper.setText(R.id.tv_text, item.getContent());
                    // Reading the stored value on each bind means the highlight always follows the
                    // saved index, including after a click rebinds every row.
                    position = SpUtil.getInt(mContext, "file_paperwork_position");
                    if (helper.getAdapterPosition() == position) {
                        item_bg.setImageResource(R.mipmap.ic_certificates_select);
                    } else {
                        item_bg.setImageResource(R.mipmap.ic_certificates_unselect);
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // getAdapterPosition is read at click time rather than captured at
                            // bind, so it stays correct after the row moves.
                            position = helper.getAdapterPosition();
                            SpUtil.saveInt(mContext, "file_paperwork_position", position);
                            // Rebinding all rows clears the old highlight and marks the new one,
                            // because every row compares itself against the stored index again.
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(adapter);

        ctCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when no listener has been set, so the dialog then stays open.
                if (clickListener != null && position != -1) {
                    clickListener.onClickItem(position);
                    SpUtil.saveInt(mContext, "file_paperwork_position", position);
                    dismiss();
                }
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClickItem(int position);
    }
}
