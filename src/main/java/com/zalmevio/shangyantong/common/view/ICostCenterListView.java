/*
 * View contract the cost-center presenter drives: clear the list, show a list that may be null, or
 * show an argument-free empty state.
 */
package com.zalmevio.shangyantong.common.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.common.model.SimpleModel;

import java.util.List;

public interface ICostCenterListView extends IBaseView {
    void clearData();

    void setData(List<SimpleModel> data);

    void showLoadingEmpty();
}
