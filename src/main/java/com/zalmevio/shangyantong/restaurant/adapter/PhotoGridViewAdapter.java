/*
 * Grid adapter for ImageBrowseModel thumbnails that adds a trailing loading cell. While fewer
 * items are held than total, one extra position is reported, and drawing that cell asks
 * onAddNextDataListener (from BasicAdapter) for more data. appendResult replaces the held list and
 * total with the caller's values. Tapping a thumbnail opens ImageBrowseActivity with the whole
 * list and the tapped index.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.restaurant.activity.ImageBrowseActivity;
import com.zalmevio.shangyantong.restaurant.model.ImageBrowseModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridViewAdapter extends BasicAdapter {
    /**
     * Held by reference. The click handler casts it to ArrayList of Parcelable, so callers must
     * pass an ArrayList whose models are Parcelable.
     */
    private List<ImageBrowseModel> lists = new ArrayList<ImageBrowseModel>();
    private Context context;
    /**
     * Expected item count. While lists.size() is below it, one loading cell follows the items.
     */
    private int total;
    private static final int TYPE_LOADING = 0;
    private static final int TYPE_ITEM = 1;

    class ViewHolder {
        TextView titleText;
        NetworkImageView image_item_homepage;
    }

    public PhotoGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null data is ignored and leaves both the list and total unchanged; otherwise both are
     * overwritten, not merged.
     */
    public void appendResult(List<ImageBrowseModel> data, int total) {
        if (data != null) {
            this.total = total;
            this.lists = data;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The position equal to the list size is the extra loading slot: with 20 items and total 50,
     * position 20 is TYPE_LOADING. Two view types keep loading views and item views in separate
     * recycle pools.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == lists.size()) {// 如果是最后一条
            return TYPE_LOADING;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getCount() {
        // Examples: 20 of 50 gives 21 cells, 50 of 50 gives 50, and a total of 0 gives just the
        // list size.
        if (lists.size() < total) {
            return lists.size() + 1;
        } else {
            return lists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (position == lists.size()) {
            // LOADING is BasicAdapter's sentinel, which getView compares by identity.
            return LOADING;
        } else {
            return lists.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Object objItem = getItem(position);
        if (objItem == LOADING) {
            if(onAddNextDataListener != null){
                // Fires every time the loading cell is bound, so the listener can be called
                // several times before new data arrives.
                onAddNextDataListener.onAddNextData();
            }
            return getGridViewLoadingView(parent, convertView, 1);
        } else {
            // Every position reaching here is TYPE_ITEM, so a recycled convertView comes from the
            // item pool and its tag is a ViewHolder.
            if (convertView == null && getItemViewType(position) == 1) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.album_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
                holder.image_item_homepage = (NetworkImageView) convertView.findViewById(R.id.img_item_tuce);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String info = lists.get(position).url;
            String title = lists.get(position).title;
            // The thumbnail URL is url plus thumbPostfix. An empty url skips the load and leaves
            // the recycled image in place.
            if(!TextUtils.isEmpty(info)) {
                holder.image_item_homepage.setImageUrl(info + lists.get(position).thumbPostfix);
            }
            // Both branches set visibility because a recycled cell may have hidden its title
            // earlier.
            if (TextUtils.isEmpty(title)) {
                holder.titleText.setVisibility(View.GONE);
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(title);
            }

            final int index = position;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    // The full list and the tapped index are passed, so the browser can open at
                    // this image and page through the rest.
                    intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) lists);
                    intent.putExtra("index", index);
                    context.startActivity(intent);
                }
            });
            return convertView;
        }
    }

}
