/*
 * Adds a load-more footer to the list-based load/refresh view. The footer is created and attached
 * to the ListView during construction, and the base class drives its display through the footer
 * callbacks. A user request for more items goes to the inherited loadMore(). Both constructors
 * need the content view to be a ListView, because init() casts it; with the pull-to-refresh
 * constructor, that is the wrapper's refreshable view.
 */
package com.zalmevio.shangyantong.app.loadrefresh;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmevio.shangyantong.widget.LoadMoreView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;

public class LoadRefreshListView extends LoadRefreshView implements LoadMoreView.OnLoadMoreListener {

	private LoadMoreView loadMoreView;
	
	private boolean networkHeaderVisible = true;//是否显示网络状态的header

	public LoadRefreshListView(Context context,
			QCLoadingView loadingView, ListView contentView) {
		super(context, loadingView, contentView);
		init();
	}
	
	public LoadRefreshListView(Context context,
			QCLoadingView loadingView, PullToRefreshBase<? extends View> pullToRefreshView) {
		super(context, loadingView, pullToRefreshView);
		init();
	}
	
	
	/**
	 * Runs after the superclass constructor has stored the content view, so getContentView() is
	 * already set here; a non-ListView content view throws ClassCastException.
	 */
	private void init(){
		final ListView listView = (ListView) this.getContentView();
		loadMoreView = new LoadMoreView(context);
		// The footer reports load-more requests back to this object through onLoadMore().
		loadMoreView.setOnLoadMoreListener(this);
		this.loadMoreView.attach(listView);
	}
	
	/**
	 * Sets the listener to be called when an item in the Adapter has been clicked.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		final ListView listView = (ListView) this.getContentView();
		listView.setOnItemClickListener(listener);
	}
	
	/**
	 * Returns the number of header views in this list.
	 */
	public int getHeaderViewsCount(){
		final ListView listView = (ListView) this.getContentView();
		return listView.getHeaderViewsCount();
	}
	
	/**
	 * @param visible true:无网络头显示, false:无网络头隐藏
	 */
	public void setNetworkStatusHeaderVisible(boolean visible) {
		this.networkHeaderVisible = visible;
	}

	@Override
	public void showFooterLoading() {
		loadMoreView.showLoading();
	}

	@Override
	public void showFooterLoadingFailed() {
		loadMoreView.showFailed();
	}

	@Override
	public void showFooterNoMore() {
		loadMoreView.showNoMore();
	}
	
	@Override
	public void refresh() {
		// Puts the footer into its no-more state before the base refresh runs, so a loading or
		// failed footer left by an earlier load-more is not shown during the reload.
		showFooterNoMore();
		super.refresh();
	}
	
	@Override
	public void onLoadMore() {
		// Bridges the footer's callback to the base class's paging logic.
		loadMore();
	}
	
}
