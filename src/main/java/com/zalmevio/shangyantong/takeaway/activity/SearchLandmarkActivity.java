/*
 * Lets the user search addresses or restaurants by keyword and returns the tapped result to the
 * calling screen. Every text change posts a search with the keyword, city id and type. A response
 * is applied only if it belongs to the latest request, so late answers to earlier keystrokes are
 * dropped. For types other than TYPE_LANDMARK, a footer opens a screen for adding a restaurant,
 * and that screen's result is passed straight back to the caller.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.takeaway.adapter.SearchLandmarkAdapter;
import com.zalmevio.shangyantong.takeaway.model.LandmarkListModel;
import com.zalmevio.shangyantong.takeaway.model.LandmarkModel;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：外卖定位地址查找
 */
public class SearchLandmarkActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Sent as the "type" search parameter; any value other than TYPE_LANDMARK enables the
     * add-restaurant footer and suppresses the empty-result view.
     */
    public static final String TYPE_RECOMMEND_RESTAURANT = "RECOMMEND_RESTAURANT";
    public static final String TYPE_OFFSTAFF_RESTAURANT = "OFFSTAFF_RESTAURANT";
    public static final String TYPE_LANDMARK = "LANDMARK";

    @InjectView(R.id.search_landmark_search_key_edit_text)
    ClearEditText searchKeyEditText;
    @InjectView(R.id.search_landmark_list_view)
    ListView listView;

    private SearchLandmarkAdapter adapter;
    /**
     * Falls back to QCCityHelper's current city whenever the launching source gives no city id or
     * an empty one.
     */
    private String cityId;
    /**
     * onCreate may overwrite this with null from a source, and then resets it to TYPE_LANDMARK, so
     * later type.equals calls never see null.
     */
    private String type = TYPE_LANDMARK;
    /**
     * Only set on the JSON "data" path; the other launch paths leave the field's default hint in
     * place.
     */
    private String hint;
    /**
     * Stays hidden until a successful search for a non-landmark type, and is hidden again when the
     * keyword is cleared.
     */
    private TextView footerView;
    public static final int REQUEST_ADD_RESTAURANT = 1002;

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = new TitleBar(this, 2);
        return titleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inject call must follow setContentView, because the injector looks the views up in
        // the inflated layout.
        setContentView(R.layout.search_landmark_activity);
        ButterKnife.inject(this);
        // The sources are checked in order: a JSON "data" extra wins, then plain extras when there
        // is no URI, and otherwise query parameters of the launching URI.
        Uri uri = getIntent().getData();
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            Map<String, Object> tempMap = JSON.parseObject(data, Map.class);
            // Values are concatenated with "" because parsed JSON values need not be strings; for
            // example {"type":"LANDMARK","cityId":310} yields the cityId "310".
            type = tempMap.get("type") == null ? null : tempMap.get("type") + "";
            String tempCityId = tempMap.get("cityId") == null ? null : tempMap.get("cityId") + "";
            // The hint is cast directly, so in the JSON it must be a string or be absent.
            hint = (String) tempMap.get("hint");
            cityId = TextUtils.isEmpty(tempCityId) ? QCCityHelper.getInstance().getCityId() : tempCityId;
        } else if (uri == null) {
            type = getIntent().getStringExtra("type");
            String tempCityId = getIntent().getStringExtra("city_id");
            cityId = TextUtils.isEmpty(tempCityId) ? QCCityHelper.getInstance().getCityId() : tempCityId;
        } else {
            type = uri.getQueryParameter("type");
            String tempCityId = uri.getQueryParameter("city_id");
            cityId = TextUtils.isEmpty(tempCityId) ? QCCityHelper.getInstance().getCityId() : tempCityId;
        }
        // A missing or empty type from any of the three sources ends up as TYPE_LANDMARK.
        if (TextUtils.isEmpty(type)) {
            type = TYPE_LANDMARK;
        }
        initView();
    }

    @Override
    public String initTag() {
        return "app_page_search_landmark";
    }

    private void initView() {
        // The loading view is set up and hidden at once, since nothing is searched until the user
        // types.
        initLoadingView(R.id.search_landmark_loading_view);
        dismissLoading();

        searchKeyEditText.addTextChangedListener(new SearchKeyTextWatcher());
        if (!TextUtils.isEmpty(hint)) {
            searchKeyEditText.setHint(hint);
        }
        listView.setOnItemClickListener(this);
        adapter = new SearchLandmarkAdapter(this);
        listView.setAdapter(adapter);

        // Builds the footer in code as a 50dp row whose text is indented 15dp.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 50));
        footerView = new TextView(this);
        footerView.setLayoutParams(lp);
        footerView.setBackgroundColor(getResources().getColor(R.color.color_EAEDF3));
        footerView.setTextSize(16);

        footerView.setGravity(Gravity.CENTER_VERTICAL);
        footerView.setPadding(ScreenUtils.dip2px(this, 15), 0, 0, 0);
        footerView.setText("找不到您想推荐的餐厅，点我添加");
        footerView.setTextColor(getResources().getColor(R.color.color_34394C));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-restaurant screen for a result; onActivityResult relays what that
                // screen returns.
                Intent intent = new Intent(SearchLandmarkActivity.this, WeexActivity.class);
                intent.putExtra("url", "offstaff/applyRestaurant.weex.js");
                startActivityForResult(intent, REQUEST_ADD_RESTAURANT);
            }
        });
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's own adapter, not the field, so positions stay
        // consistent with the footer added to the list. A null item is ignored.
        LandmarkModel model = (LandmarkModel) parent.getAdapter().getItem(position);
        if (null != model) {
            Intent intent = new Intent();
            // The same model is returned both as an extra object and as a JSON string under
            // "data", for callers that read either form.
            intent.putExtra("model", model);
            intent.putExtra("data", JSON.toJSONString(model));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    @OnClick(R.id.search_landmark_back_image_view)
    public void onClick(View v) {
        if (v.getId() == R.id.search_landmark_back_image_view) {
            finish();
        }
    }

    /**
     * Serves both as the keyword watcher and as the response handler for the searches it starts,
     * so both share searchRequest.
     */
    private class SearchKeyTextWatcher implements TextWatcher, RequestHandler<ApiRequest, ApiResponse> {
        /**
         * The most recent search; responses are matched against it by identity, and responses for
         * any other request are ignored.
         */
        BaseApiRequest searchRequest;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
                // Clearing the keyword nulls the current request, so a response still in flight
                // for the old text fails the identity check and cannot refill the list.
                searchRequest = null;
                adapter.setData(null);
                adapter.notifyDataSetChanged();
                dismissLoading();
                footerView.setVisibility(View.GONE);
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("keywords", s.toString());
            params.put("city_id", cityId);
            params.put("type", type);

            // Each keystroke builds a fresh request object. This replacement is what makes the
            // responses of earlier requests stale.
            searchRequest = new BaseApiRequest("/lbs/search", "POST");
            searchRequest.setParams(params);
            HttpServiceUtil.Companion.postApiByOld(searchRequest, this);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onRequestStart(ApiRequest apiRequest) {

        }

        @Override
        public void onRequestProgress(ApiRequest apiRequest, int i, int i2) {

        }

        @Override
        public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
            // The result model is read before the identity check, so it is also read for responses
            // that are then ignored.
            ResultModel resultModel = apiResponse.getResultModel();
            if (apiRequest == searchRequest) {
                dismissLoading();
                // A status of 0 means success, and the data is decoded into a list; any other
                // status shows the failure view.
                if (resultModel.status == 0) {
                    LandmarkListModel listModel = GsonConverter.decode(resultModel.data, LandmarkListModel.class);
                    // A null model, null list or empty list all clear the results. The "nothing
                    // found" view appears only for landmark searches.
                    if (listModel == null || listModel.list == null || listModel.list.size() == 0) {
                        adapter.setData(null);
                        if (type.equals(TYPE_LANDMARK)) {
                            showLoadingEmpty(R.drawable.no_data_icon, "未搜索到结果", "请确认搜索内容是否正确");
                        }
                    } else {
                        adapter.setData(listModel.list);
                    }
                    // For restaurant types the footer appears after every successful response,
                    // including empty ones, so the user can always add a missing restaurant.
                    if (!type.equals(TYPE_LANDMARK)) {
                        footerView.setVisibility(View.VISIBLE);
                    }

                } else {
                    showLoadingFailure();
                }
                // Runs for both the success and the error status, so the list always redraws after
                // setData.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
            // A network failure only affects the screen if it comes from the latest request; it
            // then clears the list and shows the network error view.
            if (apiRequest == searchRequest) {
                adapter.setData(null);
                adapter.notifyDataSetChanged();
                showLoadingNetError();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful add passes the add screen's result intent through unchanged as this
        // activity's result and closes the search.
        if (requestCode == REQUEST_ADD_RESTAURANT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
