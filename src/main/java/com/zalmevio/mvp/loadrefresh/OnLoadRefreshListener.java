/*
 * Hooks called when a refresh or load-more starts and finishes. Finish calls carry either data or
 * the exception.
 */
package com.zalmevio.mvp.loadrefresh;

/**
 * 分页数据支持：加载列表事件监听
 */
public interface OnLoadRefreshListener<DATA> {

    void onStartLoadMore();

    void onFinishLoadMore(int statusCode, DATA data, Exception e);

    void onStartRefresh();

    void onFinishRefresh(int statusCode, DATA data, boolean fromCaches, Exception e);

}
