/*
 * Store-list presenter whose initView runs the shared setup from BaseMyStorePresenter and then has
 * the view build its list.
 */
package com.zalmevio.shangyantong.aglaia.presenter;

import com.zalmevio.dataservice.service.ApiService;
import com.zalmevio.shangyantong.aglaia.view.IMyStoreView;

public class MyStorePresenter extends BaseMyStorePresenter<IMyStoreView> {

    public MyStorePresenter(ApiService apiService) {

    }

    @Override
    public void initView() {
        super.initView();
        getView().initListView();
    }
}
