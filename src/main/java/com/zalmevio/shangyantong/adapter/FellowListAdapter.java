/*
 * Adapter that shows one row per user profile, caching each row's child views in a holder kept in
 * the row's tag. Items are stored as plain objects, but getView casts every item to
 * UserProfileModel. The row text depends on a version check, and each row's one-pixel divider is
 * indented except on the last row.
 */
package com.zalmevio.shangyantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FellowListAdapter extends BasicAdapter{

	private List<Object> list = new ArrayList<Object>();
	private Context context;
	
	public FellowListAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Null is ignored and the current list kept; otherwise the caller's list is used directly, not
	 * copied.
	 */
	public void setList(List<Object> list) {
		if (list!=null) {
			this.list = list;
		}
	}
	
	/**
	 * Empties the list in place, which also empties a list the caller passed to setList; it does
	 * not notify the view.
	 */
	public void clear(){
		if(list != null && list.size() > 0){
			list.clear();
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemFellowView viewMaster;
		if (convertView != null && convertView.getTag() instanceof ItemFellowView) {
			viewMaster = (ItemFellowView) convertView.getTag();
		} else {
			// Inflating with a null parent means the layout root's own layout params are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fellow_view, null);
			viewMaster = new ItemFellowView(convertView);
			convertView.setTag(viewMaster);
		}
		
		UserProfileModel model = (UserProfileModel) list.get(position);
		// One branch shows the job number with the username and a phone line; the other shows the
		// username with the mobile, plus the email.
		if(QCVersionManager.getInstance().isMSD()){
			viewMaster.nameText.setText(model.jobNum+"("+model.username+")");
			viewMaster.emailText.setText("Tel:  "+model.mobile);
		}else{
			viewMaster.nameText.setText(model.username+"("+model.mobile+")");
			viewMaster.emailText.setText(model.email);
		}
		
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		// For 10 items, position 9 gets a full-width divider, while positions 0 to 8 get a 15dp
		// left margin converted to pixels.
		if (position == list.size()-1) {
			lp.setMargins(0, 0, 0, 0);
		}else {
			lp.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
		}
		viewMaster.lineView.setLayoutParams(lp);
		
		return convertView;
	}
	
	class ItemFellowView {
		public TextView nameText;
		public View lineView;
		public TextView emailText;
		
		public ItemFellowView(View view){
			nameText = (TextView) view.findViewById(R.id.name_text);
			lineView = view.findViewById(R.id.item_restaurant_line_view);
			emailText = (TextView) view.findViewById(R.id.email_text);
		}
	}

}
