/*
 * View contract that combines load and refresh states with data updates, emptiness checks and
 * error hints.
 */
package com.zalmevio.mvp.loadrefresh;

/**
 * 分页数据支持：View层
 */
public interface ILoadRefreshView<DATA> extends ILoadView, IRefreshView {

    void notifyDataChanged(DATA data, boolean isRefreshAll);

    boolean isEmpty();

    void setNetworkErrorHint(int statusCode);

}
