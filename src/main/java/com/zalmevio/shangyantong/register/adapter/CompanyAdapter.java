/*
 * Shows a list of OrganizationSubModel as item_select_city rows holding each entry's title.
 * Instead of a holder class, the row's TextView is cached as the view tag. getCount treats a null
 * list as empty, while getItem and getView index the list directly.
 */
package com.zalmevio.shangyantong.register.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.register.model.OrganizationSubModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

/**
 * Lists companies (sub-organizations) by title, in the same rows as DivisionAdapter.
 */
public class CompanyAdapter extends BaseAdapter {
    private Context context;
    private List<OrganizationSubModel> company;

    public CompanyAdapter(Context context, List<OrganizationSubModel> company) {
        this.context = context;
        this.company = company;
    }

    @Override
    public int getCount() {
        return company == null ? 0 : company.size();
    }

    @Override
    public Object getItem(int i) {
        return company.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        if (view == null) {
            // Inflated with no parent, so the TextView's size comes from the params set below.
            view = View.inflate(context, R.layout.item_select_city, null);
            textView = (TextView) view.findViewById(R.id.text_item_select_city);
            view.setTag(textView);
        } else {
            // A recycled row reuses its cached TextView, so the lookup runs once per row.
            textView = (TextView) view.getTag();
        }
        textView.setText(company.get(i).title);
        // Same row size as DivisionAdapter: 60 dp high, text inset 15 dp.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(context, 60.0F));
        param.leftMargin = ScreenUtils.dip2px(context, 15.0F);
        textView.setLayoutParams(param);
        return view;
    }
}
