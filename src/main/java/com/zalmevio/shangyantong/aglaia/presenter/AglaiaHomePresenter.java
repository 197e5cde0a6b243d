/*
 * Drives the merchant home screen through its view. initView sets up the title bar, header, search
 * hint, chain-store section and fragment in that order, and picks header visibility and hint text
 * from the version manager flags and the type. The presenter also handles callbacks for a POST
 * request for order badge counts. It keeps that request in a field so only its responses update
 * the red dot, and both destroy and a failure clear that field.
 */
package com.zalmevio.shangyantong.aglaia.presenter;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.aglaia.view.IAglaiaHomeView;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.model.BadgeModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

/**
 * 阿格莱雅商户首页
 */

public class AglaiaHomePresenter extends BasePresenter<IAglaiaHomeView> implements RequestHandler<ApiRequest,ApiResponse> {

    private ApiService apiService;


    public AglaiaHomePresenter(ApiService apiService){
        this.apiService = apiService;
    }

    public void initView(String type){
            getView().setTitleBar();
            // The header is hidden when unsigned mode is on, or for the recommend type when
            // isSytMundi is true. type is only read when enableUnsigned is false, and in that case
            // it must be non-null if isSytMundi is true.
            if (QCVersionManager.getInstance().enableUnsigned() || (QCVersionManager.getInstance().isSytMundi() && type.equals("recommend"))) {
                getView().hideHeader();
            }
            String searchHint ;
            // This is the same condition as above, so a hidden header always pairs with the
            // apply-oriented hint.
            if (QCVersionManager.getInstance().enableUnsigned() || (QCVersionManager.getInstance().isSytMundi() && type.equals("recommend"))) {
                searchHint = "搜索商户名称，申请使用";
            }else{
                searchHint = "输入商户名称搜索";
            }
            getView().setSearchHint(searchHint);
            getView().initChainStoreView("品牌连锁商户","大型品牌商户，可随时申请用餐");
            getView().setFragment();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the reference means a response that arrives after destroy no longer matches in
        // onRequestFinish.
        orderBadgeInfoRequest = null;
    }

    // 订单当时未读数
    private BaseApiRequest orderBadgeInfoRequest;

    @Override
    public void resume() {

    }

    @Override
    public void onRequestStart(ApiRequest request) {

    }

    @Override
    public void onRequestProgress(ApiRequest request, int total, int current) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel result = response.getResultModel();
        // Comparing by identity against the stored request filters out other requests. Only
        // results with status 0 are decoded into a BadgeModel for the red dot.
        if (request == orderBadgeInfoRequest && result.status == 0) {
            BadgeModel model = GsonConverter.decode(result.data, BadgeModel.class);
            getView().updateRedDotView(model);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (orderBadgeInfoRequest == null) {
            return;
        }
        // Clearing the field stops any later callback for the failed request from reaching the
        // badge branch.
        orderBadgeInfoRequest = null;
    }


    private void initOrderBadgeInfo(){
        // The request is kept in a field so the callbacks, which receive this presenter as
        // handler, can recognise it by reference.
        orderBadgeInfoRequest =new BaseApiRequest(WholeApi.AGLAIA_ORDER_BADGE_INFO,"POST");
        HttpServiceUtil.Companion.postApiByOld(orderBadgeInfoRequest,
                this);
    }

}
