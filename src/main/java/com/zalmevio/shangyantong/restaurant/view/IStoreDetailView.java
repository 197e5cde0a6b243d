/*
 * Declares the operations a store detail screen offers to its callers. These cover showing
 * loading, empty and dialog states, closing itself, and launching the booking, order notice,
 * route, album, takeaway menu, score and correction screens for a store. They also refresh the
 * screen's status, title, announcement, takeaway, basic information and rating sections from the
 * data models passed in.
 */
package com.zalmevio.shangyantong.restaurant.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.datamodel.BookingInfoModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;

import java.util.ArrayList;
import java.util.List;

public interface IStoreDetailView extends IBaseView{
    //初始化视图
    void initView();

    /**
     * Prepares the loading view, with its behavior selected by the hasNB flag.
     */
    void initLoadingView(boolean hasNB);

    /**
     * Shows the state used when loading yields nothing to display.
     */
    void showLoadingEmpty();

    /**
     * Shows a dialog carrying the given order time hint text.
     */
    void showTimeHintDialog(String orderTimeHint);

    /**
     * Shows a dialog for the case where there is no store to display.
     */
    void showNoStoreDialog();
    //finishActivity
    void finish();
    //设置门店地址标题的可见性
    void setStoreDetailTitleVisible(boolean visible);
    //显示证书可见
    void setStoreCredentialsVisibility(boolean visibility);
    //更新门店收藏状态
    void setStoreFavorite(boolean favorite);
    //进入门店预定页面Intent
    void startAddOrderActivityIntent(String storeType, String storeId);
    //进入发单页面Intent
    void startOrderNoticeActivityIntent();
    //跳转到百度路线规划
    void startBaiDuRouteActivityIntent(String lat, String lon, String storeName, String city, String storeId);
    //进入图集Intent
    void startAlbumActivityIntent(ArrayList photoList);
    //进入图集Intent
    void startAlbumActivityIntent(String starId);
    //进入外卖菜单Intent
    void startTakeawayMenuActivityIntent(String menuUrl, String storeId);
    //进入门店评分页Intent
    void startStoreScoreActivityIntent(String storeId);
    //进入门店纠错页Intent
    void startStoreCorrectionComplaintActivityIntent(String storeId);
    //更新门店营业状态
    void updateStoreStatus(int status, String nextOpenTime);
    //更新门店标题View
    void updateStoreTitleView(RestaurantDetailModel storeDetailModel);
    //更新门店公告View
    void updateAnnouncementsView(RestaurantDetailModel storeDetailModel);
    //更新外卖View
    void updateTakeawayView(RestaurantDetailModel storeDetailModel);
    //更新基本信息View
    void updateBasicMessageView(BookingInfoModel bookingInfoModel);
    //更新口味评分View
    void updateAssessmentView(List<RestaurantScoreModel> restaurantScoreModels, String score);
}
