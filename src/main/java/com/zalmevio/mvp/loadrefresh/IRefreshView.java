/*
 * Pull-to-refresh indicator and list-footer states: loading, failed and no-more.
 */
package com.zalmevio.mvp.loadrefresh;

/**
 * 分页数据支持：刷新View层
 */
public interface IRefreshView {

    void showRefreshing();

    void showRefreshComplete();

    void dismissFooterLoading();

    void showFooterLoading();

    void showFooterLoadingFailed();

    void showFooterNoMore();

}
