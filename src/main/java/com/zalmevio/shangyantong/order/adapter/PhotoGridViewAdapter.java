/*
 * Feeds a photo grid in which each cell shows one PhotoModel. A cell is an "add photo" tile, a
 * remote image loaded by URL, or a local image loaded by path. When type is 1, the list gets one
 * trailing add tile while it holds fewer than count entries, so the grid offers a slot for another
 * photo up to the limit.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zalmevio.image.ImageLoadOptions;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.databinding.PhotoGridViewItemBinding;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.picture.utils.SDCardImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridViewAdapter extends BasicAdapter {

    //默认最大照片数位8，如果修改，应调用setCount函数修改。
    private int count = 8;

    private Context context;
    SDCardImageLoader sdCardImageLoader;
    private List<PhotoModel> list;
    Bitmap bitmap;
    private int type;

    public PhotoGridViewAdapter(Context context, int type) {
        this.context = context;
        sdCardImageLoader = new SDCardImageLoader();
        list = new ArrayList<>();
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_cost_add_photo);
        this.type = type;
    }

    /**
     * Null input leaves the current list untouched but still redraws. With count 8 and type 1, a
     * list of 3 photos becomes 4 cells, the last being the add tile, while 8 photos stay 8 cells
     * with no tile.
     */
    public void setListData(List<PhotoModel> listData) {
        if (listData != null) {
            list.clear();
            list.addAll(listData);
        	if (list.size() < count && type == 1) {
                list.add(list.size(), new PhotoModel(PhotoModel.TYPE_ADD));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setListData, the add-tile check here also runs when listData is null. It appends the
     * tile only if the last item is not already one, so repeated calls keep a single tile.
     */
    public void setData(List<PhotoModel> listData) {
        if (listData != null) {
            list.clear();
            list.addAll(listData);
        }
        if (list.size() < count && type == 1
                && (list.isEmpty() || list.get(list.size() - 1).type != PhotoModel.TYPE_ADD)) {
            list.add(list.size(), new PhotoModel(PhotoModel.TYPE_ADD));
        }
        notifyDataSetChanged();
    }

    public void setCount(int count) {
        // The new limit applies only to later setListData or setData calls; the tile already in
        // the list is not re-checked.
        this.count = count;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewItemBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.photo_grid_view_item, parent, false);
            convertView = binding.getRoot();
        } else {
            // getBinding returns the binding attached to the view when it was inflated in the
            // branch above.
            binding = DataBindingUtil.getBinding(convertView);
        }

        PhotoModel photoModel = getItem(position);
        ImageLoadOptions.Builder options = new ImageLoadOptions.Builder();
        options.setImageOnLoading(R.drawable.default_image);
        if (photoModel.type == PhotoModel.TYPE_ADD) {
            Glide.with(context).load(Integer.valueOf(R.drawable.add_cost_add_photo)).into(binding.showPhotoImg);
        } else if (photoModel.type == PhotoModel.TYPE_URL) {
            String url = photoModel.uri;
            // When a thumbnail postfix is present, it is appended to the uri, so the cell requests
            // the thumbnail form of the image instead of the plain uri.
            if (!TextUtils.isEmpty(photoModel.thumbPostfix)) {
                url = photoModel.uri + photoModel.thumbPostfix;
            }
            ImageLoader.loadImage(context, url, binding.showPhotoImg, options.build());
        } else if (photoModel.type == PhotoModel.TYPE_PATH) {
            // Local photos load from originalUri, not from uri.
            ImageLoader.loadImage(context, photoModel.originalUri, binding.showPhotoImg, options.build());

        }
        return convertView;
    }
}
