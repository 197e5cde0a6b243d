/*
 * Contract that the takeaway list presenter drives. Its two constant sets are separate:
 * TYPE_HOSPITAL, TYPE_ADDRESS and TYPE_COMMON pick the initView mode, while the TYPE_LOCATE_
 * values come from getLocateState. The values 0 and 1 occur in both sets, so compare a value only
 * within its own set.
 */
package com.zalmevio.shangyantong.takeaway.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

public interface ITakeawayListView  extends IBaseView {
    int TYPE_HOSPITAL = 0;
    int TYPE_ADDRESS = 1;
    int TYPE_COMMON = 2;

    int TYPE_LOCATE_FAILURE = 0;//定位失败
    int TYPE_LOCATE_SUCCEED = 1;//定位成功
    int TYPE_LOCATE_SUCCEED_CITY = -1;//定位非当前城市

    void initView();
    void initSortView();
    void initCategoryView();
    void setTitleBar();
    void addFilterBtn(String tag, String text, boolean isIndicator);
    void setSortData(List<ConditionModel> sortData, String defaultTag);
    void dismissTagPopupWindow();

    void refreshList(String address, String lat, String lng, String hospitalId, String category, String sort);
    void setHospitalBtnText(String hospitalStr);
    void setCategoryBtnText(String category);
    void setSortBtnText(String sort);
    String getHospitalNameString();
    void setLocationErr(boolean err);
    void setAddressHint(String hint);
}
