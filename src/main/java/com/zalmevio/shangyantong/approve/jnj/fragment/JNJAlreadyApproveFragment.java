/*
 * Shows a paged list of already-approved applicants loaded from the server, and opens an
 * applicant's order list on tap. Pull-to-refresh and the adapter's retry and next-page hooks all
 * go through initData, which posts a request for the current page. onRequestFinish and
 * onRequestFailed act only on the response to the latest request, which alreadyApproveRequest
 * holds. The page counter and applicantList are shared by these paths: page 0 means the next
 * response replaces the list. An empty first page, or a failure on it, leaves one placeholder row
 * instead of data.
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
import com.zalmevio.shangyantong.approve.jnj.activity.JNJApproveOrderListActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJAlreadyApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJAlreadyApplicantListModel;
import com.zalmevio.shangyantong.approve.jnj.model.JNJAlreadyApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JNJAlreadyApproveFragment extends BasicFragment implements RequestHandler<ApiRequest,ApiResponse>,AdapterView.OnItemClickListener{
    @InjectView(R.id.refresh_list_view)
    PullToRefreshListView refreshListView;

    JNJAlreadyApproveAdapter adapter;

    /**
     * Latest request sent. The callbacks compare it by identity and null it once handled, so
     * onDestroy aborts only a request that is still pending.
     */
    BaseApiRequest alreadyApproveRequest;
    private JNJAlreadyApplicantListModel listModel;
    public static final int START_PAGE =0;

    /**
     * Page index the next request asks for; it advances only after a non-empty page arrives.
     */
    private  int page =START_PAGE;

    /**
     * Rows handed to the adapter: applicant models, or a single ListFullLoadingModel placeholder,
     * hence the Object element type.
     */
    List<Object> applicantList =new ArrayList<>();

    

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.approve_fragment,container,false);
        // Fills refreshListView, which initView needs; initView runs later, in onActivityCreated.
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
        // A new request object is made on each call. Replacing the field makes any older in-flight
        // response fail the identity checks, so it is dropped.
        alreadyApproveRequest =new BaseApiRequest(WholeApi.APPROVE_APPLICANT_LIST, "POST");
        alreadyApproveRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(alreadyApproveRequest,this);

    }

    private void initView(){
        adapter = new JNJAlreadyApproveAdapter(getActivity(),applicantList);
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts at page 0 so that the response replaces the whole list.
                page = START_PAGE;
                initData();
            }
        });

        adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {
            @Override
            public void onRefreshData() {
                // Retry from the adapter. At page 0 it goes through the list's refreshing state;
                // otherwise it asks again for the current page, which the failed load did not
                // advance.
                if(page == START_PAGE){
                    refreshListView.setRefreshing();
                }else{
                    initData();
                }
            }
        });

        adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
            @Override
            public void onAddNextData() {
                // Requests the page already advanced by the last successful load; for example,
                // after page 0 arrived with items, page is 1.
                initData();
            }
        });
        refreshListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Starts the first load through the refreshing state; nothing else here calls initData
        // when the fragment is created.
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
    public void onDestroy() {
        super.onDestroy();
        // Only a request that has not completed is still held here, because both callbacks null
        // the field.
        if(alreadyApproveRequest!=null){
            getApiService().abort(alreadyApproveRequest,this,false);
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
        if(req ==alreadyApproveRequest){

            initDismissLoadingTime();
            // Clearing before the status check means a first-page error also drops the old rows,
            // leaving only the failure placeholder added below.
            if(page == START_PAGE){
                applicantList.clear();
            }
            if(resultModel.status==0){
                listModel = GsonConverter.decode(resultModel.data,JNJAlreadyApplicantListModel.class);
                // A missing list is treated as empty so that the size checks below hold.
                if (listModel.list == null) {
                    listModel.list = new ArrayList<>();
                }
                if(page== START_PAGE&&listModel.list.size()==0){
                    adapter.setLoadingType(BasicAdapter.FULL_LOADING);
                    ListFullLoadingModel model= new ListFullLoadingModel();
                    model.icon= R.drawable.order_none;
                    model.text="无已审批订单";
                    applicantList.add(model);
                }
                // Advancing only on a non-empty page stops an empty later page from skipping
                // ahead: if page 2 returns nothing, page stays at 2.
                if (listModel.list.size() != 0) {
                    page++;
                }
                applicantList.addAll(listModel.list);

                // The server's total goes to the adapter together with the rows.
                adapter.setList(applicantList, listModel.total);
            }else{
                // Non-zero status. On the first page it shows the failure placeholder; on later
                // pages it keeps the loaded rows and sets the adapter to its network-error state.
                if(page== START_PAGE){
                    adapter.setLoadingType(BasicAdapter.FULL_LOADING);
                    ListFullLoadingModel model= new ListFullLoadingModel();
                    model.icon= R.drawable.loading_failed;
                    model.text="加载失败，请重试";
                    applicantList.add(model);
                }else{
                    adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
                }
            }

            refreshListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            // Marks the request as handled so that onDestroy skips it.
            alreadyApproveRequest =null;

        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        if (req == alreadyApproveRequest) {
            // Unlike onRequestFinish, this path clears the list itself before adding the failure
            // placeholder.
            if (page == START_PAGE) {
                applicantList.clear();
                adapter.setLoadingType(BasicAdapter.FULL_LOADING);
                ListFullLoadingModel model = new ListFullLoadingModel();
                model.icon = R.drawable.loading_failed;
                model.text = "加载失败，请重试";
                applicantList.add(model);
            } else {
                adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
            }
            refreshListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            alreadyApproveRequest = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Placeholder rows are not JNJAlreadyApplicantModel, so taps on them do nothing.
        if (parent.getAdapter().getItem(position) instanceof JNJAlreadyApplicantModel) {
            JNJAlreadyApplicantModel model = (JNJAlreadyApplicantModel) parent.getAdapter().getItem(position);
            if(model == null)
                return;

            Intent intent = new Intent(getActivity(),JNJApproveOrderListActivity.class);
            // The order list screen receives the applicant's id and name under these keys.
            intent.putExtra("user_id",model.getUserId());
            intent.putExtra("user_name",model.getUserName());
            getActivity().startActivity(intent);
        }
    }
}
