/*
 * Builds a toolbar from three TextViews made in code: a back button at the start, a centred title
 * and a menu text at the end. Back and menu start hidden; setBackVisible shows the back button and
 * setMenuText shows the menu. Both send clicks to one OnOptionItemClickListener, which tells them
 * apart by the view id, back or toolbar_menu. The Toolbar title methods are overridden so titles
 * go to the centred TextView instead of the built-in one.
 */
package com.braredor.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.braredor.common.R;

/**
 * 标题栏：左侧返回（id back）、居中标题、右侧菜单文字（id toolbar_menu）
 */
public class MyToolbar extends Toolbar {
    private TextView backView;
    private TextView titleView;
    private TextView menuView;
    private OnOptionItemClickListener listener;

    public interface OnOptionItemClickListener {
        void onOptionItemClick(View v);
    }

    public MyToolbar(Context context) {
        this(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        // Passing the toolbarStyle attribute keeps the theme's toolbar style when the view is
        // inflated from XML.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zero content insets let the back button sit right at the start edge.
        setContentInsetsRelative(0, 0);
        backView = new TextView(context);
        backView.setId(R.id.back);
        backView.setGravity(Gravity.CENTER);
        // 12 dp side padding, e.g. 36 px at density 3, widens the tap area of back and menu.
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        backView.setPadding(padding, 0, padding, 0);
        backView.setVisibility(GONE);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        menuView = new TextView(context);
        menuView.setId(R.id.toolbar_menu);
        menuView.setGravity(Gravity.CENTER);
        menuView.setPadding(padding, 0, padding, 0);
        menuView.setVisibility(GONE);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        // The listener is read at click time, so one set after construction still works, and
        // clicks before that are ignored.
        OnClickListener click = v -> {
            if (listener != null) {
                listener.onOptionItemClick(v);
            }
        };
        backView.setOnClickListener(click);
        menuView.setOnClickListener(click);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Guards calls made while the Toolbar constructor runs, before titleView is assigned.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        return titleView == null ? null : titleView.getText();
    }

    @Override
    public void setTitleTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setTitleTextSize(int sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackTextDrawable(Drawable drawable) {
        backView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Any text, even an empty one, makes the menu visible.
     */
    public void setMenuText(String text) {
        menuView.setText(text);
        menuView.setVisibility(VISIBLE);
    }

    /**
     * @param colorRes 颜色资源
     */
    public void setMenuTextColor(int colorRes) {
        menuView.setTextColor(getResources().getColor(colorRes));
    }

    public void setMenuTextSize(int sp) {
        menuView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setOnOptionItemClickListener(OnOptionItemClickListener listener) {
        this.listener = listener;
    }
}
