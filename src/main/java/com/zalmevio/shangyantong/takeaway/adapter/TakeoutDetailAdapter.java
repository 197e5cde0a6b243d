/*
 * Shows the menu lines of an order in a ListView, one row for each item of the list passed to the
 * constructor, with the item's name, count and formatted price. getView keeps each row's TextViews
 * in a ViewHolder stored as the view's tag and refills them from the model at that position.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderMenuListModel;

import java.text.DecimalFormat;
import java.util.List;

public class TakeoutDetailAdapter extends BaseAdapter {

    private List<TakeoutOrderMenuListModel> lists;
    private Context context;

    public TakeoutDetailAdapter(Context context, List<TakeoutOrderMenuListModel> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Groups integer digits in threes and keeps at most two decimals with no trailing zeros:
     * 1234.5 prints as "1,234.5" and 12.0 as "12".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("####,###,###.##");

    @Override
    public int getCount() {
        if (lists == null) {
            return 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_takeoutdetil, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.countText = (TextView) convertView.findViewById(R.id.text_count);
            holder.moneyText = (TextView) convertView.findViewById(R.id.text_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TakeoutOrderMenuListModel menuModel = lists.get(position);
        holder.nameText.setText(menuModel.menuName);
        // A count of 0 leaves the count cell empty rather than showing zero followed by the unit.
        if (menuModel.count == 0) {
            holder.countText.setText("");
        } else {
            holder.countText.setText(menuModel.count + "\u4efd");
        }
        // price is held as a string; a null or non-numeric value makes parseDouble throw, and the
        // row cannot be drawn.
        double price = Double.parseDouble(menuModel.price);
        holder.moneyText.setText(decimalFormat.format(price) + "\u5143");

        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView countText;
        TextView moneyText;
    }
}
