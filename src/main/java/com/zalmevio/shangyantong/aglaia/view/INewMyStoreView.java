/*
 * Store-list view type for NewMyStorePresenter; it adds nothing to IBaseMyStoreView.
 */
package com.zalmevio.shangyantong.aglaia.view;

public interface INewMyStoreView extends IBaseMyStoreView{

}
