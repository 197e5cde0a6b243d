/*
 * Supplies store rows with category, rating, name, per-person price and an image. Each row is
 * filled into a data-bound item layout from a list that notifyDataChanged replaces or appends to.
 * When isRoche() is true and the list is non-empty, one blank trailing view follows the stores.
 */
package com.zalmevio.shangyantong.aglaia.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.RegionAreaItemBinding;
import com.zalmevio.shangyantong.utils.QCImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RegionAreaStoreAdapter extends BaseAdapter implements LoadRefreshAdapter<List<AglaiaStoreDetailModel>> {
    private Context context;
    private List<AglaiaStoreDetailModel> list = new ArrayList<>();

    public RegionAreaStoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (QCVersionManager.getInstance().isRoche() && list.size() > 0) {
            // Example: two stores under isRoche() give a count of 3, and position 2 becomes the
            // blank type-1 row.
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public AglaiaStoreDetailModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (QCVersionManager.getInstance().isRoche() && position == list.size())
            return 1;
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            // With two view types, a recycled convertView reaching this branch comes from another
            // blank row, so it can be returned as is.
            return convertView != null ? convertView : new View(context);
        }
        RegionAreaItemBinding binding;
        if (convertView != null && convertView.getTag() != null) {
            binding = (RegionAreaItemBinding) convertView.getTag();
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_region_area, parent, false);
            binding.getRoot().setTag(binding);
        }

        binding.setCategory(getItem(position).category);
        String rating = getItem(position).rating;
        // An empty rating skips parsing and leaves the rating at zero.
        binding.setRating(0f);
        // Zero is set before parsing so a recycled row never keeps the previous store's rating;
        // for example "4.5" becomes 4.5f.
        if (!TextUtils.isEmpty(rating)) {
            try {
                binding.setRating(Float.parseFloat(rating));
            } catch (NumberFormatException e) {
                // malformed rating is left at zero
            }
        }
        binding.setStoreName(getItem(position).name);
        // The price is appended as is after the per-person prefix, with no number formatting.
        binding.setPrice("人均¥" + getItem(position).price);
        QCImageLoader.loadImage(context, getItem(position).outdoorUrl, binding.ivImage);
        return binding.getRoot();
    }

    @Override
    public void notifyDataChanged(List<AglaiaStoreDetailModel> data, boolean flush) {
        // With flush=true the rows are replaced; with false new rows are appended. Null data adds
        // nothing, and the view is redrawn either way.
        if (flush) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }
}
