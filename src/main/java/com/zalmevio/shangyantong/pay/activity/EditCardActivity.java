/*
 * Add-or-edit screen for a payment credit card. onCreate reads the "type" extra, builds the title
 * bar (with a delete action in edit mode), binds the views and, in edit mode, fills them from the
 * serialized "model" CardModel. The issuing bank comes back from PayCardActivity through
 * onActivityResult into pay. Submitting runs getParams_2, which validates the fields in a fixed
 * order before an add or edit POST. Request results arrive in onRequestFinish, which broadcasts
 * PAY_CARD_EDIT after a successful delete or edit and closes the screen on any successful add,
 * edit or delete.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.pay.model.PayCardModel;
import com.zalmevio.shangyantong.text.CredentialType;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.widget.SheetDialog;

import java.util.HashMap;

public class EditCardActivity extends BasicActivity implements
        RequestHandler<ApiRequest, ApiResponse> {
    /**
     * Broadcast action sent after a successful delete or edit; onRequestFinish limits it to this
     * app's own package with setPackage.
     */
    public static final String PAY_CARD_EDIT = "com.zalmevio.shangyantong.PAY_CARD_EDIT";

    /**
     * Values of the "type" intent extra; they select which request the next button sends and which
     * title is shown.
     */
    public static final int ADD = 0x01;
    public static final int EDIT = 0x02;
    /**
     * This starting value is always overwritten in onCreate, where a missing extra yields ADD
     * rather than EDIT.
     */
    private int type = EDIT;
    private ClearEditText cardNumEditText;
    private ClearEditText effectiveDateEditText;
    private ClearEditText nameEditText;
    private ClearEditText phoneEditText;
    private ClearEditText documentEditText;
    private View mPeopleView;
    private TextView bankText;
    private TextView textSelectCard;
    private TextView choiceText;
    private NetworkImageView cardImg;
    private SheetDialog peopleSelectorDialog;
    private LinearLayout bandView;
    private LinearLayout cardLayout;
    private TextView cardTypeText;
    private BaseApiRequest addCardRequest;
    private BaseApiRequest deleteCardRequest;
    private BaseApiRequest editCardRequest;
    /**
     * Set only in EDIT mode from the "model" extra; the edit, delete and broadcast paths read its
     * accountId.
     */
    CardModel cardModel;
    private String uName;
    /**
     * Bank chosen for the card: rebuilt from cardModel in EDIT mode and replaced whenever
     * PayCardActivity returns a result; getParams_2 sends its bank id as "frpid".
     */
    private PayCardModel pay;
    /**
     * Value returned by initTag; onCreate sets the add-page tag and initData switches it when the
     * screen is in EDIT mode.
     */
    private String tag;

    @Override
    public String initTag() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.add_code_activity);

        // A missing extra defaults to ADD.
        type = getIntent().getIntExtra("type", ADD);

        tag = "app_page_add_credit";
        // Order matters: initTitle and initViews read type, which must already be set, and
        // initData writes into views that only initViews looks up.
        initTitle();
        initViews();
        initData();
    }

    private void initData() {
        bandView.setOnClickListener(new OnClick());
        if (type == EDIT) {
            tag = "app_page_edit_credit";
            // Cast of the serialized extra; every field copied below comes from this object.
            cardModel = (CardModel) getIntent().getSerializableExtra("model");
            cardNumEditText.setText(cardModel.cardNum);
            effectiveDateEditText.setText(cardModel.expire);
            nameEditText.setText(cardModel.buyerName);
            phoneEditText.setText(cardModel.buyerTel);
            // Maps the stored credential code to its display label; an empty label leaves
            // cardTypeText as it is, so getParams_2 later asks the user to pick a type.
            String value = CredentialType.getValue(cardModel.credType);
            if (!TextUtils.isEmpty(value)) {
                cardTypeText.setText(value);
            }
            documentEditText.setText(cardModel.credCode);
            // Rebuilds the bank selection from the card itself so an edit can be saved without
            // opening the bank picker again.
            pay = new PayCardModel();
            pay.setBank_id(cardModel.frpId);
            pay.setName(cardModel.name);
            pay.setIcon(cardModel.icon);
            textSelectCard.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            choiceText.setText("");
            bankText.setText(pay.getName());
            cardImg.setImageUrl(pay.getIcon());
        }
        // The picker always starts at index 0 whatever credential type was loaded; only pressing
        // OK changes cardTypeText.
        initNumberPickerPeople(mPeopleView, cardTypeText);
    }

    private void initViews() {
        choiceText = (TextView) findViewById(R.id.choice_text);
        effectiveDateEditText = (ClearEditText) findViewById(R.id.pay_effective_date_edit_text);

        Button nextBtn = (Button) findViewById(R.id.pey_next_btn);
        nextBtn.setOnClickListener(new OnClick());
        cardNumEditText = (ClearEditText) findViewById(R.id.pay_card_num_edit_text);

        phoneEditText = (ClearEditText) findViewById(R.id.pey_phone_edit_text);

        bankCardNumAddSpace(cardNumEditText);
        nameEditText = (ClearEditText) findViewById(R.id.pay_name_edit_text);
        documentEditText = (ClearEditText) findViewById(R.id.pey_document_edit_text);
        bankText = (TextView) findViewById(R.id.card_name_text);
        cardImg = (NetworkImageView) findViewById(R.id.card_img);
        bandView = (LinearLayout) findViewById(R.id.pay_bank_view);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        textSelectCard = (TextView) findViewById(R.id.card_hint_text);
        findViewById(R.id.cred_type_layout).setOnClickListener(new OnClick());
        cardTypeText = (TextView) findViewById(R.id.cred_type_text);
        textSelectCard.setFocusable(true);
        textSelectCard.setFocusableInTouchMode(true);

        // Inflated once here and reused by the sheet dialog that OnClick creates lazily on the
        // first tap of the credential-type row.
        mPeopleView = LayoutInflater.from(this).inflate(
                R.layout.choose_people_layout, null);
        // In edit mode the card number cannot be changed: getParams_2 identifies the card by
        // account_id and never validates or sends the number.
        if (type == EDIT) {
            cardNumEditText.setFocusable(false);
            cardNumEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCenterToast("卡号不可编辑");
                }
            });
            nextBtn.setText("确认保存");
            effectiveDateEditText.requestFocus();
        }
    }

    /**
     * Wires the credential-type picker. Indices 0 to n-1 map to the labels from
     * CredentialType.getValues(). OK writes the chosen label into the given TextView, and
     * getParams_2 later turns that label back into a key with CredentialType.getKey. Both buttons
     * dismiss the dialog only if it has already been created.
     */
    @TargetApi(11)
    public void initNumberPickerPeople(View mPeopleView,
                                       final TextView orderPeopleNumberText) {
        final NumberPicker peopleNumberPicker = (NumberPicker) mPeopleView
                .findViewById(R.id.number_picker);
        Button okBtn = (Button) mPeopleView.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) mPeopleView.findViewById(R.id.cancelBtn);
        TextView title = (TextView)mPeopleView.findViewById(R.id.title_text);
        title.setText("证件类型");
        peopleNumberPicker.setDisplayedValues(CredentialType.getValues());
        peopleNumberPicker.setMinValue(0);
        peopleNumberPicker.setMaxValue(CredentialType.values().length - 1);
        peopleNumberPicker.setValue(0);
        peopleNumberPicker.setWrapSelectorWheel(true);
        // Blocks focus from reaching the picker's inner text field, so the wheel cannot be typed
        // into or bring up the keyboard.
        peopleNumberPicker
                .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // This later call wins over the earlier true, so the wheel stops at the first and last
        // types instead of wrapping.
        peopleNumberPicker.setWrapSelectorWheel(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(11)
            @Override
            public void onClick(View v) {
                if (peopleSelectorDialog != null) {
                    peopleSelectorDialog.dismiss();
                }
                orderPeopleNumberText.setText(CredentialType.getValues()[peopleNumberPicker.getValue()]);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (peopleSelectorDialog != null) {
                    peopleSelectorDialog.dismiss();
                }
            }
        });
    }

    /**
     * getParams_2 shows its own toast and returns null at the first invalid field; in that case no
     * progress dialog appears and no request is sent.
     */
    public void requestAddCard() {
        hideKeyboard(phoneEditText);
        HashMap<String, String> params = getParams_2();
        if (params != null) {
            showProgressDialog(true);
            // Kept in a field so onRequestFinish can tell which request finished by comparing
            // references.
            addCardRequest = new BaseApiRequest("/qcpay/addCreditCard", "POST");
            addCardRequest.setParams(params);
            HttpServiceUtil.Companion.postApiByOld(addCardRequest, this);
        }
    }

    public void requestEditCreditCard() {
        hideKeyboard(phoneEditText);
        HashMap<String, String> params = getParams_2();
        if (params != null) {
            showProgressDialog(true);
            // Same flow as adding. The parameter map carries account_id instead of the card number
            // because getParams_2 branches on type.
            editCardRequest = new BaseApiRequest("/qcpay/editCreditCard", "POST");
            editCardRequest.setParams(params);
            HttpServiceUtil.Companion.postApiByOld(editCardRequest, this);
        }
    }

    /**
     * Builds the POST parameters, checking fields in this order: bank, card number (ADD only),
     * expiry, name, phone, credential type, credential number. It returns null at the first
     * failure, after that check has shown its toast. On success the map holds frpid, actid or
     * account_id, expire, buyername, buyertel, credtype and credcode.
     */
    public HashMap<String, String> getParams_2() {
        HashMap<String, String> map = new HashMap<>();
        if (!enableCardNmae()) {
            return null;
        }
        map.put("frpid", pay.getBank_id());
        if (type == EDIT) {
            map.put("account_id", cardModel.accountId);
        } else if (type == ADD) {
            if (!enableCardNum()) {
                return null;
            }
            // The number is stored with its spaces trimmed only at the ends; inner group spaces
            // from the formatter stay, while enableCardNum checks the digits without them.
            map.put("actid", cardNumEditText.getText().toString().trim());
        }

        if (!enablePeriod()) {
            return null;
        }
        map.put("expire", effectiveDateEditText.getText().toString().trim());

        if (!enableName()) {
            return null;
        }
        map.put("buyername", nameEditText.getText().toString().trim());

        if (!enablePhone()) {
            return null;
        }
        map.put("buyertel", phoneEditText.getText().toString().trim());
        if (TextUtils.isEmpty(cardTypeText.getText().toString().trim())) {
            showCenterToast("请选择证件类型");
            return null;
        }
        // The label is looked up untrimmed, exactly as the picker's OK button wrote it.
        map.put("credtype", CredentialType.getKey(cardTypeText.getText().toString()));
        if (!enableIdentityCard()) {
            return null;
        }
        map.put("credcode", documentEditText.getText().toString().trim());
        return map;
    }

    /**
     * Edit mode adds a "delete" item to the title bar; it asks for confirmation in a popup before
     * posting deleteCreditCard.
     */
    private void initTitle() {
        if (type == ADD) {
            getTitleBar().setTitle("添加信用卡");
        } else {
            getTitleBar().setTitle("编辑信用卡");
            getTitleBar().addRightViewItem(
                    "delete",
                    "删除",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The confirmation layout is inflated again on every tap of the delete
                            // item.
                            View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog, null);
                            ((Button) inflate.findViewById(R.id.btn_ok)).setText("确认删除");
                            ((Button) inflate.findViewById(R.id.btn_cancel)).setText("取消");
                            ((TextView) inflate.findViewById(R.id.dialog_content_text)).setText("是否确认删除该信用卡？");
                            showPopupWindow(inflate, R.id.btn_ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissPopupWindow();
                                    hideKeyboard(phoneEditText);
                                    showProgressDialog(true);
                                    // The delete request identifies the card by the current user
                                    // id plus the card's accountId.
                                    String uid = QCAccountManager.getInstance().getUserId();

                                    deleteCardRequest = new BaseApiRequest(
                                            "/qcpay/deleteCreditCard", "POST");
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("user_id", uid);
                                    map.put("creditcard_id", cardModel.accountId);
                                    deleteCardRequest.setParams(map);
                                    HttpServiceUtil.Companion.postApiByOld(deleteCardRequest, EditCardActivity.this);
                                }
                            }, R.id.btn_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissPopupWindow();
                                }
                            });
                        }
                    });
            ((TextView) getTitleBar().findViewByTag("delete"))
                    .setTextSize(15);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 当从该页面跳转到 银行卡选择界面
        if (requestCode == 1000 && resultCode == 1001) {
            pay = (PayCardModel) data.getExtras().get("pay");
            textSelectCard.setVisibility(View.GONE);
            cardLayout.setVisibility(View.VISIBLE);
            choiceText.setText("");
            bankText.setText(pay.getName());
            cardImg.setImageUrl(pay.getIcon());
        }
    }

    /**
     * Groups the card number into blocks of four as the user types. Before each change the watcher
     * counts the spaces in the text. An insert or delete that leaves more than three characters
     * sets isChanged, and afterTextChanged then rebuilds the text and moves the cursor. Its own
     * setText call re-enters the watcher while isChanged is still true, so that nested
     * onTextChanged clears the flag and no further reformat follows.
     */
    protected void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                // The buffer is emptied here so that onTextChanged holds only the new text.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Texts of three characters or fewer, and edits that do not change the length, are
                // left unformatted.
                if (onTextLength != beforeTextLength) {
                    if (onTextLength > 3) {
                        if (!isChanged) {
                            isChanged = true;
                            return;
                        }
                    }
                }
                isChanged = false;
            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Strips all spaces so that grouping always starts from bare digits.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {

                        // Indices 4, 9, 14 and 19 are where a space follows each group of four
                        // once the earlier spaces are in place. For example, "12345" becomes "1234
                        // 5". A space is only inserted when a character follows, so "1234" gets no
                        // trailing space.
                        if (index == 4 || index == 9 || index == 14
                                || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // For an insertion that adds a space, the cursor moves right by the number of
                    // new spaces. Typing "5" after "1234" moves the cursor from 5 to 6, which is
                    // the end of "1234 5".
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // The cursor is clamped into 0 to the length of the text so setSelection
                    // receives a valid offset.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }


    /**
     * 验证卡号是否正确，验证规则长度14-16
     */
    public boolean enableCardNum() {
        // Spaces are removed first, so the formatted "1234 5678 9012 3456" counts as 16 digits.
        String cardNum = cardNumEditText.getText().toString().trim().replaceAll(" ", "");
        if (cardNum.length() == 0) {
            showCenterToast("请输入银行卡号");
            return false;
        }
        if (cardNum.length() < 14 || cardNum.length() > 16) {
            showCenterToast("银行卡号输入错误，请重新输入");
            return false;
        }

        // When the version manager reports this flag, the number must also pass
        // StringUtils.isCreditNumber.
        if(QCVersionManager.getInstance().isAstrazeneca() &&!StringUtils.isCreditNumber(cardNum)) {
            showCenterToast("请使用企业提供的信用卡进行支付");
            return false;
        }

        return true;
    }

    public boolean enablePeriod() {
        String periodStr = effectiveDateEditText.getText().toString().trim();
        if (periodStr.length() == 0) {
            showCenterToast("请输入信用卡有效期");
            return false;
        }
        // Only the length is checked: any four characters pass, and their month-year order is not
        // tested.
        if (periodStr.length() != 4) {
            showCenterToast("信用卡有效期输入错误，请重新输入");
            return false;
        }
        return true;
    }

    public boolean enableName() {
        String nameStr = nameEditText.getText().toString().trim();
        if (nameStr.length() == 0) {
            showCenterToast("请输入持卡人姓名");
            return false;
        }
        this.uName = nameStr;
        return true;
    }

    public boolean enableIdentityCard() {
        String documentStr = documentEditText.getText().toString().trim();
        if (documentStr.length() == 0) {
            showCenterToast("请输入持卡人证件号码");
            return false;
        }

        return true;
    }

    public boolean enableCardNmae() {
        String cardName = bankText.getText().toString().trim();
        // The prompt text is treated the same as an empty bank name, meaning no bank has been
        // picked.
        if (cardName.length() == 0 || cardName.equals("请选择发卡行")) {
            showCenterToast("请选择发卡行");
            return false;
        }
        return true;
    }

    public boolean enablePhone() {
        StringUtils util = new StringUtils();

        String numstr = phoneEditText.getText().toString().trim();
        if (numstr.length() == 0) {
            showCenterToast("请输入持卡人手机号");
            return false;
        }
        // The phone format check uses StringUtils.isPhoneCode on a new StringUtils instance.
        if (!util.isPhoneCode(phoneEditText.getText().toString().trim())) {
            showCenterToast("手机号输入错误，请重新输入");
            return false;
        }


        return true;
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int contentLength, int writeLength) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // A status of 0 in the result model is treated as success; the delete and edit broadcasts
        // share one intent, each adding its own type and id.
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        Intent intent = new Intent(PAY_CARD_EDIT);
        intent.setPackage(getPackageName());
        if (req == deleteCardRequest && resultModel.status == 0) {
            intent.putExtra("type", "delete");
            intent.putExtra("id", cardModel.accountId);
            sendBroadcast(intent);
        }
        if (req == editCardRequest && resultModel.status == 0) {
            intent.putExtra("type", "edit");
            intent.putExtra("id", cardModel.accountId);
            // Sends the bank name currently shown, so listeners can update the card's label
            // without reloading it.
            intent.putExtra("card_name", bankText.getText());
            sendBroadcast(intent);
        }
        // The server message is shown for any of the three requests whether it succeeded or not,
        // but only status 0 sets RESULT_OK and closes the screen.
        if (req == addCardRequest || req == editCardRequest || req == deleteCardRequest) {
            showCenterToast(resultModel.message);
            if (resultModel.status == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Every failed request gets the same network-error toast, and the screen stays open so the
        // user can retry.
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));
    }

    /**
     * Click handler shared by the next button, the bank row and the credential-type row; a
     * separate instance is attached to each view.
     */
    public class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.pey_next_btn) {
                if (type == ADD) {
                    requestAddCard();
                } else {
                    requestEditCreditCard();
                }
            } else if (id == R.id.pay_bank_view) {
                Intent cardIntent = new Intent(EditCardActivity.this,
                        PayCardActivity.class);
                // Request code 1000 is the one onActivityResult matches to take in the chosen
                // bank.
                startActivityForResult(cardIntent, 1000);
            } else if (id == R.id.cred_type_layout) {
                // The sheet dialog is created on the first tap and reused afterwards, so the
                // picker keeps its last position between openings.
                if (peopleSelectorDialog == null) {
                    peopleSelectorDialog = new SheetDialog(EditCardActivity.this);
                    peopleSelectorDialog.setCustomContentView(mPeopleView);
                }
                peopleSelectorDialog.show();
            }
        }
    }
}
