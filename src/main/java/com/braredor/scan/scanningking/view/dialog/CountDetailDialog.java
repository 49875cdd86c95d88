/*
 * Full-width bottom dialog for editing the details of one count. It shows the count, a unit
 * length, a company name and a remark, plus the total of length times count. setContNum loads the
 * values and refreshes the fields, and the text watcher keeps length and the total up to date
 * while the user types. Confirm passes length and both text fields to the listener and then closes
 * the dialog. The close label clears the inputs.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.braredor.common.utils.UIUtils;
import com.braredor.scan.scanningking.R;

/**
 * 点击弹窗
 */
public class CountDetailDialog extends Dialog {

    private Context mContext = null;
    private LayoutInflater layoutInflater = null;
    private Dialog dialog;
    TextView tv_count_num, tv_sure, dialog_close, tv_company_length;
    EditText et_count_company_name, et_count_company_remark, et_length;
    private int num;
    /**
     * Current unit length. It is set by setContNum and by each parsable edit, and it keeps its
     * last value when the field is emptied.
     */
    double length;
    String companyName, countRemark;

    private ClickListener clickListener;

    public CountDetailDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    /**
     * Can be called after construction; until then the dialog shows the default values, count 0
     * and total "0".
     */
    public void setContNum(int num, double length, String companyName, String countRemark) {
        this.num = num;
        this.length = length;
        this.companyName = companyName;
        this.countRemark = countRemark;
        initData();
    }

    private void init() {
        View view = layoutInflater.inflate(R.layout.dialog_count_detail, null);
        setContentView(view);
        // Only an outside touch is disabled, so the back key can still dismiss the dialog.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtils.getScreenWidth(getContext());
        window.setAttributes(lp);
        tv_count_num = window.findViewById(R.id.tv_count_num);
        dialog_close = window.findViewById(R.id.dialog_close);
        tv_sure = window.findViewById(R.id.tv_sure);
        et_length = window.findViewById(R.id.et_length);
        tv_company_length = window.findViewById(R.id.tv_company_length);
        et_count_company_name = window.findViewById(R.id.et_count_company_name);
        et_count_company_remark = window.findViewById(R.id.et_count_company_remark);

        // Fills the views with default values, because this runs in the constructor before
        // setContNum is called.
        initData();

        et_length.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field changes neither length nor the total, so clearing the input
                // leaves the previous values in place.
                if (!TextUtils.isEmpty(editable)) {
                    try {
                        length = Double.parseDouble(editable.toString().trim());
                    } catch (NumberFormatException e) {
                        // 输入尚未构成完整数字（如只有"."）
                        return;
                    }
                    // Example: num 12 and input "2.5" give length 2.5 and show "30.0"; the double
                    // is turned into text by string concatenation.
                    tv_company_length.setText(length * num + "");
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClickSure(length, et_count_company_name.getText().toString(), et_count_company_remark.getText().toString());
                }
                // Closes the dialog whether or not a listener was set, and the listener receives
                // the parsed length, not the raw text.
                dismiss();
            }
        });
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Inputs are cleared only when a listener is set and at least one field holds
                    // text; this handler does not close the dialog.
                    if (!TextUtils.isEmpty(et_count_company_name.getText().toString()) || !TextUtils.isEmpty(et_count_company_remark.getText().toString()) || !TextUtils.isEmpty(et_length.getText().toString())) {
                        et_length.setText("");
                        et_count_company_name.setText("");
                        et_count_company_remark.setText("");
                        tv_company_length.setText("0");
                        // Reset after the fields are cleared; clearing the length field fires the
                        // watcher with empty text, which changes nothing.
                        length = 0;
                    }
                }
            }
        });
    }

    private void initData() {
        tv_count_num.setText(num + "");
        if (length != 0) {
            // Setting this text fires the watcher, which parses the value back into length and
            // rewrites the total.
            et_length.setText(String.valueOf(length));
            tv_company_length.setText(length * num + "");
        } else {
            tv_company_length.setText("0");
        }
        // The name and remark are written only when at least one of them is non-empty, so stored
        // blank values leave whatever the fields already show.
        if (!TextUtils.isEmpty(companyName) || !TextUtils.isEmpty(countRemark)) {
            et_count_company_name.setText(companyName);
            et_count_company_remark.setText(countRemark);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClickSure(double count_company_length, String count_company_name, String count_company_remark);
    }
}
