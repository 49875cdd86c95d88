/*
 * Shows the app's common prompts as AlertDialogs, plus one language picker through XPopup, and
 * reports each outcome only through listener callbacks once the user acts. Rename and test-paper
 * naming share createEditText for their single-line input. The type picker builds a list whose
 * positions stand for type codes, and addImagePosition turns a choice into an insert index. The
 * singleton keeps no state, so its methods can be called in any order.
 */
package com.braredor.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.braredor.common.R;
import com.braredor.common.dialog.LanguageSelectorPopup;
import com.braredor.common.interfaces.OnTestPaperResultCallBack;
import com.braredor.common.weight.FileTypeManager;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用弹窗：重命名、类型选择、语言选择、试卷命名、添加图片的位置
 */
public class CommonDialogUtil {
    /**
     * Created on the first getInstance call; it is the only field, so no dialog leaves anything
     * behind for the next.
     */
    private static CommonDialogUtil instance;

    public interface onChangeFileNameListener {
        void onChangeFileNameSuccess(String fileName);
    }

    public interface OnChooseCountTypeListener {
        /**
         * @param name     选中类型的名称
         * @param position 选中的位置
         */
        void onSelected(String name, int position);
    }

    public interface onItemClickListener {
        /**
         * @param position 新图片插入的位置
         */
        void onAddImagePosition(int position);
    }

    /**
     * Synchronized so concurrent first calls still create just one instance.
     */
    public static synchronized CommonDialogUtil getInstance() {
        if (instance == null) {
            instance = new CommonDialogUtil();
        }
        return instance;
    }

    /**
     * 重命名：确认后回调新名称（不能为空）
     */
    public void editFileName(Context context, String fileName, onChangeFileNameListener listener) {
        // The field starts with the current name and the cursor after it.
        EditText editText = createEditText(context, fileName);
        new AlertDialog.Builder(context)
                .setTitle(R.string.str_file_rename_title)
                .setView(editText)
                .setNegativeButton(R.string.str_cancel, null)
                .setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming rejects blank input, and "  a " reaches the listener as "a"; on
                        // empty input only the toast shows and the dialog still closes, since
                        // AlertDialog buttons dismiss after their click handler.
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.toast(context, context.getString(R.string.str_file_name_empty));
                            return;
                        }
                        // A null listener is allowed; the name is then dropped.
                        if (listener != null) {
                            listener.onChangeFileNameSuccess(name);
                        }
                    }
                })
                .show();
    }

    /**
     * 选择计数或识物的类型
     * 识物（类型11、1101-1109）：位置0-8对应1101-1109；
     * 计数：位置0-9对应901-910，位置10为“通用计数”标题，位置11-14对应911-914
     *
     * @param anchor 标题（选中状态表示弹窗打开），弹窗关闭时取消选中
     */
    public void chooseSteelTubeTypeDialog(Context context, TextView anchor, int type, OnChooseCountTypeListener listener) {
        List<String> names = new ArrayList<>();
        // -1 means no header row, which is the case for the 1101 to 1109 list.
        int header = -1;
        // Type 11 or any code from 1101 to 1109 gives nine names; every other type gets the
        // fifteen-row counting list.
        if (type == 11 || (type >= 1101 && type <= 1109)) {
            for (int childType = 1101; childType <= 1109; childType++) {
                names.add(FileTypeManager.getFileNameType(childType));
            }
        } else {
            for (int childType = 901; childType <= 910; childType++) {
                names.add(FileTypeManager.getFileNameType(childType));
            }
            // Equals 10 here, the index right after 901 to 910, so the title row sits at position
            // 10.
            header = names.size();
            names.add(context.getString(R.string.str_file_count_universal));
            for (int childType = 911; childType <= 914; childType++) {
                names.add(FileTypeManager.getFileNameType(childType));
            }
        }
        final int headerPosition = header;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names) {
            @Override
            public boolean areAllItemsEnabled() {
                // Returning false when a header exists makes the list ask isEnabled for each row.
                return headerPosition < 0;
            }

            @Override
            public boolean isEnabled(int position) {
                // The header row cannot be clicked, so onSelected never receives its position.
                return position != headerPosition;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Set on every row, not just the header, because a recycled view would otherwise
                // keep the disabled state of an earlier header.
                view.setEnabled(position != headerPosition);
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.str_file_choose_type_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The position counts the header row, so the first universal entry,
                            // code 911, arrives as 11 and code 914 as 14.
                            listener.onSelected(names.get(which), which);
                        }
                    }
                })
                .create();
        // Runs on any dismissal, whether by a pick, back or an outside tap; only a CompoundButton
        // anchor is unchecked, and any other TextView is left as it is.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (anchor instanceof CompoundButton) {
                    ((CompoundButton) anchor).setChecked(false);
                }
            }
        });
        dialog.show();
    }

    /**
     * 选择翻译的原文语言和译文语言
     *
     * @param isTextTranslate true为文字翻译，false为拍照翻译
     */
    public void onShowChooseLanguagePopup(Context context, String originalLanguage, String targetLanguage, boolean isTextTranslate,
                                          LanguageSelectorPopup.OnLanguageSelectorListener listener) {
        // Selections are reported by LanguageSelectorPopup itself; the listener is handed to it
        // unchanged.
        new XPopup.Builder(context)
                .asCustom(new LanguageSelectorPopup(context, originalLanguage, targetLanguage, isTextTranslate, listener))
                .show();
    }

    /**
     * 试卷导出前命名：输入名称确认回调onFinish，取消或未输入回调onClose
     */
    public void onShowTestPaperExportPopup(Context context, OnTestPaperResultCallBack callBack) {
        EditText editText = createEditText(context, "");
        // A one-element array lets the anonymous listeners share a flag that a plain local could
        // not be reassigned in.
        boolean[] isFinish = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.str_file_test_paper_name_title)
                .setView(editText)
                .setNegativeButton(R.string.str_cancel, null)
                .setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();
                        // Blank input calls nothing here; the dialog still dismisses, so the
                        // dismiss listener reports onClose.
                        if (!TextUtils.isEmpty(name)) {
                            // Set before onFinish so the dismissal that follows confirming does
                            // not also call onClose.
                            isFinish[0] = true;
                            callBack.onFinish(name);
                        }
                    }
                })
                .create();
        // callBack is invoked without a null check, so it must be non-null; cancel, back and
        // outside taps all end here with onClose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isFinish[0]) {
                    callBack.onClose();
                }
            }
        });
        dialog.show();
    }

    /**
     * 选择新图片添加的位置：当前页之前、当前页之后或最后
     *
     * @param currentPosition 当前页
     * @param size            总页数
     */
    public void addImagePosition(Context context, int currentPosition, int size, onItemClickListener listener) {
        String[] items = {context.getString(R.string.str_file_add_before),
                context.getString(R.string.str_file_add_after),
                context.getString(R.string.str_file_add_end)};
        // Indexed by the same which as items; e.g. currentPosition 2 and size 5 give 2 before, 3
        // after and 5 at the end.
        int[] positions = {currentPosition, currentPosition + 1, size};
        new AlertDialog.Builder(context)
                .setTitle(R.string.str_file_add_position_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAddImagePosition(positions[which]);
                        }
                    }
                })
                .setNegativeButton(R.string.str_cancel, null)
                .show();
    }

    /**
     * Shared by the rename and test-paper prompts; pass an empty string for an empty field.
     */
    private EditText createEditText(Context context, String text) {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(R.string.str_file_name_hint);
        editText.setText(text);
        // Puts the cursor after any pre-filled text instead of at its start.
        editText.setSelection(editText.getText().length());
        // 20 dp in pixels, e.g. density 2.0 gives 40 px at the sides and 20 px at top and bottom.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        editText.setPadding(padding, padding / 2, padding, padding / 2);
        return editText;
    }
}
