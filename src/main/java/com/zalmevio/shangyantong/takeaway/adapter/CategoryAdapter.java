/*
 * Supplies a list view with one row per ClassifyModel category, in the order of the list handed to
 * the constructor. Each row shows the category name. The entry whose status flag is set is
 * highlighted with accent text on a white background. A count badge appears only when the
 * category's count is nonzero. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.ClassifyModel;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CategoryAdapter extends BaseAdapter {

    /**
     * The caller's list reference is stored as is, so changes the caller makes to it appear once
     * the adapter is told the data changed.
     */
    private List<ClassifyModel> citys;
    private Context context;

    public CategoryAdapter(Context c, List<ClassifyModel> citys) {
        this.context = c;
        this.citys = citys;
    }

    @Override
    public int getCount() {
        // Both branches return the size, so an empty list gives 0 rows. The list must not be null,
        // because size() is called on it directly.
        if (citys.size() == 0) {
            return 0;
        } else {
            return citys.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its button and text view in the tag, and a
        // recycled row reads them back. Because rows are reused, every view must be bound again
        // below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu_classify, parent, false);
            viewHolder.btnCount = (Button) convertView.findViewById(R.id.btn_menu_classify_count);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_menu_classify_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ClassifyModel cityModel = citys.get(position);
        // A selected category gets accent text on white, and any other gets the default text on
        // the unselected background. Both branches set both colors, so a recycled row never keeps
        // the previous row's look.
        if (cityModel.isStatus()) {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_FE8019));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.text_color));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.category_false));
        }
        // A count of 0 hides the badge, while a count of 3 shows "3". Joining with "" passes a
        // string, because setText(int) would treat the number as a string resource id.
        if (cityModel.getCount() == 0) {
            viewHolder.btnCount.setVisibility(View.GONE);
        } else {
            viewHolder.btnCount.setVisibility(View.VISIBLE);
            viewHolder.btnCount.setText("" + cityModel.getCount());
        }
        viewHolder.tvName.setText(cityModel.getName());
        return convertView;
    }

    class ViewHolder {
        public Button btnCount;
        public TextView tvName;
    }
}
