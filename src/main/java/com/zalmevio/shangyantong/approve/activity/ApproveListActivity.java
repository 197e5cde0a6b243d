/*
 * Lists one user's approval orders, either pending (approveType 1, the intent default) or approved
 * (approveType 2), and lets the viewer approve or refuse them. The list load and the approve or
 * refuse action both go through the old-style API helper with this activity as handler. The
 * response callbacks tell them apart by comparing the returned request with the apiRequest and
 * requestApprove fields. For approved orders, a start and an end quarter chosen in a wheel picker
 * become timestamps sent as a range. A successful action reloads the list without a range.
 */
package com.zalmevio.shangyantong.approve.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.approve.adapter.NewWaitApproveAdapter;
import com.zalmevio.shangyantong.approve.model.ApprovalOrderListModel;
import com.zalmevio.shangyantong.approve.model.ApprovalOrderModel;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.databinding.ApproveListBinding;
import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.shangyantong.widget.WheelPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待审批/已审批订单列表
 */
public class ApproveListActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, View.OnClickListener, NewWaitApproveAdapter.OnApproveListener {

    /**
     * Current list request; replacing it means responses to older requests no longer match and are
     * ignored.
     */
    private BaseApiRequest apiRequest;
    private ApproveListBinding binding;
    private int approveType;
    private NewWaitApproveAdapter adapter;
    /**
     * Current approve or refuse request, matched by identity in the callbacks.
     */
    private BaseApiRequest requestApprove;
    private String userId,userName;
    private WheelPickerDialog pickerDialog;

    /**
     * Picker data: titles holds one year label per row, and subTitles holds that year's quarter
     * labels.
     */
    private List<String> titles;
    private List<List<String>> subTitles;
    /**
     * -1 means not chosen yet; showPickerDialog() then falls back to the current year and quarter.
     */
    private int startDialogIndex = -1, startDialogSubIndex = -1;
    private int endDialogIndex = -1, endDialogSubIndex = -1;
    //默认的季度
    private int initYear = 0, initquarter = 0;
    //开始和结束时间
    private long startTime , endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_approve_list);
        binding.setOnClickListener(this);
        // Anything other than 1 is treated as the approved list in the title and adapter.
        approveType = getIntent().getIntExtra("approveType", 1);
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        getTitleBar().setTitle(userName+(approveType == 1 ? "的待审批" : "的已审批"));

        initView();
        // Runs after initView(), which has already set initYear and initquarter for the picker
        // defaults.
        if(approveType == 2){
            initDate();
        }
    }


    private void initView() {

        // Retry reuses the current range; for pending orders both values stay 0, so no range is
        // sent.
        initLoadingView(binding.loadingView, new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                getList(startTime, endTime);
            }
        });

        showLoadingView();
        adapter = new NewWaitApproveAdapter(this, approveType);
        adapter.setOnApproveListener(this);
        binding.lvList.setAdapter(adapter);

        if (approveType == 1) {
            binding.lyTime.setVisibility(View.GONE);
            getList();
        } else {
            binding.lyTime.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so +1 gives 1-12 before mapping to a quarter.
            int month = calendar.get(Calendar.MONTH) + 1;
            initYear = calendar.get(Calendar.YEAR);
            initquarter = DateUtils.getQuarterByMonth(month);
            binding.tvStartTime.setText(initYear+"第"+initquarter+"季度");
            binding.tvEndTime.setText(initYear+"第"+initquarter+"季度");
            // The quarter is passed zero-based, matching the picker's subIndex; the second
            // argument is 0 for the range start and 1 for its end.
            startTime = DateUtils.getTimebyQuarter(initquarter-1,0,initYear);
            endTime = DateUtils.getTimebyQuarter(initquarter-1,1,initYear);
            getList(startTime,endTime);
        }

    }

    private void initDate(){
        Calendar instance = Calendar.getInstance();
        // Calendar is lenient, so this rolls into next year from July on: July's index 6 + 6 = 12,
        // which reads back as January of the next year. calYear is then next year, so that year is
        // also offered.
        instance.set(Calendar.MONTH, instance.get(Calendar.MONTH) + 6);
        int calYear = instance.get(Calendar.YEAR);
        instance.get(Calendar.MONTH);
        titles = new ArrayList<>();

        subTitles = new ArrayList<>();
        // Year rows run from 2018 through calYear, and each year gets a quarter list from
        // DateUtils.getQuarter().
        for (int i = 2018; i <= calYear; i++) {
            titles.add(i + "年");
            // 设置子滚轮字符串
            subTitles.add(DateUtils.getQuarter());
        }

        dismissLoading();
    }


    /**
     * The dialog is created once and reused; each call replaces its dismiss listener, so the
     * result goes to the start or end fields.
     */
    private void showPickerDialog(int index, int subIndex, final WheelPickerDialog.OnDismissListener listener) {
        if (pickerDialog == null) {
            pickerDialog = new WheelPickerDialog(ApproveListActivity.this);
        }

        // If initYear is not among the titles, index stays -1.
        if (index == -1) {
            for (int i = 0; i < titles.size(); i++) {
                if (titles.get(i).equals(initYear+"年")) {
                    index = i;
                    break;
                }
            }
        }
        // 设置默认子滚轮的位置
        if (subIndex == -1) {
            // Only the first year's quarter list is searched for the default.
            List<String> strings = subTitles.get(0);
            for (int i = 0; i < strings.size(); i++) {
                if (strings.get(i).equals("第"+initquarter+"季度")) {
                    subIndex = i;
                    break;
                }
            }
        }
        pickerDialog.setOnDismissListener(listener);
        pickerDialog.setDisplayedValues(index, subIndex, "选择时间", titles, subTitles);
        pickerDialog.showDialog();

    }

    public void getList() {
        getList(0,0);
    }

    /**
     * @param startTime 开始时间戳
     * @param endTime 结束时间戳
     */
    public void getList(long startTime,long endTime) {

        Map<String, String> params = new HashMap<>();
        // Both bounds must be nonzero; a single bound is dropped.
        if(startTime != 0 && endTime != 0){
            params.put("startTime", String.valueOf(startTime));
            params.put("endTime", String.valueOf(endTime));
        }
        params.put("userId", userId);
        params.put("type", String.valueOf(approveType));

        apiRequest = new BaseApiRequest(WholeApi.APPROVAL_ORDER_LIST, "POST");
        apiRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(apiRequest, this);

    }

    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i1) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        // A response to a superseded list request matches neither field and is ignored.
        if (apiRequest == this.apiRequest) {

            this.apiRequest = null;
            dismissLoading();
            ResultModel rm = apiResponse.getResultModel();
            // Status 0 means success; any other status shows the failure view and the server
            // message.
            if (rm.status == 0) {
                List<ApprovalOrderListModel> datas = null;
                if (rm.data != null) {
                    datas = new Gson().fromJson(rm.data, new TypeToken<List<ApprovalOrderListModel>>() {
                    }.getType());
                }
                adapter.clear();
                if (datas == null || datas.isEmpty()) {
                    datas = new ArrayList<>();
                    // The empty list still runs the loop below, so the cleared adapter is
                    // notified.
                    showLoadingEmpty(R.drawable.order_none, approveType == 1 ? "无待审批订单" : "无已审批订单");
                }

                // Example: entries 2023 Q1, 2023 Q2, 2024 Q1 give rows year, Q1, its items, Q2,
                // its items, year, Q1, its items. Only neighbours are compared, so the data must
                // arrive grouped by year or a year header repeats.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == 0 || datas.get(i).year != datas.get(i - 1).year) {
                        adapter.addData(newModel(datas.get(i), 1));
                    }

                    adapter.addData(newModel(datas.get(i), 2));
                    adapter.addData(datas.get(i).list);
                }

                adapter.notifyDataSetChanged();
            } else {

                showLoadingFailure();
                showCenterToast(rm.message);

            }
        }

        // Checked separately because the same callback serves both request kinds.
        if (apiRequest == requestApprove) {
            requestApprove = null;
            closeProgressDialog();
            ResultModel rm = apiResponse.getResultModel();
            if (rm.status == 0) {
                // After a successful action, the list reloads without a time range.
                getList();
            } else {
                showCenterToast(rm.message);
            }
        }

    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Runs for either request kind; the list's loading view is reset only for the list
        // request.
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));


        if (apiRequest == requestApprove) {
            requestApprove = null;
        }

        if (apiRequest == this.apiRequest) {

            showLoadingFailure();
            this.apiRequest = null;

        }

    }

    /**
     * Builds a header row: type 1 for the year and type 2 for a period summary. The entry's own
     * item list is added separately.
     */
    public ApprovalOrderModel newModel(ApprovalOrderListModel src, int type) {
        ApprovalOrderModel target = new ApprovalOrderModel();
        target.year = src.year;
        target.month = src.month;
        target.amount = src.amount;
        target.denyAmount = src.denyAmount;
        target.itemType = type;
        target.quarter = src.quarter;
        return target;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:

                if (TextUtils.isEmpty(binding.tvStartTime.getText())) {
                    showCenterToast("请选择起始时间");
                    break;
                }

                if (TextUtils.isEmpty(binding.tvEndTime.getText())) {
                    showCenterToast("请选择结束时间");
                    break;
                }

                // Start and end hold 0 until computed, so this check compares timestamps, not the
                // displayed text.
                if (startTime > endTime) {
                    showCenterToast("起始时间大于结束时间, 请重新选择时间");
                    break;
                }

                getList(startTime,endTime);

                break;
            //选择开始时间
            case R.id.tv_start_time:
                showPickerDialog(startDialogIndex, startDialogSubIndex, new WheelPickerDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(int index, int subIndex) {

                        startDialogIndex = index;
                        startDialogSubIndex = subIndex;
                        //拼接日期
                        String title = titles.get(index);
                        // In this branch the trailing year character is dropped so the title
                        // parses as an integer; for example, the title for 2024 yields 2024.
                        if(QCVersionManager.getInstance().isJNJ()) {
                            //去掉title最后一个字
                            title = title.substring(0, title.length() - 1);
                        }
                        String startTime = title + subTitles.get(index).get(subIndex);
                        binding.tvStartTime.setText(startTime);
                        if(QCVersionManager.getInstance().isJNJ()){
                            // subIndex is the zero-based quarter, the same convention initView()
                            // uses with initquarter-1.
                            ApproveListActivity.this.startTime = DateUtils.getTimebyQuarter(subIndex, 0, Integer.parseInt(title));
                        }else{
                            // Otherwise the displayed year-plus-quarter text is parsed with
                            // FORMAT_MONTH_ZH.
                            ApproveListActivity.this.startTime = DateUtils.convertStringToDate(startTime, DateUtils.FORMAT_MONTH_ZH).getTime();
                        }

                    }
                });
                break;
            //选择结束时间
            case R.id.tv_end_time:
                showPickerDialog(endDialogIndex, endDialogSubIndex, new WheelPickerDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(int index, int subIndex) {

                        endDialogIndex = index;
                        endDialogSubIndex = subIndex;
                        //拼接日期
                        String title = titles.get(index);
                        if(QCVersionManager.getInstance().isJNJ()) {
                            title = title.substring(0, title.length() - 1);
                        }

                        String endTime = title + subTitles.get(index).get(subIndex);
                        binding.tvEndTime.setText(endTime);

                        if(QCVersionManager.getInstance().isJNJ()){
                            // End of the chosen quarter, since the second argument is 1.
                            ApproveListActivity.this.endTime = DateUtils.getTimebyQuarter(subIndex, 1, Integer.parseInt(title));
                        }else{
                            ApproveListActivity.this.endTime = DateUtils.convertStringToDate(endTime, DateUtils.FORMAT_MONTH_ZH).getTime();
                        }

                    }
                });
                break;
        }

    }

    @Override
    public void onRefuse(ApprovalOrderModel data) {
        // Action strings sent to the server are "refused" and "approved".
        requestApprove("refused", data.formId, data.orderId);

    }

    @Override
    public void onAgree(ApprovalOrderModel data) {
        requestApprove("approved", data.formId, data.orderId);

    }

    private void requestApprove(String action, String formId, String orderId) {

        // The dialog is closed in onRequestFinish or onRequestFailed.
        showProgressDialog();

        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        params.put("formId", formId);
        params.put("orderId", orderId);

        requestApprove = new BaseApiRequest(WholeApi.APPROVAL_ORDER_APPROVE, "POST");
        requestApprove.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestApprove, this);
    }

}
