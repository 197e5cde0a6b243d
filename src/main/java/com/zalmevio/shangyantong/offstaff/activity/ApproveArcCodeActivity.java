/*
 * Shows a list of ARC codes fetched from /offstaff/codeList and returns the one the user taps to
 * the calling activity. onCreate builds the view, attaches the click listener and then requests
 * data. The reply either fills the list through a new adapter, shows the loading view's default
 * state when the list is empty, or shows the failure state, where a tap retries the same request.
 * The decoded model is kept in modelLists so item clicks can look up a code by position.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.ApproveArcCodeListModel;
import com.zalmevio.shangyantong.datamodel.ApproveArcCodeModel;
import com.zalmevio.shangyantong.offstaff.adapter.ApproveArcCodeAdapter;

public class ApproveArcCodeActivity extends BasicActivity implements AdapterView.OnItemClickListener, RequestHandler<ApiRequest, ApiResponse> {

    private ListView listView;
    private BaseApiRequest approveRequest;
    /**
     * The same list object is given to the adapter, so adapter positions index straight into it.
     */
    private ApproveArcCodeListModel modelLists;
    private ApproveArcCodeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_arc_activity);
        initTitle();
        // Must run before setListener, which uses listView.
        initView();
        setListener();

        requestData();
    }

    public void initTitle() {
        getTitleBar().setTitle("ARC code");
    }

    @Override
    public String initTag() {
        return "app_page_arc_code";
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.approve_arc_refListview);
        initLoadingView(R.id.order_loading, new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                requestData();
            }
        });
        showLoadingView();
    }

    private void requestData() {
        approveRequest = new BaseApiRequest("/offstaff/codeList","POST");
        HttpServiceUtil.Companion.postApiByOld(approveRequest, this);
    }

    private void setListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps into modelLists.list; the code goes back as extra approvalCode with
        // result -1, which is Activity.RESULT_OK.
        Intent intent = new Intent();
        ApproveArcCodeModel approveArcCodeModel = modelLists.list.get(position);
        intent.putExtra("approvalCode",approveArcCodeModel.approvalCode);
        setResult(-1,intent);
        finish();
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Status 0 with a non-empty list fills the list view; status 0 with a null or empty list
        // shows the default view; any other status shows the server message if present, then the
        // failure view.
        ResultModel resultModel = resp.getResultModel();
        if(resultModel.status==0) {
            modelLists = GsonConverter.decode(resultModel.data, ApproveArcCodeListModel.class);
            if(modelLists!=null&&modelLists.list!=null&&modelLists.list.size()!=0) {
                mAdapter = new ApproveArcCodeAdapter(this, modelLists.list);
                listView.setAdapter(mAdapter);
                dismissLoading();
            }else{
                getLoadingView().showDefaultView();
            }
        }else{
            if(!TextUtils.isEmpty(resultModel.message)){
                showCenterToast(resultModel.message);
            }
            showLoadingFailure();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Transport failures always show the failure view and a generic network message, while
        // server errors show the server's own message.
        showLoadingFailure();
        showCenterToast(getString(R.string.network_abnormity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
    }
}
