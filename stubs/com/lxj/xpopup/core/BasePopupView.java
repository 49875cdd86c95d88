/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.util.KeyboardUtils;

/**
 * A popup shown in its own android.app.Dialog. The popup is this view; its content (the layout
 * of {@link #getImplLayoutId()}, or what a subclass builds) is its child. The content is built
 * once, before the first show, and {@link #onCreate()} then runs.
 * Centre and bottom popups fill the dialog window and shade the screen behind their content;
 * a tap outside the content closes them. Attached popups (with an anchor view) get a window of
 * their own size placed next to the anchor.
 */
public class BasePopupView extends FrameLayout {

    /** The dialog showing this popup (made on show). */
    public Dialog dialog;
    protected PopupOptions popupInfo = new PopupOptions();

    private boolean contentReady;
    private boolean created;
    private boolean showing;
    private View content;
    private boolean downOutside;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The content layout; 0 when a subclass builds its content itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content exists and before the popup first shows. */
    protected void onCreate() {
    }

    /** Runs each time the popup has been shown. */
    protected void onShow() {
    }

    /** Runs each time the popup has been closed. */
    protected void onDismiss() {
    }

    /** Where the content sits in a full-window popup. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    /** Whether this popup is placed next to an anchor view in a window of its own size. */
    protected boolean isAttachedToAnchor() {
        return false;
    }

    /** Builds the content: by default, inflates {@link #getImplLayoutId()}. */
    protected void initPopupContent() {
        int id = getImplLayoutId();
        if (id != 0) {
            addContentView(LayoutInflater.from(getContext()).inflate(id, this, false));
        }
    }

    /** Builds the content now, if not done yet (so findViewById works before show). */
    protected final void ensureContent() {
        if (!contentReady) {
            contentReady = true;
            initPopupContent();
        }
    }

    /** Puts the content view into the popup. */
    protected void addContentView(View view) {
        ViewGroup.LayoutParams given = view.getLayoutParams();
        FrameLayout.LayoutParams lp;
        if (given instanceof FrameLayout.LayoutParams) {
            lp = (FrameLayout.LayoutParams) given;
        } else if (given instanceof MarginLayoutParams) {
            lp = new FrameLayout.LayoutParams((MarginLayoutParams) given);
        } else if (given != null) {
            lp = new FrameLayout.LayoutParams(given);
        } else {
            lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = getContentGravity();
        content = view;
        addView(view, lp);
    }

    /** The content view (null before it is built). */
    protected View getPopupContentView() {
        return content;
    }

    /** Takes the settings of an XPopup.Builder. */
    public void applyOptions(PopupOptions options) {
        if (options != null) {
            this.popupInfo = options;
        }
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        ensureContent();
        if (!created) {
            created = true;
            onCreate();
            if (popupInfo.callback != null) {
                popupInfo.callback.onCreated(this);
            }
        }
        if (dialog == null) {
            dialog = buildDialog(activity != null ? activity : getContext());
        }
        if (popupInfo.callback != null) {
            popupInfo.callback.beforeShow(this);
        }
        placeWindow(dialog.getWindow());
        showing = true;
        dialog.show();
        // Only ScaleAlphaFromCenter is animated here, and only when it is set explicitly. When no
        // animation is set (the default is null here), this stub shows the popup with no
        // animation. The library instead picks a default animator for each popup type, such as a
        // slide from the bottom for bottom popups.
        if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter && content != null) {
            content.setScaleX(0.85f);
            content.setScaleY(0.85f);
            content.setAlpha(0f);
            content.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start();
        }
        onShow();
        if (popupInfo.callback != null) {
            popupInfo.callback.onShow(this);
        }
        if (popupInfo.autoOpenSoftInput) {
            final EditText input = findFirstEditText(this);
            if (input != null) {
                input.post(() -> KeyboardUtils.showSoftInput(input));
            }
        }
        return this;
    }

    public void dismiss() {
        if (!showing || dialog == null) {
            return;
        }
        if (popupInfo.callback != null) {
            popupInfo.callback.beforeDismiss(this);
        }
        View focused = findFocus();
        if (focused != null) {
            KeyboardUtils.hideSoftInput(focused);
        }
        // The dialog closes at once, with no exit animation. The library animates the popup out
        // first and only then finishes the dismissal.
        dialog.dismiss();
    }

    private void afterDialogClosed() {
        if (!showing) {
            return;
        }
        showing = false;
        onDismiss();
        if (popupInfo.callback != null) {
            popupInfo.callback.onDismiss(this);
        }
        if (popupInfo.destroyOnDismiss && dialog != null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this);
            }
            dialog = null;
        }
    }

    private Dialog buildDialog(Context context) {
        Dialog d = new Dialog(context) {
            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                if (isOutsideWindow(event)) {
                    outsideTapped();
                    return true;
                }
                return super.onTouchEvent(event);
            }
        };
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        d.setContentView(this);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(false);
        d.setOnDismissListener(di -> afterDialogClosed());
        d.setOnKeyListener((di, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                if (popupInfo.callback != null && popupInfo.callback.onBackPressed(BasePopupView.this)) {
                    return true;
                }
                if (popupInfo.dismissOnBackPressed) {
                    dismiss();
                }
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        return d;
    }

    private void placeWindow(Window window) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(popupInfo.moveUpToKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        WindowManager.LayoutParams lp = window.getAttributes();
        if (isAttachedToAnchor() && popupInfo.atView != null) {
            setBackgroundColor(Color.TRANSPARENT);
            View anchor = popupInfo.atView;
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = popupInfo.popupHeight > 0 ? popupInfo.popupHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            int x = loc[0];
            if (popupInfo.centerHorizontal && width > 0) {
                x = loc[0] + (anchor.getWidth() - width) / 2;
            }
            x += popupInfo.offsetX;
            int y;
            if (popupInfo.popupPosition == PopupPosition.Top) {
                int h = height > 0 ? height : measuredContentHeight(anchor.getRootView().getWidth());
                y = loc[1] - h - popupInfo.offsetY;
            } else {
                y = loc[1] + anchor.getHeight() + popupInfo.offsetY;
            }
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = Math.max(0, x);
            lp.y = Math.max(0, y);
            lp.width = width;
            lp.height = height;
            if (popupInfo.hasShadowBg) {
                lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                lp.dimAmount = 0.5f;
            } else {
                lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            }
            if (popupInfo.clickThrough) {
                lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            }
        } else {
            setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
            lp.gravity = Gravity.CENTER;
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        window.setAttributes(lp);
    }

    private int measuredContentHeight(int maxWidth) {
        int widthSpec = maxWidth > 0 ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private boolean isOutsideWindow(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_DOWN || dialog == null || dialog.getWindow() == null) {
            return false;
        }
        View decor = dialog.getWindow().getDecorView();
        int x = (int) event.getX();
        int y = (int) event.getY();
        return x < 0 || y < 0 || x > decor.getWidth() || y > decor.getHeight();
    }

    private void outsideTapped() {
        if (popupInfo.callback != null) {
            popupInfo.callback.onClickOutside(this);
        }
        if (popupInfo.dismissOnTouchOutside) {
            dismiss();
        }
    }

    /** In a full-window popup, a tap on the shade around the content counts as a tap outside. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAttachedToAnchor() && popupInfo.atView != null) {
            return super.onTouchEvent(event);
        }
        boolean outside = !isInsideContent(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = outside;
                return true;
            case MotionEvent.ACTION_UP:
                if (downOutside && outside) {
                    downOutside = false;
                    outsideTapped();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                downOutside = false;
                return true;
            default:
                return true;
        }
    }

    private boolean isInsideContent(float x, float y) {
        if (content == null || content.getVisibility() != VISIBLE) {
            return false;
        }
        Rect r = new Rect();
        content.getHitRect(r);
        return r.contains((int) x, (int) y);
    }

    private static EditText findFirstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findFirstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
