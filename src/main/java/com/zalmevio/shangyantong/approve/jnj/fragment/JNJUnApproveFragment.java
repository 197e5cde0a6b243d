/*
 * Shows a paged list of applicants waiting for approval, and opens an applicant's pending order
 * list on tap. Every load goes through initData, which posts a request for the current page and
 * stores it in unApproveRequest. The callbacks act only on the response to that latest request.
 * Loading is started from onResume and onHiddenChanged by putting the list into its refreshing
 * state. page and applicantList are shared by all load paths, and page 0 means the next response
 * replaces the list.
 */
package com.zalmevio.shangyantong.approve.jnj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.approve.jnj.activity.JNJWaitApproveOrderListActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJUnApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJWaitApplicantListModel;
import com.zalmevio.shangyantong.approve.jnj.model.JNJWaitApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JNJUnApproveFragment extends BasicFragment implements RequestHandler<ApiRequest,ApiResponse> , AdapterView.OnItemClickListener{
    @InjectView(R.id.refresh_list_view)
    PullToRefreshListView refreshListView;
    /**
     * Latest request sent. The callbacks compare it by identity and null it once handled, so
     * onDestroy aborts only a pending one.
     */
    BaseApiRequest unApproveRequest;

    private JNJUnApproveAdapter adapter;
    private JNJWaitApplicantListModel listModel;

    /**
     * Rows given to the adapter: applicant models, or a single ListFullLoadingModel placeholder.
     */
    List<Object> applicantList =new ArrayList<>();

    public static final int START_PAGE =0;
    /**
     * Page index the next request asks for; it advances only after a non-empty page arrives.
     */
    private   int page =START_PAGE;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.approve_fragment,container,false);
        // Fills refreshListView before initView uses it in onActivityCreated.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }




    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // A new request is made on each call; an older response no longer matches the field and is
        // ignored.
        unApproveRequest =new BaseApiRequest(WholeApi.APPROVE_WAIT_APPLICANT_LIST, "POST");
        unApproveRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(unApproveRequest,this);

    }

    private void initView(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts at page 0 so that the response replaces the list.
                page = START_PAGE;
                initData();
            }
        });

        adapter = new JNJUnApproveAdapter(getActivity(),applicantList);

        adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {
            @Override
            public void onRefreshData() {
                // Retry from the adapter. At page 0 it uses the refreshing state; otherwise it
                // asks again for the unadvanced current page.
                if(page == START_PAGE){
                    refreshListView.setRefreshing();
                }else {
                    initData();
                }
            }
        });

        adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
            @Override
            public void onAddNextData() {
                // Asks for the page advanced by the last non-empty load.
                initData();
            }
        });
        refreshListView.setAdapter(adapter);
        // No load starts here; onResume starts it.
        refreshListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a load on every resume, including on return from the order list screen that
        // onItemClick opens.
        refreshListView.setRefreshing();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment becomes visible again.
        if(!hidden){
            refreshListView.setRefreshing();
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
        if (req == unApproveRequest) {

            initDismissLoadingTime();
            ResultModel resultModel = resp.getResultModel();
            // Clearing up front means a first-page error also drops the old rows.
            if (page == START_PAGE) {
                applicantList.clear();
            }
            if (resultModel.status == 0) {
                listModel = GsonConverter.decode(resultModel.data, JNJWaitApplicantListModel.class);
                // A missing list is treated as empty so that the size checks below hold.
                if (listModel.list == null) {
                    listModel.list = new ArrayList<>();
                }
                if (page == START_PAGE && listModel.list.size() == 0) {
                    adapter.setLoadingType(BasicAdapter.FULL_LOADING);
                    ListFullLoadingModel model = new ListFullLoadingModel();
                    model.icon = R.drawable.order_none;
                    model.text = "无待审批订单";
                    applicantList.add(model);
                }
                // If page 1 returns nothing, page stays at 1, so the next request asks for the
                // same page.
                if (listModel.list.size() != 0) {
                    page++;
                }
                applicantList.addAll(listModel.list);

                adapter.setList(applicantList, listModel.total);

            } else if(page== START_PAGE ) {
                applicantList.clear();
                adapter.setLoadingType(BasicAdapter.FULL_LOADING);
                ListFullLoadingModel model= new ListFullLoadingModel();
                model.icon= R.drawable.loading_failed;
                model.text="加载失败，请重试";
                applicantList.add(model);
            }else {
                    // On later pages the loaded rows stay and the adapter shows its network-error
                    // state.
                    adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
                }
            refreshListView.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                    // Marks the request as handled so that onDestroy skips it.
                    unApproveRequest = null;

        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        if (req == unApproveRequest) {
            // This path clears the list itself, since onRequestFinish's clear does not run here.
            if (page == START_PAGE) {
                applicantList.clear();
                adapter.setLoadingType(BasicAdapter.FULL_LOADING);
                ListFullLoadingModel model = new ListFullLoadingModel();
                model.icon = R.drawable.loading_failed;
                model.text = "加载失败，请重试";
                applicantList.add(model);
            }else {
                adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
            }
            refreshListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            unApproveRequest = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on placeholder rows are skipped because they are not JNJWaitApplicantModel.
        if (parent.getAdapter().getItem(position) instanceof JNJWaitApplicantModel) {
            JNJWaitApplicantModel model = (JNJWaitApplicantModel) parent.getAdapter().getItem(position);

            if(model == null)
                return;

            Intent intent = new Intent(getActivity(),JNJWaitApproveOrderListActivity.class);
            intent.putExtra("user_id",model.getUserId());
            intent.putExtra("user_name",model.getUserName());
            // Along with the id and name, the pending amount is passed to the order list screen.
            intent.putExtra("user_amount",model.getAmount());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a request not yet handled by either callback is still held here.
        if(unApproveRequest!=null){
            getApiService().abort(unApproveRequest,this,false);
        }
    }
}
