/*
 * A thin subclass that adds no behaviour: both constructors pass the context, colour and underline
 * flag straight to the shared click span.
 */
package com.braredor.scan.scanningking.view;

import android.content.Context;

/**
 * 可点击的文字片段，与 com.braredor.common.view.MyClickSpan 相同
 */
public class MyClickSpan extends com.braredor.common.view.MyClickSpan {

    public MyClickSpan(Context context, int color, boolean underline) {
        super(context, color, underline);
    }

    public MyClickSpan(Context context, boolean underline) {
        super(context, underline);
    }
}
