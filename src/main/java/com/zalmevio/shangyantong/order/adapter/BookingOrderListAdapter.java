/*
 * Backs a list view of booking orders. A load/refresh controller pushes pages of order models in
 * through notifyDataChanged, and getView renders each one as an order item row. Each row's divider
 * line depends on its position. Tapping a row opens the order detail screen, with that row's model
 * passed under the "model" extra.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.widget.OrderItemView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingOrderListAdapter extends BaseAdapter implements LoadRefreshAdapter<List<OrderDetailModel>> {
    private Context context;
    private List<OrderDetailModel> list = new ArrayList<>();

    public BookingOrderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataChanged(List<OrderDetailModel> list, boolean isClean) {
        if (isClean) {
            this.list.clear();
        }
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the backing list without calling notifyDataSetChanged, so the list view keeps its
     * old rows until a later notify.
     */
    public void dataClear() {
        list.clear();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an OrderItemView; any other view is replaced by
        // a fresh one.
        if (convertView == null || !(convertView instanceof OrderItemView)) {
            convertView = new OrderItemView(context);
        }
        final OrderDetailModel model = list.get(position);
        OrderItemView orderItemView = (OrderItemView) convertView;
        orderItemView.setOrderItemView(model);

        // The divider is one pixel high and indented 15dp on the left. The last row has no
        // margins, so its line spans the full width: with three rows, only position 2 gets zero
        // margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(ScreenUtils.dip2px(context, 15.0F), 0, 0, 0);
        if (position == getCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        orderItemView.lineView.setLayoutParams(layoutParams);
        // The listener is set again on every bind so that it captures this position's model, not
        // the model the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("model", model);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
