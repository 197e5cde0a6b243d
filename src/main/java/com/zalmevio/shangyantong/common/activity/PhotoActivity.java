/*
 * Uploads a receipt photo and attaches it to an order. The upload button shows a progress dialog
 * and asks the embedded PhotoFragment to upload, and the fragment reports back through
 * uploadSuccess or uploadFailed. On success, the photo id is posted with the order number and type
 * to the binding endpoint. A status 0 reply then closes the screen with RESULT_OK.
 */
package com.zalmevio.shangyantong.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.fragment.PhotoFragment;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.HashMap;

public class PhotoActivity extends BasicActivity implements View.OnClickListener, PhotoFragment.UploadPhotoListener, RequestHandler<ApiRequest, ApiResponse> {

    public static final int TYPE_RESTAURANT = 1;
    public static final int TYPE_TAKEAWAY = 2;

    private PhotoFragment photoFragment;

    private int type;   //1.堂食 2.外卖
    private String orderNum;

    private BaseApiRequest bindingPhotoRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);
        ButterKnife.inject(this);
        getTitleBar().setTitle("小票照片");

        // A missing "type" defaults to TYPE_RESTAURANT (1). "order_num" has no default and is sent
        // unchanged in the binding request.
        type = getIntent().getIntExtra("type", TYPE_RESTAURANT);
        orderNum = getIntent().getStringExtra("order_num");

        // The fragment comes from the layout, so it exists after setContentView. Its listener has
        // to be set here, before any upload can start.
        photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
        photoFragment.setUploadPhotoListener(this);
    }

    @Override
    public String initTag() {
        return "app_page_receipt_photo";
    }

    @Override
    @OnClick(R.id.photo_upload_but)
    public void onClick(View view) {
        // The id check stops other views that use this listener from starting an upload.
        if (view.getId() == R.id.photo_upload_but){
            // The dialog opened here stays up through both the upload and the binding request. It
            // is closed by uploadFailed or by either request callback.
            showProgressDialog(true);
            photoFragment.uploadPhoto();
        }
    }

    //将上传的小票照片绑定到订单
    private void bindingPhotoRequest(String photoId){
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("type", String.valueOf(type));
        params.put("receipt", photoId);
        bindingPhotoRequest = new BaseApiRequest(WholeApi.ORDER_BINDING_PHOTO, "POST");
        bindingPhotoRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(bindingPhotoRequest, this);
    }

    @Override
    public void uploadSuccess(String photoId) {
        bindingPhotoRequest(photoId);
    }

    @Override
    public void uploadFailed(String msg){
        closeProgressDialog();
        showCenterToast(msg);
    }

    @Override
    public void onRequestStart(ApiRequest req) {
    }

    @Override
    public void onRequestProgress(ApiRequest req, int current, int total) {
    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        // Any finished request closes the dialog, but only the reply to the binding request
        // decides the result.
        if (req == bindingPhotoRequest){
            if (resultModel.status == 0){
                setResult(RESULT_OK);
                finish();
            }else {
                showCenterToast(resultModel.message);
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        if (req == bindingPhotoRequest){
            showCenterToast(getString(R.string.network_abnormity));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result delivered to this activity is also passed on to the PhotoFragment.
        if (photoFragment != null)
            photoFragment.onActivityResult(requestCode, resultCode, data);
    }
}
