/*
 * Shows the service tab: a list of service entries with a row of shortcut tiles above it and a
 * version footer below. All data comes from the host MainFragmentActivity's services and
 * servicesHeader fields, and the fragment fetches none of it. When the refresh broadcast arrives,
 * it pushes those fields into the adapter and rebuilds the tiles. onCreateView inflates the
 * binding, and onActivityCreated then registers the receiver, builds the list and wires clicks;
 * onDestroy unregisters the receiver. Taps record analytics events and clear badges, then open a
 * dial dialog, the Aglaia screen or a scheme URL.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaHomeActivity;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.ServiceBinding;
import com.zalmevio.shangyantong.datamodel.ServiceListModel;
import com.zalmevio.shangyantong.datamodel.ServiceModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.adapter.ServiceAdapter;
import com.zalmevio.shangyantong.messagecenter.activity.MessageListActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.QCImageLoader;
import com.zalmevio.utils.SystemUtils;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceFragment extends BasicFragment implements View.OnClickListener {
	
	/**
	 * Created in initView and dereferenced by the receiver, so initView must have run before a
	 * refresh broadcast is handled.
	 */
	private ServiceAdapter serviceAdapter;
	
	public ServiceBinding binding;
	
	/**
	 * The header's tile row; initGuidanceView clears and refills it, so initView must assign it
	 * first.
	 */
	public LinearLayout layout;

	public void registerBroadcastReceiver() {
		// 注册广播
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(BroadcastAction.SERVICE_FRAGMENT_DATA_REFRESH);
		// Registered on the activity rather than the fragment, so it stays active until onDestroy
		// unregisters it.
		getActivity().registerReceiver(modelBroadcastReceiver, myIntentFilter);
	}
	
	public BroadcastReceiver modelBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BroadcastAction.SERVICE_FRAGMENT_DATA_REFRESH.equals(intent.getAction())) {
				// Passes the activity's current list, so the activity must store new services
				// before sending the broadcast.
				serviceAdapter.setData(((MainFragmentActivity)getActivity()).services);
				serviceAdapter.notifyDataSetChanged();
				
				// The header is rebuilt too, because servicesHeader may have changed along with
				// services.
				initGuidanceView();
			}
		}
	};

	@Override
	public String initTag() {
		return "app_page_service";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver is registered before initView builds the adapter it uses, and the binding
		// gets its listener only after the view exists.
		registerBroadcastReceiver();
		initView(getView());
		binding.setOnClickListener(this);
		((MainFragmentActivity) getActivity()).initBadgeView();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned root itself.
		binding = DataBindingUtil.inflate(inflater, R.layout.service_fragment, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onActivityCreated; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(modelBroadcastReceiver);
	}

	private void initView(View v) {
		// Inflated without a parent, so the layout's root params are dropped and the list gives it
		// header params.
		View guidanceView = LayoutInflater.from(getActivity()).inflate(R.layout.service_fragment_guidance_view, null);
		layout = guidanceView.findViewById(R.id.layout);
		
		initGuidanceView();
		
		serviceAdapter = new ServiceAdapter((MainFragmentActivity) getActivity(),
				((MainFragmentActivity) getActivity()).services);
		ListView listView = (ListView) v.findViewById(R.id.search_list);
		// Header and footer are added before setAdapter, which older platform versions require,
		// and they shift row positions by one.
		listView.addHeaderView(guidanceView);
		
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getActivity());
        // Converts 20 dp to pixels, so the padding scales with screen density.
        int dpPadding = ScreenUtils.dip2px(getActivity(), 20);
        textView.setPadding(dpPadding, dpPadding, dpPadding, dpPadding);
        // Built from the installed version name and the app_name string, so the footer needs no
        // manual updates.
        textView.setText("当前版本 v"+ SystemUtils.getVersionName(getActivity()) + " (" +getResources().getString(R.string.app_name) + ")");
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params);
        
        listView.addFooterView(textView);
		
		listView.setAdapter(serviceAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getAdapter() returns the wrapper that includes the header and footer, so
				// positions map correctly. Header and footer report a different view type and are
				// ignored, and only rows of type 1 react.
				if (parent.getAdapter().getItemViewType(position) == 1) {
					final ServiceModel item = (ServiceModel) parent.getAdapter().getItem(position);

					if (item != null) {
						// Titles must match exactly to send an event; any other title sends none
						// but still gets the badge and URL handling below.
						if("最近上架".equals(item.title)){
							MobclickManager.onEvent(getActivity(), "btn_service_res_recently_available_res");   // 友盟加埋点事件
							AnalysisService.addNewMarkPoint("服务", "点击事件", "服务", "最近上架餐厅", null);
						}else if("最近下架".equals(item.title)){
							MobclickManager.onEvent(getActivity(), "btn_service_res_recently_not_available_res");   // 友盟加埋点事件
							AnalysisService.addNewMarkPoint("服务", "点击事件", "服务", "最近下架餐厅", null);
						}else if("编外餐厅订单".equals(item.title)) {
							AnalysisService.addNewMarkPoint("服务", "点击事件", "服务", "编外餐厅审批", null);
						} else if("联系客服".equals(item.title)){
							MobclickManager.onEvent(getActivity(), "btn_service_help_center_by_phone");   // 友盟加埋点事件
							AnalysisService.addNewMarkPoint("服务", "点击事件", "服务", "联系客服", null);
						} else if("积分商城".equals(item.title)){
							MobclickManager.onEvent(getActivity(), "btn_service_res_integral_mall");   // 友盟加埋点事件
						} else if("企业开票信息".equals(item.title)){
							MobclickManager.onEvent(getActivity(), "btn_service_help_center_corporate_tax_information");   // 友盟加埋点事件
						}
					}
					
					// Tells the server the red dot for this tId was seen. Clearing the badge
					// locally afterwards means a second tap sends no request.
					if (item.badge != null) {
						BaseApiRequest redDotApiRequest = new BaseApiRequest("/server/setRedDot", "POST");
						HashMap<String, String> map = new HashMap<>();
						map.put("id", String.valueOf(item.tId));
						redDotApiRequest.setParams(map);
						getApiService().exec(redDotApiRequest, (MainFragmentActivity) getActivity());
					}
					((ServiceModel) parent.getAdapter().getItem(position)).badge = null;
					// Without a URL the tap ends after analytics and badge clearing.
					if (TextUtils.isEmpty(item.url)) {
						return;
					}
					final Uri parse = Uri.parse(item.url);
					if ("call".equals(parse.getHost())) {
						new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light)).setMessage(parse.getQueryParameter("number")).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton("拨打", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									// ACTION_DIAL only opens the dialer with the number filled in,
									// so no call permission is needed.
									Intent PhoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parse.getQueryParameter("number")));
									PhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(PhoneIntent);

								} catch (Exception e) {
									// Swallows failures such as having no dialer app, so the tap
									// cannot crash the fragment.
									e.printStackTrace();
								}
							}
						}).show();
						return;
					}
					else if (item.url.indexOf("myAglaiaList") != -1) {
						Intent intent = new Intent(getActivity(), AglaiaHomeActivity.class);
						startActivity(intent);
					}else if ((item.url.indexOf("myAglaiaList") != -1)) {
						Intent intent = new Intent(getActivity(), AglaiaHomeActivity.class);
						startActivity(intent);
					} else{
						// All remaining URLs go to the base class's string overload of
						// startActivity.
						startActivity(item.url);
					}
				}
			}
		});
	}

	
	public void initGuidanceView() {
		initDismissLoadingTime();
		// Clearing first keeps repeated refreshes from appending duplicate tiles. An empty or null
		// header list therefore leaves the row blank.
		layout.removeAllViews();
		
		List<ServiceListModel.HeaderModel> servicesHeader = ((MainFragmentActivity) getActivity()).servicesHeader;
		if (null == servicesHeader || servicesHeader.size() == 0) {
			return ;
		}
		
		// The extra tile is added only when both the version check and the business unit check
		// pass; every other account sees the server list unchanged.
		if (QCVersionManager.getInstance().isJNJ() && QCAccountManager.getInstance().getUserProfileModel().businessunitId.equals("125")) {
			ServiceListModel.HeaderModel headerModel = new ServiceListModel.HeaderModel();
			headerModel.icon = "http://cdn.app.example/app_icon/%E5%A4%A7icon_%E5%93%81%E7%89%8C%E5%95%86%E6%88%B7.png";
			headerModel.title = "品牌商户";
			headerModel.scheme = QCVersionManager.getInstance().getSchemeValue() + "://weex?url=offstaff/jnjBrandBusinessList.weex.js?";
			headerModel.params = null;
			// Inserted at index 2, or at the end when there are fewer than two entries. A copy
			// takes it, so the activity's list stays as the server sent it.
			servicesHeader = new ArrayList<>(servicesHeader);
			servicesHeader.add(Math.min(2, servicesHeader.size()), headerModel);
		}
		
		for (final ServiceListModel.HeaderModel model : servicesHeader) {
			// Zero width with weight 1 splits the row evenly, so four tiles each take a quarter of
			// it.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.guidance_item, null);
			
			itemView.setLayoutParams(layoutParams);
			ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
			QCImageLoader.loadImage(getContext(), model.icon, ivIcon);
			((TextView)itemView.findViewById(R.id.tv_title)).setText(model.title);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only these three titles send analytics events; every tile still navigates
					// below.
					if ("消费趋势".equals(model.title)) {
						MobclickManager.onEvent(getActivity(), "btn_service_consumer_trends");   // 友盟加埋点事件
					} else if ("推荐餐厅".equals(model.title)) {
						MobclickManager.onEvent(getActivity(), "btn_service_recommend_restaurant");   // 友盟加埋点事件
					} else if ("投诉建议".equals(model.title)) {
						MobclickManager.onEvent(getActivity(), "btn_service_complaint_suggestion");   // 友盟加埋点事件
					}

					// Both substrings are checked because the search is case-sensitive:
					// "rootMyAglaiaList" does not contain "myAglaiaList". A scheme matching either
					// one opens the Aglaia screen, and the rest go out as VIEW intents.
					if (model.scheme.indexOf("rootMyAglaiaList") == -1 && model.scheme.indexOf("myAglaiaList") == -1) {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(model.scheme));
						// The extra wraps params as {"params":...}. When params is null, fastjson
						// writes null, so the inserted tile sends {"params":null}.
						intent.putExtra("data", "{\"params\":" + JSON.toJSONString(model.params) + "}");
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), AglaiaHomeActivity.class);
						startActivity(intent);
					}
				}
			});
			
			layout.addView(itemView);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the message icon is handled. Its count is subtracted from the service tab total
		// before it is zeroed, so other counts stay: service 5 and message 3 become 2 and 0, and
		// initBadgeView then redraws both badges.
		if (v == binding.flMessageIcon) {
			MobclickManager.onEvent(getActivity(), "btn_service_message");   // 友盟加埋点事件
			
			//消息计数，在消息界面清空
			((MainFragmentActivity) getActivity()).badgeModel.serviceBadge.count -= ((MainFragmentActivity) getActivity()).badgeModel.messageBadge.count;
			((MainFragmentActivity) getActivity()).badgeModel.messageBadge.count = 0;
			((MainFragmentActivity) getActivity()).initBadgeView();
			
			// The badges are already cleared when the list opens, so the count is reset even if
			// the user backs out at once.
			Intent intent = new Intent(getActivity(), MessageListActivity.class);
			startActivity(intent);
		}
	}
}
