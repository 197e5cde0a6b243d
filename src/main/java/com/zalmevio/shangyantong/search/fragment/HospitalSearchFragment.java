/*
 * Runs a type-ahead hospital search and hands the chosen hospital back to the host activity. Each
 * edit in the search box clears the list and, for non-empty text, getData posts "/hospital/search"
 * with the city, page `count` and keywords. Pull-to-refresh resets the page to 0 and load-more
 * advances it. onRequestFinish decodes the response, puts a hint row on the first page, appends
 * hospitals and switches load-more on or off. The `hospitalSearch` field marks the one outstanding
 * request: callbacks for any other request are ignored, and onDestroy aborts it if it is still
 * set. The host must be a HospitalSearchActivity, because the click, item-click and result code
 * cast to it.
 */
package com.zalmevio.shangyantong.search.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.app.BasicFragment;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.RefreshListView;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.interfaces.OnRefreshListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.HospitalListModel;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.search.adapter.HospitalSearchAdapter;
import com.zalmevio.shangyantong.utils.FileUtils;
import com.zalmevio.shangyantong.widget.QCLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HospitalSearchFragment extends BasicFragment implements OnClickListener, OnItemClickListener,
        RequestHandler<ApiRequest, ApiResponse> {

    private RefreshListView hospitalList;
    private ImageView searchImg;
    private LinearLayout search;
    private EditText eText;
    /**
     * Shared with the adapter: an optional hint String at index 0, followed by HospitalModel rows.
     */
    private List<Object> searchList = new ArrayList<Object>();
    /**
     * Read from QCCityHelper in onActivityCreated, before the text watcher can send a request.
     */
    private String city = "";
    /**
     * Page index sent as "p". It is 0 after a refresh or a text change and goes up by one on each
     * load-more; onRequestStart clears the list only when it is 0.
     */
    private int count = 0;
    private String keywords = "";
    private HospitalSearchAdapter adapter;
    /**
     * Latest request. Each getData replaces it, so responses to earlier requests fail the identity
     * checks and are dropped.
     */
    private BaseApiRequest hospitalSearch;

    private QCLoadingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hospital_search, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        city = QCCityHelper.getInstance().getCity();
        initView(getView());
    }

    /**
     * 初始化该部分需要进行的操作
     * 
     * @param v
     */
    public void initView(View v) {
        // Needs arguments that carry a "title" string, which is placed into the box's hint between
        // fixed prefix and suffix text.
        String title = getArguments().getString("title");
        loadingView = (QCLoadingView) v.findViewById(R.id.loading_view);
        initLoadingView(loadingView);
        hospitalList = (RefreshListView) v.findViewById(R.id.rlv_hospital_list);
        search = (LinearLayout) v.findViewById(R.id.ll_hospital_linear_search);
        searchImg = (ImageView) v.findViewById(R.id.img_hospital_search);
        searchImg.setOnClickListener(this);
        search.setOnClickListener(this);
        hospitalList.isRefresh(false);
        hospitalList.setOnItemClickListener(this);
        eText = (EditText) v.findViewById(R.id.cet_search_condition);
        // Puts the cursor in the box and, through the host, opens the keyboard.
        eText.requestFocus();
        eText.setFocusable(true);
        eText.setFocusableInTouchMode(true);
        eText.addTextChangedListener(mTextWatcher);
        eText.setHint("请输入"+title+"名称");
        ((BasicActivity) getActivity()).showKeyboard();
        // Both branches reuse getData, which reads `count` at call time, so the page must be set
        // first.
        hospitalList.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                count = 0;
                getData();
            }

            @Override
            public void onLoadingMore() {
                count++;
                getData();
            }
        });
        // The adapter gets the same list object that the response handler fills.
        adapter = new HospitalSearchAdapter(getActivity(), searchList);
        hospitalList.setAdapter(adapter);
        // A retry resends with the current page and keywords unchanged.
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            
            @Override
            public void OnLoadingFailedClick() {
                getData();
            }
        });

    }

    /**
     * 获取数据
     */
    public void getData() {
        // For example, city C, page 0 and keywords "ab" give {city=C, p=0, keywords=ab}.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("city", city);
        map.put("p", count + "");
        map.put("keywords", keywords);
        QCLog.d(map.toString());
        hospitalSearch = new BaseApiRequest("/hospital/search", "POST");
        hospitalSearch.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(hospitalSearch, this);
    }

    /**
     * Pushes the list to the adapter, redraws it and ends the list's refresh or load-more state.
     */
    public void setAdapter() {
        adapter.setList(searchList);
        adapter.notifyDataSetChanged();
        hospitalList.onRefreshFinish();
    }

    @Override
    public void onClick(View v) {
        // The search icon and its container both close this fragment through the host, after
        // hiding the keyboard.
        switch (v.getId()) {
        case R.id.img_hospital_search:
        case R.id.ll_hospital_linear_search:
            ((HospitalSearchActivity) getActivity()).hideKeyboard(v);
            ((HospitalSearchActivity) getActivity()).removeHospitalSearchFragment();
            break;

        }
    }

    // 获取所有搜索到的医院名字及相应相关信息
    TextWatcher mTextWatcher = new TextWatcher() {

        // Every change clears the shown rows at once. When the box becomes empty, no request is
        // sent and the list stays empty.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            keywords = String.valueOf(s);
            if (searchList != null) {
                searchList.clear();
                adapter.setList(searchList);
                adapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(keywords)) {

                // Qualified because the `count` parameter hides the page field. A new keyword
                // always starts at page 0.
                HospitalSearchFragment.this.count = 0;
                getData();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The hint row is a String, so a tap on it does nothing.
        if (!(adapterView.getAdapter().getItem(position) instanceof HospitalModel)) {
            return;
        }
        HospitalModel hospitalModel = (HospitalModel) adapterView.getAdapter().getItem(position);
        String address;
        // An empty address becomes a single space, so the '#'-joined record below still has a
        // non-empty fourth field.
        if (!"".equals(hospitalModel.address)) {
            address = hospitalModel.address;
        } else {
            address = " ";
        }
        if (hospitalModel.location != null) {
            // The record is name#lat#lng#address, for example "H#31.2#121.4#Road 1". It is saved
            // only when a location exists.
            String jilu = hospitalModel.name + "#" + hospitalModel.location.lat + "#" + hospitalModel.location.lng + "#"
                    + address;
            // 保存点击搜索的记录
            FileUtils.saveSearchHistoryHospital(getActivity(), jilu);
        }
        ((HospitalSearchActivity)getActivity()).addSelectHospital(hospitalModel.hospitalId);
        ((BasicActivity) getActivity()).hideKeyboard(view);
        
        // The same values go out twice: as separate extras and as one JSON string under "data".
        // lat and lng are left out of both when there is no location, and the unmodified address
        // is used here.
        Intent intent = new Intent();
        if (hospitalModel.location != null) {
            intent.putExtra("lat", hospitalModel.location.lat);
            intent.putExtra("lng", hospitalModel.location.lng);
        }
        intent.putExtra("address", hospitalModel.address);
        intent.putExtra("hospitalName", hospitalModel.name);
        intent.putExtra("hospitalId", hospitalModel.hospitalId);
        Map<String,String> data = new HashMap<String,String>();
        if (hospitalModel.location != null) {
            data.put("lat", hospitalModel.location.lat);
            data.put("lng", hospitalModel.location.lng);
        }
        data.put("address", hospitalModel.address);
        data.put("hospitalName", hospitalModel.name);
        data.put("hospitalId", hospitalModel.hospitalId);
        intent.putExtra("data",JSON.toJSONString(data));
        ((HospitalSearchActivity) getActivity()).setResult(Activity.RESULT_OK, intent);
        ((HospitalSearchActivity) getActivity()).finish(4);

    }

    @Override
    public void onRequestStart(ApiRequest req) {
        // On page 0 the old results are dropped before the response arrives, so the first page
        // replaces them and later pages append.
        if (count == 0) {
            searchList.clear();
        }
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        // The identity check skips responses to requests that getData has already replaced.
        if (req == hospitalSearch) {
            if (resultModel.status == 0) {
                HospitalListModel hospitalListModel = GsonConverter.decode(resultModel.data, HospitalListModel.class);
                loadingView.dismiss();
                // A total of 0 shows the empty state and returns before the list or adapter is
                // touched.
                if (hospitalListModel.total == 0) {
                    loadingView.showLoadingEmpty(R.drawable.hospital, "未查找到结果,请更改文字重新搜索");
                    return;
                } else {
                    // An empty list means this is the first page. Type 3 gets no hint row; any
                    // other type gets hintStr, which stays "" for types outside 1 to 3.
                    if (searchList.size() == 0) {
                        String hintStr = "";
                        switch (((HospitalSearchActivity) getActivity()).type) {
                            case 1:
                                hintStr = "选择以下医院，搜索医院附近的酒店";
                                break;
                            case 2:
                                hintStr = getString(R.string.search_hospital_hint);
                                break;
                            case 3:
                                hintStr = "选择以下医院";
                                break;
                        }
                        if(((HospitalSearchActivity) getActivity()).type != 3){
                            searchList.add(hintStr);
                        }
                    }
                }
                if (hospitalListModel.list != null) {
                    if (hospitalListModel.list.size() != 0) {
                        searchList.addAll(hospitalListModel.list);
                    }
                }
                // The hint row is not counted. With total 45 and a first page of 20 hospitals,
                // 20 are counted, so load-more stays enabled.
                int hospitalCount = searchList.size();
                if (hospitalCount > 0 && searchList.get(0) instanceof String) {
                    hospitalCount--;
                }
                hospitalList.isLoad(hospitalListModel.total > hospitalCount);

                setAdapter();
            } else {
                loadingView.showLoadingEmpty(R.drawable.hospital, "未查找到结果,请更改文字重新搜索");
            }
            // Cleared so that onDestroy does not abort a request that has already completed.
            hospitalSearch = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // A failure shows the retry view, whose click sends getData again.
        if (req == hospitalSearch) {
            loadingView.showLoadingFailure();
            hospitalSearch = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Aborts only a request that is still pending.
        if (hospitalSearch != null) {
            getApiService().abort(hospitalSearch, this, true);
        }
    }

}
