/*
 * View contract for the order confirmation screen, adding one navigation callback to the base
 * view.
 */
package com.zalmevio.shangyantong.takeaway.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;

/**
 * 功能：外卖确认订单
 */
public interface ICheckOrderInfoView extends IBaseView {


    void starTakeawayEvaluateActivity();
}
