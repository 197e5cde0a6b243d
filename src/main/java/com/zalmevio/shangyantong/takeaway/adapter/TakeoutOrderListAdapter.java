/*
 * Lists takeout orders in a ListView, holding the orders loaded so far and a total count, both set
 * through setDate. While fewer orders are loaded than total, getCount adds one row after the last
 * order, and getView hands that row to the inherited getListView. Each order row is filled by
 * setItem from the order's type, store, status, delivery time and amount, and tapping it opens
 * TakeoutOrderDetailActivity with the order's oid.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderListModel;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.shangyantong.text.OrderStatus;
import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TakeoutOrderListAdapter extends BasicAdapter {

    private Context context;
    /**
     * Starts empty rather than null, so getCount and getView work before setDate is first called.
     */
    private List<TakeoutOrderListModel.TakeoutOrderModel> lists = new ArrayList<TakeoutOrderListModel.TakeoutOrderModel>();
    private int total;

    public TakeoutOrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null newLists keeps the previous orders while total is still replaced, so the extra row
     * can appear or vanish without the orders changing.
     */
    public void setDate(List<TakeoutOrderListModel.TakeoutOrderModel> newLists, int total) {
        if (newLists != null) {
            this.lists = newLists;
        }
        this.total = total;
    }

    @Override
    public int getCount() {
        // Example: 20 orders loaded with total 45 gives 21 rows, the last being the extra row;
        // once 45 are loaded the count is 45.
        if (lists.size() < total) {
            return lists.size() + 1;
        } else {
            return lists.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position lists.size() exists only when the extra row is counted, and this check sends it
        // away before lists.get would go out of range.
        if (position == lists.size()) {
            return getListView(parent, convertView, null);
        }
        ViewHolder holder;
        // A recycled view is reused only if its tag is a ViewHolder, so a view that came from the
        // extra row is inflated afresh rather than cast.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_takeoutorder_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TakeoutOrderListModel.TakeoutOrderModel info = lists.get(position);
        setItem(holder, info);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
        // getCount includes the extra row, so only when no extra row follows does the last order's
        // divider go full width; with 20 of 45 loaded, order 19 keeps the 15 dp inset.
        if (position == getCount() - 1) {
            params.setMargins(0, 0, 0, 0);
        }
        holder.lienView.setLayoutParams(params);
        // Setting the listener on each bind replaces the one a recycled row carried, and the final
        // info makes it open the order shown now.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TakeoutOrderDetailActivity.class);
                intent.putExtra("oid", info.oid);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private void setItem(ViewHolder holder, TakeoutOrderListModel.TakeoutOrderModel info) {
        // Type 1 hides the agent label and type 2 shows it; any other value leaves the visibility
        // the recycled view already had.
        if (info.orderType == 1) {
            holder.agentOrderText.setVisibility(View.GONE);
        } else if (info.orderType == 2) {
            holder.agentOrderText.setVisibility(View.VISIBLE);
        }
        holder.storeNameText.setText(info.storeName);
        holder.orderStatusText.setText(info.orderTitle);
        // The time block is hidden only when date and clock are both empty; if either is present
        // the block shows and both fields are set.
        if (TextUtils.isEmpty(info.deliveryDate) && TextUtils.isEmpty(info.deliveryClock)) {
            holder.timeLayout.setVisibility(View.GONE);
        } else {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.dateText.setText(DateUtils.dateFormat(info.deliveryDate, DateUtils.FORMAT_DAY_LINE, DateUtils.FORMAT_MONTH_DAY_ZH));
            holder.weekText.setText(info.deliveryClock);
        }
        if (!TextUtils.isEmpty(info.money)) {
            holder.orderPriceText.setText(info.money + "\u5143");
        } else {
            holder.orderPriceText.setText("");
        }

        // The status image and text colour come from one resource chosen by orderState, while the
        // status text itself comes from orderTitle.
        OrderStatus.Resource resource = OrderStatus.getTakeawayOrderStatusResource(info.orderState);
        holder.orderStatusImage.setImageResource(resource.image);
        holder.orderStatusText.setTextColor(context.getResources().getColorStateList(resource.textColor));
    }

    class ViewHolder {
        TextView storeNameText;
        ImageView orderStatusImage;
        TextView orderStatusText;
        TextView orderPriceText;
        TextView dateText;
        TextView weekText;
        RelativeLayout timeLayout;
        TextView agentOrderText;
        View lienView;

        public ViewHolder(View view) {
            storeNameText = (TextView) view.findViewById(R.id.txt_store_name);
            orderStatusImage = (ImageView) view.findViewById(R.id.img_order_status);
            orderStatusText = (TextView) view.findViewById(R.id.txt_order_status_message);
            orderPriceText = (TextView) view.findViewById(R.id.txt_order_pay);
            dateText = (TextView) view.findViewById(R.id.txt_yuyue_data);
            weekText = (TextView) view.findViewById(R.id.txt_yuyue_time);
            timeLayout = (RelativeLayout) view.findViewById(R.id.rel_item_reservationt_ime);
            agentOrderText = (TextView) view.findViewById(R.id.agent_order_text);
            lienView = view.findViewById(R.id.takeaway_list_lien);
        }

    }
}
