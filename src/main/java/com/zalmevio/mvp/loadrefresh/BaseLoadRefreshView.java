/*
 * Base list view for the paged-loading presenter. It creates its own LoadRefreshPresenter,
 * registers itself as that presenter's view, and passes data-source, listener, refresh, load-more
 * and destroy calls on to it. Data coming back through the presenter goes to the adapter, and the
 * adapter's emptiness decides which loading states the presenter shows. Every state callback is a
 * no-op here, so subclasses override only the ones they need.
 */
package com.zalmevio.mvp.loadrefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

public abstract class BaseLoadRefreshView implements ILoadRefreshView {

    protected Context context;
    protected LoadRefreshAdapter adapter;
    protected LoadRefreshPresenter presenter;

    public BaseLoadRefreshView(Context context) {
        this.context = context;
        presenter = new LoadRefreshPresenter();
        presenter.setView(this);
    }

    public void setDataSource(IDataSource ds) {
        presenter.setDataSource(ds);
    }

    public abstract View getContentView();

    /**
     * The adapter is attached to the content view only when that view is a ListView and the
     * adapter also implements ListAdapter. Otherwise it is just stored for notifyDataChanged and
     * isEmpty.
     */
    public void setAdapter(LoadRefreshAdapter adapter){
        this.adapter = adapter;
        if(getContentView() instanceof ListView && adapter instanceof ListAdapter) {
            ((ListView) getContentView()).setAdapter((ListAdapter) adapter);
        }
    }

    public void setOnLoadRefreshListener(OnLoadRefreshListener listener) {
        presenter.setOnLoadRefreshListener(listener);
    }

    public boolean isLoading() {
        return presenter.isLoading();
    }

    public void refresh() {
        presenter.refresh();
    }

    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoadingEmpty() {

    }

    @Override
    public void showLoadingError(int statusCode) {

    }

    @Override
    public void showRefreshing() {

    }

    @Override
    public void showRefreshComplete() {

    }

    @Override
    public void dismissFooterLoading()
    {

    }

    @Override
    public void showFooterLoading()
    {

    }

    @Override
    public void showFooterLoadingFailed()
    {

    }

    @Override
    public void showFooterNoMore()
    {

    }

    @Override
    public void setNetworkErrorHint(int statusCode) {

    }

    @Override
    public void notifyDataChanged(Object data, boolean isRefreshing) {
        // setAdapter must have been called before any data arrives, because adapter is used
        // without a null check. After a full refresh, a ListView is scrolled back to its first
        // item.
        adapter.notifyDataChanged(data,isRefreshing);
        if(getContentView() instanceof ListView&&isRefreshing){
            ((ListView) getContentView()).setSelection(0);
        }
    }

    @Override
    public boolean isEmpty(){
        // The presenter reads this to choose between full-page states and footer or toast
        // feedback.
        return adapter.isEmpty();
    }

    @Override
    public void showCenterToast(String text) {
        // The newline before and after the text adds an empty line on each side of the message.
        Toast toast = Toast.makeText(context, "\n" + text + "\n", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void destroy(){
        presenter.destroy();
    }

}
