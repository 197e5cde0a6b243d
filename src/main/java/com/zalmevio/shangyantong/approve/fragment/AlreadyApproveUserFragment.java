/*
 * Shows the already-approved applicants as a paged pull-to-refresh list and opens an applicant's
 * orders on tap. initView runs from onActivityCreated after ButterKnife has bound refreshListView
 * in onCreateView; it builds the adapter and starts a refresh. Each refresh or page load goes
 * through initData, and onRequestFinish or onRequestFailed then fill the shared applicantList,
 * advance page and redraw. The list mixes applicant models with a placeholder model for empty or
 * failed first pages. The in-flight request field matches callbacks to the current request and is
 * aborted on destroy.
 */
package com.zalmevio.shangyantong.approve.fragment;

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
import com.zalmevio.shangyantong.approve.activity.ApproveListActivity;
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

/**
 * 已审批的申请人
 */
public class AlreadyApproveUserFragment extends BasicFragment implements RequestHandler<ApiRequest, ApiResponse>, AdapterView.OnItemClickListener {

    public static final int START_PAGE = 0;
    @InjectView(R.id.refresh_list_view)
    PullToRefreshListView refreshListView;
    JNJAlreadyApproveAdapter adapter;
    BaseApiRequest alreadyApproveRequest;
    private JNJAlreadyApplicantListModel listModel;
    /**
     * Index of the next page to request; pull-to-refresh resets it to START_PAGE, and only a
     * non-empty page advances it.
     */
    private int page = START_PAGE;

    /**
     * Passed to the adapter at construction and again through setList after each load; it holds
     * applicant models and placeholder rows.
     */
    List<Object> applicantList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.approve_fragment, container, false);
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
        params.put("type", "2");
        // Each call replaces alreadyApproveRequest, so only the newest request's callbacks pass
        // the identity checks below.
        alreadyApproveRequest = new BaseApiRequest(WholeApi.APPROVE_NEW_WAIT_APPLICANT_LIST, "POST");
        alreadyApproveRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(alreadyApproveRequest, this);
    }

    private void initView() {
        adapter = new JNJAlreadyApproveAdapter(getActivity(), applicantList);
        refreshListView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts from the first page, so onRequestFinish clears the old
                // rows before adding new ones.
                page = START_PAGE;
                initData();
            }
        });
        adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {
            @Override
            public void onRefreshData() {
                // On the first page a retry goes through the pull-to-refresh path, which resets
                // page; on later pages the current page is simply requested again.
                if (page == START_PAGE) {
                    refreshListView.setRefreshing();
                } else {
                    initData();
                }
            }
        });
        adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
            @Override
            public void onAddNextData() {
                initData();
            }
        });
        refreshListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Puts the list into refreshing state as soon as the adapter is attached, as
        // onHiddenChanged does again whenever the fragment becomes visible.
        refreshListView.setRefreshing();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshListView.setRefreshing();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a request still in flight is aborted, because the handlers null the field once a
        // response is handled.
        if (alreadyApproveRequest != null) {
            getApiService().abort(alreadyApproveRequest, this, false);
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int responseSize, int currentSize) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        if (req == alreadyApproveRequest) {
            initDismissLoadingTime();

            // page == 0 is START_PAGE: a first-page response replaces the rows, while later pages
            // append.
            if (page == 0) {
                applicantList.clear();
            }
            if (resultModel.status == 0) {
                listModel = GsonConverter.decode(resultModel.data, JNJAlreadyApplicantListModel.class);

                // A missing list is treated as empty so that the size checks below cannot fail.
                if (listModel.list == null) {
                    listModel.list = new ArrayList<>();
                }

                // An empty first page shows one full-screen placeholder with the no-orders text
                // instead of rows.
                if (page == 0 && listModel.list.size() == 0) {
                    adapter.setLoadingType(BasicAdapter.FULL_LOADING);
                    ListFullLoadingModel model = new ListFullLoadingModel();
                    model.icon = R.drawable.order_none;
                    model.text = "无已审批订单";
                    applicantList.add(model);
                }

                // Page advances only when rows came back, e.g. a 10-row page 0 moves page to 1,
                // and an empty page 1 leaves it at 1, so the next request asks for page 1 again.
                if (listModel.list.size() != 0) {
                    page++;
                }

                applicantList.addAll(listModel.list);
                adapter.setList(applicantList, listModel.total);
            } else if (page == 0) {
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
            // Clearing the field makes later callbacks for this request be ignored and keeps
            // onDestroy from aborting it.
            alreadyApproveRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        if (req == alreadyApproveRequest) {
            // A failed first page also clears the old rows before adding the failure placeholder,
            // as in the non-zero status path.
            if (page == 0) {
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
        // Placeholder rows are not applicant models, so taps on them do nothing.
        if (parent.getAdapter().getItem(position) instanceof JNJAlreadyApplicantModel) {
            JNJAlreadyApplicantModel model = (JNJAlreadyApplicantModel) parent.getAdapter().getItem(position);
            if (model == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getContext(), ApproveListActivity.class);
            intent.putExtra("user_id", model.getUserId());
            intent.putExtra("user_name", model.getUserName());
            // approveType 2 is passed to the list activity along with the applicant's id and name.
            intent.putExtra("approveType", 2);
            startActivity(intent);
        }
    }
}
