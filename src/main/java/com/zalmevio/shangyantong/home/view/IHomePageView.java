/*
 * Screen contract that HomepagePresenter calls to show the city, store list, title, entrance,
 * empty state, greeting and dialogs; it holds no logic of its own.
 */
package com.zalmevio.shangyantong.home.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.datamodel.CityModel;

import java.util.List;

public interface IHomePageView extends IBaseView {

    //设置城市名字
    void setCity(String city);

    /**
     * Receives the list city that matched the located city when that differs from the current
     * city.
     */
    void showExitAlert(CityModel model);

    void startCityListActivity();

    void updateHomeModuleEntryView();

    //设置门店列表数据
    void setHomeStoreData(List<Object> items);

    //待支付订单数量更新
    void updateWaitOrderView();

    void setTvListTitleVisibility(boolean visible);

    /**
     * The presenter passes false when the list is empty or the entrance name is blank.
     */
    void setTvEntranceVisibility(boolean visible);

    void setTvListTitleText(String text);

    void setTvEntranceText(String text);

    //设置空白页面默认值
    void setLoadingViewData(boolean isEmpty, String text);

    //设置问候语
    void setUserHintText(String text);

    //显示城市开放区域信息
    void showCityOpenAreaHintDialog(List<String> notList, List<String> needList);
}
