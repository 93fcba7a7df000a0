// Replacement for com.lcodecore.tkrefreshlayout.RefreshListenerAdapter (library not served): the refresh callback.
package com.lcodecore.tkrefreshlayout;

/**
 * Listener of a {@link TwinklingRefreshLayout}; onRefresh runs when a refresh starts, by a pull-down
 * or by {@link TwinklingRefreshLayout#startRefresh()}.
 */
public abstract class RefreshListenerAdapter {

    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);
}
