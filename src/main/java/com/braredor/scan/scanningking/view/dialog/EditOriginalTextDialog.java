/*
 * Edits the original text of recognised word items as one multi-line text and reports the result.
 * getInstance stores the items in the arguments; initData joins their texts with "\r\n" into the
 * editor. While typing, the TextWatcher moves items from list to removeList when the line count
 * stops matching. Save writes the lines back to the items by position, drops empty ones and passes
 * the joined text, the remaining items and every removed item to OnSaveClickListener.
 */
package com.braredor.scan.scanningking.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.jk.fufeicommon.utils.FufeiCommonLogUtil;
import com.braredor.common.dialog.BaseDialogFragment;
import com.braredor.common.http.bean.ReadReportBean;
import com.braredor.scan.scanningking.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditOriginalTextDialog extends BaseDialogFragment {
    private LinearLayout llRoot;
    private AppCompatEditText etText;
    private ImageView ivCancel;
    private AppCompatTextView tvSave;
    private OnSaveClickListener onSaveClickListener;
    private String content = "";
    /**
     * Index of the line that held the cursor at the last text change; -1 until the first change.
     */
    private int linePos = -1;
    //原始的list
    private List<ReadReportBean.WordsResultDTO> list = new ArrayList<>();
    //被删除的条目
    private List<ReadReportBean.WordsResultDTO> removeList = new ArrayList<>();

    public void setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
    }

    /**
     * The list goes into the Bundle as Serializable, so at runtime it must be a serializable List
     * such as ArrayList or the cast throws ClassCastException.
     */
    public static EditOriginalTextDialog getInstance(List<ReadReportBean.WordsResultDTO> list){
        EditOriginalTextDialog dialog = new EditOriginalTextDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("filePictureList", (Serializable) list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        // initData runs after initListener, so setText already fires the TextWatcher. No item is
        // removed as long as no item text itself contains "\r\n", because the line count then
        // equals list.size().
        initData();
    }

    private void initData(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A copy of the deserialised argument replaces list. Without arguments, list stays the empty
            // ArrayList and the editor starts blank.
            list = new ArrayList<>((List<ReadReportBean.WordsResultDTO>) bundle.getSerializable("filePictureList"));
            for (int i = 0; i < list.size(); i++) {
                // Every item but the last is followed by "\r\n", e.g. "a", "b", "c" gives
                // "a\r\nb\r\nc".
                content = content + (i == list.size() - 1 ? list.get(i).getOriginalText() : (list.get(i).getOriginalText() + "\r\n"));
            }
            etText.setText(content);
        }
    }

    private void initView() {
        llRoot = findViewById(R.id.ll_root);
        etText = findViewById(R.id.et_text);

        ivCancel = findViewById(R.id.iv_cancel);
        tvSave = findViewById(R.id.tv_save);
    }

    private void initListener() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputFromWindow();
                dismiss();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] lines = getSplit();
                // Empty text splits to a single "" and skips saving; the dialog still closes and
                // the listener is not called.
                if (lines.length > 1 || (lines.length == 1 && !lines[0].equals(""))) {
                    for (int i = 0; i < list.size(); i++) {
                        // Lines map to items by position: lines past list.size() are dropped, and
                        // items past the last line get "" and are removed below.
                        list.get(i).setOriginalText(i < lines.length ? lines[i] : "");
                    }
                    String result = "";
                    Iterator<ReadReportBean.WordsResultDTO> it = list.iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        it.next();
                        // i only advances for kept items, because it.remove() shifts later items
                        // down and list.get(i) then stays the item it.next() just returned. For
                        // example, "a", " ", "b" trims to "a", "", "b": the middle item goes to
                        // removeList and result is "a\r\nb".
                        list.get(i).setOriginalText(list.get(i).getOriginalText().trim());
                        if (TextUtils.isEmpty(list.get(i).getOriginalText()) || list.get(i).getOriginalText().equals("\r\n")) {
                            removeList.add(list.get(i));
                            it.remove();
                        } else {
                            result = i == 0 ? (result + list.get(i).getOriginalText()) : (result + "\r\n" + list.get(i).getOriginalText());
                            i++;
                        }
                    }

                    if (onSaveClickListener != null) {
                        onSaveClickListener.onClick(result, list, removeList);
                    }
                }
                hideSoftInputFromWindow();
                dismiss();
            }
        });

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String[] lines = getSplit();
                //光标位置
                int cursorPos = etText.getSelectionStart();

                //记录改变的是第几行
                if (lines != null && lines.length > 0) {
                    int newLineNum = 0;
                    int len = 0;
                    for (int i = 0; i < lines.length; i++) {
                        if (cursorPos >= len && len + lines[i].length() >= cursorPos) {
                            newLineNum = i;
                            if (newLineNum != linePos) {
                                linePos = newLineNum;
                            }
                            break;
                        }
                        len = len + lines[i].length() + 2;
                    }

                    if (lines.length != list.size() && linePos != -1){
                        FufeiCommonLogUtil.e("eee", "删除下标为=" + linePos);
                        removeList.add(list.get(linePos));
                        list.remove(linePos);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full-screen window that slides in with bottomToTopAnim.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * 回车分割
     */
    private String[] getSplit(){
        //编辑框的字符
        String text = etText.getText().toString();
        // String.split drops trailing empty strings, so "a\r\n" gives one line. A lone "\n" is not
        // a separator and stays inside its line.
        return text.split("\r\n");
    }

    public void hideSoftInputFromWindow() {
        // Needs the dialog attached to an activity, since getActivity() is used directly. The
        // keyboard is only hidden when some view in the activity has focus and a window token.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (imm.isActive() && view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(etText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.base_dialog_style;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit_original_text;
    }

    public interface OnSaveClickListener {
        void onClick(String content, List<ReadReportBean.WordsResultDTO> list, List<ReadReportBean.WordsResultDTO> removeList);
    }
}
