/*
 * Lists search history or suggestion entries in a mixed list of objects. Each row shows one text
 * and, for some suggestions, a badge. A SearchSuggestModel shows its store name and a badge chosen
 * from its isAglaia value and the version flags. Any other entry is cast to SearchAutoModel and
 * shows its content. Rows are recycled through a holder kept in the view tag.
 */
package com.zalmevio.shangyantong.search.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.datamodel.SearchSuggestModel;

import java.util.List;

public class HistoryAdapter extends BaseAdapter{

	public HistoryAdapter(QCActivity context,List<Object> objects) {
		super();
		this.mContext = context;
		this.mObjects = objects;
	}
	
	private QCActivity mContext;
	private List<Object> mObjects;
	
	/**
	 * Replaces the list reference without calling notifyDataSetChanged, so the caller must notify.
	 */
	public void setData(List<Object> objects) {
		this.mObjects=objects;
	}
	
	/**
	 * Empties the list object held by the adapter, which is the same object passed in through the
	 * constructor or setData. A null list throws here.
	 */
	public void clearData() {
		mObjects.clear();
		notifyDataSetChanged();		
	}
	
	@Override
	public int getCount() {
		Log.i("HistoryAdapter", "getCount");
		return mObjects == null ? 0 : mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the boxed Integer 0, not a model.
		return  mObjects == null ? 0 : mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AutoHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hsopit_item, parent, false);
			holder=new AutoHolder();
			holder.content=(TextView) convertView.findViewById(R.id.hospit_item_name);
			holder.special = (TextView) convertView.findViewById(R.id.hospit_item_special);
			holder.bottomLine = (View) convertView.findViewById(R.id.bottom_line);
			convertView.setTag(holder);
		} else {
			holder=(AutoHolder) convertView.getTag();
		}

		// The divider is hidden only on the last row, and shown again when a recycled view lands
		// on any other position.
		if(position == getCount() - 1){
			holder.bottomLine.setVisibility(View.GONE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		if (mObjects.get(position) instanceof SearchSuggestModel){
			SearchSuggestModel data = (SearchSuggestModel) mObjects.get(position);
			holder.content.setText(data.storeName);
			// isAglaia 1 always shows a badge, with its text chosen by the JNJ flag. isAglaia 2
			// shows a badge only when the SytLilly flag is set. Every other case hides it.
			if (data.isAglaia == 1){
				holder.special.setVisibility(View.VISIBLE);
				holder.special.setText(QCVersionManager.getInstance().isJNJ() ? "编外" : "特许");
			}else if(data.isAglaia == 2 && QCVersionManager.getInstance().isSytLilly()){
				holder.special.setVisibility(View.VISIBLE);
				holder.special.setText("验证");
			}else{
				holder.special.setVisibility(View.GONE);
			}
		}else {
			// Any non-suggestion entry must be a SearchAutoModel, or this cast throws.
			SearchAutoModel data = (SearchAutoModel) mObjects.get(position);
			holder.content.setText(data.getContent());
			holder.special.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class AutoHolder {
		/** 内容 */
		TextView content,special;
		View bottomLine;
	}
}
