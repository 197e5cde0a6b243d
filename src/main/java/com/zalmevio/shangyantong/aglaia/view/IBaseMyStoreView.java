/*
 * Calls that BaseMyStorePresenter makes on any store-list screen: hint text, item visibility, the
 * loading view and opening the search screen.
 */
package com.zalmevio.shangyantong.aglaia.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;

public interface IBaseMyStoreView extends IBaseView{
    void setApplyHintText(String text);

    void setHideApplyItem(boolean hideApplyItem);

    void startSearchAglaiaActivity();

    void setHideSpecialHomePlus(boolean hideSpecialHomePlus);

    void initLoadingView();
}
