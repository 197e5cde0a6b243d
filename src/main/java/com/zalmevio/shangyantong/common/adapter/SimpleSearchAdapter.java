/*
 * Backs a list of SimpleModel rows drawn in three styles chosen by titleId: "-1" gives a section
 * header, "-2" a centred text row, and anything else a left-aligned row. setList and clearList
 * replace the adapter's own list and refresh the view. getView reuses the ItemView holder kept in
 * a row's tag and sets each row's divider indent from its position.
 */
package com.zalmevio.shangyantong.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleSearchAdapter extends BasicAdapter {

    /**
     * The adapter's own list: setList copies the caller's entries into it, so later changes to the
     * caller's list are not seen, while getList returns this live list.
     */
    private List<SimpleModel> list = new ArrayList<>();

    private Context context;


    public SimpleSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument just empties the list.
     */
    public void setList(List<SimpleModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<SimpleModel> getList() {
        return this.list;
    }

    public void clearList() {
        this.list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public SimpleModel getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * titleId is compared with equals, so a row whose titleId is null throws here.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position).titleId.equals("-1")) {
            return 0;
        }
        if (getItem(position).titleId.equals("-2")) {
            return 1;
        }
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header rows are inflated fresh each time and never tagged with a holder, so a recycled
        // header fails the instanceof check below and is replaced by a text row.
        if (getItemViewType(position) == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_list_section, parent, false);
            ((TextView) convertView.findViewById(R.id.section_name)).setText(getItem(position).title);
            return convertView;
        }

        ItemView holder;
        if (convertView != null && convertView.getTag() instanceof ItemView) {
            holder = (ItemView) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_select_city, null);
            holder = new ItemView(convertView);
            convertView.setTag(holder);
        }

        SimpleModel searchModel = getItem(position);
        if (getItemViewType(position) == 1) {
            holder.textView.setGravity(Gravity.CENTER);
        } else {
            holder.textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        holder.textView.setText(searchModel.title);

        //设置线条样式
        holder.lineView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int marginLength = 0;
        // The last row's divider is not indented, and every other row's starts 15dp in; with 5
        // items, position 4 gets 0 and positions 0 to 3 get 15dp.
        if (position + 1 == getCount()) {
            marginLength = 0;
        } else {
            marginLength = 15;
        }
        param.setMargins(ScreenUtils.dip2px(context, marginLength), 0, 0, 0);
        holder.lineView.setLayoutParams(param);

        return convertView;
    }


    /**
     * An inner, non-static class, so it can read the adapter's context when sizing the text.
     */
    public class ItemView {
        @InjectView(R.id.text_item_select_city)
        TextView textView;

        @InjectView(R.id.line_view)
        View lineView;

        /**
         * After binding, fixes the text at 45dp tall with a 15dp left margin and 16sp size,
         * replacing the layout's own params.
         */
        public ItemView(View view) {
            ButterKnife.inject(this, view);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 45));
            param.leftMargin = ScreenUtils.dip2px(context, 15);
            textView.setLayoutParams(param);
            textView.setTextSize(16);
        }

    }

}
