/*
 * Lets Weex scripts drive page navigation and the title bar of the hosting QCActivity. push and
 * present open a URL for a result under request code SELECT_DATA and remember one JSCallback; pop
 * and dismiss finish the page and may hand back data, which onActivityResult on the opening page
 * parses and passes to that callback. Title bar methods attach click listeners that call JS
 * callbacks kept alive for repeated taps. Back presses go first to the callback from
 * setNavBarLeftItem and are then swallowed if the left item was removed.
 */
package com.zalmevio.weex.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.app.QCActivity;
import com.zalmevio.app.TitleBar;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.weex.R;
import com.zalmevio.weex.WXBaseActivity;
import com.zalmevio.widget.utils.ScreenUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class NavigatorModule extends WXModule {

    /**
     * Request code for pages opened here; onActivityResult ignores results under any other code.
     */
    public static final int SELECT_DATA = 2017;

    /**
     * Only the latest push or present callback is kept; opening a second page before the first
     * returns replaces it.
     */
    private JSCallback callback;

    /**
     * Set by setNavBarLeftItem; once set, back presses go to it instead of closing the page.
     */
    private JSCallback backCallback;

    @JSMethod(uiThread=true)
    public void push(String url, String data, JSCallback callback) {
        this.callback = callback;
        openUrl(url, data, 0);
    }

    @JSMethod(uiThread=true)
    public void pop(String data) {
        // pop finishes with style 3 and dismiss with style 4; the value is passed to
        // QCActivity.finish unchanged.
        close(data, 3);
    }

    @JSMethod(uiThread=true)
    public void present(String url, String data, JSCallback callback) {
        this.callback = callback;
        openUrl(url, data, 1);
    }

    @JSMethod(uiThread=true)
    public void dismiss(String data) {
        close(data, 4);
    }

    @JSMethod(uiThread=true)
    public void dismissAndPush(String result, String url, String data) {
        // The current page is finished with the result first, then the new page is opened from the
        // same activity.
        close(result, 4);
        openUrl(url, data, 0);
    }

    @JSMethod(uiThread=true)
    public void dismissAndPresent(String url, String data) {
        close(null, 4);
        openUrl(url, data, 1);
    }

    @JSMethod(uiThread=true)
    public void popAndPresent(String url, String data) {
        // The same data string is both returned as the result and passed to the new page.
        close(data, 3);
        openUrl(url, data, 1);
    }

    private void openUrl(String url, String data, int style) {
        // An empty URL opens nothing; the cast assumes the page is hosted by a QCActivity.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ((QCActivity) mWXSDKInstance.getContext()).startActivityForResult(url, data, SELECT_DATA, style);
    }
 
    private void close(String data, int style) {
        // Null, empty, "[]" and "{}" set no result, so the opening page sees the default cancelled
        // code and its callback is not invoked.
        if (!TextUtils.isEmpty(data) && !"[]".equals(data) && !"{}".equals(data)) {
            Intent intent = new Intent();
            intent.putExtra("data", data);
            ((QCActivity) mWXSDKInstance.getContext()).setResult(Activity.RESULT_OK, intent);
        }
        ((QCActivity) mWXSDKInstance.getContext()).finish(style);
    }

    @JSMethod(uiThread=true)
    public void setNavBarLeftItem(String param, final JSCallback callback){
        // Stored before parsing, so even an unknown or unparsable type still routes back presses
        // to this callback.
        backCallback = callback;
        String type = "";
        try{
            type = JSON.parseObject(param).getString("type");
        }catch (Exception e){
            //do nothing
        }
        if (getTitleBar() != null){
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backCallback.invokeAndKeepAlive(null);
                }
            };
            // Type is matched ignoring case; "cancel" and "done" use a text view with the matching
            // string, and any other type leaves the bar unchanged.
            if ("back".equalsIgnoreCase(type)){
                getTitleBar().setLeftView(listener);
            }else if ("close".equalsIgnoreCase(type)){
                getTitleBar().setLeftView(R.drawable.close, listener);
            }else if ("cancel".equalsIgnoreCase(type)){
                View leftView = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.titlebar_left_text, null);
                TextView cancelTextView = (TextView) leftView.findViewById(R.id.tv_title_left);
                cancelTextView.setText(R.string.cancel);
                getTitleBar().setCustomLeftView(leftView, listener);
            }else if ("done".equalsIgnoreCase(type)){
                View leftView = LayoutInflater.from(mWXSDKInstance.getContext()).inflate(R.layout.titlebar_left_text, null);
                TextView cancelTextView = (TextView) leftView.findViewById(R.id.tv_title_left);
                cancelTextView.setText(R.string.done);
                getTitleBar().setCustomLeftView(leftView, listener);
            }
        }
    }

    @JSMethod(uiThread=true)
    public void addNavBarRightItem(String param, final JSCallback callback){
        String tag = null;
        String title = null;
        String image = null;
        try {
            JSONObject jsObj = JSON.parseObject(param);
            tag = jsObj.getString("identifier");
            title = jsObj.getString("title");
            image = jsObj.getString("image");
        }catch (Exception e){
            //do nothing
        }
        // An item needs an identifier and either a title or an image.
        if (TextUtils.isEmpty(tag) || ( TextUtils.isEmpty(title) && TextUtils.isEmpty(image) )){
            return;
        }
        if (getTitleBar() != null){
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.invokeAndKeepAlive(null);
                }
            };
            // A title takes precedence; the image is used only when no title is given.
            if (!TextUtils.isEmpty(title)){
                getTitleBar().addRightViewItem(tag, title, listener);
            }else {
                Context context = mWXSDKInstance.getContext();
                ImageView imageView = new ImageView(context);
                // The image view is 44dp square with a 10dp left margin, converted to pixels for
                // the current screen.
                int left = ScreenUtils.dip2px(context, 10);
                int size = ScreenUtils.dip2px(context, 44);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(left, 0, 0, 0);
                imageView.setLayoutParams(params);
                getTitleBar().addRightViewItem(tag, imageView, listener);
                // The image is loaded after the view is added, into that same view.
                ImageLoader.loadImage(mWXSDKInstance.getContext(), image, imageView);
            }
        }
    }

    @JSMethod(uiThread=true)
    public void removeNavBarRightItem(String tag){
        if (getTitleBar() != null){
            // An empty tag removes every right item.
            if (TextUtils.isEmpty(tag)){
                getTitleBar().removeAllRightViewItem();
            }else {
                getTitleBar().removeRightViewItem(tag);
            }
        }
    }

    @JSMethod(uiThread=true)
    public void setNavBarTitle(String title){
        if (getTitleBar() != null){
            getTitleBar().setTitle(title);
        }
    }

    private TitleBar getTitleBar() {

        if (mWXSDKInstance.getContext() instanceof QCActivity){
            return ((QCActivity) mWXSDKInstance.getContext()).getTitleBar();
        }else {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, which close sets only for non-empty data.
        if (requestCode == SELECT_DATA && resultCode == -1){
            // 返回JSCallback
            if (callback != null && data != null){
                Object args = null;
                try {
                    String result = data.getStringExtra("data");
                    if (!TextUtils.isEmpty(result)) {
                        // The result is parsed by its first character: "[1,2]" becomes a
                        // JSONArray, "{"a":1}" a JSONObject, and anything else is passed as the
                        // raw string; an empty array or object leaves args null.
                        if (result.startsWith("[")) {
                            JSONArray jsArr = JSON.parseArray(result);
                            if (!jsArr.isEmpty()) {
                                args = jsArr;
                            }
                        }else if (result.startsWith("{")){
                            JSONObject jsObj = JSON.parseObject(result);
                            if (!jsObj.isEmpty()) {
                                args = jsObj;
                            }
                        }else{
                            args = result;
                        }
                    }
                }catch (Exception e){

                }
                // Parse errors and empty results invoke nothing; invoke, unlike
                // invokeAndKeepAlive, is a one-time call.
                if(args!=null) {
                    callback.invoke(args);
                }
            }
        }

    }

    /**
     * Set once the left item is removed and never cleared, so from then on back presses are
     * consumed.
     */
    private boolean isBack = false;
    @JSMethod(uiThread=true)
    public void removeNavBarLeftItem(){
        isBack = true;
        ((WXBaseActivity)mWXSDKInstance.getContext()).getTitleBar().setLeftView(-1, null);
    }

    /**
     * Returning true tells the caller the back press was handled; backCallback is checked before
     * isBack.
     */
    @Override
    public boolean onActivityBack() {
        if (backCallback != null){
            backCallback.invokeAndKeepAlive(null);
            return true;
        }
        if (isBack) return true;
        return false;
    }


}
