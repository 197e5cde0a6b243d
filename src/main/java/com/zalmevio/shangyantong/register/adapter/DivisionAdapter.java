/*
 * Supplies a list view with one text row per OrganizationModel, showing its title. Recycled rows
 * are reused: the row's TextView is stored as the view tag, so findViewById runs only when a row
 * is first inflated. Each bind then resets the text and layout params. The list is kept by
 * reference, so the adapter always reads whatever the caller's list currently holds.
 */
package com.zalmevio.shangyantong.register.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.register.model.OrganizationModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class DivisionAdapter extends BaseAdapter {
    private Context context;
    private List<OrganizationModel> organization;
    /**
     * Static, so it is shared by every instance. getView binds rows through a local variable
     * and does not assign it.
     */
    static TextView textView;

    public DivisionAdapter(Context context, List<OrganizationModel> company) {
        this.context = context;
        this.organization = company;

    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return organization.size();
    }

    @Override
    public Object getItem(int i) {
        return organization.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        if (view == null) {
            view = View.inflate(context, R.layout.item_select_city, null);
            textView = (TextView) view.findViewById(R.id.text_item_select_city);
            // The else branch depends on every recycled view coming from this branch with its
            // TextView already tagged.
            view.setTag(textView);
        } else {
            textView = (TextView) view.getTag();
        }
        OrganizationModel organizationModel = organization.get(i);
        textView.setText(organizationModel.title);
        // Params are set on every bind, so recycled and new rows end up with the same size. The
        // height comes from ScreenUtils.dip2px with 60 and the left margin from dip2px with 15.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dip2px(context, 60.0F));
        param.leftMargin = ScreenUtils.dip2px(context, 15.0F);
        textView.setLayoutParams(param);
        return view;
    }
}
