/*
 * Shows the confirmation after an order is submitted and sends the user either to that order's
 * detail or to the home screen. setView reads the id, text and status extras, so it must run
 * before initView, onResume and initTag, which all use them. Status "CheckOrderActivity" selects
 * the takeaway analytics, tag and detail screen, and "AddOrderActivity" selects the table-booking
 * ones. Any other status gets no analytics and the base tag, and view-order then only calls
 * finish(2).
 */
package com.zalmevio.shangyantong.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;

/**
 * 提交成功
 */
public class SubmitSuccessActivity extends BasicActivity implements View.OnClickListener {
	
	private TextView tvHintContent;
	private Button btnCheckOrder, btnStartHome;
	/**
	 * id becomes the order id given to the detail screen, and text fills the hint line.
	 */
	private String id, text, status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setView();
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records a page-shown point on every resume, not just on the first display.
		if(status.equals("CheckOrderActivity")){
			AnalysisService.addNewMarkPoint("订外卖","页面展示","提交成功","外卖下单成功页",null);
		} else if(status.equals("AddOrderActivity")){
			AnalysisService.addNewMarkPoint("餐厅订座","页面展示","提交成功","订座下单成功页",null);
		}
	}

	@Override
	public String initTag() {
		// An unknown status falls back to BasicActivity's own tag.
		if(status.equals("AddOrderActivity")){
			return "app_page_book_submitted";
		} else if(status.equals("CheckOrderActivity")){
			return "app_page_takeaway_submitted";
		} else {
			return super.initTag();
		}
	}

	public void setView(){
		setContentView(R.layout.submit_success);
		getTitleBar().setTitle("提交成功");
		getTitleBar().setLeftView(-1,null);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		text = intent.getStringExtra("text");
		status = intent.getStringExtra("status");
	}
	
	public void initView(){
		tvHintContent = (TextView)findViewById(R.id.tv_submit_success_hint_content);
		tvHintContent.setText(text);
		btnCheckOrder = (Button)findViewById(R.id.btn_submit_success_check_order);
		btnStartHome = (Button)findViewById(R.id.btn_submit_success_start_home);
	}
	
	public void setListener(){
		btnCheckOrder.setOnClickListener(this);
		btnStartHome.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.btn_submit_success_check_order:
			Intent intent;
			if(status.equals("CheckOrderActivity")){
				MobclickManager.onEvent(this, "btn_takeaway_suc_view_order");
				// 通知外卖中心刷新数据
				intent = new Intent();
				// The broadcast is sent before setClass, so it goes out as an action-only intent
				// telling the order list to refresh; the same object is then aimed at the detail
				// screen.
				intent.setAction(BroadcastAction.TAKEOUT_ORDER_UPDATE);
				sendBroadcast(intent);
				intent.setClass(this,TakeoutOrderDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Takeaway detail takes the id under "oid", while booking detail takes it under
				// "order_id".
				intent.putExtra("oid", id);
				intent.putExtra("home", true);
				startActivity(intent,0);
			} else if(status.equals("AddOrderActivity")){
				MobclickManager.onEvent(this, "btn_rese_succ_view_order");
				// 通知订单中心刷新数据
				intent = new Intent();
				intent.setAction(BroadcastAction.BOOKING_ORDER_UPDATE);
				sendBroadcast(intent);
				intent.setClass(this,OrderDetailActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("order_id", id);
				intent.putExtra("home", true);
				startActivity(intent,0);
			}
			// Runs after either branch, and also when status matches neither.
			finish(2);
			break;
		case R.id.btn_submit_success_start_home:
			if(status.equals("AddOrderActivity")){
				MobclickManager.onEvent(this, "btn_rese_succ_back_home");
			} else if(status.equals("CheckOrderActivity")){
				MobclickManager.onEvent(this, "btn_takeaway_suc_back_home");
			}
			// Home is reached through the app's own deep-link scheme, for example
			// <scheme>://main?title=home.
			startActivity(QCVersionManager.getInstance().getSchemeValue()+"://main?title=home",null,4);
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		// Back is reported as unhandled without calling super, so the activity never acts on it
		// and the back key cannot leave this screen. Every other key is consumed here too, so only
		// touch clicks on the buttons work.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			return false;
		} else{
			return true;
		}
	}
}
