/*
 * Connects the base load/refresh view to concrete widgets. An optional QCLoadingView shows the
 * loading, empty and failure states, and an optional pull-to-refresh wrapper calls
 * presenter.refresh() on pull-down. Each show or dismiss callback checks its widget for null, so
 * either widget can be absent. Tapping the failure state calls refresh(). The empty-state icon and
 * texts are kept in fields and applied only when showLoadingEmpty() runs.
 */
package com.zalmevio.shangyantong.app.loadrefresh;

import android.content.Context;
import android.view.View;

import com.zalmevio.mvp.loadrefresh.BaseLoadRefreshView;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;

public class LoadRefreshView extends BaseLoadRefreshView {
	
	/**
	 * loading布局,加载|空|失败的提示
	 */
	protected QCLoadingView loadingView;
	
	private View contentView;
	
	protected PullToRefreshBase<? extends View> pullToRefreshView;//如果构造方法中有参数为PullToRefreshBase<? extends View>, 这个就有值
	
	/**
	 * One instance is reused for the loading view's retry tap.
	 */
	private OnLoadingViewClickListener onLoadingFailedClickListener = new OnLoadingViewClickListener();
	
	/**
	 * Real pull listener; pull-down starts a presenter refresh.
	 */
	private OnRefreshListener211 onRefreshListener211 = new OnRefreshListener211<>(); 
	
	/**
	 * No-op listener, attached only briefly while showRefreshing() triggers the refresh animation.
	 */
	private OnRefreshListenerNone onRefreshListenerNone = new OnRefreshListenerNone<>(); 
		
	private int emptyDrawableRes;//空提示icon
	private String emptyTitle;//空标题
	private CharSequence emptySubTitle;//空二级标题

	public LoadRefreshView(Context context, QCLoadingView loadingView,
			View contentView) {
		super(context);
		this.contentView = contentView;
		// Without a loading view, every loading, empty and error call below is skipped.
		if (loadingView != null) {
			this.loadingView = loadingView;
			this.loadingView.setOnLoadingFailedClickListener(onLoadingFailedClickListener);
		}
		//设置默认的空提示文案
		emptyTitle = "暂无数据";
		// Defaults that stay in force until setLoadingEmptyMessage() replaces them; the subtitle
		// stays null by default.
		emptyDrawableRes = R.drawable.arc_code_no_date_icon;
	}
	
	public LoadRefreshView(Context context,
			QCLoadingView loadingView, PullToRefreshBase<? extends View> pullToRefreshView) {
		// The inner refreshable view becomes the content view, so getContentView() returns the
		// list or grid rather than the pull wrapper.
		this(context, loadingView, pullToRefreshView.getRefreshableView());
		this.pullToRefreshView = pullToRefreshView;
		this.pullToRefreshView.setOnRefreshListener(onRefreshListener211);
	}

	@Override
	public View getContentView() {
		return this.contentView;
	}
	/**
	 * 设置loadingView组件的空提示
	 */
	public void setLoadingEmptyMessage(int drawableResId, String title) {
		// Passing an empty subtitle replaces any subtitle set earlier.
		setLoadingEmptyMessage(drawableResId, title, "");
	}
	
	public void setLoadingEmptyMessage(int drawableResId, String title, CharSequence subTitle) {
		emptyDrawableRes = drawableResId;
		emptyTitle = title;
		emptySubTitle = subTitle;
	}

	@Override
	public void showLoading() {
		if (loadingView != null) {
			loadingView.showLoadingView();
		}
	}

	@Override
	public void dismissLoading() {
		if (loadingView != null) {
			loadingView.dismiss();
		}
	}

	@Override
	public void showLoadingEmpty() {
		if (loadingView != null) {
			loadingView.showLoadingEmpty(emptyDrawableRes, emptyTitle, emptySubTitle);
		}
	}

	/**
	 * stateCode is not read; every error shows the same failure view.
	 */
	@Override
	public void showLoadingError(int stateCode) {
		if (loadingView != null) {
			loadingView.showLoadingFailure();
		}
	}

	@Override
	public void showRefreshing() {
		// When pull is DISABLED, no refreshing indicator is shown or completed.
		if (pullToRefreshView != null && pullToRefreshView.getMode() != PullToRefreshBase.Mode.DISABLED) {
			// setRefreshing() can fire the refresh listener. With the real listener attached, that
			// would call presenter.refresh() again from inside a refresh that is already running.
			this.pullToRefreshView.setOnRefreshListener(onRefreshListenerNone);
			//防止循环调用
			this.pullToRefreshView.setRefreshing();
			// The real listener is restored so later user pulls refresh again.
			this.pullToRefreshView.setOnRefreshListener(onRefreshListener211);
		}
	}
	
	@Override
	public void showRefreshComplete() {
		if (pullToRefreshView != null && pullToRefreshView.getMode() != PullToRefreshBase.Mode.DISABLED) {
			this.pullToRefreshView.onRefreshComplete();
		}
	}

	private class OnRefreshListener211<T extends View> implements PullToRefreshBase.OnRefreshListener2<T> {

		/**
		 * 下拉
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
			// presenter comes from BaseLoadRefreshView.
			presenter.refresh();
		}

		/**
		 * 上拉
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
			
		}

	}
	
	private class OnRefreshListenerNone<T extends View> implements PullToRefreshBase.OnRefreshListener2<T> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
			
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
			
		}
		
	}
	
	/**
	 * loading布局点击重新刷新监听类
	 */
	private class OnLoadingViewClickListener implements OnLoadingFailedClickListener {

		@Override
		public void OnLoadingFailedClick() {
			// Retrying after a failure reruns the full refresh through this view.
			refresh();
		}

	}
	
}
