/*
 * Collects a three-part star rating and an optional written comment for one order, then posts them
 * to the server. onCreate reads the order number and a type either from a JSON "data" extra or
 * from plain extras. The type then picks the page tag, the endpoint and whether a result is
 * returned. The title bar's submit item and the submit button both call requestRating, which
 * validates through isParams, sends the request with this activity as handler, and stores it in
 * requestRating so onRequestFinish can recognise the reply.
 */
package com.zalmevio.shangyantong.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.widget.StarRatingView;

import java.util.HashMap;
import java.util.Map;

public class BookingEvaluateActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, View.OnClickListener {
    @InjectView(R.id.tv_menu_title) TextView tvMenuTitle;
    @InjectView(R.id.tv_restaurant_environment_title) TextView tvRestaurantEnvironmentTitle;
    @InjectView(R.id.tx_syt_service_title) TextView txSytServiceTitle;
    @InjectView(R.id.srv_menu_evaluate_star) StarRatingView srvMenuEvaluateStar;
    @InjectView(R.id.srv_restaurant_environment_evaluate_star) StarRatingView srvRestaurantEvaluateStar;
    @InjectView(R.id.srv_service_evaluate_star) StarRatingView srvServiceEvaluateStar;
    @InjectView(R.id.evaluate_edit_text) EditText editText;
    @InjectView(R.id.evaluate_count_text) TextView countText;

    private String orderNum;
    private BaseApiRequest requestRating;
    /**
     * Type 2 selects the aglaia endpoint, page tag and result intent. Any other value, including
     * the default -1 when no extra is given, takes the regular booking path.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_evaluate_activity);
        ButterKnife.inject(this);
        setTitleBar();

        String data = getIntent().getStringExtra("data");
        // A non-empty "data" extra takes priority. It must be a JSON object with string values
        // under "orderNum" and "type", and the type is parsed from that string, so
        // {"orderNum":"A1","type":"2"} gives type 2.
        if (StringUtils.isEmpty(data)) {
            orderNum = getIntent().getStringExtra("order_num");
            type = getIntent().getIntExtra("type", -1);
        } else {
            // Parameters passed as a JSON string
            Map<String, String> paramMap = GsonConverter.decode(data, Map.class);
            orderNum = paramMap.get("orderNum");
            type = Integer.parseInt(paramMap.get("type"));
        }
        initView();
    }

    @Override
    public String initTag() {
        return type == 2? "app_page_aglaia_evaluate": "app_page_booking_evaluate";
    }

    private void initView() {
        tvMenuTitle.setText("餐厅环境");
        tvRestaurantEnvironmentTitle.setText("菜品口味");
        txSytServiceTitle.setText("商宴通服务");

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after each edit, so 37 typed characters show as 37/200.
                countText.setText(s.length()+"/200");
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once the text passes five lines, the parent is told not to intercept this
                // gesture, so the edit field can scroll its own content. Returning false leaves
                // normal touch handling to the EditText.
                if (editText.getLineCount() > 5){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    private void setTitleBar() {
        getTitleBar().setTitle("评价");
        getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Closing asks for confirmation first. Only the positive choice leaves, through
                // onBackPressed; the negative choice passes no listener and just dismisses.
                showAlertDialog("您暂未完成评价，是否确认关闭？", "是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        },
                        "否", null);
            }

        });
        getTitleBar().addRightViewItem("", "提交", new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard(v);
                requestRating();
            }
        });
    }

    public void requestRating() {
        // When validation fails, nothing is sent and no progress dialog appears; isParams has
        // already shown its own toast.
        if (!isParams()) return;
        showProgressDialog(true);
        HashMap<String, String> sendParams = new HashMap<>();
        // Both branches send the same four keys and differ only in the path. dishScore takes
        // srvRestaurantEvaluateStar's grade, and restaurantScore takes srvMenuEvaluateStar's.
        if (type == 2) {
            requestRating = new BaseApiRequest("/order/aglaia/appraise", "POST");
            sendParams.put("orderNum", orderNum);
            sendParams.put("dishScore", String.valueOf(srvRestaurantEvaluateStar.getGrade()));
            sendParams.put("restaurantScore", String.valueOf(srvMenuEvaluateStar.getGrade()));
            sendParams.put("sytServiceScore", String.valueOf(srvServiceEvaluateStar.getGrade()));

        } else {
            requestRating = new BaseApiRequest(WholeApi.ORDER_APPRAISE, "POST");
            sendParams.put("orderNum", orderNum);
            sendParams.put("dishScore", String.valueOf(srvRestaurantEvaluateStar.getGrade()));
            sendParams.put("restaurantScore", String.valueOf(srvMenuEvaluateStar.getGrade()));
            sendParams.put("sytServiceScore", String.valueOf(srvServiceEvaluateStar.getGrade()));
        }

        // The comment is trimmed, so whitespace alone is sent as an empty reason.
        sendParams.put("reason", editText.getText().toString().trim());
        requestRating.setParams(sendParams);
        HttpServiceUtil.Companion.postApiByOld(requestRating, this);
        showProgressDialog();
    }

    /**
     * Rejects the form when any grade is 0, meaning unrated. It then requires a non-blank comment
     * when any grade is 3 or lower. For example, grades 5, 5 and 3 with a blank comment are
     * refused, while 5, 5 and 4 pass.
     */
    public boolean isParams() {
        if (srvServiceEvaluateStar.getGrade() == 0 || srvMenuEvaluateStar.getGrade() == 0 || srvRestaurantEvaluateStar.getGrade() == 0) {
            showCenterToast("请对所有项进行评分");
            return false;
        }
        if (TextUtils.isEmpty(editText.getText().toString().trim()) &&
                (srvServiceEvaluateStar.getGrade() <= 3 || srvMenuEvaluateStar.getGrade() <= 3 || srvRestaurantEvaluateStar.getGrade() <= 3)) {
            showCenterToast("请填写对本次服务不满的地方，我们会持续为您提升服务");
            return false;
        }
        return true;
    }

    @Override
    public void onRequestStart(ApiRequest req) {
    }

    @Override
    public void onRequestProgress(ApiRequest req, int progress, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        // Compared by reference, so only the request object created by the latest requestRating
        // call is handled here.
        if (req == requestRating) {
            // Status 0 means success. The page sends the BOOKING_ORDER_UPDATE broadcast; for type
            // 2 it also returns RESULT_OK with a JSON data extra that holds this class name under
            // "tag"; then it closes. The server message is shown as a toast whether or not the
            // status is 0.
            if (resultModel.status == 0) {
                sendBroadcast(new Intent(BroadcastAction.BOOKING_ORDER_UPDATE));//刷新订单页面

                if (type == 2) {
                    Intent intent = new Intent();
                    Map<String, String> map = new HashMap<>();
                    map.put("tag", getClass().getName());
                    intent.putExtra("data", GsonConverter.toJson(map));
                    setResult(RESULT_OK, intent);
                }
                onBackPressed();
            }
            showCenterToast(resultModel.message);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));
    }

    @Override
    public void onBackPressed() {
        // Every back navigation, including the confirmed close and a successful submit, goes
        // through the base class's finish(4) instead of the default back behaviour.
        finish(4);
    }

    /**
     * The generated injector binds this method to submit_btn, and it does the same as the title
     * bar's submit item.
     */
    @OnClick(R.id.submit_btn)
    @Override
    public void onClick(View v) {
        hideKeyboard(v);
        requestRating();
    }
}
