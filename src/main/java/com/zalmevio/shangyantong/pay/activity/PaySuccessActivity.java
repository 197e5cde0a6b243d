/*
 * Shows the result screen after a payment. It reads order and invoice details from the launching
 * Intent's data URI, fills the amount, invoice and rating views, and lets the user rate the order
 * before leaving. onCreate turns every URI value into a non-null string before initView runs,
 * because initView calls equals and endsWith on them. A grade click on srvRestaurantEvaluateStar
 * opens an animated rating panel; after that, the title bar's finish item validates and posts the
 * ratings instead of going straight to the order's detail screen. Replies arrive in
 * onRequestFinish, which tells the rating request and the over-limit check apart by comparing
 * request objects.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.StarRatingView;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BasicActivity implements View.OnClickListener, RequestHandler<ApiRequest, ApiResponse> {

	@InjectView(R.id.pay_money_num)
	TextView payMoneyNum;
	@InjectView(R.id.discount_describe)
	TextView discountDescribe;
	@InjectView(R.id.pay_money_text)
	TextView moneyText;
	@InjectView(R.id.pay_name_text)
	TextView nameText;
	@InjectView(R.id.pay_invoice_title_text)
	TextView invoiceTitleText;
	/**
	 * Tapping this text reaches onClick through the injector and opens the phone popup.
	 */
	@InjectView(R.id.pay_success_tal_text)
	TextView paySuccessTalText;

	// 評價內容
	@InjectView(R.id.tv_evaluate_title)
	TextView tvEvaluateTitle;
	@InjectView(R.id.tv_menu_title)
	TextView tvMenuTitle;
	@InjectView(R.id.tv_restaurant_environment_title)
	TextView tvRestaurantEnvironmentTitle;
	@InjectView(R.id.tx_syt_service_title)
	TextView txSytServiceTitle;

	/**
	 * What each bar rates depends on orderType: for types ending in 1 it is packaging, delivery
	 * time and service, and otherwise dishes, restaurant and service. OnPayClick treats a grade of
	 * 0 as not yet rated.
	 */
	@InjectView(R.id.srv_menu_evaluate_star)
	StarRatingView srvMenuEvaluateStar;
	@InjectView(R.id.srv_restaurant_environment_evaluate_star)
	StarRatingView srvRestaurantEvaluateStar;
	@InjectView(R.id.srv_service_evaluate_star)
	StarRatingView srvServiceEvaluateStar;
	@InjectView(R.id.evaluate_edit_text)
	EditText editText;
	@InjectView(R.id.ll_evaluate)
	LinearLayout llEvaluate;
	@InjectView(R.id.evaluate_count_text)
	TextView countText;

	// 发票信息
	@InjectView(R.id.pay_invoice_number_text)
	TextView numberText;
	@InjectView(R.id.v_line)
	View VLine;
	@InjectView(R.id.ll_pay_more_message)
	LinearLayout llMoreMessage;
	@InjectView(R.id.ll_other_message)
	LinearLayout llOtherMessage;
	@InjectView(R.id.pay_invoice_address_text)
	TextView addressText;
	@InjectView(R.id.pay_invoice_phone_text)
	TextView phoneText;
	@InjectView(R.id.pay_invoice_bank_text)
	TextView bankText;
	@InjectView(R.id.pay_invoice_bank_num_text)
	TextView bankNumText;
	@InjectView(R.id.ll_pay_invoice)
	LinearLayout llPayInvoice;
	@InjectView(R.id.ll_invoice)
	LinearLayout llInvoice;

	/**
	 * Values read from the intent URI. After onCreate none of them is null; missing or empty ones
	 * hold "".
	 */
	private String orderId;
	private String consumeNum;
	private String orderNum;
	private String restaurantInvoiceTitle;
	private String companyInvoiceTitle;
	private String favorableInfo;
	private String orderType;
	private String companyInvoiceNumber;
	private String companyInvoiceAddress;
	private String companyInvoicePhone;
	private String bankName;
	private String bankAccount;
	/**
	 * Both requests are kept so that onRequestFinish can match a reply by identity. Each field is
	 * set back to null once its reply arrives.
	 */
	private BaseApiRequest requestRating;
	private BaseApiRequest requestMarkExcess;
	/**
	 * Formats the amount with comma grouping and at most two decimals. For example, 1234.5 gives
	 * 1,234.5 and 100 gives 100.
	 */
	private Format format = new DecimalFormat("#,###,###,###.##");

	/**
	 * Set once the rating panel opens. From then on the finish item submits ratings instead of
	 * leaving directly.
	 */
	private boolean isEvaluated = false;
	/**
	 * Set once the extra invoice details are expanded; no code path sets it back.
	 */
	private boolean isOtherMess = false;
	/**
	 * "1" hides the amount in the headline and removes the whole invoice block.
	 */
	private String isUnsigned = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, or the required view lookups in the
		// injector fail.
		setContentView(R.layout.pay_success_activity);
		ButterKnife.inject(this);
		getTitleBar().setTitle("支付成功");
		getTitleBar().addRightViewItem("item", "完成", new OnPayClick());
		getTitleBar().setLeftView(-1, null);

		// Without a data URI every value stays null here and becomes "" below, so the amount text
		// is empty rather than ¥0.
		Uri uri = getIntent().getData();
		if (uri != null) {
			orderId = uri.getQueryParameter("orderid");

			consumeNum = uri.getQueryParameter("consumenum");
			// 去掉金额中的“元”
			consumeNum = consumeNum == null ? "" : consumeNum.replace("元", "");
			// Example: consumenum=1234.5元 loses the suffix, becoming 1234.5, and is shown as
			// ¥1,234.5. A missing or empty value is parsed as 0 and gives ¥0.
			consumeNum = "¥" + format.format(Double.parseDouble(TextUtils.isEmpty(consumeNum)?"0":consumeNum));

			orderNum = uri.getQueryParameter("ordernum");
			restaurantInvoiceTitle = uri.getQueryParameter("invoicetitle");
			companyInvoiceTitle = uri.getQueryParameter("companyinvoicetitle");
			favorableInfo = uri.getQueryParameter("favorableinfo");
			orderType = uri.getQueryParameter("ordertype");
			companyInvoiceNumber = uri.getQueryParameter("taxidentificationnumber");
			companyInvoiceAddress = uri.getQueryParameter("taxregistrationaddress");
			companyInvoicePhone = uri.getQueryParameter("taxcontactphone");
			bankName = uri.getQueryParameter("taxbankname");
			bankAccount = uri.getQueryParameter("taxbankaccount");
			isUnsigned = uri.getQueryParameter("isUnsigned");
		}

		// Normalises each value so that the later equals, endsWith and setText calls never see
		// null.
		orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
		consumeNum = TextUtils.isEmpty(consumeNum) ? "" : consumeNum;
		orderNum = TextUtils.isEmpty(orderNum) ? "" : orderNum;
		restaurantInvoiceTitle = TextUtils.isEmpty(restaurantInvoiceTitle) ? "" : restaurantInvoiceTitle;
		companyInvoiceTitle = TextUtils.isEmpty(companyInvoiceTitle) ? "" : companyInvoiceTitle;
		favorableInfo = TextUtils.isEmpty(favorableInfo) ? "" : favorableInfo;
		orderType = TextUtils.isEmpty(orderType) ? "" : orderType;
		companyInvoiceNumber = TextUtils.isEmpty(companyInvoiceNumber) ? "" : companyInvoiceNumber;
		companyInvoiceAddress = TextUtils.isEmpty(companyInvoiceAddress) ? "" : companyInvoiceAddress;
		companyInvoicePhone = TextUtils.isEmpty(companyInvoicePhone) ? "" : companyInvoicePhone;
		bankName = TextUtils.isEmpty(bankName) ? "" : bankName;
		bankAccount = TextUtils.isEmpty(bankAccount) ? "" : bankAccount;
		isUnsigned = TextUtils.isEmpty(isUnsigned)?"":isUnsigned;
		initView();

		// The over-limit check runs only when QCVersionManager reports isJNJ. Its reply may open
		// an explanation page on top of this screen.
		if (QCVersionManager.getInstance().isJNJ()) {
			// 是否是超标订单
			requestMarkExcess();
		}
	}

	@Override
	public String initTag() {
		return "app_page_pay_success";
	}


    public void initView() {
		llOtherMessage.setVisibility(View.GONE);
		// The "more" row and its divider are shown only if at least one of address, phone, bank
		// name or bank account is present. The detail block itself always starts hidden.
		if (TextUtils.isEmpty(companyInvoiceAddress) && TextUtils.isEmpty(companyInvoicePhone) &&
				TextUtils.isEmpty(bankName) && TextUtils.isEmpty(bankAccount)) {
			VLine.setVisibility(View.GONE);
			llMoreMessage.setVisibility(View.GONE);
		} else {
			VLine.setVisibility(View.VISIBLE);
			llMoreMessage.setVisibility(View.VISIBLE);
		}

		moneyText.setText(consumeNum);
		if (TextUtils.isEmpty(favorableInfo)) {
			discountDescribe.setVisibility(View.GONE);
		} else {
			discountDescribe.setText(favorableInfo);
			discountDescribe.setVisibility(View.VISIBLE);
		}

		// An isUnsigned value of "1" shows the headline without the amount.
		if (isUnsigned.equals("1")){
			payMoneyNum.setText("成功支付");
		}else {
			payMoneyNum.setText("成功支付" + consumeNum);
		}

		nameText.setText(companyInvoiceTitle);
		// orderType 2 hides the invoice title row. An empty type skips parseInt and shows the row.
		if (!TextUtils.isEmpty(orderType) && Integer.parseInt(orderType) == 2) {
			llPayInvoice.setVisibility(View.GONE);
		} else {
			llPayInvoice.setVisibility(View.VISIBLE);
			invoiceTitleText.setText(restaurantInvoiceTitle);
		}

		paySuccessTalText.setText(Html.fromHtml("如遇到问题，可联系客服：<u>400-000-0000</u>"));

		//评价
		llEvaluate.setVisibility(View.GONE);

		// endsWith matches "1" and also longer codes ending in 1, such as "11". The same test
		// picks the takeout screen in startTargetActivity and the packaging and delivery score
		// keys in evaluateRequest.
		if (orderType.endsWith(String.valueOf(1))) {
			tvMenuTitle.setText("商品包装");
			tvRestaurantEnvironmentTitle.setText("送达时间");
			txSytServiceTitle.setText("商宴通服务");
		} else {
			tvMenuTitle.setText("菜品口味");
			tvRestaurantEnvironmentTitle.setText("餐厅环境");
			txSytServiceTitle.setText("商宴通服务");
		}
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 200; for example, 12 characters give 12/200.
				countText.setText(s.length() + "/200");
			}
		});
		editText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Once the text runs past five lines, the parent is asked not to intercept, so
				// drags scroll inside the edit text instead of the page. Returning false leaves
				// normal touch handling to the EditText.
				if (editText.getLineCount() > 5) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
		srvRestaurantEvaluateStar.setOnGradeClick(new StarRatingView.OnGradeClick() {
			@Override
			public void onClick(View v) {
				// Only the first grade click opens the panel. Later clicks leave it open and do
				// not restart the animation.
				if (!isEvaluated) {
					isEvaluated = true;
					animateOpen(llEvaluate);
				}
			}
		});
		numberText.setText(companyInvoiceNumber);
		addressText.setText(companyInvoiceAddress);
		phoneText.setText(companyInvoicePhone);
		bankText.setText(bankName);
		bankNumText.setText(bankAccount);
		llMoreMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Swaps the "more" row and its divider for the detail block, and this happens only
				// once.
				if (!isOtherMess) {
					isOtherMess = true;
					VLine.setVisibility(View.GONE);
					llMoreMessage.setVisibility(View.GONE);
					llOtherMessage.setVisibility(View.VISIBLE);
				}
			}
		});
		// For isUnsigned "1" the invoice block is removed even when invoice values were given.
		if (isUnsigned.equals("1")){
			llInvoice.setVisibility(View.GONE);
		}
	}


	/**
	 * Does not call super, so the back key neither finishes this screen nor navigates away from
	 * it.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	@OnClick(R.id.pay_success_tal_text)
	public void onClick(View v) {
		if (v.getId() == R.id.pay_success_tal_text) {
			showPhonePopupView();
		}
	}

	/**
	 * Click handler for the title bar's finish item, added in onCreate.
	 */
	public class OnPayClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			hideKeyboard(v);
			if (isEvaluated) {
				// Rules before sending: every bar needs a grade above 0, and if any grade is 3 or
				// less a non-blank reason is required. Example: grades 5, 5, 3 with blank text
				// show the second toast, while 4, 5, 5 with blank text send the rating.
				if (srvServiceEvaluateStar.getGrade() == 0 || srvMenuEvaluateStar.getGrade() == 0 || srvRestaurantEvaluateStar.getGrade() == 0) {
					showCenterToast("请对所有项进行评分");
				} else if (TextUtils.isEmpty(editText.getText().toString().trim()) &&
						(srvServiceEvaluateStar.getGrade() <= 3 || srvMenuEvaluateStar.getGrade() <= 3 || srvRestaurantEvaluateStar.getGrade() <= 3)) {
					showCenterToast("请填写对本次服务不满的地方，我们会持续为您提升服务");
				} else {
					evaluateRequest();
				}
			} else {
				// If the rating panel was never opened, the user leaves right away and no rating
				// is sent.
				startTargetActivity();
			}
		}
	}

	private void animateOpen(final View v) {
		v.setVisibility(View.VISIBLE);
		// measure(0, 0) measures with unspecified specs and yields the view's natural height,
		// which becomes the end of an animation that starts at 0.
		v.measure(0, 0);
		ValueAnimator animator = createDropAnimator(v, 0, v.getMeasuredHeight());
		animator.start();
	}

	private ValueAnimator createDropAnimator(final View view, int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				// The cast requires the view's parent to be a LinearLayout. Each frame writes the
				// current height and reapplies the params so the view lays out again.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
				layoutParams.height = value;
				view.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	@Override
	public void onRequestStart(ApiRequest apiRequest) {

	}

	@Override
	public void onRequestProgress(ApiRequest apiRequest, int i, int i1) {

	}

	@Override
	public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
		// Both request types open a progress dialog before sending, so the dialog is closed for
		// either reply.
		closeProgressDialog();
		ResultModel resultModel = apiResponse.getResultModel();
		// After a rating reply, the server's message is toasted whether or not status is 0. Only
		// status 0 moves on to the order screen and finishes this one.
		if (apiRequest == requestRating) {
			requestRating = null;
			if(resultModel.status == 0){
				startTargetActivity();
			}
			showCenterToast(resultModel.message);
		}
		// For the over-limit reply, only status 0 with a data object whose isExcess is true opens
		// the explanation page. Null data or a missing key ends without any action.
		if (apiRequest == requestMarkExcess) {
			requestMarkExcess = null;
			if (resultModel.status == 0) {
				if (resultModel.data == null || resultModel.data.isJsonNull()) {
					return;
				}
				JsonElement jsonElement = resultModel.data.getAsJsonObject().get("isExcess");
				if (jsonElement == null) {
					return;
				}
				boolean isExcess = jsonElement.getAsBoolean();
				if (isExcess) {
					// The explanation page receives the orderId as JSON in the data extra,
					// together with its script path in the url extra.
					Intent intent = new Intent(this, WeexActivity.class);
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("orderId", orderId);
					intent.putExtra("data", GsonConverter.toJson(data));
					intent.putExtra("url", "newAglaia/excessExplain.weex.js");
					this.startActivity(intent);
				}


			}
		}
	}

	@Override
	public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
		// A failure of either request shows the same network error toast.
		closeProgressDialog();
		showCenterToast(getString(R.string.network_abnormity));
	}

	public void evaluateRequest() {
		showProgressDialog();
		HashMap<String, String> param = new HashMap<>();

		// Order type 2 posts dish, restaurant and service scores to its own path. All other types
		// use WholeApi.ORDER_APPRAISE and send packaging and delivery keys instead of dish and
		// restaurant when the type ends in 1.
		if (orderType.equals(String.valueOf(2))) {
			requestRating = new BaseApiRequest("/order/aglaia/appraise", "POST");
			param.put("dishScore", String.valueOf(srvMenuEvaluateStar.getGrade()));
			param.put("restaurantScore", String.valueOf(srvRestaurantEvaluateStar.getGrade()));
			param.put("orderNum", orderNum);
			param.put("sytServiceScore", String.valueOf(srvServiceEvaluateStar.getGrade()));
		} else {
			requestRating = new BaseApiRequest(WholeApi.ORDER_APPRAISE, "POST");
			param.put("orderNum", orderNum);

			if (!TextUtils.isEmpty(orderType) && orderType.endsWith(String.valueOf(1))) {
				param.put("commodityPackagingScore", String.valueOf(srvMenuEvaluateStar.getGrade()));
				param.put("deliveryTimeScore", String.valueOf(srvRestaurantEvaluateStar.getGrade()));
			} else {
				param.put("dishScore", String.valueOf(srvMenuEvaluateStar.getGrade()));
				param.put("restaurantScore", String.valueOf(srvRestaurantEvaluateStar.getGrade()));
			}
			param.put("sytServiceScore", String.valueOf(srvServiceEvaluateStar.getGrade()));
		}
		// The trimmed free text is always sent as reason, even when it is empty.
		param.put("reason", editText.getText().toString().trim());
		requestRating.setParams(param);
		// The reply comes back through onRequestFinish or onRequestFailed, with this activity as
		// the handler.
		HttpServiceUtil.Companion.postApiByOld(requestRating, this);
	}

	public void startTargetActivity(){
		// Routing by orderType: a type ending in 1 goes to the takeout detail, and a type ending
		// in 0 or equal to 3 goes to the booking detail. Anything else, including 2 and an empty
		// type, goes to a Weex detail page. Only the first two branches send an update broadcast
		// before starting.
		if (orderType.endsWith(String.valueOf(1))) {
			// 跳到外卖订单详情
			Intent intent = new Intent(this, TakeoutOrderDetailActivity.class);
			sendBroadcast(new Intent(BroadcastAction.TAKEOUT_ORDER_UPDATE));
			// CLEAR_TOP brings an existing instance of the detail activity forward and removes the
			// activities above it in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oid", orderId);
			intent.putExtra("home", true);
			startActivity(intent, 2);
		} else if (orderType.endsWith(String.valueOf(0)) || orderType.equals(String.valueOf(3))) {
			sendBroadcast(new Intent(BroadcastAction.BOOKING_ORDER_UPDATE));
			// 跳到订座订单详情
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("order_id", orderId);
			intent.putExtra("home", true);
			startActivity(intent, 2);
		} else{
			// 聚餐详情
			Intent intent = new Intent(this, WeexActivity.class);
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("orderNum", orderNum);
			data.put("type", 1);
			intent.putExtra("data", GsonConverter.toJson(data));
			intent.putExtra("url", "aglaiaRoche/orderDetail.weex.js");
			startActivity(intent, 2);
		}
		// This screen finishes after every branch, so it is not left behind the detail screen.
		finish();
	}

	/**
	 * 查询是否是超标订单
	 */
	private void requestMarkExcess() {
		// The dialog opened here is closed in onRequestFinish or onRequestFailed.
		showProgressDialog();
		Map<String, Object> param = new HashMap<>();
		param.put("orderId", orderId);
		requestMarkExcess = new BaseApiRequest(WholeApi.APPROVAL_MARK_EXCESS, "POST");
		requestMarkExcess.setParams(param);
		HttpServiceUtil.Companion.postApiByOld(requestMarkExcess, this);
	}
}
