/*
 * Shows which areas of a city are open, split across two grid adapters. onCreate loads the areas
 * for the helper's current city. The title bar's right view opens SelectCityActivity, and its
 * result relabels that view and reloads for the chosen region. getCityOpenArea records the city
 * and posts the request with this activity as handler. The callbacks act only on the pending
 * request held in requestCityOpenArea and then clear it, and onDestroy aborts a request that is
 * still pending.
 */
package com.zalmevio.shangyantong.home.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.databinding.CityRegionBinding;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.home.adapter.CityRegionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityRegionActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, OnLoadingFailedClickListener {

    CityRegionBinding binding;

    private CityRegionAdapter needListAdapter;
    private CityRegionAdapter notendAdapter;

    private TextView rightTextView;


    private BaseApiRequest requestCityOpenArea;

    private String cityId;
    /**
     * Request code passed when opening SelectCityActivity; onActivityResult reacts only to results
     * carrying this code.
     */
    private final int SELECT_CITY = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_city_region);
        initTitle();
        initView();
        getCityOpenArea(QCCityHelper.getInstance().getCityId());
    }

    private void initTitle() {
        getTitleBar().setTitle("礼膳开通区域查询");
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.title_bar_right_item, null);
        rightTextView = new TextView(this);
        rightTextView.setText(QCCityHelper.getInstance().getCity());
        rightTextView.setTextColor(getResources().getColor(R.color.white));
        rightTextView.setTextSize(15);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_indicator_down);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; without this the arrow would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTextView.setCompoundDrawables(null, null, drawable, null);
        rightTextView.setCompoundDrawablePadding(10);
        getTitleBar().addRightViewItem("", rightTextView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SelectCityActivity.class);
                startActivityForResult(intent, SELECT_CITY, 1);
            }
        });
    }

    @Override
    public String initTag() {
        return "app_page_lilly_city";
    }

    private void initView() {
        // Registers this activity as the retry listener, so tapping the failure view calls
        // OnLoadingFailedClick.
        initLoadingView(R.id.loading_view, this);
        notendAdapter = new CityRegionAdapter(this);
        binding.gvNotNeed.setAdapter(notendAdapter);

        needListAdapter = new CityRegionAdapter(this);
        binding.gvNeed.setAdapter(needListAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked city arrives as a CityModel under the "model" extra; its regionId is sent as
        // the city_id of the next query.
        if (requestCode == SELECT_CITY && resultCode == RESULT_OK) {
            CityModel cityModel = data.getParcelableExtra("model");
            rightTextView.setText(cityModel.name);
            getCityOpenArea(cityModel.regionId);
        }
    }

    /**
     * 获取城市开通区域
     */
    public void getCityOpenArea(String cityId) {
        // Kept so a retry from the failure view re-queries the same city.
        this.cityId = cityId;
        showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);
        // Each call replaces the pending request, and callbacks compare by identity, so a reply to
        // an older request is ignored.
        requestCityOpenArea = new BaseApiRequest("/europe/tool/getCityOpenArea", "POST");
        requestCityOpenArea.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestCityOpenArea,this);
    }

    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i1) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        // Only the reply to the current request updates the screen.
        if (request == requestCityOpenArea) {
            dismissLoading();
            ResultModel resultModel = response.getResultModel();
            // Status 0 fills the grids; any other status shows the failure view instead.
            if (resultModel.status == 0) {
                JsonObject jsonObject = resultModel.data.getAsJsonObject();
                // The "notneed" list feeds gvNotNeed through notendAdapter and the "need" list
                // feeds gvNeed, each decoded as a plain ArrayList.
                List<String> notneedList = GsonConverter.decode(jsonObject.get("notneed"), ArrayList.class);
                List<String> needList = GsonConverter.decode(jsonObject.get("need"), ArrayList.class);
                // When both lists are empty or missing, the adapters are cleared.
                if ((notneedList != null && notneedList.size() > 0) || (needList != null && needList.size() > 0)) {
                    // When only one list has items, the other value handed to setData here may be
                    // null.
                    notendAdapter.setData(notneedList);
                    needListAdapter.setData(needList);
                } else {
                    notendAdapter.setData(new ArrayList<String>());
                    needListAdapter.setData(new ArrayList<String>());
                }
            } else {
                showLoadingFailure();
            }
            // Clearing the field marks that nothing is pending, so onDestroy will not abort a
            // request that has already finished.
            requestCityOpenArea = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse error) {
        if (request == requestCityOpenArea) {
            showLoadingFailure();
            requestCityOpenArea = null;
        }
    }


    @Override
    public void OnLoadingFailedClick() {
        // Retries with the last requested city, which may be a picked region rather than the
        // helper's default city.
        getCityOpenArea(cityId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestCityOpenArea != null) {
            // Aborts the request only if it is still outstanding, so no callback reaches this
            // destroyed activity.
            getApiService().abort(requestCityOpenArea, this, false);
            requestCityOpenArea = null;
        }
    }
}
