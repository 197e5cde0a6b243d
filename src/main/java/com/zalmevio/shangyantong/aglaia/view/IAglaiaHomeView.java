/*
 * View contract for the aglaia home screen: search hint, chain-store header, choice of fragment,
 * title bar, and red-dot updates driven by a badge model.
 */
package com.zalmevio.shangyantong.aglaia.view;

import com.zalmevio.shangyantong.common.interfaces.IBaseView;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public interface IAglaiaHomeView extends IBaseView {

    void setSearchHint(String text);

    void initChainStoreView(String chainId, String chainName);

    void setFragment();

    void setNewFragment();

    void hideChainStoreView();

    void setTitleBar();

    void hideHeader();

    void updateRedDotView(BadgeModel badgeModel);
}
