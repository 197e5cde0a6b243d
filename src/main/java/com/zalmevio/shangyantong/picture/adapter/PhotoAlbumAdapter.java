/*
 * Lists photo albums; each row shows a thumbnail from the entry's photoModel, the last segment of
 * its path and its file count. Rows are recycled through a ViewHolder kept in the view tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.zalmevio.shangyantong.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.picture.model.PhotoAlbumListItemModel;
import com.zalmevio.shangyantong.picture.utils.SDCardImageLoader;
import com.zalmevio.shangyantong.widget.QCImageView;

import java.io.File;
import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter {
	private Context context;
	private List<PhotoAlbumListItemModel> list;
	private SDCardImageLoader imageLoader;
	
	public PhotoAlbumAdapter(Context context, List<PhotoAlbumListItemModel> list){
		this.context = context;
		this.list = list;
		imageLoader = new SDCardImageLoader();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty album list instead of failing.
		return list == null ? 0 : list.size();
	}

	/**
	 * Items are not exposed here, so a caller must index its own list by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_album_lv_item, null);
			viewHolder = new ViewHolder();
			viewHolder.firstImageImg = (QCImageView)convertView.findViewById(R.id.select_img_gridView_img);
			viewHolder.pathNameText = (TextView)convertView.findViewById(R.id.select_album_item_name_text);
			viewHolder.fileCountText = (TextView)convertView.findViewById(R.id.select_album_item_count_text);
			convertView.setTag(viewHolder);
		}else{
			 viewHolder = (ViewHolder) convertView.getTag();
		}
        // The thumbnail is loaded on every bind, including recycled rows, so the image follows the
        // new position.
        imageLoader.loadThumbnailDrawable(list.get(position).photoModel, viewHolder.firstImageImg);
        String absolutePath = list.get(position).pathName;
        // "/sdcard/Pictures/Screenshots" is shown as "Screenshots"; a path with no separator stays
        // whole, because lastIndexOf gives -1 and substring(0) follows.
        int lastSeparator = absolutePath.lastIndexOf(File.separator);
        viewHolder.pathNameText.setText(absolutePath.substring(lastSeparator + 1));
        viewHolder.fileCountText.setText(String.valueOf(list.get(position).fileCount));
		return convertView;
	}

	private class ViewHolder{
		QCImageView firstImageImg;
		TextView pathNameText;
		TextView fileCountText;
	}
}
