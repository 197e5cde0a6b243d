/*
 * An adapter for the category list. notifyDataChanged takes pages from the load-refresh framework,
 * replacing the contents on refresh and appending them otherwise. getView binds each category's
 * title, content, icon and badge through data binding. Tapping a category sets its badge to zero
 * locally and opens its scheme with message_type and title appended, the same parameter names
 * MessageListActivity reads from its launch URI.
 */
package com.zalmevio.shangyantong.messagecenter.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.databinding.ItemMessageCategoryBinding;
import com.zalmevio.shangyantong.messagecenter.model.MessageModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageCategoryListAdapter extends BaseAdapter implements LoadRefreshAdapter<List<MessageModel>> {
    private List<MessageModel> list = new ArrayList<>();
    private Context context;

    public MessageCategoryListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataChanged(List<MessageModel> models, boolean isRefresh) {
        // The clear comes before the null check, so a refresh with null models empties the list
        // without calling notifyDataSetChanged.
        if (isRefresh) {
            list.clear();
        }
        if (models == null) {
            return;
        }

        list.addAll(models);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MessageModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemMessageCategoryBinding binding;
        // Holder pattern: the binding is stored as the root's tag and read back when a view is
        // reused.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_message_category, parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemMessageCategoryBinding) convertView.getTag();
        }
        binding.setMessageTitle(getItem(position).title);
        binding.setMessageContent(getItem(position).content);
        binding.ivMessageCategoryIcon.setImageUrl(getItem(position).icon);
        binding.dvMessageCategory.setBadgeModel(getItem(position).badge);

        // The divider is 1 px tall (LayoutParams sizes are in pixels) and inset 15dp from the
        // left. Under the last row it spans the full width; for example, with 4 items only
        // position 3 gets zero margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(ScreenUtils.dip2px(context,15), 0, 0, 0);
        if (getCount() == position + 1) {
            params.setMargins(0, 0, 0, 0);
        }

        binding.vBottomLine.setLayoutParams(params);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageModel model = getItem(position);
                if (model == null || TextUtils.isEmpty(model.scheme)) {
                    return;
                }
                // The count is cleared in memory and the list redrawn before the new page opens,
                // so the badge is gone when the user comes back.
                getItem(position).badge.count = 0;
                notifyDataSetChanged();
                String separator = model.scheme.contains("?") ? "&" : "?";
                ((BasicActivity)context).startActivity(model.scheme + separator + "message_type=" + Uri.encode(String.valueOf(model.messageType)) + "&title=" + Uri.encode(model.title));
            }
        });
        return binding.getRoot();
    }
}
