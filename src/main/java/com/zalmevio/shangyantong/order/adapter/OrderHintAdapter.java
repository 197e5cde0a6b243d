/*
 * Renders a list of hint entries, each with a title, a content text and a dot marker, through data
 * binding. The list is held by the reference given to the constructor, so changes made to it by
 * the caller show up after the next redraw.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.OrderHintBinding;
import com.zalmevio.shangyantong.order.model.OrderHintModel;

import java.util.List;

public class OrderHintAdapter extends BaseAdapter {

    Context context;
    private List<OrderHintModel> list;

    public OrderHintAdapter(Context context, List<OrderHintModel> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderHintModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHintBinding binding;
        if (convertView == null) {
            // New rows are inflated from the item layout, while recycled rows are only re-bound,
            // which avoids inflating again.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_order_hint, parent, false);
        } else {
            binding = DataBindingUtil.bind(convertView);
        }

        binding.setTitle(getItem(position).title);
        binding.setContent(getItem(position).content);
        // The dot is hidden only for the first row, only when its title is empty, and only when
        // the version manager reports isSytLilly. It is set back to VISIBLE otherwise because a
        // recycled row may still carry the hidden state.
        if (TextUtils.isEmpty(getItem(position).title) && position == 0 && QCVersionManager.getInstance().isSytLilly()) {
            binding.ivDot.setVisibility(View.GONE);
        } else {
            binding.ivDot.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }
}
