package com.zalmevio.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.utils.ActivityAnimationStyle;

/**
 * Base activity. It has a title bar (made by initTitleBar in onCreate and shown above the
 * content once setContentView is called), opens in-app links such as
 * {@code jnj://web?url=...} and plays the page transitions of ActivityAnimationStyle.
 * <p>
 * An in-app link is started as an ACTION_VIEW intent for the link, limited to this app's package
 * (http and https links are left to the system). params, when given, go with it as the string
 * extra "data": a String as is, anything else as its JSON.
 */
public class QCActivity extends FragmentActivity {

    private static final String ACTION_WRITE_PERMISSION = "com.zalmevio.columbus.action.WRITE_PERMISSION";

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar replaces the window's own title or action bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        titleBar = initTitleBar();
    }

    /**
     * Makes this page's title bar; the default is the normal bar.
     */
    protected TitleBar initTitleBar() {
        return new TitleBar(this, TitleBar.STYLE_NORMAL);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public ApiService getApiService() {
        return QCApplication.getInstance().getApiService();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        attachTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        attachTitleBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        attachTitleBar();
    }

    /**
     * Puts the bar above the window's content frame (not inside it, so the content frame keeps
     * holding only the page's own layout).
     */
    private void attachTitleBar() {
        if (titleBar == null || titleBar.getTitleStyle() == TitleBar.STYLE_NONE) {
            return;
        }
        View barView = titleBar.getView();
        if (barView.getParent() != null) {
            return;
        }
        // The bar's own height: inflated without a parent it has no layout params, and a
        // RelativeLayout measured with wrap_content would take all the height its centred and
        // match_parent children ask for.
        int barHeight = getResources().getDimensionPixelSize(R.dimen.qc_title_bar_height);
        View content = findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        if (parent instanceof LinearLayout && ((LinearLayout) parent).getOrientation() == LinearLayout.VERTICAL) {
            parent.addView(barView, index, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        } else {
            ViewGroup.LayoutParams contentParams = content.getLayoutParams();
            parent.removeViewAt(index);
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(barView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            parent.addView(column, index, contentParams);
        }
    }

    /**
     * Opens an in-app link with the default push transition.
     */
    public void startActivity(String url) {
        startActivity(url, null, ActivityAnimationStyle.STYLE_SLIDE_IN);
    }

    /**
     * Opens an in-app link, passing params as the "data" extra, with the given transition.
     */
    public void startActivity(String url, Object params, int animationStyle) {
        startActivity(createIntent(url, params), animationStyle);
    }

    public void startActivity(Intent intent, int animationStyle) {
        super.startActivity(intent);
        overrideTransition(animationStyle);
    }

    /**
     * Opens an in-app link for a result, passing params as the "data" extra.
     */
    public void startActivityForResult(String url, Object params, int requestCode, int animationStyle) {
        startActivityForResult(createIntent(url, params), requestCode, animationStyle);
    }

    public void startActivityForResult(Intent intent, int requestCode, int animationStyle) {
        super.startActivityForResult(intent, requestCode);
        overrideTransition(animationStyle);
    }

    /**
     * Finishes with the given transition.
     */
    public void finish(int animationStyle) {
        finish();
        overrideTransition(animationStyle);
    }

    /**
     * Tells the Weex cache (WXApplication) whether storage may be written now: hot-update
     * modules are downloaded only with that permission, so a grant starts the update again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                Intent intent = new Intent(ACTION_WRITE_PERMISSION);
                intent.setPackage(getPackageName());
                intent.putExtra("isGranted", grantResults[i] == PackageManager.PERMISSION_GRANTED);
                sendBroadcast(intent);
            }
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the focused view.
     */
    public void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (focus != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    protected Intent createIntent(String url, Object params) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            intent.setPackage(getPackageName());
        }
        if (params != null) {
            intent.putExtra("data", params instanceof String ? (String) params : GsonConverter.toJson(params));
        }
        return intent;
    }

    /**
     * Plays the transition of an ActivityAnimationStyle value; unknown values play none.
     */
    protected void overrideTransition(int animationStyle) {
        switch (animationStyle) {
            case ActivityAnimationStyle.STYLE_SLIDE_IN:
            case ActivityAnimationStyle.STYLE_RIGHT_SLIDE_OUT:
                overridePendingTransition(R.anim.qc_slide_in_right, R.anim.qc_slide_out_left);
                break;
            case ActivityAnimationStyle.STYLE_SLIDE_OUT:
            case ActivityAnimationStyle.STYLE_RIGHT_SLIDE_IN:
                overridePendingTransition(R.anim.qc_slide_in_left, R.anim.qc_slide_out_right);
                break;
            case ActivityAnimationStyle.STYLE_MODAL_IN:
                overridePendingTransition(R.anim.qc_modal_in, R.anim.qc_hold);
                break;
            case ActivityAnimationStyle.STYLE_MODAL_OUT:
                overridePendingTransition(R.anim.qc_hold, R.anim.qc_modal_out);
                break;
            case ActivityAnimationStyle.STYLE_FADE_IN:
            case ActivityAnimationStyle.STYLE_FADE_OUT:
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            default:
                overridePendingTransition(0, 0);
                break;
        }
    }
}
