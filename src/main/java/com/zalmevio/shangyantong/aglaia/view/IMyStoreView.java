/*
 * Store-list view that also builds a list; MyStorePresenter.initView uses it.
 */
package com.zalmevio.shangyantong.aglaia.view;

public interface IMyStoreView extends IBaseMyStoreView {

    void initListView();
}
