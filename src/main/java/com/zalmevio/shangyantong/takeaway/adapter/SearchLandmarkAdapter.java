/*
 * Lists landmark search results, each row showing an address and a title with a one-pixel divider
 * below. setData replaces the results wholesale but does not redraw, so the caller must notify the
 * adapter afterwards. Each row holder gets its fields through ButterKnife injection and is
 * recycled through the view tag.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.takeaway.model.LandmarkModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class SearchLandmarkAdapter extends BasicAdapter {

    /**
     * Null until setData is called, and getCount treats null as zero rows.
     */
    private List<LandmarkModel> list;
    private Context context;

    public SearchLandmarkAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LandmarkModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public LandmarkModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.search_landmark_itme, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row text is bound on every call, so a recycled row never keeps the previous result.
        viewHolder.setDate(getItem(position));

        // New params are built on each bind with a height of 1 pixel and full width, so a recycled
        // row loses its old margins. Every row except the last is indented 15dp and uses the
        // regular line color. The last row spans the full width in the border color. With 3
        // results, rows 0 and 1 are indented and row 2 runs full width.
        LinearLayout.LayoutParams homepageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
        if(position+1 != getCount()){

            homepageParams.setMargins(ScreenUtils.dip2px(context,15),0,0,0);
            viewHolder.lineView.setBackgroundResource(R.color.line_color);
        }else{
            viewHolder.lineView.setBackgroundResource(R.color.border_line_color);
            homepageParams.setMargins(0,0,0,0);
        }
        viewHolder.lineView.setLayoutParams(homepageParams);
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.search_landmark_address_text)
        TextView addressText;
        @InjectView(R.id.search_landmark_landmark_text)
        TextView landmarkText;
        @InjectView(R.id.search_landmark_line_view)
        View lineView;

        /**
         * Fills the three annotated fields from the row view, and setDate needs them to be set.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
        public void setDate(LandmarkModel model) {
            addressText.setText(model.address);
            landmarkText.setText(model.title);
        }
    }
}
