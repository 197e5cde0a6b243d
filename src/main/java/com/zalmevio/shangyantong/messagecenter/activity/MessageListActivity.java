/*
 * A screen that lists messages through a LoadRefreshListView, in one of two modes chosen by the
 * launching URI. With no message_type query parameter it shows the message categories; otherwise
 * it shows that type's messages under the given title. A receiver registered in onCreate reloads
 * the list whenever a badge-update broadcast arrives. onDestroy shuts down the list, unregisters
 * the receiver and calls QCMessageManager.removeBadgeRequest for the type shown.
 */
package com.zalmevio.shangyantong.messagecenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.app.loadrefresh.LoadRefreshListView;
import com.zalmevio.shangyantong.common.QCMessageManager;
import com.zalmevio.shangyantong.databinding.ActivityMessageListBinding;
import com.zalmevio.shangyantong.messagecenter.adapter.MessageCategoryListAdapter;
import com.zalmevio.shangyantong.messagecenter.adapter.MessageListAdapter;
import com.zalmevio.shangyantong.messagecenter.datesource.MessageListDataSource;
import com.zalmevio.shangyantong.utils.BroadcastAction;

public class MessageListActivity extends BasicActivity {

    private LoadRefreshListView loadRefreshListView;
    private ActivityMessageListBinding binding;

    /**
     * Null or empty means category mode; the value is passed unchanged to MessageListDataSource.
     */
    private String messageType = null;
    private String title = null;
    /**
     * The page tag returned by initTag, chosen together with the title below.
     */
    private String tag;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastAction.MESSAGE_BADGE_UPDATE)) {
                // Reloads the list so that changed badge counts are shown.
                loadRefreshListView.refresh();
            }
        }
    };

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.MESSAGE_BADGE_UPDATE);
        registerReceiver(broadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_list);
        registerBroadcastReceiver();

        Uri data = getIntent().getData();
        if (data != null) {
            messageType = data.getQueryParameter("message_type");
            title = data.getQueryParameter("title");
            tag = "app_page_message_detaillist";
        }
        // An empty title falls back to the message-centre title and tag even when the URI gave a
        // message_type. So the detail-list tag stays only when the URI also carries a title.
        if (TextUtils.isEmpty(title)) {
            title = "消息中心";
            tag = "app_page_messagecenter";
        }

        getTitleBar().setTitle(title);
        initLoadingView(binding.loadingView);
        loadRefreshListView = new LoadRefreshListView(this, binding.loadingView, binding.lvMessageList);
        loadRefreshListView.setDataSource(new MessageListDataSource(getApiService(), messageType));
        // The adapter must match the data source's mode: the category adapter when there is no
        // type, the single-message adapter otherwise.
        if (TextUtils.isEmpty(messageType)) {
            loadRefreshListView.setAdapter(new MessageCategoryListAdapter(this));
        }else {
            loadRefreshListView.setAdapter(new MessageListAdapter(this));
        }

        // Icon and text shown when a load returns no messages.
        loadRefreshListView.setLoadingEmptyMessage(R.drawable.icon_message, "您当前暂未收到消息");
        loadRefreshListView.refresh();
    }

    @Override
    public String initTag() {
        return tag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadRefreshListView.destroy();
        unregisterReceiver(broadcastReceiver);
        // In category mode messageType is null here.
        QCMessageManager.getInstance().removeBadgeRequest(messageType);
    }
}
