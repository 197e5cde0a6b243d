/*
 * Shows the order notice page in a WebView loaded from the "url" extra and asks the user to
 * confirm before ordering. Confirm sets RESULT_OK and closes the page. "No order", the close icon
 * and the back key close it without setting a result, so the caller sees the default cancelled
 * result. ButterKnife.inject must run after setContentView so the generated injector can find the
 * views.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;

public class TakeawayOrderNoticeActivity extends BasicActivity implements View.OnClickListener {
    @InjectView(R.id.takeaway_order_notice_web_view)
    WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeaway_order_notice_activity);
        // Must follow setContentView, since the injector looks up webView and both buttons in the
        // inflated layout.
        ButterKnife.inject(this);

        getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickManager.onEvent(TakeawayOrderNoticeActivity.this, "btn_takeaway_prompt_delete");
                finish(4);
            }
        });
        getTitleBar().setTitle("下单须知");
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    public String initTag() {
        return "app_page_add_order_prompt";
    }

    @OnClick({R.id.confirm_btn, R.id.no_order_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                MobclickManager.onEvent(this, "btn_takeaway_prompt_submit");
                // Only this path reports success; every other exit leaves the result as
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish(4);
                break;
            case R.id.no_order_btn:
                MobclickManager.onEvent(this, "btn_takeaway_prompt_no");
                finish(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key skips the default handling and closes through finish(4), like the other
        // exits, without setting a result.
        finish(4);
    }
}
