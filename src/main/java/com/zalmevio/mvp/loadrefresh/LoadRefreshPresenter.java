/*
 * Drives paged list loading for an ILoadRefreshView: refresh() requests the data source's start
 * page and replaces the list, while loadMore() requests its next page. Each request is wrapped in
 * a ResponseSender, which registers as an observer of the data source, updates the view's loading,
 * footer and error states as replies arrive, and then unregisters. The presenter keeps one request
 * handle and one sender at a time, and a stored handle is what isLoading() reports. A refresh may
 * receive a cached reply first and a live one later, and paging stays blocked until the live reply
 * lands.
 */
package com.zalmevio.mvp.loadrefresh;

import com.zalmevio.mvp.BasePresenter;

/**
 * 分页数据支持：控制数据加载
 */
public class LoadRefreshPresenter<DATA> extends BasePresenter<ILoadRefreshView> {

    /**
     * Set by each refresh reply. Because it starts true, loadMore() does nothing until a refresh
     * has received a live reply. Example: a cached reply sets it to true, the live reply that
     * follows sets it to false, and paging is then allowed.
     */
    private boolean isFromCaches = true;
    /**
     * Copied from dataSource.hasMore() after each live reply; false stops loadMore().
     */
    private boolean hasMoreData = true;

    private IDataSource dataSource;
    /**
     * Handle of the request in flight, which isLoading() checks. A live reply or an error clears
     * it.
     */
    private IDataSource.RequestHandle cancel;
    /**
     * Observer of the request in flight; cleared together with cancel.
     */
    private ResponseSender<DATA> sender;

    private OnLoadRefreshListener<DATA> onLoadRefreshListener;

    public void setDataSource(IDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setOnLoadRefreshListener(OnLoadRefreshListener listener) {
        this.onLoadRefreshListener = listener;
    }

    /**
     * Starts over from the first page. Any request in flight is cancelled and its sender is
     * unregistered, so the old sender stops observing the data source.
     */
    public void refresh() {
        if (dataSource == null) {
            if (isViewInit()) {
                // 没有数据来源则直接隐藏loading后直接返回
                getView().showRefreshComplete();
            }
            return;
        }
        if (dataSource != null) {
            if (cancel != null) {
                cancel.cancel();
                cancel = null;
            }
            if (sender != null) {
                dataSource.removeObserver(sender);
                sender = null;
            }
        }
        // onStart runs before execute so the view shows its loading state before any reply. sender
        // is assigned before execute because a reply delivered during execute clears it.
        RefreshResponseSender responseSender = new RefreshResponseSender(dataSource);
        responseSender.onStart();
        sender = responseSender;
        IDataSource.RequestHandle handle = responseSender.execute();
        // If execute() delivers a live reply synchronously, onData sets sender and cancel to null.
        // Storing the returned handle after that would leave isLoading() true with nothing
        // running, so the handle is kept only while this sender is still current.
        if (sender == responseSender) {
            this.cancel = handle;
        }
    }

    public void loadMore() {
        // Ignored while a request is running, while the list shows only cached data, or after the
        // data source has reported no more pages.
        if (isLoading() || isFromCaches || !hasMoreData) {
            return;
        }

        // With nothing in the list there is no page to follow, so the first page is loaded
        // instead.
        if (getView().isEmpty()) {
            refresh();
            return;
        }

        if (dataSource == null) {
            if (isViewInit())
                // 没有数据来源则直接隐藏loading后直接返回
                getView().showRefreshComplete();
            return;
        }
        if (dataSource != null) {
            if (cancel != null) {
                cancel.cancel();
                cancel = null;
            }
        }
        // The handle is stored only while this sender is still current, following the same rule as
        // in refresh().
        ResponseSender responseSender = new LoadMoreResponseSender(dataSource);
        responseSender.onStart();
        sender = responseSender;
        IDataSource.RequestHandle handle = responseSender.execute();
        if (sender == responseSender) {
            this.cancel = handle;
        }
    }

    /**
     * True only while a data source is set and a request handle is stored.
     */
    public boolean isLoading() {
        return dataSource != null && cancel != null;
    }

    /**
     * 加载更多请求响应句柄发送器
     */
    private class LoadMoreResponseSender extends ResponseSender<DATA> {
        public LoadMoreResponseSender(IDataSource dataSource) {
            super(dataSource);
        }

        @Override
        public IDataSource.RequestHandle executeImp() {
            return dataSource.requestData(dataSource.getNextIndex());
        }

        @Override
        protected void onStart() {
            if (onLoadRefreshListener != null)
                onLoadRefreshListener.onStartLoadMore();
        }

        @Override
        protected void onSuccess(int statusCode, DATA data, boolean fromCaches) {
            if (fromCaches) {
                // Only the live page is appended, so its items are not added twice.
                return;
            }
            // false marks this as a further page rather than a full refresh, so
            // BaseLoadRefreshView does not scroll back to the top.
            getView().notifyDataChanged(data,false);
            if (getView().isEmpty()) {
                // 列表为空时显示为空
                getView().showLoadingEmpty();
            } else {
                // 列表不为空显示列表
                getView().dismissLoading();
            }
            // The footer shows a loading row while pages remain, and the no-more row once
            // hasMore() returns false.
            hasMoreData = dataSource.hasMore();
            if (hasMoreData) {
                getView().showFooterLoading();
            } else {
                getView().showFooterNoMore();
            }
            getView().setNetworkErrorHint(statusCode);

            if (onLoadRefreshListener != null)
                onLoadRefreshListener.onFinishLoadMore(statusCode, data, null);
        }

        @Override
        protected void onFailure(int statusCode, Exception e) {
            // The footer switches to its failed state. Because onError clears cancel afterwards, a
            // later loadMore() call can try again.
            getView().showCenterToast(e.getMessage());
            getView().showFooterLoadingFailed();
            getView().setNetworkErrorHint(statusCode);

            if (onLoadRefreshListener != null)
                onLoadRefreshListener.onFinishLoadMore(statusCode, null, e);
        }
    }

    /**
     * 刷新页请求响应句柄发送器
     */
    private class RefreshResponseSender extends ResponseSender<DATA> {
        public RefreshResponseSender(IDataSource dataSource) {
            super(dataSource);
        }

        @Override
        public IDataSource.RequestHandle executeImp() {
            return dataSource.requestData(dataSource.getStartIndex());
        }

        @Override
        protected void onStart() {
            // An empty list gets the full-page loading state and the pull indicator is ended. A
            // list with content stays visible and shows the pull-to-refresh indicator instead.
            getView().dismissFooterLoading();
            if (getView().isEmpty()) {
                getView().showLoading();
                getView().showRefreshComplete();
            } else {
                getView().dismissLoading();
                getView().showRefreshing();
            }
            if (onLoadRefreshListener != null)
                onLoadRefreshListener.onStartRefresh();
        }

        @Override
        protected void onSuccess(int statusCode, DATA data, boolean fromCaches) {
            // Recording fromCaches here is what allows or blocks loadMore().
            LoadRefreshPresenter.this.isFromCaches = fromCaches;
            // A cached reply is displayed, but the request stays open: the footer reads no-more
            // and the refreshing indicator stays on until the live reply arrives. Null cached data
            // leaves the list as it was.
            if (fromCaches) {
                if(data != null) {
                    getView().notifyDataChanged(data, true);
                }
                if (!getView().isEmpty()) {
                    getView().dismissLoading();
                    getView().showFooterNoMore();
                    getView().showRefreshing();
                }
            } else {
                // The live reply replaces the whole list (true), which also scrolls a ListView
                // back to the top.
                getView().notifyDataChanged(data,true);
                if (getView().isEmpty()) {
                    getView().showLoadingEmpty();
                } else {
                    getView().dismissLoading();
                }
                hasMoreData = dataSource.hasMore();
                if (hasMoreData) {
                    getView().showFooterLoading();
                } else {
                    getView().showFooterNoMore();
                }
                getView().showRefreshComplete();
                getView().setNetworkErrorHint(statusCode);
            }

            if (onLoadRefreshListener != null)
                onLoadRefreshListener.onFinishRefresh(statusCode, data, fromCaches, null);
        }

        @Override
        protected void onFailure(int statusCode, Exception e) {
            // With nothing on screen, the error takes the whole page. Otherwise the current items
            // stay and the message appears as a toast.
            if (getView().isEmpty()) {
                getView().showLoadingError(statusCode);
            } else {
                getView().showRefreshComplete();
                getView().showCenterToast(e.getMessage());
                getView().setNetworkErrorHint(statusCode);
            }

            if (onLoadRefreshListener != null)
                onLoadRefreshListener.onFinishRefresh(statusCode, null, false, e);
        }
    }

    /**
     * 请求响应句柄基类
     */
    public abstract class ResponseSender<DATA> implements IDataObserver<DATA> {

        protected IDataSource dataSource;

        public ResponseSender(IDataSource dataSource) {
            this.dataSource = dataSource;
        }

        protected abstract void onStart();

        protected abstract void onSuccess(int statusCode, DATA data, boolean fromCaches);

        protected abstract void onFailure(int statusCode, Exception e);

        /**
         * A cached reply leaves this sender registered and the handle stored, so the live reply
         * can still reach it. Only a live reply ends the request, by unregistering and clearing
         * cancel and sender.
         */
        public void onData(int statusCode, DATA data, boolean fromCaches) {
            if (!isViewInit()) {
                // destroy() could not stop the request (sent through HttpServiceUtil, which
                // ApiService.abort does not reach): its reply finds no view and is dropped.
                dataSource.removeObserver(this);
                return;
            }
            onSuccess(statusCode, data, fromCaches);
            if (!fromCaches) {
                dataSource.removeObserver(this);
                cancel = null;
                sender = null;
            }
        }

        /**
         * When a view is attached, an error ends the request whether or not a cached reply came
         * first.
         */
        public void onError(int statusCode, Exception e) {
            if (!isViewInit()) {
                dataSource.removeObserver(this);
                return;
            }
            onFailure(statusCode, e);
            dataSource.removeObserver(this);
            cancel = null;
            sender = null;
        }

        public abstract IDataSource.RequestHandle executeImp();

        /**
         * The observer is added before the request starts, so a reply delivered during requestData
         * is not missed.
         */
        public IDataSource.RequestHandle execute() {
            dataSource.addObserver(this);
            return executeImp();
        }

    }

    /**
     * After super.destroy() drops the view reference, any reply that still arrives goes through
     * the no-view branch of onData or onError.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (dataSource != null) {
            if (cancel != null) {
                cancel.cancel();
                cancel = null;
            }
        }
    }

}
