/*
 * An adapter for the messages of one type, fed by the load-refresh framework and replacing or
 * appending pages the same way as the category adapter. getView binds title, time, badge, content
 * and icon. A tap asks QCMessageManager to remove the message's badge and also zeroes it locally,
 * then routes the scheme. Links to the weex aglaia detail page become a native
 * AglaiaStoreDetailActivity launch, and any other scheme goes through BasicActivity.startActivity.
 */
package com.zalmevio.shangyantong.messagecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.mvp.loadrefresh.LoadRefreshAdapter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCMessageManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.ItemMessageListBinding;
import com.zalmevio.shangyantong.messagecenter.model.MessageModel;
import com.zalmevio.shangyantong.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter implements LoadRefreshAdapter<List<MessageModel>> {

    private List<MessageModel> list = new ArrayList<>();
    private Context context;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataChanged(List<MessageModel> models, boolean isRefresh) {
        // A refresh empties the list before models is checked for null, so a null refresh leaves
        // the list empty without a redraw.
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
        // The id is just the position, so it changes when rows are inserted before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemMessageListBinding binding;
        // Holder pattern: the new root becomes convertView and its tag keeps the binding for
        // reuse.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_message_list, parent, false);

            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemMessageListBinding) convertView.getTag();
        }
        binding.setMessageTitle(getItem(position).title);
        binding.setMessageTime(getItem(position).time);
        binding.dvMessage.setBadgeModel(getItem(position).badge);
        binding.setMessageContent(getItem(position).content);
        binding.ivMessageIcon.setImageUrl(getItem(position).icon);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageModel model = getItem(position);
                if (model == null || TextUtils.isEmpty(model.scheme)) {
                    return;
                }
                // The badge request needs both messageType and messageId; if either is empty, only
                // the local count is reset.
                if (!TextUtils.isEmpty(model.messageType) && !TextUtils.isEmpty(model.messageId)) {
                    QCMessageManager.getInstance().removeBadgeRequest(model.messageType, model.messageId);
                }
                getItem(position).badge.count = 0;
                notifyDataSetChanged();
                if (Uri.decode(model.scheme).startsWith(QCVersionManager.getInstance().getSchemeValue() + "://weex?url=aglaia/aglaiaDetails.weex.js")) {
                    // getQueryParameter returns the url value decoded. sourceId and isAglaia are
                    // then read from that inner url's own query and sent as String extras, either
                    // of which may be null.
                    String url = Uri.parse(model.scheme).getQueryParameter("url");
                    String sourceId = (String) StringUtils.getParameters(url).get("sourceId");
                    String isAglaia = (String) StringUtils.getParameters(url).get("isAglaia");
                    Intent intent = new Intent(context, AglaiaStoreDetailActivity.class);
                    intent.putExtra("sourceId", sourceId);
                    intent.putExtra("isAglaia", isAglaia);
                    context.startActivity(intent);
                } else {
                    ((BasicActivity) context).startActivity(model.scheme);
                }

            }
        });
        // convertView is either the reused view or, on first use, the new binding root set above.
        return convertView;
    }
}
