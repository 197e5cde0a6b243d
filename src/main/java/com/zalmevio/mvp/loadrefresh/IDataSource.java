/*
 * Page-indexed data source: it requests a page by index, returns a cancellable handle, and reports
 * replies to registered observers.
 */
package com.zalmevio.mvp.loadrefresh;

/**
 * 分页数据支持：数据来源
 */
public interface IDataSource {

    boolean hasMore();

    int getStartIndex();

    int getNextIndex();

    RequestHandle requestData(int pageIndex);

    void addObserver(IDataObserver observer);
    void removeObserver(IDataObserver observer);

    /**
     * 请求控制句柄
     */
    public interface RequestHandle {
        void cancel();
        boolean isRunning();
    }

}
