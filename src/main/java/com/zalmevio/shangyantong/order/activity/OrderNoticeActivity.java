/*
 * Shows ordering notes with two choices: open EditCardActivity to bind a card, or simply close.
 * The close icon, the back key and the no-card button all end through finish(4). The card path
 * starts the next screen and then calls finish(2).
 */
package com.zalmevio.shangyantong.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.pay.activity.EditCardActivity;

public class OrderNoticeActivity extends BasicActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_notice);
        getTitleBar().setTitle("下单须知");
        getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(4);
            }
        });

        findViewById(R.id.bound_card_btn).setOnClickListener(this);
        findViewById(R.id.no_card_btn).setOnClickListener(this);
    }

    @Override
    public String initTag() {
        return "app_page_binding_code_hint";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bound_card_btn:
                // Passes type 1 to EditCardActivity, and this screen closes once that activity is
                // started.
                Intent intent = new Intent(this, EditCardActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                finish(2);
                break;
            // Leaves without starting another screen and without setting a result.
            case R.id.no_card_btn:
                finish(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish(4);
    }
}
