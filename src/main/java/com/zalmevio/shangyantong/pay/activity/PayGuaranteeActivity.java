/*
 * Shows guaranteed-payment details for an order opened through a URI, whose query parameters give
 * the order id, amount, invoice titles and order type. View fields are bound right after the
 * layout is set. The custom close button and the system back key both go to backPressed, which
 * opens the matching order-detail page for order type 0 or 1 and always finishes this screen.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;

/**
 * 担保支付信息界面
 */
public class PayGuaranteeActivity extends BasicActivity implements View.OnClickListener {

	@InjectView(R.id.pay_money_text)
	TextView moneyText;

	@InjectView(R.id.pay_invoice_title_text)
	TextView invoiceTitleText;

	@InjectView(R.id.pay_restaurant_invoice_title_text)
	TextView restaurantInvoiceTitleText;

	String orderId;

	int orderType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_guarantee_activity);
		// Must follow setContentView so the injected views exist before the text fields are filled
		// below.
		ButterKnife.inject(this);
		getTitleBar().setTitle("支付");
		View back = LayoutInflater.from(this).inflate(R.layout.title_text, null);
		((TextView) (back.findViewById(R.id.text))).setText("关闭");
		getTitleBar().setCustomLeftView(back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backPressed();
			}
		});
		// All values come from query parameters; "ordertype" must be present and numeric, because
		// it is parsed to an int.
		Uri uri = getIntent().getData();
		orderId = uri.getQueryParameter("orderid");
		String consumeNum = uri.getQueryParameter("consumenum");
		String ihTitle = uri.getQueryParameter("invoicetitle");
		String invoiceTitle = uri.getQueryParameter("companyinvoicetitle");
		orderType = Integer.parseInt(uri.getQueryParameter("ordertype"));
		// The "consumenum" parameter is what the money text displays.
		moneyText.setText(consumeNum);
		// "companyinvoicetitle" fills invoiceTitleText, and "invoicetitle" fills
		// restaurantInvoiceTitleText.
		invoiceTitleText.setText(invoiceTitle);
		restaurantInvoiceTitleText.setText(ihTitle);
	}

	@Override
	public String initTag() {
		return "app_page_pay_guarantee";
	}

	@OnClick(R.id.pay_guarantee_phone_btn)
	@Override
	public void onClick(View v) {
		// The id check limits this handler to the phone button, even though the activity is a
		// general click listener.
		if (v.getId() == R.id.pay_guarantee_phone_btn) {
			showPhonePopupView();
		}
	}

	@Override
	public void onBackPressed() {
		backPressed();
	}

	public void backPressed(){
		Intent intent;
		// Type 0 opens OrderDetailActivity with "order_id", and type 1 opens
		// TakeoutOrderDetailActivity with "oid". Both pass "home" as true and clear the activities
		// above the target. Any other type opens no page.
		switch (orderType) {
			case 0:
				intent = new Intent(this, OrderDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("order_id", orderId);
				intent.putExtra("home", true);
				startActivity(intent, 2);
				break;
			case 1:
				intent = new Intent(this, TakeoutOrderDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("oid", orderId);
				intent.putExtra("home", true);
				startActivity(intent, 2);
				break;
		}
		finish();
	}

}
