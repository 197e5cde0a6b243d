/*
 * Backs the photo grid with a list of photos and a selection map keyed by each photo's
 * originalUri, a LinkedHashMap that keeps selection order. Each row's checkbox adds or removes its
 * photo through selectionMapPut and selectionMapRemove, which report the new size to the
 * OnCountListener, so that listener must be set before any row can be checked. A check that pushes
 * the size past maxCount is undone at once, with a toast.
 */
package com.zalmevio.shangyantong.picture.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.picture.utils.SDCardImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoWallAdapter extends BaseAdapter {

	private BasicActivity context;
	private OnCountListener onCountListener;
	private List<PhotoModel> imagePathList;
	private SDCardImageLoader sdCardImageLoader;
	private Map<String, PhotoModel> selectionMap;
	private int maxCount = -1;

	public PhotoWallAdapter(BasicActivity context, List<PhotoModel> imagePathList) {
		super();
		this.imagePathList = new ArrayList<PhotoModel>();
		this.context = context;
		setDate(imagePathList);
		this.selectionMap = new LinkedHashMap<String, PhotoModel>();
		this.sdCardImageLoader = new SDCardImageLoader();
	}

	public void setOnCountListener(OnCountListener onCountListener) {
		this.onCountListener = onCountListener;
	}

	/**
	 * A null list is ignored and the previous one kept; otherwise the given list is stored by
	 * reference, not copied.
	 */
	public void setDate(List<PhotoModel> imagePathList) {
		if (imagePathList == null) {
			return;
		}
		this.imagePathList = imagePathList;
	}

	public List<PhotoModel> getDate() {
		return imagePathList;
	}

	public void setMaxCount(int max) {
		this.maxCount = max;
	}

	@Override
	public int getCount() {
		return imagePathList == null ? 0 : imagePathList.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final PhotoModel photoModel = (PhotoModel) getItem(position);
		// The listener is replaced before the setChecked below. Otherwise a recycled row's old
		// listener would react to that setChecked and add or remove the photo the row showed
		// before.
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			String path = photoModel.originalUri;
			if (!isChecked) {
				selectionMapRemove(path);
				return;
			}
			selectionMapPut(path, photoModel);
			// With maxCount 9, the tenth check makes the size 10, so the box is unchecked and the
			// path removed. The uncheck re-enters this listener with false, which removes the key,
			// and the explicit remove then finds it already gone. The count reports 10 and then 9
			// twice.
			if(selectionMap.size()>maxCount){
				buttonView.setChecked(false);
				selectionMapRemove(path);
				context.showCenterToast("您最多可选"+maxCount+"张");
			}
		}
		});
		// Re-checking a photo that is already selected puts the same key again, so the size and
		// the limit check do not change.
		viewHolder.checkBox.setChecked((selectionMap.get(imagePathList.get(position).originalUri) != null));
		sdCardImageLoader.loadThumbnailDrawable(photoModel, viewHolder.imageView);
		return convertView;
	}


	public void selectionMapPut(String key,PhotoModel value){
		this.selectionMap.put(key, value);
		onCountListener.OnCount(selectionMap.size());
	}

	public void selectionMapRemove(String key){
		this.selectionMap.remove(key);
		onCountListener.OnCount(selectionMap.size());
	}

	public Map<String, PhotoModel> getSelectionMap() {
		return selectionMap;
	}

	/**
	 * Replaces the map by reference and reports no count, so callers must update any count display
	 * themselves.
	 */
	public void setSelectionMap(Map<String, PhotoModel> selectionMap) {
		this.selectionMap = selectionMap;
	}

	public void clearSelectionMap(){
		selectionMap.clear();
	}

	public class ViewHolder {
		ImageView imageView;
		CheckBox checkBox;

		private ViewHolder(View view) {
			this.imageView = (ImageView) view.findViewById(R.id.photo_wall_item_photo);
			this.checkBox = (CheckBox) view.findViewById(R.id.photo_wall_item_check_box);
		}
	}
	public interface OnCountListener {
		public abstract void OnCount(int paramInt);
	}
}
