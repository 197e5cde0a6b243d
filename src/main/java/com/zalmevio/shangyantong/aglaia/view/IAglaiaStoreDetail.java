/*
 * View contract for the store detail screen. It covers base info and status data, a button row
 * rebuilt through removeAllBtns and the add methods, and assessment scores. It also covers several
 * dialogs and hints, plus navigation steps such as opening an order page, finishing the page and
 * broadcasting a refresh.
 */
package com.zalmevio.shangyantong.aglaia.view;

import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;

import java.util.List;

public interface IAglaiaStoreDetail extends IBaseView {

    void setBaseInfoData(AglaiaStoreDetailModel detailModel);

    void setStatusHintData(AglaiaStoreDetailModel detailModel);

    void hideGaodeInfoHint();

    void unsignedOperation(String storeType);

    void addPreOrderBtn(String reservationFee, boolean isChainStore);

    void addOnlineBtn(boolean isChainStore);

    void addApplyAglaiaBtn(String storeStatus, boolean isChainStore);

    void addAttentionBtn(boolean isChainStore);

    void addCancelAttentionBtn(boolean isChainStore);

    /**
     * Clears the button row so that the add methods can rebuild it from scratch.
     */
    void removeAllBtns();

    void updateAssessmentView(List<RestaurantScoreModel> list, String unit);

    void showUnConfirmDialog();

    void showLillyHintDialog();

    void showRocheHintDialog();

    void showConsumeConfirmHint(String message);

    void startAddOrderActivityIntent(String id, String login);

    void showPhonePopupView(String phone);

    void finishPage();

    void sendRefreshAglaiaBroadcast();
}
