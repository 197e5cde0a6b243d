/*
 * Feeds a grid of picked photos and adds one trailing "add photo" tile while fewer than maxSize
 * photos are held. The tile and photo cells share one layout but report two view types, so
 * recycling keeps them apart. Photos are loaded from their original URI at 320×320, and the tile
 * shows a bitmap decoded once in the constructor.
 */
package com.zalmevio.shangyantong.offstaff.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalmevio.image.ImageLoadOptions;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.databinding.PhotoItemBinding;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.utils.QCImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoModel> list;
    /**
     * Decoded once and reused by every add tile, so binding the tile does no further decoding.
     */
    private Bitmap bitmap;
    private int maxSize = 3;// 默认最大上传图片数量为3
    private ImageLoadOptions options;

    public PhotoAdapter(Context context) {
        this.context = context;
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_uploading_add_photo);
        list = new ArrayList<>();
        options = new ImageLoadOptions.Builder().setWidth(320).setHeight(320).build();
    }

    public void addPhoto(PhotoModel photoModel) {
        list.add(photoModel);
        notifyDataSetChanged();
    }

    /**
     * Appends without checking maxSize. If the list grows past it, getCount returns the list size
     * and no add tile is shown.
     */
    public void addPhoto(List<PhotoModel> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setPhoto(List<PhotoModel> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<PhotoModel> getData() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged, so the list view sees the new limit only after the next
     * change notification.
     */
    public void setMaxSize(int maxSize){
        this.maxSize = maxSize;
    }


    @Override
    public int getCount() {
       // Example with maxSize 3: two photos give three items, the last being the add tile; three
       // photos give three items and no tile.
       return list.size() < maxSize? list.size() + 1 : list.size();
    }

    @Override
    public PhotoModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the add tile at index list.size(); type 1 is a photo. The test matches the one
        // in getView, so both always agree.
        if(list.size() < maxSize && position == list.size()){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItemBinding binding;

        if (convertView == null) {
            binding = (PhotoItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_photo, null, false);
        } else {
            // A recycled view already carries its binding, and bind returns it so the same ivImage
            // is reused.
            binding = (PhotoItemBinding) DataBindingUtil.bind(convertView);
        }

        if (list.size()<maxSize && position == list.size()) {
            // The tile icon is fitted whole, while photos below are cropped to fill the cell.
            binding.ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            binding.ivImage.setImageBitmap(bitmap);
        } else {
            PhotoModel photoModel = getItem(position);
            binding.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            QCImageLoader.loadImage(context,photoModel.originalUri,binding.ivImage,options);
        }
        return binding.getRoot();
    }

}
