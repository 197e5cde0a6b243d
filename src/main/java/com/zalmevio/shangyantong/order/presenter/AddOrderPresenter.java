/*
 * Drives the add-order screen. requestAddOrderInfo loads the restaurant's pre-order info and, for
 * some version flags, chains a consumption-type request; after that, initView configures the view
 * from that data and from client version flags. requestAddOrder runs a chain of checks that can
 * stop at a confirm dialog, or detour through a quarterly quota lookup, before it posts the
 * booking. Every network reply arrives in onRequestFinish or onRequestFailed and is routed by
 * reference comparison against the stored request fields. destroy aborts whatever is still in
 * flight.
 */
package com.zalmevio.shangyantong.order.presenter;

import android.content.DialogInterface;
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
import com.zalmevio.shangyantong.datamodel.PreOrderInfoModel;
import com.zalmevio.shangyantong.order.model.ConsumTypeListModel;
import com.zalmevio.shangyantong.order.model.CostExcessModel;
import com.zalmevio.shangyantong.order.model.OrderHintModel;
import com.zalmevio.shangyantong.order.view.IAddOrderView;
import com.zalmevio.shangyantong.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AddOrderPresenter extends BasePresenter<IAddOrderView> implements RequestHandler<ApiRequest, ApiResponse> {

    /**
     * Each request field holds the in-flight request of its kind. The reply handlers identify
     * replies by reference against these fields, and destroy aborts the non-null ones.
     */
    private BaseApiRequest addOrderRequest;
    private BaseApiRequest addOrderInfoRequest;
    private BaseApiRequest quotaSingleMonthRequest;
    private BaseApiRequest consumTypeRequest;
    /**
     * Pre-order info decoded from the addOrderInfoRequest reply. initView and
     * onTimeNumberPickerChange dereference it without a null check, so they need a successful
     * pre-order reply first.
     */
    private PreOrderInfoModel dateModel;
    /**
     * Set from the id in a booking reply and passed to the success page or the excess-explanation
     * page.
     */
    private String orderId;

    /**
     * Filled by setBusinessHours and read by getSuccessHint; both stay empty until a range
     * containing a hyphen is set.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";

    /**
     * Consumption types; stays null unless the consumption-type request succeeds.
     */
    private ConsumTypeListModel model;
    /**
     * Order type saved by requestAddOrderInfo. The value unsigned, compared case-insensitively,
     * selects the unsigned endpoints and changes which optional views initView shows.
     */
    private String type;
    private ApiService apiService;

    public AddOrderPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Must run after dateModel is loaded. Version flags add optional sections. The agent-order
     * section is added whenever booking agents are enabled, except that under one flag it is
     * skipped for unsigned orders.
     */
    public void initView(){
        getView().initView();
        if (QCVersionManager.getInstance().isAstrazeneca()) {
            getView().addApproveFunction();
        }
        if (QCVersionManager.getInstance().isUCB()) {
            getView().addArcCodeFunction();
        }
        if (QCVersionManager.getInstance().enableBookingAgentOrder()) {
            if(QCVersionManager.getInstance().isSytLilly()){
                if(type == null || !type.toLowerCase().toLowerCase().equals("unsigned")){
                    getView().addAgentOrderFunction();
                }
            }else{
                getView().addAgentOrderFunction();
            }
        }
        if(QCVersionManager.getInstance().isAGN()){
            getView().addApproveCodeFunction();
        }
        if(QCVersionManager.getInstance().isEddingPharm()){
            getView().addCodeFunction();
        }
        if(QCVersionManager.getInstance().isSytTakeda()){
            getView().addEMSCodeFunction();
        }
        // The prompt layout is shown only when the server sent a non-empty prompt.
        getView().setPromptTextLayoutVisibility(!TextUtils.isEmpty(dateModel.prompt));
        getView().setPromptText(dateModel.prompt);
        getView().addChoiceInvoiceFunction(dateModel.companyInvoiceTitle, dateModel.identifyNumber);
        getView().initTimeView(dateModel.notice, dateModel.getDates(), dateModel.getMap());
        // haveBox is an int flag, and only the value 1 counts as true.
        getView().initHaveBox(dateModel.haveBox == 1);

        // Under the same flag as the agent-order exception, unsigned orders also hide the optional
        // view.
        if(QCVersionManager.getInstance().isSytLilly()) {
            if (type != null && type.toLowerCase().toLowerCase().equals("unsigned")){
                getView().hiddenOptionalView();
            }
        }
    }

    /**
     * Starts a submission with confirmOrder 0, so every confirmation check in requestAddOrder(int)
     * can stop it.
     */
    public void requestAddOrder(){
        requestAddOrder(0);
    }

    public List<ConsumTypeListModel.TypeModel> getConsumType(){
       // Returns null rather than an empty list when the types were never loaded.
       if (model == null){
           return null;
       }

        return model.list;
    }

    /**
     * Copies the type names in list order for a picker, so index i here matches
     * getTypePosition(i). Returns null when there is nothing to pick.
     */
    public String[] getConsumTypeArray(){
        if(model == null || model.list == null || model.list.size() == 0){
            return null;
        }

        String[] array = new String[model.list.size()];
        for (int i=0;i<model.list.size();i++){
            ConsumTypeListModel.TypeModel typeModel = model.list.get(i);
            array[i] = typeModel.name;
        }

        return array;
    }

    public ConsumTypeListModel.TypeModel getTypePosition(int position){
        if(model == null || model.list == null || model.list.size() == 0){
            return null;
        }

        // position must be a valid index into the list, or List.get throws.
        return model.list.get(position);
    }

    /**
     * The checks run in order, and the first one that stops the flow returns. They are: required
     * fields, the hint dialog when OrderHintModel has hints, then the budget-code dialog. The hint
     * and budget dialogs only appear when confirmOrder is 0, so a nonzero confirmOrder skips both;
     * the quota check is not gated by confirmOrder.
     */
    public void requestAddOrder(int confirmOrder) {
        if (!getView().filterParams()) { //必填项检测
            return;
        }
       if(OrderHintModel.getHintList().size() != 0 && confirmOrder == 0){
           getView().showConfirmAddOrderDialog();
           return;
       }
        if (getView().isOverBudget() == true && confirmOrder == 0) {//费用码检测
            getView().showConfirmBudgetCodeDialog();
            return;
        }

       // Under this flag, when types are loaded and the view asks for it, the booking waits for
       // the quarterly quota reply. That reply then chooses between a cost dialog and another
       // requestAddOrder(0).
       if(QCVersionManager.getInstance().isJNJ()){
           if(model != null && model.list != null && getView().isShowExcessDialog()) {
               //超额检测 12000 - 15000 之间，提示用户超额原因
               requestQuotaSingleQuarter();
               return;
           }
       }

        // The endpoint depends on the type stored by requestAddOrderInfo; confirmOrder is also
        // passed into the view's booking parameters.
        if (type != null && type.toLowerCase().equals("unsigned")){
            addOrderRequest = new BaseApiRequest(WholeApi.ORDER_UNSIGNED_BOOK, "POST");
        }else{
            addOrderRequest = new BaseApiRequest(WholeApi.ORDER_BOOK, "POST");
        }
        addOrderRequest.setParams(getView().getAddOrderParams(confirmOrder));
        HttpServiceUtil.Companion.postApiByOld(addOrderRequest, this);
    }

    /**
     * Stores type for later requestAddOrder and initView calls, then shows loading until the reply
     * is handled. Both branches send the restaurant id under the key id; only the endpoint
     * differs.
     */
    public void requestAddOrderInfo(String restaurantId, String type) {
        this.type = type;
        getView().showLoadingView();
        HashMap<String, String> parms = new HashMap<String, String>();
        if (type != null && type.toLowerCase().toLowerCase().equals("unsigned")){
            addOrderInfoRequest = new BaseApiRequest(WholeApi.ORDER_PRE_ORDER_INFO_JAVA, "POST");
            parms.put("id", restaurantId);
        }else{
            addOrderInfoRequest = new BaseApiRequest("/order/preOrderInfo", "POST");
            parms.put("id", restaurantId);
        }
        addOrderInfoRequest.setParams(parms);
        HttpServiceUtil.Companion.postApiByOld(addOrderInfoRequest, this);
    }

    /**
     * Builds the quarter and year from the view's dinner time, parsed with the day format.
     * Calendar.MONTH is zero-based, hence the plus one: a date in August gives 7 + 1 = 8, which
     * DateUtils.getQuarterByMonth turns into the quarter that is sent.
     */
    private void requestQuotaSingleQuarter(){
        quotaSingleMonthRequest = new BaseApiRequest(WholeApi.CONSUMPTION_QUARTER, "POST");
        Date date = DateUtils.convertStringToDate(getView().getDinnertime(), DateUtils.FORMAT_DAY_LINE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        HashMap<String, Object> param = new HashMap<>();
        int month = calendar.get(Calendar.MONTH) + 1;
        param.put("quarter", DateUtils.getQuarterByMonth(month));
        param.put("year", calendar.get(Calendar.YEAR));
        quotaSingleMonthRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(quotaSingleMonthRequest, this);
    }

    /**
     * Chained from the pre-order reply for some version flags; in that case its reply is what
     * calls initView.
     */
    public void requestConsumType(){
        consumTypeRequest = new BaseApiRequest(WholeApi.CONSUMPTION_TYPE, "POST");
        HttpServiceUtil.Companion.postApiByOld(consumTypeRequest, this);
    }

    @Override
    public void onRequestStart(ApiRequest request) {
        // Only the booking request shows the progress dialog, and both the finish handler and the
        // failure handler close it.
        if (request == addOrderRequest) {
            getView().showProgressDialog(true);
        }
    }

    @Override
    public void onRequestProgress(ApiRequest request, int current, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        // The booking branch is a separate if, while the other three requests form one else-if
        // chain.
        if (request == addOrderRequest) { //下单
            getView().closeProgressDialog();
            // Status 0 and the excess status both read the new order id from data; the other
            // statuses show the server message or a fixed toast. An empty message in the fallback
            // case returns early, before addOrderRequest is cleared.
            if (resultModel.status == 0){
                orderId = resultModel.data.getAsJsonObject().get("id").getAsString();
                startSuccessActivity();
            } else if (resultModel.status == 33022){
                getView().showCenterToast("餐厅已下架，请选择其他餐厅订座");
            } else if (resultModel.status == 31021){
                getView().showCenterToast("餐厅已下架，请选择其他餐厅订座");
            } else if (resultModel.status == 33025){
                getView().showHintDialog(resultModel.message);
            } else if (resultModel.status == 40001) {
                getView().showCenterToast(resultModel.message);
            } else if (resultModel.status == 33027) { //超额
                orderId = resultModel.data.getAsJsonObject().get("id").getAsString();
                getView().startExcessExplainPage(orderId);
            } else {
                if(TextUtils.isEmpty(resultModel.message)) {
                    return;
                }
                getView().showAlertDialog(resultModel.message, "好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }, null, null);
            }
            // Clearing the field makes any repeated callback for this request match nothing.
            addOrderRequest = null;
        }
        if (request == addOrderInfoRequest) { //预定时间
            if (resultModel.status == 0) {
                 // An empty date list means there are no bookable times, so the screen closes.
                 // Otherwise, for some version flags the consumption types are fetched before the
                 // view is built; for the rest, initView runs now.
                 dateModel = GsonConverter.decode(resultModel.data, PreOrderInfoModel.class);
                if (dateModel.getDates().size() != 0) {
                    if(QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isSytLilly()){
                        requestConsumType();
                    }else{
                        getView().dismissLoading();
                        initView();
                    }
                } else {
                    getView().showCenterToast("该餐厅暂不可用，如有问题请联系客服");
                    getView().finish();
                    return;
                }
            } else {
                getView().showCenterToast("该餐厅暂不可用，如有问题请联系客服");
                getView().finish();
            }
            addOrderInfoRequest = null;
        } else if (request == quotaSingleMonthRequest){
            if (resultModel.status == 0){
                // Example: used 13000 with a cap of 20000 falls in the 12000 to 15000 range, both
                // ends included, so the dialog shows 13000 used and 7000 remaining. Used 11000
                // goes straight back to requestAddOrder(0).
                CostExcessModel model = GsonConverter.decode(resultModel.data, CostExcessModel.class);
                    //大于12000 小于 15000 提示餐费超额
                    if(model.usedTotalAmount >= 12000 && model.usedTotalAmount <= 15000){
                        getView().showCostInfoDialog(model.usedTotalAmount, model.maxTotalAmount - model.usedTotalAmount);
                    }else {
                        requestAddOrder(0);
                    }
            }
        } else if (request == consumTypeRequest){
            if (resultModel.status == 0) {
                // initView runs before model is decoded, so the visibility of the consumption-type
                // section is set afterwards from the decoded list.
                getView().dismissLoading();
                initView();
                model = GsonConverter.decode(resultModel.data, ConsumTypeListModel.class);
                if (model != null && model.list != null && model.list.size() != 0){
                    getView().isShowConsumType(true);
                }else{
                    getView().isShowConsumType(false);
                }
            }else {
                getView().showLoadingFailure();
            }
        }
    }



    /**
     * Aborts each request still held, so late replies are not routed to this presenter, and nulls
     * each field.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (addOrderInfoRequest != null) {
            apiService.abort(addOrderInfoRequest, this, false);
            addOrderInfoRequest = null;
        }
        if (addOrderRequest != null) {
            apiService.abort(addOrderRequest, this, false);
            addOrderRequest = null;
        }
        if (consumTypeRequest != null){
            apiService.abort(consumTypeRequest, this, false);
            consumTypeRequest = null;
        }
        if (quotaSingleMonthRequest != null){
            apiService.abort(quotaSingleMonthRequest, this, false);
            quotaSingleMonthRequest = null;
        }
    }

    /**
     * Uses the same routing as onRequestFinish. A failed quota lookup only clears its field and
     * tells the user nothing.
     */
    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == addOrderRequest) { //下单
            getView().closeProgressDialog();
            getView().showCenterToast(getView().getNetworkErrorString());
            addOrderRequest = null;
        }
        if (request == addOrderInfoRequest) { //预定时间
            getView().showLoadingFailure();
            addOrderInfoRequest = null;
        } else if (request == quotaSingleMonthRequest){
            quotaSingleMonthRequest = null;
        } else if (request == consumTypeRequest){
            getView().showLoadingFailure();
        }
    }

    /**
     * Opens the time dialog only when dates are loaded and non-empty.
     */
    public void showSelectorTime() {
        if (dateModel != null && dateModel.getDates().size() != 0) {
            getView().showTimeSelectorDialog();
        } else {
            getView().showCenterToast("该餐厅暂不能配送，请联系客服");
        }
    }

    /**
     * newVal indexes dateModel.getDates(), and the date string found there keys the map of time
     * lists. A date with no map entry yields an empty picker instead of a null array.
     */
    public void onTimeNumberPickerChange(int newVal) {
        List<String> newList = (List<String>) dateModel.getMap().get(dateModel.getDates().get(newVal));
        if (newList == null) {
            newList = new ArrayList<>();
        }
        String[] arrayTime = new String[newList.size()];
        newList.toArray(arrayTime);
        getView().setTimeNumberPickerData(arrayTime);
    }

    /**
     * Expects "start-end" split at the first hyphen; "10:00-22:00" gives "10:00" and "22:00".
     * Empty input or input without a hyphen leaves both times empty.
     */
    public void setBusinessHours(String businessHours) {
        if (TextUtils.isEmpty(businessHours) || businessHours.indexOf("-") < 0) {
            return;
        }
        startTimeStr = businessHours.substring(0, businessHours.indexOf("-"));
        endTimeStr = businessHours.substring(businessHours.indexOf("-") + 1, businessHours.length());
    }

    public void startSuccessActivity() {
        getView().startSubmitSuccessActivity(orderId, getSuccessHint());
    }

    /**
     * Builds today's opening and closing times from the stored hour strings with the minute
     * format, then picks a hint by where the current time falls. For 10:00-22:00, 23:00 is after
     * the end and gives the closed hint, while 08:00 gives the not-yet-open hint. For overnight
     * hours 18:00-02:00, 03:00 gives the not-yet-open hint, while 01:00 falls through to the
     * default.
     */
    public String getSuccessHint() {
        String currentDate = DateUtils.getCurrentDate();
        Date startTime = DateUtils.convertStringToDate(currentDate + " " + startTimeStr, DateUtils.FORMAT_MINUTE_LINE);
        Date endTime = DateUtils.convertStringToDate(currentDate + " " + endTimeStr, DateUtils.FORMAT_MINUTE_LINE);
        Date currentTime = new Date();
        try {
            if (DateUtils.isBefore(endTime, startTime)) {
                // Hours run past midnight: closed only between today's end and start.
                if (DateUtils.isBefore(currentTime, startTime) && DateUtils.isBefore(endTime, currentTime)) {
                    return "餐厅未营业，商宴通将在营业后10分钟之内以短信通知你预订结果";
                }
            } else if (DateUtils.isBefore(currentTime, startTime)) {
                return "餐厅未营业，商宴通将在营业后10分钟之内以短信通知你预订结果";
            } else if (DateUtils.isBefore(endTime, currentTime)) {
                return "餐厅已打烊，商宴通将在次日营业后10分钟之内以短信通知你预订结果";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "商宴通将在2到10分钟内\n以短信通知您预订结果";
    }
}
