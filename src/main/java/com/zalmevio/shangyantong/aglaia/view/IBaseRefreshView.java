/*
 * Callbacks that end a load-more or refresh step on a list screen.
 */
package com.zalmevio.shangyantong.aglaia.view;

public interface IBaseRefreshView {
    void finishLoadmore(boolean noMoreData);

    void finishRefresh(int i);
}
