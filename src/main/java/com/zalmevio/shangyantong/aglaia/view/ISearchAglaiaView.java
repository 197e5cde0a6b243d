/*
 * View contract for store search results. It reads the current list, replaces it with setData,
 * appends a page with addAll and ends load-more with a flag.
 */
package com.zalmevio.shangyantong.aglaia.view;

import com.zalmevio.shangyantong.aglaia.model.AglaiaStoreDetailModel;
import com.zalmevio.shangyantong.common.interfaces.IBaseView;

import java.util.List;

public interface ISearchAglaiaView extends IBaseView {
    List<AglaiaStoreDetailModel> getData();

    void finishLoadMore(boolean hasMorePage);

    void setData(List<AglaiaStoreDetailModel> datas);

    void addAll(List<AglaiaStoreDetailModel> buffers);
}
