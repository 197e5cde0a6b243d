/*
 * Drives a restaurant detail screen: it loads the store's details, toggles the favorite, decides
 * from the business hours whether booking is allowed, and routes clicks to screens on the
 * IStoreDetailView. Requests go out through HttpServiceUtil with this presenter as the handler.
 * onRequestFinish and onRequestFailed tell responses apart by comparing the request object with
 * the stored detail or account request, and each stored request is cleared once it is answered or
 * aborted in destroy. The model field, set by setModel or replaced by the detail response,
 * supplies the store id, business hours and favorite state used by later clicks.
 */
package com.zalmevio.shangyantong.restaurant.presenter;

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
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.CardListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.view.IStoreDetailView;
import com.zalmevio.shangyantong.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class StoreDetailPresenter extends BasePresenter<IStoreDetailView> implements
        RequestHandler<ApiRequest, ApiResponse> {
    /**
     * These are non-null only while a response is awaited, so they serve both as identity keys in
     * the callbacks and as the requests to abort in destroy.
     */
    private BaseApiRequest apiRequestUserAccount;
    private BaseApiRequest getRestaurantInfoRequest;
    /**
     * This is either passed in through setModel or decoded from the detail response.
     * takeawayBtnClick and shopDocumentClick read it directly, so they expect a loaded model.
     */
    private RestaurantDetailModel model;
    private ApiService apiService;
    private String storeId;
    private String tag;
    /**
     * Set only in updateView from the loaded hours, as start-dash-end text, and parsed in
     * bookingBtnClick.
     */
    private String businessTime;

    /**
     * Set from the loaded model, then flipped at once on each toggle without waiting for the
     * server.
     */
    private boolean isFavorite = false;

    public StoreDetailPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * The cast is unchecked, so only a RestaurantDetailModel may be passed. The title is shown
     * from it before any network data arrives.
     */
    public void setModel(Object model) {
        if (model != null) {
            this.model = (RestaurantDetailModel) model;

            getView().updateStoreTitleView(this.model);
        }
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void initView() {
        getView().initView();
        // Passes whether a model is still missing, so the view can choose its loading state.
        getView().initLoadingView(model == null);
    }

    public void requestRestaurantInfo() {
        // A passed-in model's rid overrides any id given through setStoreId.
        if (model != null) {
            storeId = model.rid;
        }

        // With no id at all, the screen closes after the toast and no request is sent.
        if (TextUtils.isEmpty(storeId)) {
            getView().showCenterToast("餐厅不存在");
            getView().finish();
            return;
        }
        getView().showLoadingView();
        getRestaurantInfoRequest = new BaseApiRequest("/search/restaurantDetail", "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", storeId);
        getRestaurantInfoRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(getRestaurantInfoRequest,this);
    }

    /**
     * Reached only from addBookingOrder when card binding is enabled. The progress dialog opened
     * here is closed in either callback.
     */
    private void getCardList() {
        getView().showProgressDialog(true);
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("user_id", QCAccountManager.getInstance().getUserId());
        apiRequestUserAccount = new BaseApiRequest("/qcpay/getUserAccount", "POST");
        apiRequestUserAccount.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(apiRequestUserAccount,this);
    }

    private void updateView() {
        // Reads bookingInfoModel without a null check, so a decoded model must contain it.
        this.businessTime = model.bookingInfoModel.businessHours;
        // The server sends the favorite flag as text, and only "1" counts as favorited.
        isFavorite = "1".equals(model.isFavorite);
        getView().setStoreFavorite(isFavorite);
        getView().updateStoreTitleView(model);
        getView().updateAnnouncementsView(model);
        getView().updateTakeawayView(model);
        getView().updateAssessmentView(model.assessmentList,model.assessmentTotal);
        getView().updateBasicMessageView(model.bookingInfoModel);
        getView().updateStoreStatus(model.status, model.offlineReason);

        // The credentials entry shows only for a non-empty list.
        getView().setStoreCredentialsVisibility(model.credentialsList != null && model.credentialsList.size() != 0);
    }

    public void requestCollectionApi() {
        // The state and toast change before the request is sent. Responses to these requests match
        // neither stored request, so onRequestFinish ignores them, while a failure only shows the
        // network error toast.
        if (isFavorite) {
            isFavorite = false;
            getView().showCenterToast("取消收藏成功");
            BaseApiRequest deleteCollectionRequest = new BaseApiRequest("/my/deleteCollection", "POST");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("rid", storeId);
            deleteCollectionRequest.setParams(params);
            HttpServiceUtil.Companion.postApiByOld(deleteCollectionRequest,this);
        } else {
            isFavorite = true;
            getView().showCenterToast("收藏成功");
            BaseApiRequest addCollectionRequest = new BaseApiRequest("/my/addCollection", "POST");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("rid", storeId);
            addCollectionRequest.setParams(params);
            HttpServiceUtil.Companion.postApiByOld(addCollectionRequest,this);
        }

        getView().setStoreFavorite(isFavorite);
    }

    public void setDiscountVisible(boolean visibility) {
        getView().setStoreDetailTitleVisible(visibility);
    }

    public void bookingBtnClick() {
        // businessTime must look like start-end, e.g. 10:00-22:00; without a dash, booking is
        // refused.
        if (TextUtils.isEmpty(businessTime) || businessTime.indexOf("-") < 0) {
            getView().showCenterToast("该餐厅暂不可用，如有问题请联系客服");
        } else {
            // For 10:00-22:00 this gives a start of 10:00 and an end of 22:00. Each is joined to
            // today's date and parsed with the minute format.
            String startTimeStr = businessTime.substring(0, businessTime.indexOf("-"));
            String endTimeStr = businessTime.substring(businessTime.indexOf("-") + 1, businessTime.length());
            if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
                getView().showCenterToast("该餐厅暂不可用，如有问题请联系客服");
            } else {
                String currentDate = DateUtils.getCurrentDate();
                Date startTime = DateUtils.convertStringToDate(currentDate + " " + startTimeStr, DateUtils.FORMAT_MINUTE_LINE);
                Date endTime = DateUtils.convertStringToDate(currentDate + " " + endTimeStr, DateUtils.FORMAT_MINUTE_LINE);
                Date currentTime = new Date();
                try {
                    // An end earlier than the start, e.g. 18:00-02:00, means the hours cross
                    // midnight. At 10:00 the current time is before 18:00 and after 02:00, so the
                    // closed hint shows; at 23:00 or 01:00, booking proceeds.
                    if (DateUtils.isBefore(endTime, startTime)) {
                        // Hours run past midnight: closed only between today's end and start.
                        if (DateUtils.isBefore(currentTime, startTime) && DateUtils.isBefore(endTime, currentTime))
                            getView().showTimeHintDialog("餐厅未营业，需营业后才能反馈预订结果");
                        else
                            addBookingOrder();
                    } else if (DateUtils.isBefore(currentTime, startTime))
                        getView().showTimeHintDialog("餐厅未营业，需营业后才能反馈预订结果");
                    else if (DateUtils.isBefore(endTime, currentTime))
                        getView().showTimeHintDialog("餐厅已打烊，需次日营业时间才能反馈预订结果");
                    else
                        addBookingOrder();
                } catch (Exception e) {
                    // Any exception thrown while comparing the times ends in the unavailable
                    // toast.
                    getView().showCenterToast("该餐厅暂不可用，如有问题请联系客服");
                }

            }
        }
    }

    /**
     * When card binding is enabled, the order screen opens only after the account request finds
     * cards; otherwise it opens right away.
     */
    public void addBookingOrder() {
        if (QCVersionManager.getInstance().enableBindCard()) {
            getCardList();
        } else {
            getView().startAddOrderActivityIntent(storeId, businessTime);
        }
    }

    @Override
    public void onRequestStart(ApiRequest apiRequest) {

    }

    @Override
    public void onRequestProgress(ApiRequest apiRequest, int i, int i1) {

    }

    @Override
    public void onRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        ResultModel resultModel = apiResponse.getResultModel();
        // Comparing by identity with the stored request tells which call this response belongs to.
        if (apiRequest == getRestaurantInfoRequest) {
            if (resultModel.status == 0) {
                getView().dismissLoading();
                model = GsonConverter.decode(resultModel.data, RestaurantDetailModel.class);
                updateView();
            } else if (resultModel.status == 33022) {
                getView().showNoStoreDialog();
                getView().showLoadingEmpty();
            } else {
                getView().showLoadingFailure();
            }
            // Cleared so that destroy does not abort a request that has already been answered.
            getRestaurantInfoRequest = null;
        }

        if (apiRequest == apiRequestUserAccount) {
            getView().closeProgressDialog();
            CardListModel cardList = GsonConverter.decode(resultModel.data,
                    CardListModel.class);
            // At least one card goes straight to the order screen; a missing or empty card list
            // opens the notice screen instead.
            if (cardList != null && cardList.list != null && cardList.list.size() != 0) {
                getView().startAddOrderActivityIntent(storeId,businessTime);
            } else {
                getView().startOrderNoticeActivityIntent();
            }
            apiRequestUserAccount = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Failures of any other request, including the favorite toggles, close the progress dialog
        // and show the network error toast.
        if (apiRequest == getRestaurantInfoRequest) {
            getView().showLoadingFailure();
            getRestaurantInfoRequest = null;
        } else {
            if (apiRequest == apiRequestUserAccount) {
                apiRequestUserAccount = null;
            }
            getView().closeProgressDialog();
            getView().showCenterToast(getView().getNetworkErrorString());
        }
    }

    /**
     * Aborts each tracked request that is still pending and clears its field. The favorite
     * requests are not stored, so they are not aborted here.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (getRestaurantInfoRequest != null) {
            apiService.abort(getRestaurantInfoRequest, this, false);
            getRestaurantInfoRequest = null;
        }

        if (apiRequestUserAccount != null) {
            apiService.abort(apiRequestUserAccount, this, false);
            apiRequestUserAccount = null;
        }
    }

    public void takeawayBtnClick() {
        // The tag records where this screen was opened from. When it was TakeawayMenuActivity, the
        // screen just finishes instead of starting another menu.
        if (!TextUtils.isEmpty(tag) && tag.equals("TakeawayMenuActivity")) {
            getView().finish();
        } else {
            getView().startTakeawayMenuActivityIntent(storeId,model.storeName);
        }
    }

    public void assessmentClick() {
        getView().startStoreScoreActivityIntent(storeId);
    }

    public void storeErrorFeedbackClick() {
        getView().startStoreCorrectionComplaintActivityIntent(storeId);
    }

    public void storeImageClick() {
        getView().startAlbumActivityIntent(storeId);
    }

    public void addressClick() {
        // Routing needs the coordinates, so a missing model or location shows an error toast
        // instead.
        if (model == null || model.location == null) {
            getView().showCenterToast("当前餐厅地址有误");
        } else {
            getView().startBaiDuRouteActivityIntent(model.location.lat, model.location.lng, model.address,
                    model.consume, model.storeName);
        }
    }

    public void shopDocumentClick() {
        // The raw cast hands the credentials list to the album screen, which needs a loaded model.
        getView().startAlbumActivityIntent((ArrayList) model.credentialsList);
    }
}
