/*
 * Declares, on top of IBaseView, what the add-order screen offers to its caller: reading the
 * dinner time, order parameters and budget flags; filling and showing the time picker; showing
 * confirm, alert, cost, hint and budget-code dialogs; adding feature blocks such as approval,
 * codes, agent order and invoice choice; and opening the success or excess-explanation pages.
 */
package com.zalmevio.shangyantong.order.view;

import android.content.DialogInterface;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IAddOrderView extends IBaseView {

    /**
     * Two distinct int codes, 1 and 2, shared by every implementer; the interface itself does not
     * tie them to a particular method.
     */
    int CONFIRM_ORDER_API = 1;
    int CONFIRM_ORDER_NATVE = 2;

    String getDinnertime();

    void initTimeView(String selectedColum1, List<String> column1Array, HashMap<String, List<String>> arrayMapOfColumn2);

    void showTimeSelectorDialog();

    void initView();

    void setTimeNumberPickerData(String[] data);

    void setPromptTextLayoutVisibility(boolean visibility);

    void setPromptText(String message);

    Map<String, String> getAddOrderParams(int type);

    int getConfigurationFunctionCount();

    boolean filterParams();

    void showConfirmAddOrderDialog();

    /**
     * Each of the two buttons gets its own click listener, and the confirm button's label comes
     * from configrmText.
     */
    void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener, String configrmText, DialogInterface.OnClickListener listener1);

    void showCostInfoDialog(double actualAmountDouble, double predictCostDouble);

    void hiddenOptionalView();

    void startSubmitSuccessActivity(String status, String orderNo);

    void isShowConsumType(boolean isShowConsumType);

    void addApproveFunction();

    void addApproveCodeFunction();

    void addEMSCodeFunction();

    void addCodeFunction();

    void addArcCodeFunction();

    void addAgentOrderFunction();

    boolean isOverBudget();

    boolean isShowExcessDialog();

    void startExcessExplainPage(String excessRuleUrl);

    void showConfirmBudgetCodeDialog();

    void addChoiceInvoiceFunction(String invoiceState, String invoiceTitle);

    void initHaveBox(boolean needSmart);

    void showHintDialog(String error);

    void finish();

}
