/*
 * Shows one applicant's orders awaiting approval, lets the user select some or all of them, and
 * sends an agree or reject decision for the selected order numbers. onCreate reads the applicant
 * id, name and amount from the intent, builds the title bar and list, then starts a refresh that
 * runs getData. Both requests report back through the same callbacks, which tell them apart by
 * comparing the request object with the two stored fields. After a successful decision the list
 * reloads, or the screen closes shortly afterwards if every order was selected.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveListModel;
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JNJWaitApproveOrderListActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, AdapterView.OnItemClickListener, View.OnClickListener {

	@InjectView(R.id.jnj_wait_approve_order_user_name_text) TextView userNameText;
	@InjectView(R.id.jnj_wait_approve_order_amount_text) TextView amountText;
	@InjectView(R.id.jnj_wait_approve_order_list_view) PullToRefreshListView listView;
	@InjectView(R.id.jnj_wait_approve_reject_btn) Button rejectBtn;
	@InjectView(R.id.jnj_wait_approve_agree_btn) Button agreeBtn;
	
	/**
	 * Title bar select-all toggle, whose text also records state: it reads 取消全选 when the selected
	 * count equals the data count, and onRequestFinish checks it to decide whether to close.
	 */
	TextView rightBtnTextView;
	AlertDialog alertDialog;
	private String userId;
	private String userName;
	private String userAmount;
	private JNJApproveAdapter adapter;
	/**
	 * The most recently sent list request. Responses are matched to it by reference, so a callback
	 * for a request that has since been replaced is ignored.
	 */
	private BaseApiRequest requestApproveOrderList;
	private BaseApiRequest requestApproveOrder;
	/**
	 * Message code posted to handler to close the screen after a decision on every order.
	 */
	public final int FINISH_CODE = 1;

	/**
	 * Commas every three digits and at most two decimals, with none shown for whole numbers:
	 * 1234567.891 formats as 1,234,567.89, and 1000.0 as 1,000.
	 */
	NumberFormat format = new DecimalFormat("###,###,###.##");//数字格式化对象
	
	@Override
	public String initTag() {
		return "app_page_order_wait_approve";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jnj_wait_approve_order_list_activity);
		ButterKnife.inject(this);
		userId = getIntent().getStringExtra("user_id");
		userName = getIntent().getStringExtra("user_name");
		userAmount = getIntent().getStringExtra("user_amount");
		
		setTitleBar();
		initView();
		listView.setRefreshing();
	}
	
	private void setTitleBar() {
		// Generic title used when no applicant name was passed in the intent.
		String titleStr = "待审批订单";
		if (!TextUtils.isEmpty(userName)) {
			titleStr = userName + "的待审批";
		}
		getTitleBar().setTitle(titleStr);
		rightBtnTextView = new TextView(this);
		rightBtnTextView.setText("全选");
		rightBtnTextView.setTextSize(14);
		rightBtnTextView.setGravity(Gravity.CENTER);
		rightBtnTextView.setPadding(0, 10, 0, 10);
		rightBtnTextView.setMinWidth(ScreenUtils.dip2px(this, 80));
		rightBtnTextView.setBackgroundResource(R.drawable.jnj_wait_approve_title_right_background);
		rightBtnTextView.setTextColor(Color.parseColor("#ffffff"));
		getTitleBar().addRightViewItem("", rightBtnTextView, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (adapter == null) {
					return;
				}
				// The label decides the direction: 全选 selects every item, any other text clears
				// them all. initBtn then updates the label and buttons to match.
				if (((TextView)v).getText().equals("全选")) {
					adapter.setSelectedAll(true);
				}else {
					adapter.setSelectedAll(false);
				}
				initBtn();
			}
		});
		
	}

	private void initView() {
		userNameText.setText("申请人：" + userName);
		// A missing or empty amount extra shows as 0. The server's amount replaces it once the
		// list loads.
		double amount = 0.0;
		if (!TextUtils.isEmpty(userAmount)) {
			amount = Double.parseDouble(userAmount);
		}
		setAmount(amount);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
		adapter = new JNJApproveAdapter(this, 1);
		// The adapter can ask for a reload, which goes through the pull-to-refresh view so the
		// indicator shows and getData runs.
		adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {
			
			@Override
			public void onRefreshData() {
				listView.setRefreshing();
			}
		});
		listView.setAdapter(adapter);
		//初始化按钮状态
		rejectBtn.setClickable(false);
		agreeBtn.setClickable(false);
	}
	
	private void setAmount(double amount) {
		amountText.setText("待审批金额: ¥" + format.format(amount));
	}
	
	/**
	 * The action buttons become clickable and are drawn as selected only when at least one order
	 * is selected.
	 */
	public void initBtn(){
		// 切换全选按钮
		if(adapter.getSelectedCount() == adapter.getDataCount()){
			rightBtnTextView.setText("取消全选");
		}else {
			rightBtnTextView.setText("全选");
		}
		if (adapter != null && adapter.getSelectedCount() > 0) {
			rejectBtn.setClickable(true);
			agreeBtn.setClickable(true);
			rejectBtn.setSelected(true);
			agreeBtn.setSelected(true);
		}else {
			rejectBtn.setClickable(false);
			agreeBtn.setClickable(false);
			rejectBtn.setSelected(false);
			agreeBtn.setSelected(false);
		}
	}
	
	public void getData() {
		HashMap<String, String> param = new HashMap<String, String>();
		// userId comes straight from the intent and is null if the extra was absent.
		param.put("userId", userId);
		param.put("type", "1");
		requestApproveOrderList = new BaseApiRequest(WholeApi.APPROVE_APPROVE_ORDER_LIST, "POST");
		requestApproveOrderList.setParams(param);
		HttpServiceUtil.Companion.postApiByOld(requestApproveOrderList, this);
	}
	
	/**
	 * type is the decision: 1 from the agree dialog, 2 from the reject dialog. orderNums is the
	 * string the adapter builds from the selected order numbers.
	 */
	public void requestApproveOrder(int type) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("type", String.valueOf(type));
		param.put("orderNums", adapter.getSelectedNums());
		requestApproveOrder = new BaseApiRequest(WholeApi.APPROVE_APPROVE_ORDER, "POST");
		requestApproveOrder.setParams(param);
		HttpServiceUtil.Companion.postApiByOld(requestApproveOrder, this);
	}

	@Override
	public void onRequestStart(ApiRequest req) {
		// Only the decision request shows the blocking progress dialog; the list load relies on
		// the pull-to-refresh indicator.
		if(req == requestApproveOrder){
			showProgressDialog(true);
		}
	}

	@Override
	public void onRequestProgress(ApiRequest req, int bytesWrite, int totalSize) {
		
	}

	/**
	 * Rows handed to the adapter. The list is cleared on every list result and may hold a
	 * ListFullLoadingModel placeholder instead of orders.
	 */
	private List<Object> list = new ArrayList<Object>();

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse response) {
		ResultModel resultModel = response.getResultModel();
		if (req == requestApproveOrderList) {
			initDismissLoadingTime();
			list.clear();
			int total = 0;
			// Status 0 is treated as success. Any other status shows the retry placeholder with a
			// total of 0.
			if (resultModel.status == 0) {
				JNJApproveListModel model = (JNJApproveListModel) GsonConverter.decode(resultModel.data, JNJApproveListModel.class);
				total = model.total;
				if (model.list == null) {
					model.list = new ArrayList<JNJApproveModel>();
				}
				// An empty result shows a single "no orders" placeholder row. The addAll that
				// follows then adds nothing.
				if (model.list.size() == 0) {
					adapter.setLoadingType(BasicAdapter.FULL_LOADING);
					ListFullLoadingModel loadingModel = new ListFullLoadingModel();
					loadingModel.icon = R.drawable.order_none;
					loadingModel.text= "无待审批订单";
					list.add(loadingModel);
				}
				list.addAll(model.list);
				// The header takes the name and amount from the response, replacing the values
				// passed in the intent.
				userNameText.setText("申请人：" + model.userName);
				double amount = 0.0;
				if (!TextUtils.isEmpty(model.amount)) {
					amount = Double.parseDouble(model.amount);
				}
				setAmount(amount);
			}else {
				adapter.setLoadingType(BasicAdapter.FULL_LOADING);
				ListFullLoadingModel loadingModel = new ListFullLoadingModel();
				loadingModel.icon = R.drawable.loading_failed;
				loadingModel.text= "加载失败，点击请重试";
				list.add(loadingModel);
			}
			listView.onRefreshComplete();
			// Every reload clears the selection, so order numbers from the previous list are not
			// submitted.
			adapter.setData(total, list);
			adapter.setSelectedAll(false);
			initBtn();
			adapter.notifyDataSetChanged();
		}if (req == requestApproveOrder) {
			closeProgressDialog();
			showCenterToast(resultModel.message);
			if (resultModel.status == 0) {
				// When the toggle shows every order was selected, the screen closes 300 ms later
				// through handler. Otherwise the refresh runs getData to reload the list.
				if(rightBtnTextView.getText().equals("取消全选")){
					Message msg = new Message();
					msg.what = FINISH_CODE;
					handler.sendMessageDelayed(msg, 300);
				}else {
					listView.setRefreshing();
				}
			}
		}
	}
	
	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse response) {
		if (req == requestApproveOrder) {
			closeProgressDialog();
			showCenterToast(getString(R.string.network_abnormity));
		}
		if (req == requestApproveOrderList) {
			list.clear();
			adapter.setLoadingType(BasicAdapter.FULL_LOADING);
			ListFullLoadingModel loadingModel = new ListFullLoadingModel();
			loadingModel.icon = R.drawable.loading_failed;
			loadingModel.text= "加载失败，点击请重试";
			list.add(loadingModel);
			adapter.setData(0, list);
			// Clearing the field means a late callback for the failed request no longer matches
			// it.
			requestApproveOrderList = null;
			listView.onRefreshComplete();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// The item comes from the list view's own adapter, and the position is passed to it
		// unchanged.
		JNJApproveModel model = (JNJApproveModel)adapter.getItem(position);
		if (model == null) {
			return;
		}
		// Toggles the row's selection, keyed by order number rather than by position.
		if (this.adapter.isSelected(model.orderNum)) {
			this.adapter.removeNum(model.orderNum);
		}else {
			this.adapter.addSelectedNum(model.orderNum);
		}
		this.adapter.notifyDataSetChanged();
		initBtn();
	}

	public Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == FINISH_CODE){
				finish();
			}
			// Returning false lets Handler go on to its own handleMessage, which does nothing for
			// a plain Handler.
			return false;
		}
	});

	@OnClick({R.id.jnj_wait_approve_agree_btn,R.id.jnj_wait_approve_reject_btn})
	@Override
	public void onClick(View v) {
		// Both buttons open a confirmation dialog first. The request is sent only when 是 is
		// pressed, and 否 has no listener.
		switch (v.getId()) {
		case R.id.jnj_wait_approve_reject_btn:
			// alertDialog keeps the latest dialog so the 是 handler can dismiss it after sending
			// the request.
			alertDialog = showAlertDialog("是否确认拒绝？", "是", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestApproveOrder(2);
					alertDialog.dismiss();
				}
			}, "否", null);
			break;
		case R.id.jnj_wait_approve_agree_btn:
			alertDialog = showAlertDialog("是否确认同意？", "是", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					requestApproveOrder(1);
					alertDialog.dismiss();
				}
			}, "否", null);
			break;
		default:
			break;
		}
	}
}
