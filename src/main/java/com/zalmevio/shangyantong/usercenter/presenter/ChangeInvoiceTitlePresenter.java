/*
 * Lets the user pick a default invoice title: it loads the choices from /tool/getInvoiceList and
 * saves the pick to /my/changeInvoiceTitle. Both results come back through the same RequestHandler
 * callbacks. Each request is kept in a field, and the callbacks compare by identity to tell which
 * call returned. A save with status 0 writes the title into QCAccountManager and finishes the
 * view.
 */
package com.zalmevio.shangyantong.usercenter.presenter;

import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.interfaces.IBasePresenter;
import com.zalmevio.shangyantong.common.model.SimpleListModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.usercenter.view.IChangeInvoiceTitleView;

import java.util.HashMap;

/**
 * 更换默认发票抬头
 */
public class ChangeInvoiceTitlePresenter extends BasePresenter<IChangeInvoiceTitleView> implements IBasePresenter, RequestHandler<ApiRequest, ApiResponse> {
    private ApiService apiService = null;
    private BaseApiRequest invoiceTitleListRequest;//获取发票抬头列表请求
    private BaseApiRequest saveInvoiceTitleRequest;//保存发票抬头请求
    /**
     * Holds the value that was sent, so a successful response can store it locally; the response
     * itself carries no title.
     */
    private String choiceInvoiceTitle;//选择的发票抬头

    public ChangeInvoiceTitlePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 保存发票抬头
     */
    public void requestInvoiceTitleSave(String choiceInvoiceTitle) {
        // On null or empty input the user gets a toast, no request is sent, and the previously
        // saved choice stays unchanged.
        if (TextUtils.isEmpty(choiceInvoiceTitle)) {
            this.getView().showCenterToast("请选择发票抬头");
            return;
        }
        this.choiceInvoiceTitle = choiceInvoiceTitle;
        this.getView().showProgressDialog(true);
        saveInvoiceTitleRequest = new BaseApiRequest("/my/changeInvoiceTitle", "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", choiceInvoiceTitle);
        saveInvoiceTitleRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(saveInvoiceTitleRequest, this);
    }

    /**
     * 获取发票抬头列表
     */
    public void getInvoiceTitleList() {
        // No loading indicator starts here, but both callbacks end the view's loading state:
        // dismissLoading on finish, showLoadingFailure on failure.
        invoiceTitleListRequest = new BaseApiRequest("/tool/getInvoiceList", "POST");
        HttpServiceUtil.Companion.postApiByOld(invoiceTitleListRequest, this);
    }


    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i2) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        ResultModel result = apiResponse.getResultModel();
        // Fields that are null never equal a live request, so a callback for an already cleared
        // request falls through both branches.
        if (apiRequest == invoiceTitleListRequest) {//发票抬头列表返回
            getView().dismissLoading();
            if (result.status == 0) {
                // The data is decoded only when status is 0; a null list leaves the view's data as
                // it was.
                SimpleListModel simpleListModel = GsonConverter.decode(result.data, SimpleListModel.class);
                if (simpleListModel.list != null) {
                    this.getView().setListData(simpleListModel.list);
                }
            }
            // Cleared whether or not the status was 0.
            invoiceTitleListRequest = null;
        }
        if (apiRequest == saveInvoiceTitleRequest) {//修改发票抬头返回
            getView().closeProgressDialog();
            if (result.status == 0) {
                QCAccountManager.getInstance().setInvoiceTitle(choiceInvoiceTitle);
                getView().finish();
            }
            // The server message is toasted when present, for both success and error status; on
            // success this comes after finish has been called.
            if (!TextUtils.isEmpty(result.message)) {
                this.getView().showCenterToast(result.message);
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        // A failed list load shows the failure state. A failed save closes the dialog and toasts
        // the view's network error text.
        if (apiRequest == invoiceTitleListRequest) {
            getView().showLoadingFailure();
            invoiceTitleListRequest = null;
        }
        if (apiRequest == saveInvoiceTitleRequest) {
            getView().closeProgressDialog();
            getView().showCenterToast(getView().getNetworkErrorString());
            saveInvoiceTitleRequest = null;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }
}
