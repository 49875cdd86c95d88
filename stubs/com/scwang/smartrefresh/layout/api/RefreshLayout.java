/* Stand-in for the SmartRefreshLayout 1.x library (not served): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** A layout that can run a pull-to-refresh. */
public interface RefreshLayout {
    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    /** Starts a refresh as if the user had pulled; false when one is running or refresh is off. */
    boolean autoRefresh();

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    boolean isRefreshing();
}
