/*
 * Callbacks through which PayChannelPresenter renders the channel list, marks the selection, shows
 * or hides entrances and starts the payment flows.
 */
package com.zalmevio.shangyantong.pay.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.pay.model.PayChannelModel;

public interface IPayChannelView extends IBaseView {
    void removeAllChannelViews();
    void addChannelItem(PayChannelModel model);
    void setChannelItem(int index,boolean isSelected);
    void setIsShowMoreChannelBtn(boolean isShow);
    void starAyyPay();
    void startAliPay();
    void startWeb(String url);
    void setIsShowLlPayErrorEntrance(boolean isShow);
    void openPayReason(String payReason);
}
