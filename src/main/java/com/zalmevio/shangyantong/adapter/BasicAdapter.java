/*
 * Base adapter whose subclasses call getListView from getView to get a placeholder row chosen by a
 * shared state field: a loading row, a tappable error row, or a full-screen loading view. The
 * state is one of three sentinel objects compared by reference, and it starts as loading. Building
 * or reusing the loading row asks the next-data listener for more items. Tapping the error row or
 * the full-screen view sets the state back to loading and calls the refresh listener.
 */
package com.zalmevio.shangyantong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;

public abstract class BasicAdapter extends BaseAdapter{

	protected OnAddNextDataListener onAddNextDataListener;	
	protected OnRefreshDataListener onRefreshDataListener;
	
	/**
	 * Compared only with ==, so any other object passed to setLoadingType makes getListView return
	 * null.
	 */
	public static final Object LOADING = new Object();
	public static final Object FULL_LOADING = new Object();
	public static final Object NETWORK_ERR = new Object();
	/**
	 * Public and also reset to LOADING by both tap handlers below.
	 */
	public Object object = LOADING;
	/**
	 * Inflated once and reused for every later full-screen request.
	 */
	protected View loadingView;
	View fullLoadingItem;
	protected ListFullLoadingModel listFullLoadingModel;
	public static final int LAYOUT_TYPE_TUCE = 1;
	public static final int LAYOUT_TYPE_SOUSUO = 2;
	public void setLoadingType(Object object){
		this.object = object;
	}
	
	public interface RequestHandler {
		void onRequestFailed(String responseString);
		void onRequestFinish(String responseString);	
	}
	
	public void setListFullLoadingModel(ListFullLoadingModel listFullLoadingModel) {
		this.listFullLoadingModel = listFullLoadingModel;
	}

	public void setOnAddNextDataListener(OnAddNextDataListener onAddNextDataListener) {
		this.onAddNextDataListener = onAddNextDataListener;
	}
	
	public void setOnRefreshDataListener(OnRefreshDataListener onRefreshDataListener) {
		this.onRefreshDataListener = onRefreshDataListener;
	}
	
	/**
	 * A convertView is reused only when its tag is the LOADING sentinel; a whichLayout other than
	 * 1 or 2 inflates nothing and returns null.
	 */
	protected View getGridViewLoadingView(ViewGroup parent,View convertView,int whichLayout) {
		View v = null;
		if (convertView != null && convertView.getTag() == LOADING) {
			v = convertView;
		}
		
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			if(whichLayout==LAYOUT_TYPE_TUCE){
				v =  inflater.inflate(R.layout.gridview_loading_item, parent, false);
			}else if(whichLayout==LAYOUT_TYPE_SOUSUO){
				v = inflater.inflate(R.layout.listview_loading_item, parent, false);				
			}
		}
		return v;
	}
	
	private View getListViewLoadingView(ViewGroup parent,View convertView,String loadText) {
		View v = null;
		if (convertView != null && convertView.getTag() == LOADING) {
			v = convertView;
		}
		
		if (v == null) {
			v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_item, parent, false);
			TextView textTitle = (TextView) v.findViewById(R.id.text_view);
			// Null or empty text falls back to the default label; the label is set only on a
			// freshly inflated view, so a reused view keeps its earlier text.
			if (TextUtils.isEmpty(loadText)) {
				textTitle.setText("加载中...");
			} else {
				textTitle.setText(loadText);
			}
		}
		
		// Runs on every call, whether the view was reused or inflated, so each time the list
		// renders this row the listener is asked for the next data.
		if (onAddNextDataListener != null) {
			onAddNextDataListener.onAddNextData();
		}
		
		return v;
	}
	
	private View getFullLoadingView(ViewGroup parent){
		if (loadingView == null) {
			loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_loading_layout, parent, false);
		}
		// Without a model the cached view keeps whatever icon and text it last showed, or the
		// layout's defaults.
		if (listFullLoadingModel != null) {
			((ImageView)loadingView.findViewById(R.id.full_loading_icon)).setImageResource(listFullLoadingModel.icon);
			((TextView)loadingView.findViewById(R.id.full_loading_text)).setText(listFullLoadingModel.text);
		}
		// A new listener replaces the old one on each call; on tap the refresh callback runs
		// before the model is cleared, and unlike the error row this handler does not call
		// notifyDataSetChanged itself.
		loadingView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				object = LOADING;
				if (onRefreshDataListener != null) {
					onRefreshDataListener.onRefreshData();
				}
				listFullLoadingModel = null;
			}
		});
		return loadingView;
	}
	
	private View getFullNetworkErrorView(ViewGroup parent){
		ListFullLoadingModel listFullLoadingModel = new ListFullLoadingModel();
		listFullLoadingModel.icon = R.drawable.loading_failed;
    	listFullLoadingModel.text = "加载失败\n请点击刷新";
		View view = getFullLoadingView(parent);
		return view;
	}
	
	/**
	 * One cached error row; after a tap, notifyDataSetChanged makes the list render again, so the
	 * loading row appears and its next-data call fires.
	 */
	private View getNetworkErrorView(ViewGroup parent){
		if (fullLoadingItem == null) {
			fullLoadingItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_loading_item, parent, false);
		}
		
		fullLoadingItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				object = LOADING;
				if (onRefreshDataListener != null) {
					onRefreshDataListener.onRefreshData();
				}
				notifyDataSetChanged();
			}
		});
		
		return fullLoadingItem;
	}
	
	protected View getListView(ViewGroup parent,View convertView){
		return getListView(parent, convertView, null);
	}
	
	protected View getListView(ViewGroup parent,View convertView,String loadText){
		return getListView(parent, convertView, null, loadText);
	}
	
	/**
	 * Every call overwrites the adapter's model with the argument, so both shorter overloads pass
	 * null and discard a model set through setListFullLoadingModel before the full-screen view
	 * reads it.
	 */
	protected View getListView(ViewGroup parent,View convertView,ListFullLoadingModel listFullLoadingModel,String loadText){
		//需要在getView方法中调用这个方法
		this.listFullLoadingModel = listFullLoadingModel;
		if (object == LOADING) {
			return getListViewLoadingView(parent,convertView,loadText);
		}else if (object == NETWORK_ERR){
			return getNetworkErrorView(parent);
		}else if (object == FULL_LOADING) {
			return getFullLoadingView(parent);
		}else {
			return null;
		}
	}
	
	public void showCenterToast(Context context, String hint) {
		// The added newlines pad the message above and below, and the gravity moves the toast from
		// its default position to the screen centre.
		Toast toast = Toast.makeText(context, "\n" + hint + "\n", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public interface OnAddNextDataListener {
		void onAddNextData();
	}
	
	public interface OnRefreshDataListener {
		void onRefreshData();
	}
}
