/*
 * Drives a restaurant detail screen through an IAglaiaStoreDetail view. It reads the restaurant
 * identifiers from the launching Intent, fetches the detail over HTTP, and picks the action
 * buttons from the returned status and the app flavour flags in QCVersionManager. Each request is
 * a BaseApiRequest kept in its own field and posted with this presenter as handler;
 * onRequestFinish and onRequestFailed tell responses apart by comparing the incoming request
 * against those fields by reference. Callers run initIntent before initView and initData, and the
 * button handlers read model, so they depend on a detail response having arrived first.
 */
package com.zalmevio.shangyantong.aglaia.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AddAglaiaActivity;
import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.aglaia.view.IAglaiaStoreDetail;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.interfaces.IBasePresenter;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.ObjectUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the view's presenter and as the callback for every request it sends, so one pair of
 * handlers covers all endpoints.
 */
public class AglaiaStoreDetailPresenter extends BasePresenter<IAglaiaStoreDetail>
        implements IBasePresenter, RequestHandler<ApiRequest, ApiResponse> {

    /**
     * Each of these fields holds the in-flight request of one kind; a response is only handled if
     * the field still points to the same object, and handled fields are set to null so a stale
     * callback matches no branch.
     */
    private BaseApiRequest requestDetail;
    private BaseApiRequest requestApplyPermission;
    private BaseApiRequest requestConfiguration;
    private BaseApiRequest requestAddAttention;
    private BaseApiRequest requestCancelAttention;
    private BaseApiRequest requestAddAglaia;
    private BaseApiRequest unConfirmRequest;
    private BaseApiRequest validFirstRequest;
    private final int APPLY_PERMISSION_SUCCESS = 1;
    private final int APPLY_PERMISSION_FAILED = 2;
    private final int APPLY_PERMISSION_REQUEST_FAILED = 3;
    private String sourceId;
    private String isAglaia;
    private String rid;
    private String pageType;
    //是否是推荐餐厅
    private String isRecommend;

    private Context context;

    private AglaiaStoreDetailModel model;

    /**
     * Fallback message shown when a validFirst check fails and the server gives no reason.
     */
    private String validRefusedReason = "验证失败";
    /**
     * Outcome of the last validFirst check: 1 passed, 2 refused (the starting value), 3 the
     * request itself failed.
     */
    private int passStatus = 2;

    /**
     * Number of unconfirmed orders reported by the server; kept as double because the cast in
     * onRequestFinish expects the decoded map to hold a Double, and onPreOrder blocks ordering
     * while it is above zero.
     */
    private double jnjUnConfirmCount = 0;

    /**
     * Only the context is kept; startApplyAglaiaActivity uses it to build its Intent.
     */
    public AglaiaStoreDetailPresenter(Context context, ApiService requestService) {
        this.context = context;
    }

    /**
     * Reads the identifiers from the first source present, in order: a JSON "data" extra decoded
     * to a map, then deep-link query parameters, then plain string extras. For example a link
     * ending in ?sourceId=12&isAglaia=2 sets sourceId to "12", isAglaia to "2" and leaves the
     * other three null.
     */
    public void initIntent(Intent intent) {
        String strData = intent.getStringExtra("data");
        Map<String,String> data = GsonConverter.decode(strData,Map.class);
        if (data != null) {
            sourceId = data.get("sourceId");
            isAglaia = data.get("isAglaia");
            rid = data.get("rid");
            pageType = data.get("pageType");
            isRecommend = data.get("isRecommend");
            return;
        }
        Uri schemeUri = intent.getData();
        if (schemeUri != null) {
            sourceId = schemeUri.getQueryParameter("sourceId");
            isAglaia = schemeUri.getQueryParameter("isAglaia");
            rid = schemeUri.getQueryParameter("rid");
            pageType = schemeUri.getQueryParameter("pageType");
            isRecommend = schemeUri.getQueryParameter("isRecommend");
            return;
        }
        // On a first call sourceId is still null, so this branch runs; a value left from an
        // earlier call skips it.
        if (TextUtils.isEmpty(sourceId)) {
            sourceId = intent.getStringExtra("sourceId");
            isAglaia = intent.getStringExtra("isAglaia");
            rid = intent.getStringExtra("rid");
            pageType = intent.getStringExtra("pageType");
            isRecommend = intent.getStringExtra("isRecommend");
        }
    }

    public void initView() {
        // In the off-staff flavour a signed restaurant (isAglaia null or "1") closes the page; the
        // loading view is still requested afterwards.
        if (QCVersionManager.getInstance().isOffstaff()) {
            if (isAglaia == null || isAglaia.equals("1")) {
                getView().finishPage();
            }
        }
        getView().showLoadingView();
    }

    /**
     * Also re-run after a successful application so the status buttons reflect the new state.
     */
    public void initData() {
        requestData();
        if (QCVersionManager.getInstance().isJNJ()) {
            requestUnConfirm();
        }
    }

    private void requestUnConfirm() {
        // Only sent in the JNJ flavour; the count it returns is read later by onPreOrder.
        unConfirmRequest = new BaseApiRequest(WholeApi.ORDER_UN_CONFIRM, "POST");
        HttpServiceUtil.Companion.postApiByOld(unConfirmRequest, this);
    }

    /**
     * Clears the view's buttons and rebuilds them from model. A non-empty isMyApply that parses to
     * a non-zero number, such as "1", goes to initNotMyApplyBtn; an empty value or "0" goes to
     * initMyApplyStatusBtn. A non-numeric value makes parseInt throw.
     */
    private void setStatusBtn() {
        getView().removeAllBtns();
        if (!TextUtils.isEmpty(model.isMyApply) && Integer.parseInt(model.isMyApply) != 0) {
            initNotMyApplyBtn();
        } else {
            initMyApplyStatusBtn();
        }
    }

    /**
     * Maps the status string to a button code, then the code to at most one button; on this path
     * no attention button is ever added, and codes 1 and 2 or an unknown status add nothing.
     */
    private void initNotMyApplyBtn() {
        //判断申请后的状态
        int btnType = -1;
        // model.status was checked non-null before this is reached from the detail response;
        // switching on a null String would throw.
        switch (model.status) {
            case "APPLY_AVALIABLE":
                //未申请
                btnType = 0;
                break;
            case "VALIDATION_WAIT":
                // 验证中
                btnType = 1;
                break;
            case "VALIDATION_FAIL":
                //验证失败不展示按钮
                btnType = 2;
                break;
            case "VALIDATION_SUCCESS_OFFLINE":
                // 验证通过等待上线
                btnType = 4;
                break;
            case "VALIDATION_SUCCESS_ONLINE":
                // 验证通过已上线
                btnType = 5;
                break;
            case "VALIDATION_FAIL_APPLY_AGAIN":
                // 验证失败可次申请
                btnType = 3;
                break;
            default:
                break;
        }

        switch (btnType) {
            case 0:
                getView().addApplyAglaiaBtn("申请列入特许商户", true);
                break;
            case 1:
            case 2:
                //验证失败不展示按钮
                break;
            case 4:
                getView().addPreOrderBtn(getPreOrderBtnTitle(),true);
                break;
            case 5:
                // 验证通过已上线
                getView().addOnlineBtn(true);
                break;
            case 3:
                getView().addApplyAglaiaBtn("重新申请", true);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same status-to-code mapping as initNotMyApplyBtn but also adds the follow button:
     * as the main button while validating (code 1), and as a secondary one beside pre-order (4) or
     * re-apply (3).
     */
    private void initMyApplyStatusBtn() {
        //判断申请后的状态
        int btnType = -1;
        switch (model.status) {
            case "APPLY_AVALIABLE":
                //未申请
                btnType = 0;
                break;
            case "VALIDATION_WAIT":
                // 验证中
                btnType = 1;
                break;
            case "VALIDATION_FAIL":
                btnType = 2;
                break;
            case "VALIDATION_SUCCESS_OFFLINE":
                // 验证通过等待上线
                btnType = 4;
                break;
            case "VALIDATION_SUCCESS_ONLINE":
                // 验证通过已上线
                btnType = 5;
                break;
            case "VALIDATION_FAIL_APPLY_AGAIN":
                // 验证失败可次申请
                btnType = 3;
                break;
            default:
                break;
        }

        switch (btnType) {
            case 0:
                String btnTitle = "申请列入特许商户";
                // The title becomes "推荐餐厅" when unsigned restaurants are enabled, or in the Mundi
                // flavour when isRecommend is exactly "true"; Mundi with isRecommend null keeps
                // the default title.
                if (QCVersionManager.getInstance().enableUnsigned()
                        || (QCVersionManager.getInstance().isSytMundi() &&
                        !TextUtils.isEmpty(isRecommend) && isRecommend.equals("true")  )) {
                    btnTitle = "推荐餐厅";
                }
                getView().addApplyAglaiaBtn(btnTitle, true);
                break;
            case 1:
                addAttentionBtn(model.isCollection,true);
                break;
            case 2:
                //验证失败不展示按钮
                break;
            case 4:
                getView().addPreOrderBtn(getPreOrderBtnTitle(),true);
                addAttentionBtn(model.isCollection,false);
                break;
            case 5:
                // 验证通过已上线
                getView().addOnlineBtn(true);
                break;
            case 3:
                getView().addApplyAglaiaBtn("重新申请", true);
                addAttentionBtn(model.isCollection,false);
                break;
            default:
                break;
        }
    }

    /**
     * Adds nothing in the unsigned-enabled flavour. isCollection empty or "0" offers follow, any
     * other number offers unfollow; isPrimaryBtn is true when this is the only button shown and
     * false when it follows another one.
     */
    private void addAttentionBtn(String isCollection, boolean isPrimaryBtn) {
        if (QCVersionManager.getInstance().enableUnsigned()) {
            return;
        }
        if (TextUtils.isEmpty(isCollection) || Integer.parseInt(isCollection) == 0) {
            getView().addAttentionBtn(isPrimaryBtn);
        } else {
            getView().addCancelAttentionBtn(isPrimaryBtn);
        }
    }

    /**
     * 获取预约按钮的标题
     */
    private String getPreOrderBtnTitle() {
        // Checks run in order, so Mundi wins over everything. Next, unsigned-enabled with isAglaia
        // "2" splits by the Lilly flavour; all other cases get the default title.
        if (QCVersionManager.getInstance().isSytMundi()) {
            return "填写用餐记录";
        }
        else if (QCVersionManager.getInstance().enableUnsigned() && isAglaia != null && isAglaia.equals("2")) {
            if (QCVersionManager.getInstance().isSytLilly()) {
                return "填写订餐计划";
            } else {
                return "立即预订";
            }
        } else {
            return "填写用餐计划";
        }
    }

    /**
     * Lilly path of applyAglaia: asks validFirst whether this restaurant may be applied for, with
     * isUnsigned true only when isAglaia is "2"; a passing answer leads onRequestFinish into
     * requestAddAglaia.
     */
    private void requestApplyAglaiaPermission() {
        getView().showProgressDialog(true);
        requestApplyPermission = new BaseApiRequest("/aglaia/validFirst", "POST");
        Map<String, Object> params = new HashMap();
        params.put("sourceId", sourceId);
        params.put("isUnsigned", isAglaia != null && isAglaia.equals("2"));
        requestApplyPermission.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestApplyPermission,this);
    }

    private void requestData() {
        // Needs at least one identifier; with both missing the empty page is shown and no request
        // is sent.
        if (TextUtils.isEmpty(sourceId) && TextUtils.isEmpty(rid)) {
            getView().showLoadingEmpty(R.drawable.no_data_icon,"该餐厅不存在");
            return;
        }
        Map<String,String> params = new HashMap<>();
        // Signed restaurants (isAglaia null or "1") query aglaiaDetail by sourceId alone. Others
        // query unsignedDetail with rid as restaurantId; for example isAglaia "2", rid "r9" and
        // sourceId null sends restaurantId "r9" and a null sourceId.
        if (isAglaia == null || isAglaia.equals("1")) {
            requestDetail = new BaseApiRequest("/aglaia/aglaiaDetail", "POST");
            params.put("sourceId", sourceId);
        } else {
            requestDetail = new BaseApiRequest("/aglaia/unsignedDetail", "POST");
            params.put("restaurantId", rid);
            params.put("sourceId", sourceId);
        }
        requestDetail.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestDetail, this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {
    }

    @Override
    public void onRequestProgress(ApiRequest request, int currentSize, int totalSize) {

    }

    /**
     * The blocks are independent checks rather than one chain, except the last three, which form
     * an else-if chain; each matches only the request whose field still holds this object.
     */
    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        // resultModel is read without a null check in every branch below.
        ResultModel resultModel = response.getResultModel();
        if (request == requestDetail) {
            getView().dismissLoading();
            if (resultModel.status == 0) {
                model = GsonConverter.decode(resultModel.data, AglaiaStoreDetailModel.class);
                // A detail without a status is treated as bad data, since setStatusBtn switches on
                // the status.
                if (model == null || !ObjectUtils.allNotNull(model, model.status)) {
                    getView().showLoadingEmpty(R.drawable.icon_404, "餐厅数据有误，请联系客服");
                    return;
                }

                // Copies the flag from the Intent into the model so the view can read it together
                // with the rest of the detail.
                model.isRecommend = isRecommend;
                // 基本信息
                getView().setBaseInfoData(model);
                // 状态提示栏的信息
                getView().setStatusHintData(model);
                setStatusBtn();
                // Unsigned pages (isAglaia "2") also pass the status to the view for their own
                // handling.
                if (isAglaia != null && isAglaia.equals("2")) {
                    getView().unsignedOperation(model.status);
                }
            }
            else if (resultModel.status == 404){
                // Server code 404 shows the fixed text together with the server's message.
                getView().showLoadingEmpty(R.drawable.no_data_icon, "高德上无法找到该餐厅", resultModel.message);
            }
            else {
                getView().showLoadingFailure();
            }
            requestDetail = null;
        }
        if (request == requestApplyPermission) {
            getView().closeProgressDialog();
            if (resultModel.status == 0) {
                // The permission answer is a JSON object with a boolean "pass" and, when refused,
                // a "reason" string; a refusal shows the reason and returns before any application
                // is sent.
                boolean isPass = resultModel.data.getAsJsonObject().get("pass").getAsBoolean();
                if (!isPass) {
                    String reason = resultModel.data.getAsJsonObject().get("reason").getAsString();
                    getView().showCenterToast(reason);
                    return;
                }
                requestAddAglaia();
            }
            requestApplyPermission = null;
        }
        if (request == requestConfiguration) {
            getView().closeProgressDialog();
            // Code 0 opens the plan form directly, 4002 asks the user to confirm with the server
            // message first, and any other code only closes the dialog.
            if (resultModel.status == 0) {
                preOrder();
            } else if (resultModel.status == 4002) {
                // 如果有已预定的订单需要用户确认
                getView().showConsumeConfirmHint(resultModel.message);
            }
            requestConfiguration = null;
        }
        if (request == requestCancelAttention) {
            getView().closeProgressDialog();
            // On success the follow flag is flipped locally and the buttons are rebuilt without
            // fetching the detail again; the server message is toasted whether or not the call
            // succeeded.
            if (resultModel.status == 0) {
                model.isCollection = "0";
                setStatusBtn();
                getView().sendRefreshAglaiaBroadcast();
            }
            if (!TextUtils.isEmpty(resultModel.message)) {
                getView().showCenterToast(resultModel.message);
            }
            requestCancelAttention = null;
        }
        if (request == requestAddAttention) {
            getView().closeProgressDialog();
            // Mirror of the unfollow branch: sets the flag to "1", rebuilds the buttons and tells
            // other screens to refresh.
            if (resultModel.status == 0) {
                model.isCollection = "1";
                setStatusBtn();
                getView().sendRefreshAglaiaBroadcast();
            }
            if (!TextUtils.isEmpty(resultModel.message)) {
                getView().showCenterToast(resultModel.message);
            }
            requestAddAttention = null;
        }
        if (request == validFirstRequest) {
            getView().closeProgressDialog();
            // A successful answer sets passStatus to 1 only when "pass" is true, otherwise 2, and
            // keeps the server reason or the fallback; a non-zero status leaves the previous
            // passStatus and reason in place.
            if (resultModel.status == 0) {
                Map<String,Object> data = GsonConverter.decode(resultModel.data,Map.class);
                validRefusedReason = data.get("reason") == null ? "验证失败" : (String) data.get("reason");
                boolean pass = false;
                if (data.get("pass") != null) {
                    pass = (Boolean) data.get("pass");
                }
                passStatus = pass ? 1 : 2;
            }
            // isUser is read back from the request's own parameters, so a check started with
            // isUser false stays silent even when refused.
            Boolean isUser = (Boolean) ((BaseApiRequest) request).getParams().get("isUser");
            if (passStatus == 2 && isUser.booleanValue()) {
                getView().showCenterToast(validRefusedReason);
            }
            validFirstRequest = null;
        } else if (request == unConfirmRequest) {
            if (resultModel.status == 0) {
                Map<String, Object> data = GsonConverter.decode(resultModel.data,Map.class);
                // A null data map counts as zero unconfirmed orders.
                jnjUnConfirmCount = data==null ? 0 : (double) data.get("count");
            }
        } else if (request == requestAddAglaia) {
            //提交申请
            getView().closeProgressDialog();
            // A successful application reloads the detail through initData and broadcasts a
            // refresh; a failure shows the server message.
            if (resultModel.status == 0) {
                getView().showCenterToast("推荐成功");
                initData();
                getView().sendRefreshAglaiaBroadcast();
            } else {
                getView().showCenterToast(resultModel.message);
            }
        }
    }

    /**
     * Runs only when unsigned restaurants are enabled. It falls back to rid when sourceId is empty
     * and stores isUser in the parameters so both callbacks can tell a user action from a
     * background check.
     */
    private void checkOrderInfo(boolean isUser) {
        if (!QCVersionManager.getInstance().enableUnsigned()) {
            return;
        }
        validFirstRequest = new BaseApiRequest("/aglaia/validFirst", "POST");
        Map<String, Object> arguments = new HashMap();
        arguments.put("sourceId", TextUtils.isEmpty(sourceId) ? rid : sourceId);
        arguments.put("isUser", isUser);
        validFirstRequest.setParams(arguments);
        HttpServiceUtil.Companion.postApiByOld(validFirstRequest,this);
    }

    /**
     * Called when a request fails at transport level rather than with a server status; each branch
     * closes its progress UI and clears its field.
     */
    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == requestDetail) {
            getView().showLoadingNetError();
            requestDetail = null;
        }
        if (request == requestApplyPermission) {
            getView().closeProgressDialog();
            requestApplyPermission = null;
        }
        if (request == requestConfiguration) {
            getView().closeProgressDialog();
            getView().showCenterToast(getView().getNetworkErrorString());
            requestConfiguration = null;
        }
        if (request == requestCancelAttention) {
            getView().closeProgressDialog();
            getView().showCenterToast(getView().getNetworkErrorString());
            requestCancelAttention = null;
        }
        if (request == requestAddAttention) {
            getView().closeProgressDialog();
            getView().showCenterToast(getView().getNetworkErrorString());
            requestAddAttention = null;
        }
        if (request == validFirstRequest) {
            getView().closeProgressDialog();
            Boolean isUser = (Boolean) ((BaseApiRequest) request).getParams().get("isUser");
            // A failed user-started check also shows the network error text; passStatus 3 marks
            // that no answer arrived.
            if (isUser.booleanValue()) {
                getView().showCenterToast(getView().getNetworkErrorString());
            }
            passStatus = 3;
            validFirstRequest = null;
        }
        if (request == unConfirmRequest) {
            unConfirmRequest = null;
        }
        if (request == requestAddAglaia) {
            //提交申请
            getView().closeProgressDialog();
            getView().showCenterToast(getView().getNetworkErrorString());
            requestAddAglaia = null;
        }
    }

    /**
     * Clearing these fields means a late callback for any of those requests matches no branch and
     * touches no view.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (requestDetail != null) {
            requestDetail = null;
        }
        requestDetail = null;
        requestApplyPermission = null;
        requestConfiguration = null;
        validFirstRequest = null;
        requestAddAttention = null;
        requestCancelAttention = null;
    }

    public void startStoreDetailActivity() {
        // Opens the general restaurant page through the app's own scheme URL; without a rid only a
        // toast is shown.
        if (TextUtils.isEmpty(model.rid)) {
            getView().showCenterToast("餐厅不存在，请联系示例平台客服");
        } else {
            getView().startActivity(QCVersionManager.getInstance().getSchemeValue() + "://restaurantdetail?rid=" + model.rid);
        }
    }

    /**
     * Lilly checks permission with the server and then applies directly; other flavours open the
     * application form.
     */
    public void applyAglaia() {
        if (QCVersionManager.getInstance().isSytLilly()) {
            requestApplyAglaiaPermission();
        } else {
            startApplyAglaiaActivity();
        }
    }

    /**
     * Passes the model's details to the form; request code 1010 lets the caller recognise the
     * returned result.
     */
    public void startApplyAglaiaActivity() {
        Intent intent = new Intent(context,AddAglaiaActivity.class);
        intent.putExtra("sourceId", model.sourceId);
        intent.putExtra("price", model.price);
        intent.putExtra("rating", model.rating);
        intent.putExtra("isRecommend", isRecommend);
        getView().startActivityForResult(intent, 1010);
    }

    /**
     * Uses model.sourceId, so it needs a loaded detail; the outcome updates the buttons in
     * onRequestFinish.
     */
    public void requestAddAttention() {
        getView().showProgressDialog(true);
        requestAddAttention = new BaseApiRequest("/aglaia/addCollection", "POST");
        Map params = new HashMap();
        params.put("sourceId", model.sourceId);
        requestAddAttention.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestAddAttention, this);
    }

    /**
     * Same shape as requestAddAttention, against the remove endpoint.
     */
    public void requestCancelAttention() {
        getView().showProgressDialog(true);
        requestCancelAttention = new BaseApiRequest("/aglaia/removeCollection", "POST");
        Map params = new HashMap();
        params.put("sourceId", model.sourceId);
        requestCancelAttention.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestCancelAttention, this);
    }

    /**
     * Checks run in order: MSD asks the server first; unsigned-enabled with model type "unsigned"
     * (any case) opens the order form with store id and opening time; JNJ with, for example, a
     * count of 2.0 shows the unconfirmed-orders dialog; everything else goes to preOrder.
     */
    public void onPreOrder() {
        //点击立即预订，如果满足条件则进入弹窗请求，否则进入填写预订信息页面
        if (QCVersionManager.getInstance().isMSD()) {
            requestConfiguration();
        } else if (QCVersionManager.getInstance().enableUnsigned() && model.type != null && model.type.toLowerCase().equals("unsigned")) {
            getView().startAddOrderActivityIntent(model.storeID, model.openingTime);
        } else if (QCVersionManager.getInstance().isJNJ() && jnjUnConfirmCount > 0) {
            getView().showUnConfirmDialog();
        } else {
            preOrder();
        }
    }

    /**
     * Uses local clock hours 9 to 18 inclusive, so 18:59 opens the order page and 19:00 shows the
     * hint dialog.
     */
    private void preRocheOrder() {
        Date currentDate = new Date(System.currentTimeMillis());
        if (currentDate.getHours() >= 9 && currentDate.getHours() <= 18) {
            startRochePreOrderActivity();
        } else {
            getView().showRocheHintDialog();
        }
    }

    /**
     * Opens the Roche order page with the store id and agent paying hours as parameters.
     */
    public void startRochePreOrderActivity() {
        Map<String,String> params = new HashMap<>();
        params.put("storeId", model.storeID);
        params.put("agentPayingHours", model.agentPayingHours);
        getView().startActivity(QCVersionManager.getInstance().getSchemeValue() + "://weex?url=aglaiaRoche/addOrder.weex.js", params,0);
    }

    /**
     * Builds the plan form parameters from the model. JNJ sends the restaurant's own region as
     * city name without a city id; other flavours send the user's current city id and name from
     * QCCityHelper.
     */
    public void preOrder() {
        Map params = new HashMap();
        params.put("sourceId", model.sourceId);
        params.put("storeId", model.storeID);
        params.put("area", model.district);
        if (QCVersionManager.getInstance().isJNJ()) {
            params.put("cityName", model.region);
        } else {
            params.put("cityId", QCCityHelper.getInstance().getCityId());
            params.put("cityName", QCCityHelper.getInstance().getCity());
        }
        params.put("restaurantAddress", model.address);
        params.put("restaurantName", model.name);

        // The form expects the restaurant fields nested under "params", with the business type and
        // isAglaia flag beside them.
        Map data = new HashMap();
        data.put("params", params);
        data.put("businessType", "订座");
        data.put("isAglaia", true);
        getView().startActivity(QCVersionManager.getInstance().getSchemeValue() + "://weex?url=offstaff/haveDiningPlan.weex.js", data,0);
    }

    /**
     * Opens the order list with defIsTabAll false.
     */
    public void preOrderList() {
        Map<String,Object> data = new HashMap<>();
        data.put("defIsTabAll",false);
        getView().startActivity(QCVersionManager.getInstance().getSchemeValue() + "://weex?url=newAglaia/orderList.weex.js", data,0);
    }

    /**
     * Sends the restaurant's sourceId as orderNum; the reply decides in onRequestFinish between
     * preOrder and the confirm hint.
     */
    private void requestConfiguration() {
        getView().showProgressDialog(true);
        Map params = new HashMap();
        params.put("orderNum", model.sourceId);
        requestConfiguration = new BaseApiRequest(WholeApi.JAVA_OFFSTAFF_CONFIGURATION, "POST");
        requestConfiguration.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestConfiguration,this);
    }

    /**
     * The unsigned flag is added only when the flavour enables unsigned restaurants; the result is
     * handled in the last branch of onRequestFinish.
     */
    private void requestAddAglaia() {
        getView().showProgressDialog(true);
        requestAddAglaia = new BaseApiRequest("/aglaia/addRestaurantApplication", "POST");
        Map<String, Object> params = new HashMap();
        params.put("sourceId", model.sourceId);
        if (QCVersionManager.getInstance().enableUnsigned()) {
            params.put("unsigned", true);
        }
        requestAddAglaia.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestAddAglaia,this);
    }

    /**
     * Page type as read by initIntent; null when no source supplied it.
     */
    public String getPageType() {
        return pageType;
    }
}
