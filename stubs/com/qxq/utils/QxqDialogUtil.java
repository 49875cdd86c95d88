/* Stand-in for the qxqsdk library (not served): only the members this app calls. */
package com.qxq.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/** Builds simple message dialogs. */
public final class QxqDialogUtil {
    private static final QxqDialogUtil INSTANCE = new QxqDialogUtil();

    private QxqDialogUtil() {
    }

    public static QxqDialogUtil getInstance() {
        return INSTANCE;
    }

    /** A new dialog description; showDialog shows it. */
    public DialogBuilder dialog() {
        return new DialogBuilder();
    }

    /** A title, a message and one button; without a listener the button just closes the dialog. */
    public static final class DialogBuilder {
        private String title;
        private String message;
        private String btn1Text;
        private Integer btn1Color;
        private Integer btn2Color;
        private DialogInterface.OnClickListener btn1Listener;

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setBtn1Text(String text) {
            this.btn1Text = text;
            return this;
        }

        public DialogBuilder setBtn1Color(int color) {
            this.btn1Color = color;
            return this;
        }

        public DialogBuilder setBtn1Listener(DialogInterface.OnClickListener listener) {
            this.btn1Listener = listener;
            return this;
        }

        /** Colour of a second button; kept, as the dialogs built here have only the first button. */
        public DialogBuilder setBtn2Color(int color) {
            this.btn2Color = color;
            return this;
        }

        public AlertDialog showDialog(Activity activity) {
            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            if (title != null) {
                b.setTitle(title);
            }
            if (message != null) {
                b.setMessage(message);
            }
            DialogInterface.OnClickListener close = (d, which) -> d.dismiss();
            b.setPositiveButton(btn1Text != null ? btn1Text : "OK", btn1Listener != null ? btn1Listener : close);
            AlertDialog dialog = b.create();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return dialog;
            }
            dialog.show();
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null && btn1Color != null) {
                positive.setTextColor(btn1Color);
            }
            return dialog;
        }
    }
}
