/*
 * Lists the user's common hospitals for the current city page by page and returns the chosen one
 * to the hosting HospitalSearchActivity. initView sets up the header row, the loading view and the
 * adapter. The adapter's load-more and refresh callbacks, like the failure view's retry, all call
 * initData, which posts the page number held in count. The RequestHandler callbacks append each
 * page to commonList, advance count and switch between the loading, empty, failure and list
 * states. Tapping a hospital puts its details into the result intent and closes the activity.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.HospitalListModel;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.search.adapter.HospitalAllAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalAllFragment extends BasicFragment implements View.OnClickListener, RequestHandler<ApiRequest, ApiResponse> {

    private ListView hospitalList;
    private LinearLayout hospitalSearch;
    private HospitalAllAdapter adapter;
    private List<HospitalModel> commonList = new ArrayList<HospitalModel>();
    /**
     * Next page to request. It starts at 0 and goes up by one after each successful response, so
     * it also tells whether anything has loaded yet.
     */
    private int count = 0;
    /**
     * The request in flight, or null once its response has been handled. Callbacks ignore any
     * other request.
     */
    private BaseApiRequest commonRequest;
    private QCLoadingView loading;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hospital_all_fragment, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView());
        setListener();
    }

    private void initView(View v) {
        // Arguments must carry "title", which fills the search hint and the empty-state text.
        String title = getArguments().getString("title");
        TextView tvSearch = (TextView) v.findViewById(R.id.tv_search);
        tvSearch.setText("请输入" + title + "名称");
        hospitalList = (ListView) v.findViewById(R.id.rlv_hospital_list);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hsopit_item2, null);
        TextView section = (TextView) headerView.findViewById(R.id.hospit_item_name);
        section.setText(getString(R.string.common_hospital));
        // The header takes list position 0, so adapter items start at position 1.
        hospitalList.addHeaderView(headerView);
        LinearLayout linearLayoutBack = (LinearLayout) v.findViewById(R.id.ll_top_back);
        linearLayoutBack.setOnClickListener(this);
        ImageView imageViewBack = (ImageView) v.findViewById(R.id.img_top_back);
        imageViewBack.setOnClickListener(this);
        hospitalSearch = (LinearLayout) v.findViewById(R.id.ll_hospital_search);
        loading = (QCLoadingView) v.findViewById(R.id.loading_view_hospital_all);
        initLoadingView(loading);
        loading.showLoadingView();
        loading.setNoDataHint("您还没有常用"+title);
        adapter = new HospitalAllAdapter(getActivity());
        hospitalList.setAdapter(adapter);
        adapter.setOnAddNextDataListener(new BasicAdapter.OnAddNextDataListener() {
            @Override
            public void onAddNextData() {
                initData();
            }
        });
        adapter.setOnRefreshDataListener(new BasicAdapter.OnRefreshDataListener() {
            @Override
            public void onRefreshData() {
                initData();
            }
        });
        initData();
    }

    public void setListener() {
        hospitalSearch.setOnClickListener(this);
        hospitalList.setOnItemClickListener(new hospitClickListner());
        loading.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                initData();
            }
        });
    }

    public void initData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Example: on first load count is 0 and p=0 is sent. After that succeeds count is 1, so
        // the next load-more asks for p=1.
        map.put("p", String.valueOf(count));
        map.put("city_id", QCCityHelper.getInstance().getCityId());
        // Each call replaces commonRequest, so a reply to an earlier request no longer matches it
        // and is dropped.
        commonRequest = new BaseApiRequest("/hospital/commonList", "POST");
        commonRequest.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(commonRequest, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back views close the host with code 4. The cast assumes the host is
            // HospitalSearchActivity.
            case R.id.ll_top_back:
            case R.id.img_top_back:
                ((HospitalSearchActivity) getActivity()).finish(4);
                break;
            case R.id.ll_hospital_search:
                ((HospitalSearchActivity) getActivity()).setHospitalSearchFragment();
                break;
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {
        // Only a first-page load clears the collected list. Later pages are appended to it.
        if (count == 0) {
            commonList.clear();
        }
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        // Status 0 is treated as success. A decoded page is appended and passed to the adapter
        // with the server total, and count then advances even if the page was empty or could not
        // be decoded.
        if (req == commonRequest) {
            //添加常用医院
            if (resultModel.status == 0) {
                HospitalListModel hospitalListModel = GsonConverter.decode(resultModel.data,
                        HospitalListModel.class);
                if (hospitalListModel != null && hospitalListModel.list != null) {
                    commonList.addAll(hospitalListModel.list);
                    adapter.setData(hospitalListModel.total, commonList);
                }
                count++;
                // With nothing collected, the empty view with the no-data hint shows. Otherwise
                // the loading view is removed to reveal the list.
                if (commonList.size() == 0) {
                    loading.showDefaultView();
                } else {
                    loading.setVisibility(View.GONE);
                }
            } else {
                // A failure before any page has loaded shows the full-page failure view, whose
                // click retries. A later failure puts the adapter into its NETWORK_ERR loading
                // state instead.
                if (count == 0) {
                    loading.showLoadingFailure();
                } else {
                    adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
                }
            }
            // Clearing the field marks the request as done, so onDestroy does not abort it.
            commonRequest = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Network failures follow the same first-page versus later-page split as a non-zero
        // status, but only for the current request.
        if (req != commonRequest) return;
        if (count == 0) {
            loading.showLoadingFailure();
        } else {
            adapter.setLoadingType(BasicAdapter.NETWORK_ERR);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a request still in flight is aborted when the fragment is destroyed.
        if (commonRequest != null) {
            getApiService().abort(commonRequest, this, true);
        }
    }

    class hospitClickListner implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The header row is added without data, so its item is not a HospitalModel and taps on
            // it are ignored.
            if (parent.getAdapter().getItem(position) instanceof HospitalModel) {
                //添加Mark点
                AnalysisService.addNewMarkPoint("餐厅订座", "点击事件",
                        "餐厅订座 - 医院搜索", "常用医院筛选",
                        null);

                // position - 1 skips the header to reach the adapter's own index.
                HospitalModel hospitalModel = adapter.getItem(position - 1);
                ((HospitalSearchActivity) getActivity()).addSelectHospital(hospitalModel.hospitalId);
                Intent intent = new Intent();
                if (hospitalModel.location != null) {
                    intent.putExtra("lat", "" + hospitalModel.location.lat);
                    intent.putExtra("lng", "" + hospitalModel.location.lng);
                }
                intent.putExtra("address", hospitalModel.address);
                intent.putExtra("hospitalName", hospitalModel.name);
                intent.putExtra("hospitalId", hospitalModel.hospitalId);
                // The same fields are also packed as a JSON string under "data". Coordinates
                // travel as strings in both forms.
                Map<String, String> data = new HashMap<String, String>();
                if (hospitalModel.location != null) {
                    data.put("lat", hospitalModel.location.lat);
                    data.put("lng", hospitalModel.location.lng);
                }
                data.put("address", hospitalModel.address);
                data.put("hospitalName", hospitalModel.name);
                data.put("hospitalId", hospitalModel.hospitalId);

                intent.putExtra("data",JSON.toJSONString(data));
                // -1 equals Activity.RESULT_OK, so the caller receives the intent as a successful
                // result before finish(4) closes the host.
                getActivity().setResult(-1, intent);

                ((HospitalSearchActivity) getActivity()).finish(4);
            }
        }
    }
}
