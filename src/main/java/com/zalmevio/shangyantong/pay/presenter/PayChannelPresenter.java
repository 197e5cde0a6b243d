/*
 * Loads the payment channels for an order and drives an IPayChannelView with them.
 * requestChannelList sends the request with this presenter as handler. onRequestFinish and
 * onRequestFailed act only on the response whose request object is the one stored in
 * channelListRequest, then clear it. A successful response replaces the channel list and renders
 * it through setChannelView, which shows at most minSize channels plus a show-more button until
 * showAllChannel is called. selectedIndex is shared by rendering, selection and pay, and decides
 * which flow pay starts.
 */
package com.zalmevio.shangyantong.pay.presenter;

import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.pay.model.PayChannelListModel;
import com.zalmevio.shangyantong.pay.model.PayChannelModel;
import com.zalmevio.shangyantong.pay.view.IPayChannelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayChannelPresenter extends BasePresenter<IPayChannelView> implements RequestHandler<ApiRequest, ApiResponse> {

    private BaseApiRequest channelListRequest;
    private ApiService apiService;
    private String callback;

    private List<PayChannelModel> list = new ArrayList<>();
    /**
     * Number of channels shown before the show-more button is needed.
     */
    private int minSize = 3;
    private int selectedIndex = 0;
    private String problemUrl;

    private BaseApiRequest createPayWorkOrderRequest;

    public PayChannelPresenter(ApiService apiService){
        this.apiService = apiService;
    }

    /**
     * Each call replaces channelListRequest, so only the latest request's callback passes the
     * identity check in onRequestFinish.
     */
    public void requestChannelList(String orderNum){
        getView().showLoadingView();
        channelListRequest = new BaseApiRequest(WholeApi.PAY_GET_CONFIG,"POST");
        Map<String,String> params = new HashMap<>();
        params.put("orderNum",orderNum);
        channelListRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(channelListRequest, this);
    }

    public String getCallback() {
        return callback;
    }

    private void setChannelView(boolean isShowAll){
        // For example, with 5 channels and isShowAll false, the button is shown and the loop stops
        // at i = 3, because 4 > 3, leaving three items.
        getView().setIsShowMoreChannelBtn(list.size() > minSize  & !isShowAll);
        getView().removeAllChannelViews();
        for(int i = 0;i<list.size();i++){
            if((i+1)>minSize && !isShowAll)break;
            PayChannelModel model = list.get(i);
            getView().addChannelItem(model);
        }
        // The highlight is skipped on an empty list because there is no item to mark.
        if(list.size() != 0){
            getView().setChannelItem(selectedIndex,true);
    }
    }

    public void showAllChannel(){
        setChannelView(true);
    }

    /**
     * Clears the old highlight before storing the new index, so only one item appears selected.
     */
    public void selectedIndex(int index){
        getView().setChannelItem(selectedIndex,false);
        selectedIndex = index;
        getView().setChannelItem(selectedIndex,true);
    }

    /**
     * Requires a non-empty list and an in-range selectedIndex, or list.get throws. Type 1 and type
     * 2 start their flows, and any other type does nothing.
     */
    public void pay(){
        int type = list.get(selectedIndex).type;
        switch (type){
            case 1:
                getView().starAyyPay();
                break;
            case 2:
                getView().startAliPay();
                break;
        }
    }

    public void createPayWorkOrder(String orderId) {
        createPayWorkOrderRequest = new BaseApiRequest("/zelda/sytapi/paymentWorkOrder/createPaymentWorkOrder", "POST");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        createPayWorkOrderRequest.setParams(params);
        // A null handler means no result of this request reaches the presenter.
        HttpServiceUtil.Companion.postApiByOld(createPayWorkOrderRequest, null);
    }

    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i1) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Compared by reference, so responses to other or outdated requests fall through
        // untouched.
        if(apiRequest == channelListRequest){
            ResultModel resultModel = apiResponse.getResultModel();
            getView().dismissLoading();
            // Status 0 is the only value treated as success.
            if(resultModel.status == 0){
                PayChannelListModel model = GsonConverter.decode(
                        resultModel.data, PayChannelListModel.class);
                problemUrl = model.problemUrl;
                getView().setIsShowLlPayErrorEntrance(!TextUtils.isEmpty(problemUrl));
                // A missing list keeps the channels already loaded instead of clearing them.
                if(model.list != null){
                    list = model.list;
            }
                // With 3 or fewer channels everything is shown. With 4, only the first 3 are
                // shown, plus the button.
                setChannelView(list.size() > minSize ? false: true);

            // The pre-payment text opens only when the server asks for it and isMSD() is true.
            if (model.needPrePaymentInfo &&
                    QCVersionManager.getInstance().isMSD() ){
                getView().openPayReason(model.prePaymentInfo);
            }
            }else{
                // The failure screen appears only when nothing was loaded earlier, so channels
                // already shown stay visible.
                if(list.size() == 0){
                    getView().showLoadingFailure();
                }
            }
            // Cleared so that a repeated or late callback for the same request is ignored.
            channelListRequest = null;
            return;
        }

    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        if (apiRequest == channelListRequest) {
            if (list.size() == 0) {
                getView().showLoadingFailure();
            }
            channelListRequest = null;
            return;
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        // Clearing the request makes callbacks that arrive after destroy fail the identity check.
        channelListRequest = null;
    }

    public void errorEntrance() {
        // problemUrl stays null until a successful response arrives. The entrance is hidden when
        // it is empty (see onRequestFinish).
        getView().startWeb(problemUrl);
    }


}
