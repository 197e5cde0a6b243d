/*
 * Extends the navigator module with app-specific title bar and navigation actions for Weex pages.
 * addNavBarRightItem builds a titled badge item, and setNavBarLeftItem installs a left button
 * chosen by type. Both send taps back to JavaScript with invokeAndKeepAlive, so one callback
 * serves repeated taps. The callback from setNavBarLeftItem is also stored in backCallback, which
 * onActivityBack uses to take over the system back press. Several methods cast the instance
 * context to WeexActivity and so assume the page runs inside one.
 */
package com.zalmevio.shangyantong.weex.module;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.app.QCActivity;
import com.zalmevio.app.TitleBar;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.model.BadgeModel;
import com.zalmevio.shangyantong.databinding.TitleBarRightItemBinding;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.weex.module.NavigatorModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class SYTNavigatorModule extends NavigatorModule {


    /**
     * The target is the current scheme value followed by "://main"; the null and the 3 are passed
     * unchanged to WeexActivity.startActivity.
     */
    @JSMethod
    public void popToRoot(){
        ((WeexActivity) mWXSDKInstance.getContext()).startActivity(QCVersionManager.getInstance().getSchemeValue() + "://main", null, 3);

    }

    @JSMethod(uiThread = true)
    public void pushWithoutAnimation(String url, String data, JSCallback callback) {
       // Delegates to push with the same arguments; no animation setting is changed here.
       push(url, data, callback);
    }

    @Override
    @JSMethod
    public void addNavBarRightItem(String params, final JSCallback jsCallback) {
        // params must be valid JSON, because a parse failure is not caught in this method.
        JSONObject param = JSON.parseObject(params);

        String badge = param.getString("count");
        String type = param.getString("type");

        String identifier = param.getString("identifier");
        String title = param.getString("title");
        int badgeCount;

        // A missing or empty count gives a badge count of 0, and a non-numeric count throws
        // NumberFormatException.
        if (StringUtils.isEmpty(badge)) {
            badgeCount = 0;
        } else {
            badgeCount = Integer.parseInt(badge);
        }

        // The layout is inflated with no parent, and its root view is handed to the title bar
        // below under the given identifier.
        TitleBarRightItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mWXSDKInstance.getContext()),
                R.layout.title_bar_right_item, null, false);

        BadgeModel badgeModel = new BadgeModel();
        badgeModel.type = type;
        badgeModel.count = badgeCount;

        binding.ivHomeMessage.setText(title);

        BadgeView dotView = binding.dotView;
        dotView.setBadgeModel(badgeModel);

        WeexActivity activity = ((WeexActivity) mWXSDKInstance.getContext());
        activity.getTitleBar().addRightViewItem(identifier, binding.getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invokeAndKeepAlive keeps the callback usable, so every tap reaches JavaScript
                // rather than only the first.
                jsCallback.invokeAndKeepAlive(null);
            }
        });
    }

    @JSMethod
    public void pushPhone(String params) {
        // params is used as the phone number. ACTION_DIAL opens the dialer with that number filled
        // in and does not place the call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @Override
    @JSMethod(uiThread = true)
    public void setNavBarLeftItem(String params, final JSCallback jsCallback) {
        // The callback is stored before parsing, so even an unknown or unparsable type makes back
        // presses go to it through onActivityBack.
        backCallback = jsCallback;
        String itemType = "";
        // Parse errors are swallowed and leave itemType empty, which matches no branch below, so
        // no view is changed.
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            itemType = jsonObject.getString("type");
        }catch (Exception e){
        }

        if (getTitleBar() != null) {

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backCallback.invokeAndKeepAlive(null);
                }
            };

            // Types are matched case-insensitively. "back" calls setLeftView with only the
            // listener, "close" uses the close drawable, and "cancel" and "done" install a text
            // view showing the matching string; any other type installs nothing.
            if ("back".equalsIgnoreCase(itemType)) {
                this.getTitleBar().setLeftView(listener);
            } else if ("close".equalsIgnoreCase(itemType)) {
                this.getTitleBar().setLeftView(R.drawable.close, listener);
            } else if ("cancel".equalsIgnoreCase(itemType)) {
                View cancelView = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.titlebar_left_text, null);
                TextView leftTextView = ((TextView) cancelView.findViewById(R.id.tv_title_left));
                leftTextView.setText(R.string.cancel);

                this.getTitleBar().setCustomLeftView(cancelView, listener);
            } else if ("done".equalsIgnoreCase(itemType)) {
                View cancelView = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.titlebar_left_text, null);
                TextView leftTextView = ((TextView) cancelView.findViewById(R.id.tv_title_left));
                leftTextView.setText(R.string.done);

                this.getTitleBar().setCustomLeftView(cancelView, listener);
            }
        }
    }

    /**
     * Returns null when the context is not a QCActivity, which makes setNavBarLeftItem skip the
     * view change.
     */
    protected TitleBar getTitleBar() {
        if (mWXSDKInstance.getContext() instanceof QCActivity) {
            return ((QCActivity) mWXSDKInstance.getContext()).getTitleBar();
        }
        return null;
    }

    private JSCallback backCallback;
    @Override
    public boolean onActivityBack() {
        // Once a left-item callback has been set, every back press is reported to JavaScript and
        // consumed by returning true. Without one, the base module's handling applies.
        if (backCallback != null) {
            this.backCallback.invokeAndKeepAlive(null);
            return true;
        }
        return super.onActivityBack();
    }



}
