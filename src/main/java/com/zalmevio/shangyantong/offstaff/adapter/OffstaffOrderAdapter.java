/*
 * Holds off-staff orders for a list view and renders each one through an OffstaffOrderItemView.
 * Rows are appended page by page with addData, and clearData empties the list. Tapping a row opens
 * the detail screen with that row's order.
 */
package com.zalmevio.shangyantong.offstaff.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.offstaff.activity.OffstaffOrderDetailActivity;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;
import com.zalmevio.shangyantong.offstaff.view.OffstaffOrderItemView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OffstaffOrderAdapter extends BasicAdapter {
    private Context context;
    private List<OffstaffOrderModel> list;

    public OffstaffOrderAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * A null page is ignored and triggers no redraw; otherwise rows are appended after the
     * existing ones.
     */
    public void addData(List<OffstaffOrderModel> list) {
        if (list != null) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void clearData() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OffstaffOrderModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to OffstaffOrderItemView, since this adapter only ever
        // returns that type.
        OffstaffOrderItemView itemView = null;
        if (convertView == null) {
            itemView = new OffstaffOrderItemView(context);
        } else {
            itemView = (OffstaffOrderItemView) convertView;
        }
        final OffstaffOrderModel orderModel = getItem(position);
        itemView.setItemView(orderModel);

        // 最后一项的分割线不留左边距
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // Every divider is 1 px high with a 15 dp left inset. The margins are rebuilt on every
        // bind because views are recycled, so a view that was last earlier gets its inset back
        // when it shows another row.
        params.setMargins(ScreenUtils.dip2px(context, 15f), 0, 0, 0);
        if (position == getCount() - 1)
            params.setMargins(0, 0, 0, 0);
        itemView.lineView.setLayoutParams(params);

        // A new listener is attached on each bind, so a recycled view opens the order now at its
        // position, not the one it showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             //*** 进入详情页 ***
                Intent intent = new Intent(context,OffstaffOrderDetailActivity.class);
                intent.putExtra("model", orderModel);
                context.startActivity(intent);
            }
        });
        return itemView;
    }

}
