/*
 * View contract for picking an invoice title: the screen sets itself up, receives the titles as a
 * SimpleModel list and can close itself.
 */
package com.zalmevio.shangyantong.usercenter.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.common.model.SimpleModel;

import java.util.List;

public interface IChangeInvoiceTitleView extends IBaseView{
    void initView();
    void finish();
    void setListData(List<SimpleModel> invoiceTitles);
}
