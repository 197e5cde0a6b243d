/*
 * Lets the user report a restaurant, identified by the intent's id, in one of two modes:
 * correction (state 1) with five checkbox rows, or complaint (state 2) with four. Each row's
 * ViewHolder keeps a separate flag per mode, so ticks survive switching tabs. setData redraws the
 * tab colours, prompt text, row labels and check images from those flags, and it is called after
 * every toggle. request joins the ticked labels of the current mode and posts them. The
 * RequestHandler callbacks show progress and a result toast, and close the screen on success.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 餐厅纠错与投诉
 */
public class RestaurantCorrectionComplaintActivity extends BasicActivity implements View.OnClickListener,RequestHandler<ApiRequest, ApiResponse> {

	private TextView correctionNameTxt, complaintNameTxt, promptTxt;
	/**
	 * Row view ids in display order. txt[i] and img[i] form row i, so both arrays must keep the
	 * same length, which sets the number of rows in list.
	 */
	private int[] txt = { R.id.restaurant_correction_complaint_item_txt1, R.id.restaurant_correction_complaint_item_txt2,
			R.id.restaurant_correction_complaint_item_txt3, R.id.restaurant_correction_complaint_item_txt4,
			R.id.restaurant_correction_complaint_item_txt5 };
	private View correctionLine, complaintLine;
	private int[] img = { R.id.restaurant_correction_complaint_item_img1, R.id.restaurant_correction_complaint_item_img2,
			R.id.restaurant_correction_complaint_item_img3, R.id.restaurant_correction_complaint_item_img4, R.id.restaurant_correction_complaint_item_img5 };
	// 1纠错 2投诉
	private int state, CORRECTION = 1, COMPLANINT = 2;
	private LinearLayout itemLayout;
	/**
	 * One holder per row, indexed like the name arrays: request maps a ticked row i to
	 * correctionName[i] or complaintName[i].
	 */
	private List<ViewHolder> list = new ArrayList<RestaurantCorrectionComplaintActivity.ViewHolder>();
	private String[] correctionName = { "餐厅地址错误", "包厢数量错误", "包厢低消错误", "服务费用错误", "停车信息错误" };
	/**
	 * There are only four complaint labels for five rows, so in complaint mode setData hides the
	 * fifth row, and it cannot be ticked there.
	 */
	private String[] complaintName = { "可以私开用餐发票", "餐厅不合规", "可以购买会员卡", "私自篡改用餐费用" };
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restaurant_correction_complanint);
		// Sent as the rid parameter of the feedback request.
		id = getIntent().getStringExtra("id");
		initTitle();
		initView();
		setData(CORRECTION);
	}

	@Override
	public String initTag() {

		return "app_page_restaurant_report_error";
	}

	private void initView() {
		for (int i = 0; i < txt.length; i++) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.itemTxt = (TextView) findViewById(txt[i]);
			viewHolder.itemImg = (ImageView) findViewById(img[i]);
			viewHolder.itemImg.setOnClickListener(this);
			viewHolder.complaintBoolean = false;
			viewHolder.correctionBoolean = false;
			list.add(viewHolder);
		}
		Button btn = (Button) findViewById(R.id.restaurant_correction_complaint_btn);
		btn.setOnClickListener(this);
		correctionNameTxt = (TextView) findViewById(R.id.restaurant_correction_complaint_name_txt_1);
		complaintNameTxt = (TextView) findViewById(R.id.restaurant_correction_complaint_name_txt_2);
		correctionLine = findViewById(R.id.restaurant_correction_complaint_line_view_1);
		complaintLine = findViewById(R.id.restaurant_correction_complaint_line_view_2);
		promptTxt = (TextView) findViewById(R.id.restaurant_correction_complaint_prompt_txt);
		itemLayout = (LinearLayout) findViewById(R.id.item_linear_layout);
		findViewById(R.id.restaurant_complaint_view).setOnClickListener(this);
		findViewById(R.id.restaurant_correction_view).setOnClickListener(this);
	}

	private void initTitle() {
		getTitleBar().setTitle("投诉与纠错");
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				request();
			}
		};
		// The title bar's submit item and the bottom button both call request, so they submit the
		// same thing.
		getTitleBar().addRightViewItem("item", "提交", listener);
	}

	private void setData(int CorrectionComplaint) {
		state = CorrectionComplaint;
		if (CorrectionComplaint == CORRECTION) {// 纠错
			correctionNameTxt.setTextColor(getResources().getColor(R.color.custom_title_background));
			complaintNameTxt.setTextColor(getResources().getColor(R.color.service_text));
			correctionLine.setBackgroundResource(R.color.custom_title_background);
			complaintLine.setBackgroundResource(R.color.white);
			promptTxt.setText("收到纠错提醒后，我们会在3个工作日内核对纠错信息，并更正餐厅信息");
			for (int i = 0; i < list.size(); i++) {
				ViewHolder viewHolder = list.get(i);
				// Correction mode shows every row it labels, undoing the hiding of the fifth row
				// done in complaint mode.
				if (i < correctionName.length) {
					viewHolder.itemTxt.setText(correctionName[i]);
					if (viewHolder.correctionBoolean) {
						viewHolder.itemImg.setImageResource(R.drawable.choose_checked);
					} else {
						viewHolder.itemImg.setImageResource(R.drawable.choose_unchecked);
					}
					viewHolder.itemImg.setVisibility(View.VISIBLE);
					viewHolder.itemTxt.setVisibility(View.VISIBLE);
				}
			}
		}
		if (CorrectionComplaint == COMPLANINT) {// 投诉
			correctionNameTxt.setTextColor(getResources().getColor(R.color.service_text));
			complaintNameTxt.setTextColor(getResources().getColor(R.color.custom_title_background));
			correctionLine.setBackgroundResource(R.color.white);
			complaintLine.setBackgroundResource(R.color.custom_title_background);
			promptTxt.setText("收到投诉后，我们会立即对餐厅进行查证，并将查证结果反馈给您");
			for (int i = 0; i < list.size(); i++) {
				ViewHolder viewHolder = list.get(i);
				if (i < complaintName.length) {
					viewHolder.itemTxt.setText(complaintName[i]);
					if (viewHolder.complaintBoolean) {
						viewHolder.itemImg.setImageResource(R.drawable.choose_checked);
					} else {
						viewHolder.itemImg.setImageResource(R.drawable.choose_unchecked);
					}
				} else {
					viewHolder.itemImg.setVisibility(View.GONE);
					viewHolder.itemTxt.setVisibility(View.GONE);
				}
			}
		}
	}

	public class ViewHolder {
		public boolean correctionBoolean, complaintBoolean;
		public TextView itemTxt;
		public ImageView itemImg;
	}

	@Override
	public void onClick(View view) {
		for (int j = 0; j < list.size(); j++) {
			// Matches the clicked view against each row's check image by id, then flips only the
			// flag of the current mode and redraws. A row ticked in one mode stays unticked in the
			// other.
			if (list.get(j).itemImg.getId() == view.getId()) {

				if (state == CORRECTION) {// 纠错

					if (list.get(j).correctionBoolean) {
						list.get(j).correctionBoolean = false;
					} else {
						list.get(j).correctionBoolean = true;
					}
					setData(CORRECTION);
				}
				if (state == COMPLANINT) {// 投诉
					if (list.get(j).complaintBoolean) {
						list.get(j).complaintBoolean = false;
					} else {
						list.get(j).complaintBoolean = true;
					}
					setData(COMPLANINT);
				}
			}
		}
		// Tab switches redraw for the chosen mode. The item layout is shown for correction and
		// hidden for complaint.
		if (view.getId() == R.id.restaurant_correction_view) {

			setData(CORRECTION);
			itemLayout.setVisibility(View.VISIBLE);
		}
		if (view.getId() == R.id.restaurant_complaint_view) {
			setData(COMPLANINT);
			itemLayout.setVisibility(View.GONE);
		}
		if(view.getId() == R.id.restaurant_correction_complaint_btn){
			request();
		}
	}
	//提交纠错或投诉信息。
	private void request() {
		String name = "";
		// Collects the ticked labels of the current mode, each followed by a comma. For example,
		// ticks on correction rows 0 and 2 give correctionName[0] + "," + correctionName[2] + ","
		// before trimming.
		for (int i = 0; i < list.size(); i++) {
			if (state == CORRECTION && list.get(i).correctionBoolean == true) {
				name += correctionName[i] + ",";
			} else if (state == COMPLANINT && list.get(i).complaintBoolean == true) {
				name += complaintName[i] + ",";
			}
		}
		// An empty string means nothing was ticked in this mode, so a mode-specific toast is shown
		// and no request is sent.
		if (TextUtils.isEmpty(name)) {
			if (state == CORRECTION) {
				showCenterToast("请选择纠错信息");
			} else {
				showCenterToast("请选择投诉信息");
			}
			return;
		} else {
			// Drops the trailing comma left by the loop above.
			name = name.substring(0, name.length() - 1);
			BaseApiRequest request = new BaseApiRequest("/tool/restaurantFeedback", "POST");
			HashMap<String, String> params = new HashMap<>();
			params.put("rid", id);
			params.put("content", name);
			// type is the mode number as text: "1" for correction or "2" for complaint.
			params.put("type",state+"");
			request.setParams(params);
			HttpServiceUtil.Companion.postApiByOld(request,this);
			QCLog.d(params.toString());
		}
	}
	@Override
	public void onRequestStart(ApiRequest req) {
		showProgressDialog(false);
	}

	@Override
	public void onRequestProgress(ApiRequest req, int bytesRead, int totalSize) {

	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		closeProgressDialog();
		ResultModel result = resp.getResultModel();
		// Status 0 counts as success: a thank-you toast for the current mode is shown and the
		// screen closes. Any other status shows the server's message and keeps the selections.
		if(result.status==0){
			if(state== CORRECTION){
				showCenterToast("感谢您的纠正，我们会在3个工作日内确认纠错信息");
			}else{
				showCenterToast("感谢您的投诉，我们会立即对餐厅进行查证");
			}
			finish();
		}else{
			showCenterToast(result.message);
		}
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		closeProgressDialog();
		// A transport failure only closes the dialog and shows a generic toast. The user stays on
		// the screen and can submit again.
		showCenterToast("网络异常");
	}
}
