/*
 * Shows the banks that can issue a card, fetched with one POST to "/qcpay/getSupportBank", and
 * returns the bank the user taps to the calling screen. onCreate sets the title, builds the list
 * and loading view, then starts the request. The activity itself receives the request callbacks.
 * onRequestFinish either passes the decoded bank list to the inner adapter or switches the loading
 * view to a failure state. Tapping a row puts the chosen PayCardModel under the key "pay" in the
 * result intent with result code 1001 and closes the screen. A tap on the failed-loading view runs
 * the same request again.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.RefreshListView;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.pay.model.PayCardListModel;
import com.zalmevio.shangyantong.pay.model.PayCardModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发卡银行列表界面
 * */
public class PayCardActivity extends BasicActivity implements OnLoadingFailedClickListener,RequestHandler<ApiRequest,ApiResponse> {

	private PeyCredAdapter peyCredAdapter;

	private RefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_cred_activity);
		initTitle();
		// initViews runs before initData so the adapter and loading view exist before any response
		// can reach onRequestFinish.
		initViews();
		initData();
	}

	/**
	 * 加载网络数据
	 */
	private void initData(){
		BaseApiRequest baseApiRequest = new BaseApiRequest("/qcpay/getSupportBank","POST");
		// Passing this activity as the handler means the outcome arrives in onRequestFinish or
		// onRequestFailed below.
		HttpServiceUtil.Companion.postApiByOld(baseApiRequest,this);
	}
	

	
	/**
	 * 加载界面
	 */
	private void initViews() {
		listView = (RefreshListView) findViewById(R.id.pey_cred_list);
		//设置没有刷新和加载更多的功能
		listView.isRefresh(false);
		listView.isLoad(false);
		initLoadingView(R.id.pey_cred_loading, this);
		// The loading view stays up until a response either dismisses it or replaces it with a
		// failure or network-error state.
		showLoadingView();
		
		peyCredAdapter = new PeyCredAdapter();
		listView.setAdapter(peyCredAdapter);
	}

	@Override
	public String initTag() {
		return "app_page_choose_credit_bank";
	}
	
	/***
	 * 初始化标题
	 */
	private void initTitle() {
		getTitleBar().setTitle("发卡银行");
	}

	@Override
	public void OnLoadingFailedClick() {
		//点击重新获取
		initData();
	}
	

	
	/**
	 * 银行列表的Adapter
	 *
	 */
	public  class PeyCredAdapter extends BaseAdapter{
		/**
		 * Starts empty, so getCount returns 0 and the list shows no rows until setList receives
		 * data.
		 */
		List<PayCardModel> lists = new ArrayList<PayCardModel>();
		public void setList(List<PayCardModel> lists){
			// A null list leaves the current rows in place and skips the refresh.
			if(lists==null)
			return;
			this.lists = lists;
			//刷新数据
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered. Its holder is kept in
			// the view tag so recycled rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(PayCardActivity.this).inflate(
						R.layout.paycredhelpinet, null);
				holder.img = (NetworkImageView) convertView
						.findViewById(R.id.paycred_img);
				holder.txtName = (TextView) convertView
						.findViewById(R.id.paycred_txt_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final PayCardModel payCredHelp = lists.get(position);
			holder.txtName.setText(payCredHelp.getName());
			holder.img.setImageUrl(payCredHelp.getIcon());
			//点击后返回所选银行
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("pay", payCredHelp);
					intent.putExtras(bundle);
					// The caller must check for result code 1001 and read the bank from the "pay"
					// extra.
					setResult(1001, intent);
					finish();
				}
			});
			return convertView;
		}
		
		class ViewHolder {
			NetworkImageView img;
			TextView txtName;
		}

	}

	@Override
	public void onRequestStart(ApiRequest req) {


	}

	@Override
	public void onRequestProgress(ApiRequest req, int count, int total) {
		
	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		ResultModel resultModel = resp.getResultModel();
		// Status 0 means the server succeeded. Even then, an undecodable body or an empty list is
		// treated as failure, so the retry view appears instead of a blank list.
		if(resultModel.status == 0){
			PayCardListModel model = GsonConverter.decode(resultModel.data,PayCardListModel.class);
			if(model==null||model.list==null ||model.list.size()<=0){
				showLoadingFailure();
			}else{
				dismissLoading();
				peyCredAdapter.setList(model.list);
			}
		}else{
			showLoadingFailure();
			showCenterToast(resultModel.message);
		}
		
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		//加载信息失败，显示网络连接错误
		showLoadingNetError();
	}
}
