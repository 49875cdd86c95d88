/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served): only the members this app calls. */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Common part of the click listeners that are attached with RecyclerView.addOnItemTouchListener:
 * watches the touches going to the RecyclerView and finds the row under a single tap.
 * It never takes a touch away from the rows.
 */
public abstract class BaseItemTouchClickListener implements RecyclerView.OnItemTouchListener {

    /** Listeners that have seen a touch of a RecyclerView (used only if the list cannot be read). */
    private static final Map<RecyclerView, Set<RecyclerView.OnItemTouchListener>> SEEN = new WeakHashMap<>();
    private static Field listenersField;
    private static boolean listenersFieldLooked;

    private GestureDetector detector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        synchronized (SEEN) {
            Set<RecyclerView.OnItemTouchListener> set = SEEN.get(rv);
            if (set == null) {
                set = Collections.newSetFromMap(new IdentityHashMap<>());
                SEEN.put(rv, set);
            }
            set.add(this);
        }
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            // a plain OnGestureListener: no double-tap detection, so quick taps each count
            detector = new GestureDetector(rv.getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent ev) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent ev) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    handleTap(ev);
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // never intercepts, so nothing arrives here
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void handleTap(MotionEvent e) {
        RecyclerView rv = recyclerView;
        if (rv == null) {
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        if (holder == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = holder.getBindingAdapter();
        if (!(adapter instanceof BaseQuickAdapter)) {
            adapter = rv.getAdapter();
        }
        if (!(adapter instanceof BaseQuickAdapter)) {
            return;
        }
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        onRowTapped(rv, (BaseQuickAdapter<?, ?>) adapter, holder, child, e.getX(), e.getY(), position);
    }

    /** A single tap landed on a row; x, y are in the RecyclerView's coordinates. */
    void onRowTapped(RecyclerView rv, BaseQuickAdapter<?, ?> adapter, RecyclerView.ViewHolder holder,
                     View itemView, float x, float y, int position) {
    }

    /** The click listeners of this kind attached to the RecyclerView, in the order they were added. */
    @SuppressWarnings("unchecked")
    public static List<RecyclerView.OnItemTouchListener> attachedTo(RecyclerView rv) {
        List<RecyclerView.OnItemTouchListener> result = new ArrayList<>();
        Field f = listenersField();
        if (f != null) {
            try {
                Object value = f.get(rv);
                if (value instanceof List) {
                    for (Object o : (List<Object>) value) {
                        if (o instanceof BaseItemTouchClickListener) {
                            result.add((RecyclerView.OnItemTouchListener) o);
                        }
                    }
                    return result;
                }
            } catch (IllegalAccessException | RuntimeException ignored) {
                // use the listeners that have seen touches instead
            }
        }
        synchronized (SEEN) {
            Set<RecyclerView.OnItemTouchListener> set = SEEN.get(rv);
            if (set != null) {
                result.addAll(set);
            }
        }
        return result;
    }

    private static synchronized Field listenersField() {
        if (!listenersFieldLooked) {
            listenersFieldLooked = true;
            try {
                Field f = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
                f.setAccessible(true);
                listenersField = f;
            } catch (ReflectiveOperationException | RuntimeException e) {
                listenersField = null;
            }
        }
        return listenersField;
    }
}
