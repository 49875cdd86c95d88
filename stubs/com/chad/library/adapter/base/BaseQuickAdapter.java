/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served): only the members this app calls. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.BaseItemTouchClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown with one layout and filled by
 * {@link #convert(BaseViewHolder, Object)}.
 *
 * Item clicks reach the {@link OnItemClickListener} instances attached to the RecyclerView with
 * addOnItemTouchListener in two ways: a tap seen by the listener itself on a non-clickable row,
 * and any performClick() of a row view (noticed through the click accessibility event that
 * performClick always sends, so it works whatever OnClickListener the row has).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        this.mLayoutResId = layoutResId;
    }

    /** Fills one row. */
    protected abstract void convert(K helper, T item);

    /** The backing list itself (changes to it show after a notify call). */
    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The item at the position, or null when the position is outside the list. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the list (null means empty) and redraws everything. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The layout inflated for a view type; the section adapter adds its header layout. */
    protected int getLayoutIdForViewType(int viewType) {
        return mLayoutResId;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(getLayoutIdForViewType(viewType), parent, false);
        K holder = createBaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.adapter = this;
        watchRowClicks(holder);
        convert(holder, getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (mContext == null) {
            mContext = recyclerView.getContext();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    /** Builds the holder: a BaseViewHolder, or the subclass named as K through its (View) constructor. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> ctor = holderClass.getDeclaredConstructor(View.class);
                ctor.setAccessible(true);
                return (K) ctor.newInstance(view);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // falls back to the plain holder below
            }
        }
        return (K) new BaseViewHolder(view);
    }

    /** The class given for K somewhere up the generic superclass chain, if any. */
    private Class<?> findHolderClass() {
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    Class<?> raw = null;
                    if (arg instanceof Class) {
                        raw = (Class<?>) arg;
                    } else if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                        raw = (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                    if (raw != null && BaseViewHolder.class.isAssignableFrom(raw)) {
                        return raw;
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }

    /**
     * Reports every performClick() of the row view as an item click. RecyclerView puts back the
     * row's earlier accessibility delegate (none, unless accessibility is on) when it recycles a
     * row, so the watcher is set again at each bind when the row has no delegate.
     */
    void watchRowClicks(final BaseViewHolder holder) {
        final View itemView = holder.itemView;
        if (itemView.getAccessibilityDelegate() != null) {
            // ours from an earlier bind, or RecyclerView's own, which passes events on to ours
            return;
        }
        itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                // a row that is itself a registered child reports child clicks only
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED
                        && !holder.getChildClickViewIds().contains(host.getId())) {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        dispatchItemClick(holder, host, position);
                    }
                }
                super.sendAccessibilityEvent(host, eventType);
            }
        });
    }

    private RecyclerView recyclerViewOf(BaseViewHolder holder) {
        ViewParent parent = holder.itemView.getParent();
        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        }
        return mRecyclerView;
    }

    /** Hands an item click to the OnItemClickListener instances attached to the RecyclerView. */
    void dispatchItemClick(BaseViewHolder holder, View view, int position) {
        RecyclerView rv = recyclerViewOf(holder);
        if (rv == null) {
            return;
        }
        for (RecyclerView.OnItemTouchListener l : BaseItemTouchClickListener.attachedTo(rv)) {
            if (l instanceof OnItemClickListener) {
                ((OnItemClickListener) l).onSimpleItemClick(this, view, position);
            }
        }
    }

    /** Hands a click on a child registered with addOnClickListener to the child-click listeners. */
    void dispatchItemChildClick(BaseViewHolder holder, View view, int position) {
        RecyclerView rv = recyclerViewOf(holder);
        if (rv == null) {
            return;
        }
        for (RecyclerView.OnItemTouchListener l : BaseItemTouchClickListener.attachedTo(rv)) {
            if (l instanceof OnItemChildClickListener) {
                ((OnItemChildClickListener) l).onSimpleItemChildClick(this, view, position);
            }
        }
    }
}
