/*
 * Two no-argument callbacks: onRefresh and onLoadingMore.
 */
package com.zalmevio.shangyantong.common.interfaces;

public interface OnRefreshListener {
    void onRefresh();

    void onLoadingMore();
}
