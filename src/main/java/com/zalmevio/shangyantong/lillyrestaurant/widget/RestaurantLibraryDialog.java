/*
 * Shows one restaurant's details in a dialog and offers actions that depend on its state: apply,
 * cancel apply, follow and unfollow. initView picks which of two buttons appear, their text and
 * their listener from status, isMyApply and isCollection. Each listener calls editApply with its
 * own endpoint, which posts the restaurant id and keeps the request in editRequest. On success the
 * returned state fields are copied into the shared model and the dialog closes, so a caller that
 * passed its own model sees the new state. Progress and toasts go through the context, cast to
 * BasicActivity.
 */
package com.zalmevio.shangyantong.lillyrestaurant.widget;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.databinding.DialogRestaurantLibraryBinding;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.HashMap;

public class RestaurantLibraryDialog extends Dialog implements View.OnClickListener,RequestHandler<ApiRequest, ApiResponse>{

    private DialogRestaurantLibraryBinding binding;
    private Context context;

    /**
     * The RestaurantModel constructor replaces null with an empty model, so initView can read its
     * fields without a null check.
     */
    public RestaurantModel model;

    private BaseApiRequest editRequest;
    /**
     * The four listeners differ only in endpoint. Which one a button gets is decided in initView.
     */
    private View.OnClickListener onApplyRequestListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editApply("/recommend/addRestaurant");
        }
    };
    private View.OnClickListener onAddCollectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editApply("/recommend/addCollection");
        }
    };
    private View.OnClickListener onRemoveCollectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editApply("/recommend/removeCollection");
        }
    };
    private View.OnClickListener onCancelApplyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editApply("/recommend/cancelApply");
        }
    };
    /**
     * Delegates to the other constructor, which always applies R.style.restaurant_library_dialog,
     * so the -1 passed here has no effect.
     */
    public RestaurantLibraryDialog(Context context, RestaurantModel restModel) {
        this(context,-1);
        this.context = context;
        this.model = restModel == null ? new RestaurantModel() : restModel;
    }

    /**
     * themeResId is not used; the fixed restaurant_library_dialog style is passed to Dialog.
     */
    public RestaurantLibraryDialog(Context context,int themeResId) {
        super(context, R.style.restaurant_library_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and then set as content. setOnMyClickListener
        // routes the layout's click bindings to onClick.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_restaurant_library, null, false);
        setContentView(binding.getRoot());//binding.getRoot()获取到布局文件设置到Dialog
        binding.setOnMyClickListener(this);
        initView();
        // The width is applied after setContentView, as the screen width minus 50dp. For example,
        // at a density where 50dp is 150px, a 1080px screen gives 930px.
        Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth() - ScreenUtils.dip2px(context,50f);
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        // Both buttons start hidden, so a status outside the four known values leaves no action.
        // The raw status is compared with equals here, not through getStatus, so only the exact
        // upper-case strings match.
        binding.btnDialogRestaurantAgainApply.setVisibility(View.GONE);
        binding.btnDialogRestaurantCancelAttention.setVisibility(View.GONE);
        // While waiting, the applicant can only cancel the application; everyone else gets a
        // follow or unfollow toggle chosen by isCollection.
        if("APPROVE_WAIT".equals(model.status)){
            // 待审批
            if (model.isMyApply == 0) {// -未申请过
                binding.btnDialogRestaurantAgainApply.setVisibility(View.VISIBLE);
                binding.btnDialogRestaurantAgainApply.setText(model.isCollection == 1 ? "取消关注" : "添加关注");
                binding.btnDialogRestaurantAgainApply.setOnClickListener(model.isCollection == 1 ? onRemoveCollectionListener : onAddCollectionListener);
            } else {// 已申请过
                binding.btnDialogRestaurantAgainApply.setVisibility(View.VISIBLE);
                binding.btnDialogRestaurantAgainApply.setText("取消申请");
                binding.btnDialogRestaurantAgainApply.setOnClickListener(onCancelApplyListener);
            }
        }else if("APPROVE_PASS".equals(model.status)){
            // 审批通过
            if (model.isMyApply == 0) {// -未申请过
                binding.btnDialogRestaurantAgainApply.setVisibility(View.VISIBLE);
                binding.btnDialogRestaurantAgainApply.setText(model.isCollection == 1 ? "取消关注" : "添加关注");
                binding.btnDialogRestaurantAgainApply.setOnClickListener(model.isCollection == 1 ? onRemoveCollectionListener : onAddCollectionListener);
            }
        }else if("APPROVE_REJECT".equals(model.status)){
            // 审批驳回
            binding.btnDialogRestaurantAgainApply.setVisibility(View.VISIBLE);
            binding.btnDialogRestaurantAgainApply.setText("重新申请");
            binding.btnDialogRestaurantAgainApply.setOnClickListener(onApplyRequestListener);
            if (model.isMyApply == 0) {// -未申请过
                binding.btnDialogRestaurantCancelAttention.setVisibility(View.VISIBLE);
                binding.btnDialogRestaurantCancelAttention.setText(model.isCollection == 1 ? "取消关注" : "添加关注");
                binding.btnDialogRestaurantCancelAttention.setOnClickListener(model.isCollection == 1 ? onRemoveCollectionListener : onAddCollectionListener);
            }
        }else if("APPROVE_AVAILABLE".equals(model.status)){
            // 可申请
            binding.btnDialogRestaurantAgainApply.setVisibility(View.VISIBLE);
            binding.btnDialogRestaurantAgainApply.setText("提交申请");
            binding.btnDialogRestaurantAgainApply.setOnClickListener(onApplyRequestListener);
            if (model.isCollection == 1) {//已关注
                binding.btnDialogRestaurantCancelAttention.setVisibility(View.VISIBLE);
                binding.btnDialogRestaurantCancelAttention.setText("取消关注");
                binding.btnDialogRestaurantCancelAttention.setOnClickListener(onRemoveCollectionListener);
            }
        }
        binding.tvDialogRestaurantName.setText(model.name);
        binding.tvDialogRestaurantRegion.setText(model.region);
        binding.tvDialogRestaurantPrice.setText("人均: " + model.price);
        binding.tvDialogRestaurantReason.setText(model.statusHint);
        // Address and phone rows are hidden when empty. The applicant and approver lines are
        // hidden the same way, with their label prefixed.
        binding.llDialogRestaurantAddress.setVisibility(TextUtils.isEmpty(model.address)?View.GONE:View.VISIBLE);
        binding.tvDialogRestaurantAddress.setText(model.address);
        binding.llDialogRestaurantPhone.setVisibility(TextUtils.isEmpty(model.mobile)?View.GONE:View.VISIBLE);
        binding.tvDialogRestaurantPhone.setText(model.mobile);
        binding.tvDialogRestaurantApply.setText("申请人："+model.applierEmail);
        binding.tvDialogRestaurantApply.setVisibility(TextUtils.isEmpty(model.applierEmail)?View.GONE:View.VISIBLE);
        binding.tvDialogRestaurantApprove.setText("审批人："+model.approveEmail);
        binding.tvDialogRestaurantApprove.setVisibility(TextUtils.isEmpty(model.approveEmail)?View.GONE:View.VISIBLE);
    }

    /**
     * 添加关注-addCollection
     * 提交申请-addRestaurant
     * 取消关注-removeCollection
     * 取消申请-cancelApply
     * @param url
     */
    private void editApply(String url){
        // Every action sends only source_rid from model.rid; the endpoint alone tells the server
        // which action it is. editRequest is replaced on each call, so only the latest request's
        // callbacks are acted on.
        HashMap<String,String> params = new HashMap<>();
        params.put("source_rid", model.rid);
        editRequest = new BaseApiRequest(url, "POST");
        editRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(editRequest,this);
    }

    @Override
    public void onClick(View v) {
        // Only the dismiss icon and the phone text are handled. A phone tap passes model.mobile to
        // the activity's phone popup, which requires context to be a BasicActivity or the cast
        // throws ClassCastException.
        switch (v.getId()){
            case R.id.iv_dialog_dismiss:
                if(isShowing()){
                    dismiss();
                }
                break;
            case R.id.tv_dialog_restaurant_phone:
                ((BasicActivity)context).showPhonePopupView(model.mobile);
                break;

        }
    }

    /**
     * The progress dialog belongs to the hosting activity, not to this dialog.
     */
    @Override
    public void onRequestStart(ApiRequest request) {
        ((BasicActivity)context).showProgressDialog(true);
    }

    @Override
    public void onRequestProgress(ApiRequest request, int progress, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest request, ApiResponse resultObj) {
        ((BasicActivity)context).closeProgressDialog();
        // The progress dialog is closed before the identity check, so it closes for any request
        // reported to this handler.
        ResultModel resultModel = resultObj.getResultModel();
        if (request == editRequest) {
            // Status 0 counts as success. The data is decoded into a fresh model, and only the
            // state fields are copied, so name, address, price and rid stay as they were. The
            // dialog is dismissed, and the server message is toasted whether or not the request
            // succeeded.
            if(resultModel.status == 0){
                RestaurantModel restaurantModel = GsonConverter.decode(resultModel.data, RestaurantModel.class);
                model.isCollection = restaurantModel.isCollection;
                model.isMyApply = restaurantModel.isMyApply;
                model.statusHint = restaurantModel.statusHint;
                model.status = restaurantModel.status;
                model.approveEmail = restaurantModel.approveEmail;
                model.applierEmail = restaurantModel.applierEmail;
                dismiss();
            }
            ((BasicActivity)context).showCenterToast(resultModel.message);
            editRequest = null;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiResponse resultObj) {
        ((BasicActivity)context).closeProgressDialog();
        // On failure the generic network_abnormity text is shown and the dialog stays open, so the
        // user can tap the action again.
        if (request == editRequest) {
            ((BasicActivity)context).showCenterToast(context.getString(R.string.network_abnormity));
            editRequest = null;
        }
    }

}
