/* Stand-in for the XPopup library (not served): only the members this app calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.widget.VerticalRecyclerView;

/**
 * The list part shared by the list popups. Rows come from the given item layout (its TextView
 * with id "tv_text", else its first TextView, gets the text; its ImageView "iv_image", else its
 * first ImageView, gets the icon) or, without one, from a TextView built here.
 * The list goes into the RecyclerView of the given popup layout ("recyclerView", else the first
 * RecyclerView in it); without one, a vertical list is added.
 */
final class PopupList {

    interface RowChosen {
        void chosen(int position, String text);
    }

    private final Context context;
    private final int itemLayoutId;
    private final RowChosen rowChosen;
    String[] data = new String[0];
    int[] iconIds;
    int checkedPosition = -1;
    int textGravity = Gravity.CENTER_VERTICAL | Gravity.START;
    OnSelectListener selectListener;
    RecyclerView recyclerView;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row;
            if (itemLayoutId != 0) {
                row = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
            } else {
                TextView tv = new TextView(parent.getContext());
                int h = dp(16);
                int v = dp(12);
                tv.setPadding(h, v, h, v);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv.setTextColor(0xFF333333);
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                row = tv;
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View row = holder.itemView;
            String text = data[position];
            TextView tv = findText(row);
            if (tv != null) {
                tv.setText(text);
                if (itemLayoutId == 0) {
                    tv.setGravity(textGravity);
                }
                boolean checked = position == checkedPosition;
                tv.setSelected(checked);
                tv.setTypeface(null, checked ? Typeface.BOLD : Typeface.NORMAL);
            }
            ImageView iv = findImage(row);
            if (iv != null) {
                if (iconIds != null && position < iconIds.length && iconIds[position] != 0) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(iconIds[position]);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
            row.setSelected(position == checkedPosition);
            row.setOnClickListener(v -> {
                int p = holder.getBindingAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                rowChosen.chosen(p, data[p]);
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.length;
        }
    };

    PopupList(Context context, int itemLayoutId, RowChosen rowChosen) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
        this.rowChosen = rowChosen;
    }

    /** Puts the list into the popup content (a layout that may hold a RecyclerView) and returns the content. */
    View attachTo(View content) {
        RecyclerView found = null;
        if (content != null) {
            int id = idByName("recyclerView");
            View byId = id != 0 ? content.findViewById(id) : null;
            found = byId instanceof RecyclerView ? (RecyclerView) byId : findFirst(content, RecyclerView.class);
        }
        if (found == null) {
            found = new VerticalRecyclerView(context);
            found.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (content instanceof ViewGroup) {
                ((ViewGroup) content).addView(found);
            } else {
                LinearLayout box = new LinearLayout(context);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                box.setBackgroundColor(0xFFFFFFFF);
                if (content != null) {
                    box.addView(content);
                }
                box.addView(found);
                content = box;
            }
        }
        if (found.getLayoutManager() == null) {
            found.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        }
        recyclerView = found;
        found.setAdapter(adapter);
        return content;
    }

    void refresh() {
        adapter.notifyDataSetChanged();
    }

    int idByName(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private TextView findText(View row) {
        int id = idByName("tv_text");
        View v = id != 0 ? row.findViewById(id) : null;
        // If the row has no "tv_text" view, this stub falls back to the row's first TextView, and
        // findImage does the same for "iv_image". The library's list popups look these views up by
        // the tv_text and iv_image ids only, so custom item layouts there must keep those ids.
        return v instanceof TextView ? (TextView) v : findFirst(row, TextView.class);
    }

    private ImageView findImage(View row) {
        int id = idByName("iv_image");
        View v = id != 0 ? row.findViewById(id) : null;
        return v instanceof ImageView ? (ImageView) v : findFirst(row, ImageView.class);
    }

    static <V extends View> V findFirst(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = findFirst(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
