/*
 * Adds or edits a takeaway delivery address and returns the saved address id. The intent's type
 * extra selects add or edit; in edit mode initView pre-fills the form from a TakeoutAddressModel
 * and keeps its landmark and id. Tapping the landmark opens SearchLandmarkActivity, whose result
 * replaces landmarkModel. Submitting builds a form from the text fields, the landmark's
 * coordinates and the city id, and posts it to the add or edit endpoint. The RequestHandler
 * callbacks then close the progress dialog and either finish with address_id or show the server or
 * network message.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.takeaway.model.LandmarkModel;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class EditTakeoutAddressActivity extends BasicActivity implements View.OnClickListener, RequestHandler<ApiRequest, ApiResponse> {
    /**
     * Values of the intent's type extra; any value other than TYPE_EDIT is handled as an add.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;

    @InjectView(R.id.tv_edit_takeout_address_landmark)
    TextView tvLandmark;
    @InjectView(R.id.et_edit_takeout_address_address)
    ClearEditText etAddress;
    @InjectView(R.id.tv_edit_takeout_old_address_name)
    TextView tvOldAddressName;
    @InjectView(R.id.ll_edit_takeout_old_address)
    LinearLayout llOldAddress;

    private final int REQUEST_ADD_LANDMARK_CODE = 1001;
    private int type = TYPE_ADD;
    private String cityId;

    /**
     * Supplies lng, lat and landmark_address for the request; it comes from the edited model or
     * from the landmark search result.
     */
    private LandmarkModel landmarkModel;
    /**
     * Stays 0 when adding, so the add request sends address_id "0".
     */
    private int addressId;
    private String tag;

    /**
     * Holds the request in flight. The callbacks compare against it by identity and clear it
     * afterwards, so only the current request's response can finish the screen or show a toast.
     */
    private BaseApiRequest requestEditAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_takeout_address);
        // Must follow setContentView so the injected views exist; initView relies on these fields.
        ButterKnife.inject(this);
        type = getIntent().getIntExtra("type",TYPE_ADD);
        cityId = QCCityHelper.getInstance().getCityId();

        initView();
    }

    @Override
    public String initTag() {
        return tag;
    }



    private void initView() {
        if (type == TYPE_EDIT){
            getTitleBar().setTitle("修改收货地址");
            tag = "app_page_update_address";
            TakeoutAddressModel model = getIntent().getParcelableExtra("model");
            // For delivery type 2 the old address appears only in its separate row and the
            // landmark text stays blank, so the user must pick a new landmark before editAddress
            // will submit.
            if (model.deliveryType == 2) {
                tvOldAddressName.setText(model.address);
                llOldAddress.setVisibility(View.VISIBLE);
            } else {
                tvLandmark.setText(model.landmark.title);
                etAddress.setText(model.address);
                llOldAddress.setVisibility(View.GONE);
            }
            if (model.landmark != null){
                landmarkModel = model.landmark;
            }
            addressId = model.addressId;
        }else {
            tag = "app_page_add_address";
            getTitleBar().setTitle("新增收货地址");
        }
    }

    @Override
    @OnClick({R.id.btn_edit_takeout_address_submit,R.id.tv_edit_takeout_address_landmark})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_edit_takeout_address_landmark:
                Intent intent = new Intent(this,SearchLandmarkActivity.class);
                startActivityForResult(intent,REQUEST_ADD_LANDMARK_CODE);
                break;
            case R.id.btn_edit_takeout_address_submit:
                editAddress();
                break;
        }
    }

    private void editAddress(){
        // Only the landmark text is required; an empty detail address is sent as an empty string.
        if (TextUtils.isEmpty(tvLandmark.getText().toString())) {
            showCenterToast("请选择您要配送的地标或医院");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("landmark", tvLandmark.getText().toString().trim());
            params.put("address", etAddress.getText().toString().trim());
            params.put("lng", landmarkModel.location.lng);
            params.put("lat", landmarkModel.location.lat);
            params.put("city", cityId);
            params.put("address_id", String.valueOf(addressId));
            params.put("landmark_address", landmarkModel.address);


            if (type == TYPE_EDIT) {
                requestEditAddress = new BaseApiRequest("/waimai/editAddress","POST");
            } else {
                requestEditAddress = new BaseApiRequest("/waimai/addAddress","POST");
            }
            showProgressDialog(true);

            requestEditAddress.setParams(params);
            // The response comes back through onRequestFinish or onRequestFailed, with this
            // activity as the handler.
            HttpServiceUtil.Companion.postApiByOld(requestEditAddress, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful landmark search counts; cancelling keeps the previous landmark and
        // text.
        if (requestCode == REQUEST_ADD_LANDMARK_CODE && resultCode == RESULT_OK) {
            landmarkModel = data.getParcelableExtra("model");
            // Text and model are updated together so the submitted title and coordinates describe
            // the same landmark.
            tvLandmark.setText(landmarkModel.title);
        }
    }

    /**
     * Progress is shown by the dialog opened in editAddress, so the start and progress callbacks
     * do nothing.
     */
    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i2) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        ResultModel resultModel = apiResponse.getResultModel();
        // Closed for any finished request, before the request is checked.
        closeProgressDialog();
        if (apiRequest == requestEditAddress) {
            // Status 0 is the success path: the new or edited id is read from data.address_id and
            // returned as a string extra before the screen finishes.
            if (resultModel.status == 0) {
                String addressId = resultModel.data.getAsJsonObject().get("address_id").getAsString();
                Intent intent = new Intent();
                intent.putExtra("address_id",addressId);
                setResult(RESULT_OK,intent);
                if (!TextUtils.isEmpty(resultModel.message)) {
                    showCenterToast(resultModel.message);
                }
                finish();
            } else if (!TextUtils.isEmpty(resultModel.message)) {
                showCenterToast(resultModel.message);
            }
            requestEditAddress = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        if (apiRequest == requestEditAddress) {
            closeProgressDialog();
            showCenterToast(getString(R.string.network_abnormity));
            requestEditAddress = null;
        }
    }
}
