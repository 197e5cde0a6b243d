/*
 * Adapter for NoticeModel entries in a discount message dialog. Each row shows a title, an icon
 * loaded from a URL, and the content text with attachInfo appended when that is present.
 * ButterKnife fills the ViewHolder fields through the generated injector once per inflated row,
 * and the holder is reused through the view tag.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.List;

public class DiscountMessageDialogAdapter extends BasicAdapter {

    /**
     * Held by reference and may be null, in which case getCount reports 0.
     */
    private List<NoticeModel> noticeList;
    private Context context;
    private LayoutInflater inflater;

    public DiscountMessageDialogAdapter(Context ctx, List<NoticeModel> list) {
        context = ctx;
        noticeList = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return noticeList != null ? noticeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return noticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, so the row is not attached here. A fresh ViewHolder binds
            // its views once and is stored as the tag for later reuse.
            convertView = inflater.inflate(R.layout.dialog_discount_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NoticeModel model = noticeList.get(position);
        // A null model leaves the recycled row showing its previous contents.
        if (model != null) {
            holder.describeTitle.setText(model.title);
            holder.imgUrl.setImageUrl(model.iconUrl);
            // The two strings are joined with no separator: content "A" with attachInfo "B" shows
            // "AB". An empty attachInfo shows the content alone.
            if (!TextUtils.isEmpty(model.attachInfo)) {
                holder.describeContent.setText(model.content + model.attachInfo);
            } else {
                holder.describeContent.setText(model.content);
            }
        }

        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.describe_title)
        TextView describeTitle;
        @InjectView(R.id.img_url)
        NetworkImageView imgUrl;
        @InjectView(R.id.describe_content)
        TextView describeContent;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
