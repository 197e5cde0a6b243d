/*
 * Runs a credit-card payment screen for one order. The launching URI supplies the order id,
 * number, shop name, amount and type, and a prepayment-info request fills in a default card. The
 * user can pick another card from the card list, enters a three-character CVV and confirms. The
 * chosen card, CVV and an optional location are then posted to one of two payment endpoints,
 * depending on the order type. Both requests report back through the RequestHandler callbacks,
 * which tell them apart by reference. A broadcast receiver keeps the selected card in step with
 * deletions and edits made on the card list.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.zalmevio.app.TitleBar;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.pay.fragement.VerifyFragmentDialog;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCPopupWindow;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.HashMap;
import java.util.Map;

public class QuickPayActivity extends BasicActivity implements OnClickListener, RequestHandler<ApiRequest, ApiResponse> {
    private String orderId;
    private String orderNum;
    private String shopName;
    private String consumeNum;
    private TitleBar titleBar;

    private TextView restaurantNameText;
    private TextView restaurantMoneyText;
    /**
     * Groups thousands and keeps at most two decimals without padding zeros. For example, 1234.5
     * is shown as 1,234.5 and 1000 as 1,000.
     */
    private Format format = new DecimalFormat("#,###,###,###.##");
    private View credView;
    private TextView craedNameText;
    private TextView cardNumText;
    private ClearEditText cvvNumberEditText;

    private Button mPayment;
    /**
     * The two requests are kept as fields so that the handler callbacks can match a response to
     * its request by reference. Building a new payment request replaces the field, so a late
     * response to an earlier payment request matches neither branch.
     */
    BaseApiRequest requestPay;
    BaseApiRequest requestPaymentInfo;

    /**
     * Null means no card is selected. The payment check refuses to continue until a card arrives
     * from the prepayment info, the card list or an edit broadcast.
     */
    private CardModel card;
    private TextView credHintText;

    private QCPopupWindow popupWindow;
    /**
     * Parsed from the URI. The value 2 selects the snake_case parameters and the path-based
     * payment endpoint in pay(); any other value uses camelCase keys and the shared endpoint
     * constant.
     */
    private int orderType;
    /**
     * Held in a field so that the dialog's own button listeners can dismiss it after
     * showAlertDialog has returned it.
     */
    AlertDialog alertDialog;

    /**
     * Reacts to card changes made elsewhere, but only when the changed account is the one selected
     * here. A missing "type" extra is ignored like any unknown type. Types other than
     * "delete" and "edit" are ignored.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        // Things need to do when received broadcast
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            if ("delete".equals(intent.getStringExtra("type"))) {
                // Clearing the card sends the next pay attempt back to the "choose a card" prompt.
                if (card != null && card.accountId.equals(id)) {
                    card = null;
                    credView.setVisibility(View.GONE);
                    credHintText.setVisibility(View.VISIBLE);
                }
            } else if ("edit".equals(intent.getStringExtra("type"))) {
                if (card != null && card.accountId.equals(id)) {
                    // Only the name is taken from the broadcast; the card number already held on
                    // the card is shown again unchanged.
                    card.name = intent.getStringExtra("card_name");
                    credView.setVisibility(View.VISIBLE);
                    credHintText.setVisibility(View.GONE);
                    craedNameText.setText(card.name);
                    cardNumText.setText(card.cardNum);
                    // The CVV belongs to the previous card state, so it is cleared and must be
                    // entered again.
                    cvvNumberEditText.setText("");
                }
            }
        }
    };

    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.zalmevio.shangyantong.PAY_CARD_EDIT");
        // On Android 13 and later, the not-exported flag keeps broadcasts from other apps away
        // from this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, myIntentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate, so the receiver lives exactly as long as
        // this activity.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public String initTag() {
        return "app_page_credit_pay";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keep the soft keyboard hidden when the page opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.quick_pay_activity);
        registerBroadcastReceiver();

        // initViews must run before initData, because initData writes into the text views that
        // initViews looks up.
        initTitle();
        initViews();
        initData();
    }

    private void initData() {
        Uri uri = getIntent().getData();
        orderId = uri.getQueryParameter("orderid");
        orderNum = uri.getQueryParameter("ordernum");
        shopName = uri.getQueryParameter("shopname");
        consumeNum = uri.getQueryParameter("consumenum");
        // Every query parameter is read as a string. The type and the amount are parsed to numbers
        // here, before anything is shown or sent.
        orderType = Integer.parseInt(uri.getQueryParameter("orderType"));
        // 餐厅信息
        restaurantNameText.setText(shopName);
        // The amount string is parsed as a double and then formatted. For example, "1234.5" is
        // displayed with a yuan sign as 1,234.5.
        restaurantMoneyText.setText("¥" + format.format(Double.parseDouble(consumeNum)));

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        map.put("order_num", orderNum);
        map.put("client_id", "1");
        requestPaymentInfo = new BaseApiRequest("/qcpay/prePaymentInfo", "POST");
        requestPaymentInfo.setParams(map);
        // The response arrives in onRequestFinish, which tells it apart from the payment request
        // by comparing it with requestPaymentInfo.
        HttpServiceUtil.Companion.postApiByOld(requestPaymentInfo, this);
    }

    private void initTitle() {
        titleBar = getTitleBar();
        titleBar.setLeftView(R.drawable.close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitAlert();
            }
        });
        titleBar.setTitle("信用卡支付");

        getLayoutInflater();
        TextView textView = (TextView) LayoutInflater.from(QuickPayActivity.this).inflate(R.layout.pagedown, null);
        textView.setText("支付");
        titleBar.addRightViewItem("icon", textView, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                QuickPayActivity.this.payVerification();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showExitAlert();
    }

    private void showExitAlert() {
        hideKeyboard(restaurantMoneyText);
        // The custom layout is set only after show(), because the dialog builds its own content
        // when it is first shown and would otherwise replace it.
        final AlertDialog dlg = new AlertDialog.Builder(QuickPayActivity.this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        ok.setText("放弃");
        ((TextView) window.findViewById(R.id.dialog_content_text)).setText("是否放弃支付？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Result code 1001 tells the caller that the user abandoned payment rather than
                // finishing it.
                setResult(1001);
                finish();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setText("继续支付");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    private void initViews() {
        View view = findViewById(R.id.pay_cred_view);
        View credArrows = findViewById(R.id.pay_cred_arrows);

        credView = findViewById(R.id.pay_cred);
        credHintText = (TextView) findViewById(R.id.pay_cred_hint_text);

        // When this version flag is set, the card row gets no arrow and no click listener, so the
        // card cannot be changed from this row. Only the personal-card dialog in payVerification
        // can still open the card list.
        if (QCVersionManager.getInstance().isAstrazeneca()) {
            credArrows.setVisibility(View.GONE);

        } else {
            credArrows.setVisibility(View.VISIBLE);

            view.setOnClickListener(this);
        }

        mPayment = (Button) findViewById(R.id.pay_btn);
        mPayment.setOnClickListener(this);

        cvvNumberEditText = (ClearEditText) findViewById(R.id.cvv_number_edit_text);
        // Any editor action, whatever its id, starts the same checks as the pay button. Returning
        // false leaves the event unconsumed, so the default editor handling still runs.
        cvvNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                payVerification();
                return false;
            }
        });

        restaurantNameText = (TextView) findViewById(R.id.restaurant_name_text);
        restaurantMoneyText = (TextView) findViewById(R.id.restaurant_money_text);
        craedNameText = (TextView) findViewById(R.id.pay_cred_name_text);
        cardNumText = (TextView) findViewById(R.id.pay_cred_card_num_text);
    }

    private Boolean enabledCVV() {
        String mCvv = cvvNumberEditText.getText().toString().trim();
        Boolean b = false;

        // Only the trimmed length is checked. An empty field gets the "enter the CVV" prompt,
        // while "12" or "1234" get the "wrong CVV" prompt; " 123 " passes.
        if (mCvv.length() == 0) {
            showCenterToast("请输入信用卡背面末3位CVV码");
            return b;
        } else if (mCvv.length() != 3) {
            showCenterToast("信用卡CVV码输入错误，请重新输入");
            return b;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                hideKeyboard(v);
                payVerification();
                break;
            case R.id.pay_cred_view:
                Intent intent = new Intent(this, PayCardListActivity.class);

                // Request code 1000 is shared with the launch in payVerification. onActivityResult
                // handles both launches the same way.
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful pick must carry a CardModel under "mycard". It replaces the current card
        // and clears any CVV typed for the previous one.
        if (requestCode == 1000 && resultCode == RESULT_OK) {

            Bundle bundle = data.getExtras();

            credView.setVisibility(View.VISIBLE);
            credHintText.setVisibility(View.GONE);
            card = (CardModel) bundle.get("mycard");
            craedNameText.setText(card.name);
            cardNumText.setText(card.cardNum);
            cvvNumberEditText.setText("");

        } else if (requestCode == 1000 && resultCode == 1002) {
            finish();
        }
    }

    public void payVerification() {
        // The checks run in a fixed order: a card must be selected, then the CVV length must be
        // right, and only then is the personal-card confirmation considered.
        if (card == null) {
            showCenterToast("请选择一张信用卡进行支付");
            return;
        }
        if (!enabledCVV()) {
            return;
        }
        // With the flag on, a card of type 1 needs an explicit confirmation. Any other card type,
        // or the flag off, pays straight away.
        if (QCVersionManager.getInstance().enableValidatePersonalCard() && card.cardType == 1) {
            View view = LinearLayout.inflate(this, R.layout.dialog, null);
            TextView textView = (TextView) view.findViewById(R.id.dialog_content_text);
            textView.setText("您正在使用的是个人信用卡\n是否继续支付？");
            alertDialog = showAlertDialog(view, R.id.btn_ok, "去支付", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay();
                    alertDialog.dismiss();
                }
            }, R.id.btn_cancel, "更换信用卡", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), PayCardListActivity.class);
                    // Unlike the launch from the card row, this launch passes the order details to
                    // the card list.
                    intent.putExtra("orderNum", orderNum);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("shopName", shopName);
                    intent.putExtra("consumeNum", consumeNum);
                    startActivityForResult(intent, 1000);
                    alertDialog.dismiss();
                }
            });
        } else {
            pay();
        }
    }

    public void pay() {
        HashMap<String, String> params = new HashMap<>();
        // Both branches send the same values, but under different key styles and to different
        // endpoints. The CVV is read from the field again at the moment the request is built.
        if (2 == orderType) {
            params.put("payment_type", "1");
            params.put("order_num", orderNum);
            params.put("order_id", orderId);
            params.put("cvv", cvvNumberEditText.getText().toString().trim());
            params.put("account_id", card.accountId);
            params.put("client_id", "1");
            // Latitude and longitude are added only when a location is available; otherwise the
            // request goes out without them.
            BDLocation location = QCLocateHelper.getInstance().getBDLocation();
            if (location != null) {
                params.put("lat", String.valueOf(location.getLatitude()));
                params.put("lng", String.valueOf(location.getLongitude()));
            }
            requestPay = new BaseApiRequest("/Qcpay/aglaia/payment", "POST");
        } else {
            params.put("paymentType", "1");
            params.put("orderNum", orderNum);
            params.put("orderId", orderId);
            params.put("cvv", cvvNumberEditText.getText().toString().trim());
            params.put("accountId", card.accountId);
            params.put("clientId", "1");
            BDLocation location = QCLocateHelper.getInstance().getBDLocation();
            if (location != null) {
                params.put("lat", String.valueOf(location.getLatitude()));
                params.put("lng", String.valueOf(location.getLongitude()));
            }
            requestPay = new BaseApiRequest(WholeApi.YEEPAY_PAYMENT, "POST");
        }
        requestPay.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestPay, this);
    }

    /**
     * The progress dialog is shown only for the payment request. The prepayment-info request loads
     * without it.
     */
    @Override
    public void onRequestStart(ApiRequest req) {
        if (req == requestPay) {
            showProgressDialog(true);
        }
    }

    @Override
    public void onRequestProgress(ApiRequest req, int bytePosition, int byteAmount) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // This runs for either request, so the dialog is closed even when it was never shown.
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();

        if (req == requestPay) {
            // The pay broadcast goes out after every payment response, whatever its status or
            // payment state.
            sendBroadcast(new Intent(BroadcastAction.PAY_ACTION));
            if (resultModel.status == 0) {
                // A zero status is expected to carry a data object with payment_state and
                // callback. States 1 and 2 are handled identically: the callback URL is opened and
                // the screen closes via finish(2).
                int paymentState = resultModel.data.getAsJsonObject().get("payment_state").getAsInt();
                String url = resultModel.data.getAsJsonObject().get("callback").getAsString();
                if (paymentState == 1) {
                    startActivity(url);
                    finish(2);
                } else if (paymentState == 2) {
                    startActivity(url);
                    finish(2);
                } else if (paymentState == 4) {
                    // State 4 opens a verification dialog for this order and keeps the screen
                    // open.
                    VerifyFragmentDialog editNameDialog = new VerifyFragmentDialog();
                    editNameDialog.setValue(orderId, orderNum);
                    editNameDialog.show(getSupportFragmentManager(), "EditNameDialog");
                } else if (paymentState == 7) {
                    // State 7 shows the server message with a retry button that has no listener of
                    // its own, and a second button that offers another payment method.
                    DialogUtils.showAlertDialog(this, -1, "支付失败", resultModel.message, "再试一次", null, "支付宝支付", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(QuickPayActivity.this, WeexActivity.class);
                            intent.putExtra("url", "common/payRule.weex.js");
                            Map<String, String> params = new HashMap<>();
                            params.put("orderNum", orderNum);
                            params.put("orderId", orderId);
                            params.put("company", QCVersionManager.getInstance().getSchemeValue());
                            intent.putExtra("data", GsonConverter.toJson(params));
                            // The other payment method runs in a Weex page, which receives the
                            // order id and number and the scheme value as JSON.
                            startActivity(intent, 1);
                        }
                    });
                } else {
                    // Any other payment state leaves the screen open and only shows the server
                    // message.
                    showCenterToast(resultModel.message);
                }
            } else {
                showCenterToast(resultModel.message);
            }
        }
        if (req == requestPaymentInfo) {
            if (resultModel.status == 0) {
                // The "account" object becomes the default card. A missing card or an empty
                // accountId leaves card null, so the user must choose one.
                JsonObject jsonObject = resultModel.data.getAsJsonObject().getAsJsonObject("account");
                card = GsonConverter.decode(jsonObject, CardModel.class);
                if (card == null || TextUtils.isEmpty(card.accountId)) {
                    card = null;
                } else {
                    craedNameText.setText(card.name);
                    cardNumText.setText(card.cardNum);
                    credView.setVisibility(View.VISIBLE);
                    credHintText.setVisibility(View.GONE);
                }
            } else {
                // Without prepayment info the screen cannot proceed, so it shows the message and
                // closes.
                showCenterToast(resultModel.message);
                finish();
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Network failures of either request only show a generic message. Unlike a failed status
        // on the prepayment info, they keep the screen open.
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));
    }
}
