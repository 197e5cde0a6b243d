/*
 * Collects a rating for a takeaway order on three star scales plus an optional comment, and posts
 * them to WholeApi.ORDER_APPRAISE. Submitting from the title bar or from the submit button both go
 * through requestRating, which first checks the input with isParams. A successful response
 * broadcasts TAKEOUT_ORDER_UPDATE and closes the screen. Closing from the title bar first asks for
 * confirmation.
 */
package com.zalmevio.shangyantong.takeaway.activity;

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
import com.zalmevio.shangyantong.widget.StarRatingView;

import java.util.HashMap;

/**
 * 外卖评价
 */
public class TakeawayEvaluateActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, View.OnClickListener {

    @InjectView(R.id.tv_menu_title)
    TextView tvMenuTitle;
    @InjectView(R.id.tv_restaurant_environment_title)
    TextView tvRestaurantEnvironmentTitle;
    @InjectView(R.id.tx_syt_service_title)
    TextView txSytServiceTitle;

    @InjectView(R.id.srv_menu_evaluate_star)
    StarRatingView srvMenuEvaluateStar;
    @InjectView(R.id.srv_restaurant_environment_evaluate_star)
    StarRatingView srvRestaurantEvaluateStar;
    @InjectView(R.id.srv_service_evaluate_star)
    StarRatingView srvServiceEvaluateStar;

    @InjectView(R.id.evaluate_edit_text)
    EditText editText;
    @InjectView(R.id.evaluate_count_text)
    TextView countText;
    /**
     * The request in flight; onRequestFinish acts only on a response whose request is this same
     * object.
     */
    private BaseApiRequest requestRating;
    /**
     * Read from the "order_num" extra; it is null if the extra is missing and is then sent as it
     * is.
     */
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeaway_evaluate_activity);
        ButterKnife.inject(this);
        // Called after inject and before initVIew; it only uses the title bar, not the injected
        // views.
        setTitleBar();
        orderNum = getIntent().getStringExtra("order_num");
        initVIew();
    }

    @Override
    public String initTag() {
        return "app_page_takeaway_evaluate";
    }


    private void initVIew() {
        // The labels are set in code. The star under the first label supplies deliveryTimeScore,
        // and the one under the second label supplies commodityPackagingScore.
        tvMenuTitle.setText("送达时间");
        tvRestaurantEnvironmentTitle.setText("商品包装");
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
                // Shows the current length out of 200, for example 37 characters gives "37/200".
                // The limit itself is not enforced in this listener.
                countText.setText(s.length() + "/200");
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                //5行之后出现滑动
                if (editText.getLineCount() > 5) {
                    //当前滑动的view
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the edit text still handle the touch itself; only the
                // parent's interception is switched off.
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
                // "是" goes through onBackPressed and so through finish(4). "否" passes no listener
                // and only dismisses the dialog.
                showAlertDialog("您暂未完成评价，是否确认关闭？", "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, "否", null);
            }
        });
        // The title-bar button uses the same submit path as the submit button in the layout.
        getTitleBar().addRightViewItem("", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                requestRating();
            }
        });
    }


    /**
     * 商家评价请求接口
     */
    public void requestRating() {
        // If validation fails, the method returns before the progress dialog is shown, so nothing
        // is left to close.
        if (!isParams()) {
            return;
        }
        showProgressDialog();
        requestRating = new BaseApiRequest(WholeApi.ORDER_APPRAISE, "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("commodityPackagingScore", String.valueOf(srvRestaurantEvaluateStar.getGrade()));
        // The menu star view supplies the delivery-time score and the restaurant star view the
        // packaging score, matching the titles set in initVIew.
        params.put("deliveryTimeScore", String.valueOf(srvMenuEvaluateStar.getGrade()));
        params.put("sytServiceScore", String.valueOf(srvServiceEvaluateStar.getGrade()));
        // The comment is trimmed, so whitespace-only input is sent as an empty reason.
        params.put("reason", editText.getText().toString().trim());


        requestRating.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestRating, this);
    }

    /**
     * 判断参数是否正确
     */
    public boolean isParams() {

        // A grade of 0 means a scale was left unrated; every one of the three scales must be
        // rated.
        if (srvServiceEvaluateStar.getGrade() == 0 || srvMenuEvaluateStar.getGrade() == 0 || srvRestaurantEvaluateStar.getGrade() == 0) {
            showCenterToast("请对所有项进行评分");
            return false;
        } else if (TextUtils.isEmpty(editText.getText().toString().trim()) && (srvServiceEvaluateStar.getGrade() <= 3 || srvMenuEvaluateStar.getGrade() <= 3 || srvRestaurantEvaluateStar.getGrade() <= 3)) {
            showCenterToast("请填写对本次服务不满的地方，我们会持续为您提升服务");
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int progress, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // The dialog is closed before the identity check, so any response closes it.
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        if (req == requestRating) {
            // On status 0 the order list is told to refresh and the screen closes. The server
            // message is shown as a toast whether or not the status is 0.
            if (resultModel.status == 0) {
                sendBroadcast(new Intent(BroadcastAction.TAKEOUT_ORDER_UPDATE));
                onBackPressed();
            }
            showCenterToast(resultModel.message);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // A failure closes the dialog and shows the generic network message, without checking
        // which request failed.
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));
    }

    @Override
    public void onBackPressed() {
        // Every back press, including the "是" in the close dialog, ends the screen through
        // BasicActivity's finish(4).
        finish(4);
    }

    @Override
    @OnClick(R.id.submit_btn)
    public void onClick(View v) {
        // Hides the keyboard before submitting, so a validation toast or the progress dialog is
        // not covered.
        hideKeyboard(v);
        requestRating();
    }
}
